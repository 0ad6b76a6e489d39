/*
 * Wraps two ints packed into one long, so the pair is compared, hashed and printed through the
 * packed bits alone.
 */
package app.collections;

import app.text.ComposeCache;

public final class IntPair {
    // Packs the first value into the high 32 bits and the second into the low 32 bits.
    public static long pack(int first, int second) {
        // Masking second stops its sign extension from filling the high half, so pack(1, -1) gives
        // 0x00000001FFFFFFFF.
        return (((long) second) & 0xFFFFFFFFL) | (((long) first) << 32);
    }

    public final long bits;

    @Override
    public final boolean equals(Object obj) {
        boolean same;
        if (obj instanceof IntPair) {
            IntPair other = (IntPair) obj;
            same = this.bits == other.bits;
        } else {
            same = false;
        }
        return same;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(bits);
    }

    public IntPair(long bits) {
        this.bits = bits;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("(");
        long value = this.bits;
        // The arithmetic shift and the int casts undo pack, so the bits from pack(3, -2) print as
        // (3, -2).
        int first = (int) (value >> 32);
        int second = (int) (value & 0xFFFFFFFFL);
        sb.append(first).append(", ");
        return ComposeCache.appendInt(sb, second, ')');
    }
}
