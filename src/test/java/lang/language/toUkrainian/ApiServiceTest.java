/*
 * Runs each ApiService call against the stub ApiServer on a real local port under Robolectric,
 * checking both the answered bodies and the status codes. setUp starts a fresh server before every
 * test and tearDown stops it, so each test gets its own server. Raw ResponseBody answers are
 * parsed as JSON objects by the json helper.
 */
package lang.language.toUkrainian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.net.URL;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;
import lang.language.toUkrainian.api.ApiClient;
import lang.language.toUkrainian.api.ApiService;
import lang.language.toUkrainian.model.Ad;
import lang.language.toUkrainian.model.LanguageChoice;
import lang.language.toUkrainian.model.Lesson;
import lang.language.toUkrainian.model.UserLogin;
import lang.language.toUkrainian.model.UserProfile;
import lang.language.toUkrainian.model.UserRegistration;

import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

/** The API calls through ApiClient and ApiService, against the stub server in stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
    private HttpServer server;
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The port is read from the api_Notificati_url string, so the server listens where that
        // URL points.
        server = ApiServer.start(new URL(context.getString(R.string.api_Notificati_url)).getPort());
        api = ApiClient.getClient(context).create(ApiService.class);
    }

    @After
    public void tearDown() {
        // A zero delay stops the server at once, freeing the port for the next test's setUp.
        server.stop(0);
    }

    private static JsonObject json(Response<ResponseBody> response) throws Exception {
        // The body is closed after it is read; a response outside 200–299 has a null body, so
        // calling this on one fails with a NullPointerException.
        try (ResponseBody body = response.body()) {
            return JsonParser.parseString(body.string()).getAsJsonObject();
        }
    }

    @Test
    public void notificationAndItsTimes() throws Exception {
        assertEquals("Phrase of the day", api.getNotifications().execute().body().getTitle());
        assertEquals(Arrays.asList("09:00", "19:30"), api.getNotificationTimes().execute().body().getTimes());
    }

    @Test
    public void adsAndLessonsOfOneNameAndNoneOfAnUnknownName() throws Exception {
        List<Ad> ads = api.getAdsByAppName("toUkrainian").execute().body();
        assertEquals("Ukrainian Alphabet", ads.get(0).getTitle());
        assertEquals(2, ads.size());
        List<Lesson> lessons = api.getLessonsByLangName("English").execute().body();
        assertEquals("The alphabet", lessons.get(0).getTitle());
        // Names the stub does not know answer 404, for ads and for lessons alike.
        assertEquals(404, api.getAdsByAppName("nothing").execute().code());
        assertEquals(404, api.getLessonsByLangName("Klingon").execute().code());
    }

    @Test
    public void userRegistersLogsInReadsAndChangesTheProfile() throws Exception {
        String email = "olena@example.com";
        assertEquals(200, api.registerUser(new UserRegistration("Olena", email, "secret")).execute().code());
        // A second registration with the same email gets 409, even with a different name and
        // password.
        assertEquals(409, api.registerUser(new UserRegistration("Other", email, "x")).execute().code());
        assertTrue(json(api.checkUserExists(email).execute()).get("exists").getAsBoolean());
        assertTrue(!json(api.checkUserExists("taras@example.com").execute()).get("exists").getAsBoolean());

        assertEquals(401, api.loginUser(new UserLogin(email, "wrong")).execute().code());
        // 401 covers both a wrong password and an unknown email.
        assertEquals(401, api.loginUser(new UserLogin("taras@example.com", "secret")).execute().code());
        // The token from the successful login is sent back with the "Bearer " prefix in the next
        // call.
        String token = json(api.loginUser(new UserLogin(email, "secret")).execute()).get("token").getAsString();

        UserProfile byToken = api.getUserProfileByToken("Bearer " + token).execute().body();
        assertEquals("Olena", byToken.getName());
        UserProfile byEmail = api.getUserProfileByEmail(email).execute().body();
        // Lookups by token and by email must find the same user, compared by id.
        assertEquals(byToken.getId(), byEmail.getId());
        assertEquals(email, api.getUserProfile(byToken.getId()).execute().body().getEmail());
        assertEquals(404, api.getUserProfile(99).execute().code());

        // The update bodies are closed to release their connections; the read that follows checks
        // that both the name and the language changed.
        api.updateUserProfile(new UserProfile(byToken.getId(), "Olena K.", email, "English")).execute().body().close();
        api.updateUserLanguage(new LanguageChoice(email, "Arabic")).execute().body().close();
        UserProfile changed = api.getUserProfile(byToken.getId()).execute().body();
        assertEquals("Olena K.", changed.getName());
        assertEquals("Arabic", changed.getLanguage());
        assertEquals(404, api.updateUserLanguage(new LanguageChoice("taras@example.com", "Arabic")).execute().code());
    }
}
