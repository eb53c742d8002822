/*
 * Builds a new Retrofit on every call, so a base URL saved in preferences takes effect on the next
 * request without a restart. Calls return the raw ResponseBody.
 */
package com.jaldatix.dpsbharatpur.service;

import android.os.Handler;
import android.os.Looper;

import com.jaldatix.dpsbharatpur.R;
import com.jaldatix.dpsbharatpur.utility.App;

import retrofit2.Retrofit;

/**
 * Retrofit for the school's server: the base URL stored in preferences, else R.string.base_url.
 */
public class ApiClientDynamic {

    public static Retrofit getClient() {
        String baseUrl = App.getInstance().getPrefManager().getBaseUrl();
        // Only a missing key falls back. Retrofit needs the chosen URL to end with a slash, or
        // baseUrl throws IllegalArgumentException.
        if (baseUrl == null) {
            baseUrl = App.getInstance().getString(R.string.base_url);
        }
        // Callbacks touch views and toast, so they are posted to the main thread.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
