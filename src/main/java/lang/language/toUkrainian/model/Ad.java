package lang.language.toUkrainian.model;

/** An ad for an app, as the API holds it for one app name. */
public class Ad {
    private String title;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
