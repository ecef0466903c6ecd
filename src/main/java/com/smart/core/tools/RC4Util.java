/*
 * Decrypts hex-encoded RC4 cipher text with a text key. decryRC4 turns the hex into bytes and the
 * key into UTF-8 bytes, rc4 runs the stream cipher, and the result is read back as UTF-8 text.
 */
package com.smart.core.tools;

import java.nio.charset.Charset;

/**
 * RC4 decryption of the api token that the server sends.
 */
public class RC4Util {

    /**
     * data is the cipher text as hex (two digits a byte, either case), key the plain key text. Returns the
     * decrypted bytes as UTF-8 text.
     */
    public static String decryRC4(String data, String key) {
        // Two hex digits make one byte, so an odd trailing digit is ignored. A pair that is not
        // hex makes parseInt throw NumberFormatException.
        byte[] input = new byte[data.length() / 2];
        for (int i = 0; i < input.length; i++) {
            // A pair above 127, such as "ff" (255), becomes a negative byte through the cast,
            // which keeps the same bit pattern.
            input[i] = (byte) Integer.parseInt(data.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(rc4(input, key.getBytes(Charset.forName("UTF-8"))), Charset.forName("UTF-8"));
    }

    private static byte[] rc4(byte[] input, byte[] key) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        int j = 0;
        // Key scheduling permutes s with the key bytes, repeating the key cyclically. The & 0xff
        // reads each key byte as 0..255 and keeps j inside the table.
        for (int i = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] output = new byte[input.length];
        int i = 0;
        j = 0;
        // Each step advances i and j, swaps the two entries, and XORs the next keystream byte into
        // the input. The same routine both encrypts and decrypts.
        for (int n = 0; n < input.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            output[n] = (byte) (input[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return output;
    }
}
