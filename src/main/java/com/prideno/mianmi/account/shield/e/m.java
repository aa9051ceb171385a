/*
 * Turns an int array into bytes by writing it through an int view of a heap ByteBuffer and
 * returning that buffer's backing array, so {1} gives {0, 0, 0, 1} and an empty array gives an
 * empty result.
 */
package com.prideno.mianmi.account.shield.e;

import java.nio.ByteBuffer;

/**
 * Lays ints out as bytes, four to an int, high byte first.
 */
public class m {
    public static byte[] a(int[] ints) {
        // The buffer is sized at exactly four bytes per int, so the put fills it completely and
        // the backing array needs no trimming.
        ByteBuffer buffer = ByteBuffer.allocate(ints.length * 4);
        buffer.asIntBuffer().put(ints);
        return buffer.array();
    }
}
