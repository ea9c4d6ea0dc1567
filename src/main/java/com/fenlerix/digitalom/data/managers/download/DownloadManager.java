package com.fenlerix.digitalom.data.managers.download;

import android.os.Handler;
import android.os.Looper;

import com.fenlerix.digitalom.util.FileUtils;
import com.fenlerix.digitalom.data.BaseConfig;
import com.fenlerix.digitalom.data.Config;
import com.fenlerix.digitalom.data.remote.Router;
import com.fenlerix.digitalom.data.remote.api.DownloadApi;
import com.fenlerix.digitalom.data.remote.interceptor.DownloadInterceptor;
import com.fenlerix.digitalom.data.remote.interceptor.NetworkInterceptor;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DownloadManager {

    private static final String TAG = "DownloadManager";
    private static DownloadManager instance;
    private OkHttpClient.Builder okHttpClientBuilder;
    private ExecutorService mExecutorService;


    /**
     * A single-thread executor runs downloads one after another in submission order.
     */
    private DownloadManager() {
        // Single downloading
        mExecutorService = Executors.newSingleThreadExecutor();
        Logger.d(TAG + "() - starting...");
        init();
    }

    /**
     * Empty or null baseUrl falls back to Router.downloadUrl. Retrofit needs a base URL even
     * though the request uses a dynamic full URL.
     */
    private void downloadFile(final String baseUrl, String fileUrl, String AZURE_STORAGE_ACCOUNT, String fileName, final DownloadListener listener) {
        final MainThreadExecutor executor = new MainThreadExecutor();
        DownloadInterceptor mDownloadInterceptor = new DownloadInterceptor(executor, listener);

        // The builder is created once with the shared settings; each call's client adds its own
        // DownloadInterceptor, so progress goes to this call's listener.
        if (okHttpClientBuilder == null) {
            okHttpClientBuilder = new OkHttpClient.Builder()
                    .addInterceptor( new NetworkInterceptor())
                    .retryOnConnectionFailure(true)
                    .connectTimeout(180, TimeUnit.SECONDS);
        }
        OkHttpClient client = okHttpClientBuilder.build().newBuilder().addInterceptor(mDownloadInterceptor).build();
        String BASE_URL;
        if (baseUrl == null || baseUrl.equals("")) {
            BASE_URL = Router.downloadUrl;
        } else {
            BASE_URL = baseUrl;
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .build();
        final DownloadApi service = retrofit.create(DownloadApi.class);

        // Download manual from azure storage
       mExecutorService.execute(() -> {
            try {
                String filePath = FileUtils.getAppFilesDir() + File.separator + fileName;
                File mFile = new File(filePath);
                // The parent directories are created only when AZURE_STORAGE_ACCOUNT is empty and
                // the file does not exist yet; mkdirs creates every missing level.
                if ((AZURE_STORAGE_ACCOUNT == null || AZURE_STORAGE_ACCOUNT.equals("")) && !mFile.exists()) {
                    mFile.getParentFile().mkdirs();

                }
                // Runs synchronously on the executor thread; the full URL replaces the base URL.
                Response<ResponseBody> response = service.downloadWithDynamicUrl(fileUrl).execute();
                // An error status has no body: it is reported to the listener as a failure.
                if (!response.isSuccessful()) {
                    throw new IOException("Download failed: HTTP " + response.code());
                }
                File file = FileUtils.writeStreamToFile(mFile.getPath(), response.body().byteStream());
                if (listener != null) {
                    executor.execute(() -> listener.onFinish(file));
                }
            } catch (IOException e) {
                if (listener != null) {
                    executor.execute(() -> listener.onFailed(e.getMessage()));
                }
                e.printStackTrace();
            }
        });

    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = getSync();
        }
        return instance;
    }

    private static synchronized DownloadManager getSync() {
        if (instance == null) { // Double Checked Locking
            instance = new DownloadManager();
        }
        return instance;
    }

    private void init() {
        Logger.d(TAG + "init()");
    }

    /**
     * The URL is the Azure base, then the download link, then the signature. An empty string and
     * the download link fill the last two downloadFile arguments.
     */
    public void getManualData(String downloadLink, DownloadListener downloadListener) {
        downloadFile("", BaseConfig.azureBaseURL() + downloadLink + Config.azureDigitalOMSharedAccessSignature(), "", downloadLink, downloadListener);

    }

    /*
     * provides the link between download implementation and progress/completion on UI thread
     * */
    private class MainThreadExecutor implements Executor {
        /**
         * Posting to the main looper delivers listener callbacks on the UI thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable r) {
            handler.post(r);
        }
    }
}
