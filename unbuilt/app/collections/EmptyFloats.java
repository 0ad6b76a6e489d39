/*
 * Builds EMPTY_FLOATS, a shared zero-length float array, once in a static initializer; the long
 * array and float array made before it are kept in no field, so only EMPTY_FLOATS outlives the
 * block.
 */
package app.collections;

import app.arrays.Arrays;

public abstract class EmptyFloats {
    public static final float[] EMPTY_FLOATS;
    static {
        long[] arr = ArrayUtils.EMPTY_LONGS;
        int bits = ArrayUtils.minBits(0);
        int size = bits > 0 ? Math.max(7, ArrayUtils.roundUp(bits)) : 0;
        if (size != 0) {
            arr = new long[((size + 0xF) & ~0x7) >> 3];
            Arrays.clearAll(arr);
        }
        // Mark the slot just past the last entry with the 0xFF sentinel byte.
        int i = size >> 3;
        int sh = (size & 0x7) << 3;
        long mask = 255L << sh;
        arr[i] = (arr[i] & ~mask) | mask;
        float[] ignored = new float[size];
        EMPTY_FLOATS = new float[0];
    }
}
