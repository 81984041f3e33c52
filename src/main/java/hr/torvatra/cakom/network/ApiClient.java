package hr.torvatra.cakom.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hr.torvatra.cakom.util.Utility;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the app's server. Bodies are JSON through Gson, with dates in the pattern the
 * screens use; Single results come through RxJava 2. The base address is Utility.getBaseUrl()
 * with a trailing slash, because the ApiService paths are relative.
 */
public class ApiClient {
    private static Retrofit retrofit = null;
    private static String retrofitBaseUrl = null;

    /**
     * The client of the server setting; it is kept and built again only when the setting has
     * changed.
     */
    public static synchronized Retrofit getClient(Context context) {
        String baseUrl = Utility.getBaseUrl() + "/";
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofit = napraviClient(baseUrl);
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }

    /**
     * A new client for another base address (ending with '/'); the kept client is left as it is.
     */
    public static Retrofit getClient(Context context, String baseUrl) {
        return napraviClient(baseUrl);
    }

    static Retrofit napraviClient(String baseUrl) {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
