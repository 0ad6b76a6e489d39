/*
 * Presents the values of an ArrayMap as a live Collection, where the same value may appear more
 * than once. Lookups use indexOfValue or valueAt, each removal deletes the whole entry through
 * removeAt, and add or addAll throw. Iteration uses a CollectionIterator in value mode.
 */
package app.collections;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class MapValues implements Collection {
    public final ArrayMap map;

    public MapValues(ArrayMap map) {
        this.map = map;
    }

    @Override
    public final Object[] toArray() {
        MapBase map = this.map;
        int n = map.size;
        Object[] result = new Object[n];
        int i = 0;
        while (i < n) {
            result[i] = map.valueAt(i);
            i++;
        }
        return result;
    }

    @Override
    public final Object[] toArray(Object[] array) {
        MapBase map = this.map;
        int n = map.size;
        Object[] result;
        if (array.length >= n) {
            result = array;
        } else {
            result = (Object[]) Array.newInstance(array.getClass().getComponentType(), n);
        }
        for (int idx = 0; idx < n; idx++) {
            result[idx] = map.valueAt(idx);
        }
        // When the caller's array is longer than the map, a null marks where the values end.
        if (result.length > n) result[n] = null;
        return result;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return map.indexOfValue(obj) >= 0;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        // Checks each element with contains and stops at the first miss; an empty collection
        // yields true.
        Iterator iter = collection.iterator();
        while (iter.hasNext()) {
            if (!contains(iter.next())) return false;
        }
        return true;
    }

    @Override
    public final boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new CollectionIterator(map, 1);
    }

    @Override
    public final boolean remove(Object obj) {
        MapBase map = this.map;
        // Only the entry at the index that indexOfValue reports is removed, so other entries with
        // an equal value stay.
        int idx = map.indexOfValue(obj);
        if (idx < 0) return false;
        map.removeAt(idx);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        MapBase map = this.map;
        boolean changed = false;
        int i = 0;
        int n = map.size;
        while (i < n) {
            // After a removal the decrement and increment cancel out, so i stays put while n
            // drops: with n at 3 and a match at index 0, the next check reads index 0 again with n
            // at 2.
            if (collection.contains(map.valueAt(i))) {
                map.removeAt(i);
                i--;
                n--;
                changed = true;
                i++;
            } else {
                i++;
            }
        }
        return changed;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        MapBase map = this.map;
        boolean changed = false;
        int i = 0;
        int n = map.size;
        while (i < n) {
            // Works like removeAll with the test reversed; changed becomes true on the first
            // removal.
            if (!collection.contains(map.valueAt(i))) {
                map.removeAt(i);
                i--;
                n--;
                changed = true;
                i++;
            } else {
                i++;
            }
        }
        return changed;
    }

    @Override
    public final int size() {
        return map.size;
    }
}
