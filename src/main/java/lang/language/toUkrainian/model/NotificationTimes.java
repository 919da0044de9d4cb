package lang.language.toUkrainian.model;

import java.util.List;

/** The times of day ("HH:mm") at which the notification is shown. */
public class NotificationTimes {
    private List<String> times;

    public List<String> getTimes() {
        return times;
    }
}
