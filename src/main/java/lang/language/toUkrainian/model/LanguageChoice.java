package lang.language.toUkrainian.model;

/** A user's new language, sent by the updateLanguage call. */
public class LanguageChoice {
    private String email;
    private String language;

    public LanguageChoice(String email, String language) {
        this.email = email;
        this.language = language;
    }
}
