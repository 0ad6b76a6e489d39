/*
 * Presents the keys of an ArrayMap as a live Set: reads, removals and clear() go straight to the
 * backing map, while add and addAll throw. Element order follows the map's positions through
 * keyAt, and the iterator is a CollectionIterator in key mode.
 */
package app.collections;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySet implements Set {
    public final ArrayMap map;

    public MapKeySet(ArrayMap map) {
        this.map = map;
    }

    @Override
    public final Object[] toArray() {
        MapBase map = this.map;
        int n = map.size;
        Object[] result = new Object[n];
        int i = 0;
        while (i < n) {
            result[i] = map.keyAt(i);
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
            result[idx] = map.keyAt(idx);
        }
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
        return map.containsKey(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return map.containsAllKeys(collection);
    }

    @Override
    public final boolean equals(Object other) {
        ArrayMap m = map;
        boolean result = true;
        if (this != other) {
            if (other instanceof Set) {
                Set set = (Set) other;
                // Two sets are equal when their sizes match and the map holds every element of the
                // other set; a NullPointerException or ClassCastException thrown during that check
                // counts as not equal.
                try {
                    if (m.size != set.size() || !m.containsAllKeys(set)) result = false;
                } catch (NullPointerException | ClassCastException ignored) {
                    result = false;
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        MapBase map = this.map;
        int sum = 0;
        // Sums key hash codes and counts null as 0, the Set hashCode rule, so equal sets hash
        // alike whatever their order.
        for (int i = map.size - 1; i >= 0; i--) {
            Object key = map.keyAt(i);
            sum += key == null ? 0 : key.hashCode();
        }
        return sum;
    }

    @Override
    public final boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new CollectionIterator(map, 0);
    }

    @Override
    public final boolean remove(Object obj) {
        MapBase map = this.map;
        int idx = map.indexOfKey(obj);
        // A negative index means the key is absent, and the map is left unchanged.
        if (idx < 0) return false;
        map.removeAt(idx);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return map.removeAllKeys(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        MapBase map = this.map;
        int oldSize = map.size;
        // Runs from the highest index down, so every index still to check lies below the one just
        // removed; the result is true only if the size shrank.
        for (int i = oldSize - 1; i >= 0; i--) {
            if (!collection.contains(map.keyAt(i))) map.removeAt(i);
        }
        return oldSize != map.size;
    }

    @Override
    public final int size() {
        return map.size;
    }
}
