// Stands in for fr.bipi.tressence.common.formatter.LogcatFormatter (tressence, not served here):
// one log line as Logcat shows it, "MM-dd HH:mm:ss.SSS P/tag: message".
package fr.bipi.tressence.common.formatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogcatFormatter {
    public static final LogcatFormatter INSTANCE = new LogcatFormatter();
    private static final String PRIORITIES = "??VDIWEA";

    public String format(int priority, String tag, String message) {
        String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        char level = priority >= 0 && priority < PRIORITIES.length() ? PRIORITIES.charAt(priority) : '?';
        return time + " " + level + "/" + (tag == null ? "" : tag) + ": " + message + "\n";
    }
}
