/*
 * Carries the name, email and password that the register call sends; they are set once and have no
 * getters.
 */
package lang.language.toUkrainian.model;

/** What the register call sends. */
public class UserRegistration {
    private String name;
    private String email;
    private String password;

    public UserRegistration(String name, String email, String password) {
        this.name = name;
        this.email = email;
        this.password = password;
    }
}
