/*
 * Holds one shared EmptyArrayHolder, built with 0 when the class loads.
 */
package app.collections;

public abstract class EmptyList {
    public static final EmptyArrayHolder EMPTY = new EmptyArrayHolder(0);
}
