/*
 * Text helpers for login and media picking: MD5 hashing, blank checks for user name and password,
 * a length cap for edit fields, phone masking, and turning a picture Uri into a file path.
 * logStringCache is a public static string that other code appends to.
 */
package com.smart.core.tools;

import android.text.Editable;
import android.widget.EditText;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtil {

    /** Longest text the login fields keep. */
    private static final int MAX_EDIT_LENGTH = 20;

    /** Push receiver log, one entry a line (MyPushMessageReceiver appends to it). */
    public static String logStringCache = "";

    /** Lower-case hex MD5 of the UTF-8 bytes, e.g. md5("") = "d41d8cd98f00b204e9800998ecf8427e". */
    public static String md5(String s) {
        try {
            // Hashing the UTF-8 bytes gives the same digest for non-ASCII text on every device,
            // whatever its default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255 so that %02x prints two digits, e.g.
                // byte -1 gives "ff" and 10 gives "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected. Rethrowing it
            // unchecked means callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /** True for null, "" and text of spaces only. */
    public static boolean isEmpty(String s) {
        // trim removes every character up to U+0020, so tabs and newlines also count as blank.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isUsernameOk(String name) {
        // Only blankness is checked, so any non-blank text passes.
        return !isEmpty(name);
    }

    public static boolean isPaswordOk(String password) {
        return !isEmpty(password);
    }

    /** Cuts the typed text back to MAX_EDIT_LENGTH characters; the cursor stays at the end of what is kept. */
    public static void checkEditLength(EditText edit, Editable s) {
        // With 25 characters typed, indexes 20 to 24 are deleted and 20 remain. The Editable is
        // changed in place, which changes the field's text.
        if (s.length() > MAX_EDIT_LENGTH) {
            s.delete(MAX_EDIT_LENGTH, s.length());
        }
    }

    /** A phone number with its middle four digits hidden, e.g. "138****0001". */
    public static String hidePhoneNumber(String phone) {
        // Null and any text shorter than 11 characters come back unchanged.
        if (phone == null || phone.length() < 11) return phone;
        // Keeps the first three characters and everything from index 7 on, so a 12-digit input
        // keeps five trailing digits: "123456789012" becomes "123****89012".
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** The file path of a picked or taken picture's Uri (null when it has none). */
    public static String getPath(android.content.Context context, android.net.Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // Any other Uri is looked up in the MediaStore DATA column, and the first row's value is
        // taken as the path.
        android.database.Cursor cursor = context.getContentResolver().query(uri,
                new String[]{android.provider.MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) return null;
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // finally closes the cursor whether or not a row was found.
            cursor.close();
        }
    }
}
