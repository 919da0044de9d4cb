/*
 * Builds one Retrofit instance lazily and returns it on every later call, with the base URL taken
 * from a string resource and Gson converting the bodies.
 */
package lang.language.toUkrainian.api;

import android.content.Context;

import lang.language.toUkrainian.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Retrofit retrofit = null;
    public static Retrofit getClient(Context context) {
        // Only the first call's context is used; later calls ignore their argument.
        if (retrofit == null) {
            String baseUrl = context.getString(R.string.api_Notificati_url);
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
