/*
 * Unpacks a downloaded manual zip from the app files directory on a background thread into a
 * folder of the same name without ".zip", then records the manual in the local database. run
 * drives it: unzip writes every entry through resolveEntryFile, and at least one written file
 * counts as success. On success a LocalManual is built from the constructor's fields and stored.
 * On a failure or an exception, prepareDirectory removes both the zip and the folder. Either way
 * the handler gets one DECOMPRESS_FILE message with arg1 1 or 0, and the progress HUD is
 * dismissed.
 */
package com.fenlerix.digitalom.ui.config;

import android.os.Message;

import com.fenlerix.digitalom.data.managers.localManual.LocalManualManager;
import com.fenlerix.digitalom.data.model.LocalManual;
import com.fenlerix.digitalom.data.model.ManualVideo;
import com.fenlerix.digitalom.ui.MessageCode;
import com.fenlerix.digitalom.util.FileUtils;
import com.fenlerix.digitalom.util.ProgressHudHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ManualUnzipTask extends Thread {

    private static final String TAG = ManualUnzipTask.class.getSimpleName();

    private String fileName;
    private String manualName;
    private String lastUpdate;
    private String icon;
    private String size;
    private Boolean isPdf;

    private String productClass;
    private String countryOfOperation;
    private String version;
    private String versionDate;
    private List<ManualVideo> videos;

    /**
     * Receives the single DECOMPRESS_FILE result message that run sends.
     */
    private SystemInfoActivity.UpdateHandler resultHandler;

    ManualUnzipTask(String fileName, String manualName, String lastUpdate, String icon,
                    String size, boolean isPdf, String productClass, String countryOfOperation,
                    String version, String versionDate, List<ManualVideo> videos, SystemInfoActivity.UpdateHandler handler) {
        this.fileName = fileName;
        this.lastUpdate = lastUpdate;
        this.size = size;
        this.manualName = manualName;
        this.icon = icon;
        this.isPdf = isPdf;
        resultHandler = handler;

        this.productClass = productClass;
        this.countryOfOperation = countryOfOperation;
        this.version = version;
        this.versionDate = versionDate;
        this.videos = videos;
    }

    /**
     * Removes both the zip and the folder it unpacks into; the folder is the zip path with ".zip"
     * removed, e.g. "files/a/Guide.zip" gives "files/a/Guide".
     */
    private void prepareDirectory() {
        String appFilesDir = FileUtils.getAppFilesDir();
        String zipPath = appFilesDir + File.separator + fileName;
        FileUtils.deletePath(zipPath);
        String unzipPath = zipPath.replace(".zip", "");
        FileUtils.deleteDirectory(unzipPath);
    }

    /**
     * Returns true once at least one file entry has been written, so an archive holding only
     * directories, or nothing, returns false. An I/O error or a refused entry propagates as an
     * exception.
     */
    private boolean unzip(String inFileName, String outDirName)
            throws Exception {
        // decompress this file
        boolean decompressResult = false;
        ZipEntry entry;
        File child_file;
        // Both streams are closed on every path, an error or a refused entry included.
        try (ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(inFileName))) {
            while ((entry = zipInputStream.getNextEntry()) != null) {
                String zipEntryName = entry.getName();
                if (entry.isDirectory()) {
                    // Drops the trailing slash from a directory entry's name, so "img/" becomes
                    // "img".
                    zipEntryName = zipEntryName.substring(0, zipEntryName.length() - 1);
                    child_file = resolveEntryFile(outDirName, zipEntryName);
                    child_file.mkdirs();
                } else {
                    child_file = resolveEntryFile(outDirName, zipEntryName);
                    if (!child_file.exists()) {
                        // Parent folders are created first, because an archive may list a file
                        // before its directory entry or without one.
                        child_file.getParentFile().mkdirs();
                        child_file.createNewFile();
                    }
                    try (FileOutputStream outputStream = new FileOutputStream(child_file)) {
                        int bufferSize = 1024;
                        byte[] buffer = new byte[bufferSize];
                        int length = 0;
                        // ZipInputStream.read returns -1 at the end of the current entry, not of
                        // the archive, so this loop copies exactly one entry.
                        while ((length = zipInputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, length);
                            outputStream.flush();
                        }
                    }
                    decompressResult = true;
                }
            }
        }

        return decompressResult;
    }

    /**
     * Resolves the entry against the output folder canonically, which folds in ".." segments and
     * symbolic links. It throws when the result is neither the folder itself nor inside it; e.g.
     * "../x" under "/f/out" resolves to "/f/x" and is refused.
     */
    private static File resolveEntryFile(String outDirName, String zipEntryName) throws IOException {
        String basePath = new File(outDirName).getCanonicalPath();
        File target = new File(outDirName + File.separator + zipEntryName).getCanonicalFile();
        String targetPath = target.getPath();
        // The appended separator keeps a sibling such as "/f/out2" from passing as inside
        // "/f/out".
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry is outside the target directory: " + zipEntryName);
        }
        return target;
    }


    @Override
    public void run() {
        super.run();
        try {
            String appFilesDir = FileUtils.getAppFilesDir();
            String zipPath = appFilesDir + File.separator + fileName;
            String unzipPath = appFilesDir + File.separator + fileName.replace(".zip", "");
            boolean decompressResult = unzip(zipPath, unzipPath);
            if (decompressResult) {
                LocalManual localManual = new LocalManual();
                localManual.setName(manualName);
                localManual.setDownload_link(fileName);
                localManual.setLast_update(lastUpdate);
                localManual.setIcon(icon);
                localManual.setSize(size);
                localManual.setIsPDF(isPdf);
                localManual.setProductClass(productClass);
                localManual.setCountryOfOperation(countryOfOperation);
                localManual.setVersion(version);
                localManual.setVersionDate(versionDate);

                // The manual's videos are appended to the list LocalManual already holds.
                localManual.getVideo().addAll(videos);

                // update database
                LocalManualManager.get().addOrUpdateManualInDB(localManual);
            } else {
                prepareDirectory();
            }

            // update ui
            Message msg = Message.obtain();
            msg.what = MessageCode.DECOMPRESS_FILE.value;
            // arg1 carries the outcome: 1 when a file was unpacked, 0 otherwise.
            msg.arg1 = (decompressResult ? 1 : 0);
            resultHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            prepareDirectory();
            // update ui
            Message msg = Message.obtain();
            msg.what = MessageCode.DECOMPRESS_FILE.value;
            msg.arg1 = 0;
            resultHandler.sendMessage(msg);
        } finally {
            // The HUD is dismissed after success, failure and exception alike.
            ProgressHudHelper.dismissHud();
        }
    }
}
