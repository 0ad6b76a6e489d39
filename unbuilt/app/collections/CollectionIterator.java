/*
 * Walks an ArrayMap's keys or values, or an ObjectArrayList's items, by position, and mode picks
 * which accessor next() and remove() call. size is the owner's count taken at construction, and
 * remove() deletes the entry that next() returned most recently, going through the owner.
 */
package app.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

import app.markers.MapIteratorBase;

public final class CollectionIterator implements Iterator, MapIteratorBase {
    public int index;
    // 0 iterates map keys, 1 map values, 2 list items.
    public int mode;
    public Object owner;
    /**
     * next() sets this and remove() clears it, so remove() works at most once after each next().
     */
    public boolean canRemove;
    /**
     * Copied from the owner at construction and lowered by remove(); hasNext() compares index
     * against this copy, not against the owner's live size.
     */
    public int size;

    public CollectionIterator(int size) {
        this.size = size;
    }

    /**
     * Any mode other than 0 or 1 makes next() read the owner as an ObjectArrayList.
     */
    public CollectionIterator(ArrayMap map, int mode) {
        this(map.size);
        this.mode = mode;
        switch (mode) {
            case 1:
                owner = map;
                break;
            default:
                owner = map;
        }
    }

    public CollectionIterator(ObjectArrayList list) {
        this(list.size);
        mode = 2;
        owner = list;
    }

    @Override
    public final boolean hasNext() {
        return index < size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        int idx = index;
        Object result;
        switch (mode) {
            case 0:
                result = ((ArrayMap) owner).keyAt(idx);
                break;
            case 1:
                result = ((ArrayMap) owner).valueAt(idx);
                break;
            default:
                result = ((ObjectArrayList) owner).items[idx];
        }
        index = idx + 1;
        canRemove = true;
        return result;
    }

    @Override
    public final void remove() {
        if (!canRemove) throw new IllegalStateException("Call next() before removing an element.");
        // Index and size both drop by one, so size - index stays the same: with size 3 after two
        // next() calls, index goes from 2 to 1 and size to 2, which leaves exactly one more
        // next().
        int newIndex = index - 1;
        index = newIndex;
        switch (mode) {
            case 0:
                ((ArrayMap) owner).removeAt(newIndex);
                break;
            case 1:
                ((ArrayMap) owner).removeAt(newIndex);
                break;
            default:
                ((ObjectArrayList) owner).removeAt(newIndex);
        }
        size--;
        canRemove = false;
    }
}
