// Stand-in for the host app's date and time formatter.
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TimeFormat {
    /** A track name yyyyMMdd-HHmmss as dd.MM.yyyy HH:mm; other names stay as they are. */
    public String formatDate(String name) {
        try {
            return new SimpleDateFormat("dd.MM.yyyy HH:mm").format(new SimpleDateFormat("yyyyMMdd-HHmmss").parse(name));
        } catch (ParseException e) {
            return name;
        }
    }

    /** A duration in ms as H:mm:ss. */
    public String formatTime(Long durationMs) {
        long s = durationMs / 1000;
        return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
