/*
 * Validates in three stages, cheapest first: the shape by regex, then the birth date, then the
 * check character. It returns false at the first stage that fails.
 */
package com.smart.core.cloudnewyear;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a Chinese resident ID number (18 characters).
 */
public class IDUtils {

    /** Weights of the first 17 digits for the check character (GB 11643). */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** Check character for (weighted sum mod 11). */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * True for an 18-character ID: a region code not starting with 0, a real birth date (yyyyMMdd, from 1900 and
     * not in the future), a sequence number, and the matching check character (digit or X, either case).
     */
    public static boolean isIDNumber(String id) {
        // The pattern fixes the length at 18 and makes the first 17 characters digits, which the
        // checksum loop below relies on.
        if (id == null || !id.matches("[1-9]\\d{16}[0-9Xx]")) {
            return false;
        }
        // Characters 7 to 14 (indices 6 to 13) hold the birth date.
        String birth = id.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing rejects a month 13 or a day 32 instead of rolling it into the next
        // month or year.
        format.setLenient(false);
        try {
            Date date = format.parse(birth);
            // The parsed date is at midnight, so a birth date of today still passes.
            if (date.after(new Date()) || Integer.parseInt(birth.substring(0, 4)) < 1900) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // For example, a weighted sum of 24 gives 24 mod 11 = 2, whose check character is 'X'. A
        // lowercase x is uppercased first.
        return Character.toUpperCase(id.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
