/*
 * Declares the HTTP endpoints, relative to the base URL set in ApiClient, for which Retrofit
 * generates an implementation. Each method returns a Call that sends nothing until it is executed
 * or enqueued.
 */
package lang.language.toUkrainian.api;

import java.util.List;

import lang.language.toUkrainian.model.Ad;
import lang.language.toUkrainian.model.LanguageChoice;
import lang.language.toUkrainian.model.Lesson;
import lang.language.toUkrainian.model.NotificationResponse;
import lang.language.toUkrainian.model.NotificationTimes;
import lang.language.toUkrainian.model.Slide;
import lang.language.toUkrainian.model.UserLogin;
import lang.language.toUkrainian.model.UserProfile;
import lang.language.toUkrainian.model.UserRegistration;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * A path of "." resolves to the base URL itself.
     */
    @GET(".")
    Call<NotificationResponse> getNotifications();

    @GET("notification-times")
    Call<NotificationTimes> getNotificationTimes();

    @GET("{slideName}")
    Call<Slide> getSlides(@Path("slideName") String slideName);

    @GET("appads/{appName}")
    Call<List<Ad>> getAdsByAppName(@Path("appName") String appName);

    /**
     * ResponseBody hands back the raw body unparsed, and the caller can read it only once.
     */
    @POST("register")
    Call<ResponseBody> registerUser(@Body UserRegistration user);

    /**
     * Sent as an email query parameter with the value URL-encoded.
     */
    @GET("check_user_exists")
    Call<ResponseBody> checkUserExists(@Query("email") String email);

    @POST("login")
    Call<ResponseBody> loginUser(@Body UserLogin userLogin);

    @POST("updateUserProfile")
    Call<ResponseBody> updateUserProfile(@Body UserProfile userProfile);

    @POST("updateLanguage")
    Call<ResponseBody> updateUserLanguage(@Body LanguageChoice languageChoice);
    @GET("getUserProfileByEmail/{email}")
    Call<UserProfile> getUserProfileByEmail(@Path("email") String email);

    @GET("getUserProfile/{id}")
    Call<UserProfile> getUserProfile(@Path("id") int id);

    /**
     * The token is sent exactly as given in the Authorization header, so any scheme prefix must
     * already be included.
     */
    @GET("user/profile")
    public Call<UserProfile> getUserProfileByToken(@Header("Authorization") String token);

    @GET("lessons/com/{lang_name}")
    Call<List<Lesson>> getLessonsByLangName(@Path("lang_name") String langName);
}
