/*
 * Carries the email and password that the login call sends; both are set once in the constructor
 * and have no getters.
 */
package lang.language.toUkrainian.model;

/** What the login call sends. */
public class UserLogin {
    private String email;
    private String password;

    public UserLogin(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
