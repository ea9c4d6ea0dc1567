package com.fenlerix.digitalom.data.remote.interceptor;

import com.fenlerix.digitalom.data.managers.network.NetworkManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Fails a request at once when the device has no network.
 */
public class NetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!NetworkManager.get().isNetworkAvailable()) {
            throw new IOException("No network connection");
        }
        return chain.proceed(chain.request());
    }
}
