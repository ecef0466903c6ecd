/** Stand-in for the maker's own UI library (general.smart, not public): DateUtils, time and date formatting. */
package general.smart.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Formats a play time in milliseconds as "mm:ss", or "hh:mm:ss" from one hour on. For example,
     * 65000 gives "01:05" and 3725000 gives "01:02:05".
     */
    public static String generateTime(int time) {
        int totalSeconds = time / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Formats a moment in milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String getDateThree(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
