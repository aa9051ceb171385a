/*
 * Holds a fixed table of Object entries looked up by index, with an empty int array at index 0;
 * a(index) hands back the stored entry itself, and any index other than 0 throws
 * ArrayIndexOutOfBoundsException.
 */
package com.prideno.mianmi.account.shield.b;

/**
 * The shield's int data, by index. This build ships none: index 0 holds no ints.
 */
public class a_2 {
    private static final Object[] data = {new int[0]};

    public static Object a(int index) {
        return data[index];
    }
}
