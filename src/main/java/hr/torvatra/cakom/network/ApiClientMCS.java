package hr.torvatra.cakom.network;

import android.content.Context;

import hr.torvatra.cakom.util.Utility;

import retrofit2.Retrofit;

/**
 * Client for the address check (provjeraCakom). It uses the same server setting, converter and
 * call adapter as ApiClient.
 */
public class ApiClientMCS {

    public static Retrofit getClient(Context context) {
        return ApiClient.napraviClient(Utility.getBaseUrl() + "/");
    }
}
