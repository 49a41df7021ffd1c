package core.app.main.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parts of a date given in milliseconds, in the device's time zone.
 */
public class DateUtils {

    /** Month of the year, two digits ("03"). */
    public static String formatMonth(long millis) {
        // A new formatter on each call, because a shared SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("MM", Locale.getDefault()).format(new Date(millis));
    }

    /** Date and time, "yyyy-MM-dd HH:mm". */
    public static String formatTime(Date date) {
        // HH counts hours 0 to 23, so 2:05 pm prints as 14:05. A null date throws.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /** Day of the month, two digits ("07"). */
    public static String formatDay(long millis) {
        return new SimpleDateFormat("dd", Locale.getDefault()).format(new Date(millis));
    }
}
