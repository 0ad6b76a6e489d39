package app.chat;

import http.CoroutineUtils;

import java.io.File;
import java.util.Comparator;

/** Mode 0 orders files by last modification time; any other mode uses natural order. */
public final class SortComparator implements Comparator {
    public final int mode;

    public SortComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object a, Object b) {
        // Mode 0 requires File elements and puts older files first, with the smaller lastModified
        // first.
        switch (this.mode) {
            case 0:
                return CoroutineUtils.compareValues(((File) a).lastModified(), ((File) b).lastModified());
            default:
                // Other modes require Comparable elements; anything else throws
                // ClassCastException.
                return ((Comparable) a).compareTo((Comparable) b);
        }
    }
}
