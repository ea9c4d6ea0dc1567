/*
 * Builds the Api proxy once, on the first get(), and hands that same proxy to every caller through
 * api().
 */
package com.fenlerix.digitalom.data.remote;

import android.os.Handler;
import android.os.Looper;

import com.fenlerix.digitalom.data.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the app's servers. Callbacks run on the main thread.
 */
public class Rest {

    private static Rest instance;
    private final Api api;

    private Rest() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Retrofit needs the base URL's path to end in a slash; Api methods pass absolute URLs
        // through @Url, which Retrofit uses as they stand.
        api = new Retrofit.Builder()
                .baseUrl(Config.apiHost())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(Api.class);
    }

    public static synchronized Rest get() {
        if (instance == null) {
            instance = new Rest();
        }
        return instance;
    }

    public Api api() {
        return api;
    }
}
