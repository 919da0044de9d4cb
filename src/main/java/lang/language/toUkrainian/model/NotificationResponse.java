package lang.language.toUkrainian.model;

/** The notification that the API serves. */
public class NotificationResponse {
    private String title;
    private String message;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
