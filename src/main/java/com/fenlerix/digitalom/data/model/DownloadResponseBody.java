/*
 * Wraps an OkHttp response body so that reading it reports download progress. Content type and
 * length pass straight through to the wrapped body, while source() wraps the wrapped body's source
 * in a counting ForwardingSource and buffers it. Each read adds to a running byte total and sends
 * a percentage to the DownloadListener, either on the given Executor or, when none is given, on
 * the thread doing the read.
 */
package com.fenlerix.digitalom.data.model;

import com.fenlerix.digitalom.data.managers.download.DownloadListener;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * Download response body.
 */
public class DownloadResponseBody extends ResponseBody {

    private ResponseBody responseBody;
    private DownloadListener downloadListener;
    private Executor executor;
    private BufferedSource bufferedSource;

    public DownloadResponseBody(ResponseBody responseBody, Executor executor, DownloadListener downloadListener) {
        this.responseBody = responseBody;
        this.downloadListener = downloadListener;
        this.executor = executor;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached so every caller reads through the same counter; a second wrapper
        // would restart the total at zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }

        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);

                if (downloadListener != null) {
                    // At end of stream read returns -1, which adds nothing, but a progress call is
                    // still made with the final percentage.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // Percentage of the declared length. Example: 512 of 2048 bytes gives 25. An
                    // unknown (-1) or zero length reports 0.
                    int progress = responseBody.contentLength() > 0 ? (int) (totalBytesRead * 100 / responseBody.contentLength()) : 0;

                    if (executor != null) {
                        // Report progress on the given executor.
                        executor.execute(() -> {
                            downloadListener.onProgress(progress);
                        });
                    } else {
                        downloadListener.onProgress(progress);
                    }
                }
                return bytesRead;
            }
        };
    }
}
