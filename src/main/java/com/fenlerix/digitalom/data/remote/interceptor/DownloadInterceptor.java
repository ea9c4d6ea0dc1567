/*
 * OkHttp interceptor that runs the rest of the chain, then rebuilds the response with the same
 * status and headers but a DownloadResponseBody around the original body, given the executor and
 * listener passed at construction.
 */
package com.fenlerix.digitalom.data.remote.interceptor;

import com.fenlerix.digitalom.data.managers.download.DownloadListener;
import com.fenlerix.digitalom.data.model.DownloadResponseBody;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Wraps each response body so that its reading reports progress to the listener.
 */
public class DownloadInterceptor implements Interceptor {

    private final Executor executor;
    private final DownloadListener listener;

    public DownloadInterceptor(Executor executor, DownloadListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The network call happens here; the wrapping only changes how the body is read
        // afterwards.
        Response response = chain.proceed(chain.request());
        return response.newBuilder()
                .body(new DownloadResponseBody(response.body(), executor, listener))
                .build();
    }
}
