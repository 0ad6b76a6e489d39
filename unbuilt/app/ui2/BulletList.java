/*
 * A MarkdownBlock that holds a list of bullet items. equals, hashCode and toString use only that
 * list, so two BulletLists with equal lists are equal.
 */
package app.ui2;

import java.util.ArrayList;

public final class BulletList extends MarkdownBlock {
    public final ArrayList items;

    public BulletList(ArrayList items) {
        this.items = items;
    }
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof BulletList)) {
            return false;
        }
        BulletList rhs = (BulletList) other;
        if (!this.items.equals(rhs.items)) {
            return false;
        }
        return true;
    }
    @Override
    public final int hashCode() {
        return this.items.hashCode();
    }
    @Override
    public final String toString() {
        return "BulletList(items=" + this.items + ")";
    }
}
