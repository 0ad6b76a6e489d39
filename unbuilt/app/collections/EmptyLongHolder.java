/*
 * Sets ZERO to 0 and constructs an EmptyLongArray with argument 0, then discards it.
 */
package app.collections;

public abstract class EmptyLongHolder {
    public static final int ZERO;
    static {
        ZERO = 0;
        new EmptyLongArray(0);
    }
}
