package lang.language.toUkrainian.model;

/** A lesson, as the API holds it for one language name. */
public class Lesson {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
