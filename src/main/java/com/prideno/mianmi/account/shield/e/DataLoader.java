/*
 * Builds a fixed 15416-byte buffer by copying the int array from a_2.a(0) into 3854 ints,
 * converting them with m.a and copying the result in.
 */
package com.prideno.mianmi.account.shield.e;

public class DataLoader {
    public static byte[] load() {
        try {
            byte[] intResByte = new byte[15416];
            int[] temp = new int[3854];
            // Any exception, including a source longer than 3854 ints, makes the method return
            // null.
            int [] data = (int[]) com.prideno.mianmi.account.shield.b.a_2.a(0);
            System.arraycopy(data, 0, temp, 0, data.length);
            byte[] outData = m.a(temp);
            // Bytes past outData's length stay zero.
            System.arraycopy(outData, 0, intResByte, 0, outData.length);
            return intResByte;
        } catch (Exception e) {
            return null;
        }
    }
}
