/*
 * Holds a profile's id, name, email and language; the tests send it to updateUserProfile and read
 * it back from the profile calls, matching users by id.
 */
package lang.language.toUkrainian.model;

/** A user's profile; sent to change it, and answered when read. */
public class UserProfile {
    private int id;
    private String name;
    private String email;
    private String language;

    public UserProfile(int id, String name, String email, String language) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.language = language;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getLanguage() {
        return language;
    }
}
