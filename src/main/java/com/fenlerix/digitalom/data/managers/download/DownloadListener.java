/*
 * Callbacks for one download: progress, a failure message, or the finished file.
 */
package com.fenlerix.digitalom.data.managers.download;

import java.io.File;

public interface DownloadListener {
    void onProgress(int progress);
    void onFailed(String error);
    void onFinish(File path);
}
