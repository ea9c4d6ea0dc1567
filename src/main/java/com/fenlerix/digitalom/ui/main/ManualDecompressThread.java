/*
 * Unzips a downloaded manual archive from the app files directory into a sibling folder named
 * after the archive without ".zip", then records the manual in the local database. The constructor
 * only captures the manual's metadata and the reply handler; run does all the work on this thread.
 * A successful run persists a LocalManual, and a failed one deletes the extraction folder but
 * keeps the archive. Either way, one DECOMPRESS_FILE message goes back with arg1 set to 1 or 0,
 * and the progress HUD is dismissed last.
 */
package com.fenlerix.digitalom.ui.main;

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

public class ManualDecompressThread extends Thread {

    /**
     * Path relative to the app files directory; the extraction folder is this path with every
     * ".zip" removed, e.g. "m/abc.zip" gives "m/abc".
     */
    private String downloadLink;
    private String lastUpdate;
    private String size;
    private String name;
    private String icon;
    private boolean isPdf;
    private String productClass;
    private String countryOfOperation;
    private String version;
    private String versionDate;
    private List<ManualVideo> videos;
    private SearchResultActivity.MessageHandler handler;
    public ManualDecompressThread(String downloadLink, String name, String lastUpdate, String icon, String size, boolean isPdf
            , String productClass, String countryOfOperation, String version, String versionDate, List<ManualVideo> videos
            , SearchResultActivity.MessageHandler handler) {
        this.downloadLink = downloadLink;
        this.lastUpdate = lastUpdate;
        this.size = size;
        this.name = name;
        this.icon = icon;
        this.isPdf = isPdf;
        this.handler = handler;
        this.productClass = productClass;
        this.countryOfOperation = countryOfOperation;
        this.version = version;
        this.versionDate = versionDate;
        this.videos = videos;
    }

    /**
     * Rebuilds the same absolute path that run uses, so both address the same archive and folder.
     */
    private void cleanUp(boolean deleteFile, boolean deleteDir) {
        String pathName = FileUtils.getAppFilesDir() + File.separator + downloadLink;
        if(deleteFile)
            FileUtils.deletePath(pathName);
        if(deleteDir)
            FileUtils.deleteDirectory(pathName.replace(".zip", ""));
    }

    /**
     * Canonicalises the entry against the target folder and refuses any entry that lands outside
     * it. With base "/files/m", the entry "../x" resolves to "/files/x" and throws. The separator
     * suffix stops a sibling such as "/files/m2/a" from passing a bare prefix test.
     */
    private static File resolveEntry(String decompressDirectoryPath, String entryName) throws IOException {
        File file = new File(decompressDirectoryPath + File.separator + entryName);
        String basePath = new File(decompressDirectoryPath).getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
            throw new IOException("Entry is outside of the target dir: " + entryName);
        }
        return file;
    }

    // Returns true when at least one file (not directory) entry was extracted
    private boolean unzip(String compressFilePath, String decompressDirectoryPath) throws Exception {

        // Stays false for an empty archive or one holding only directory entries, which run then
        // treats as a failure.
        boolean result = false;
        // both streams are closed on every path, an error or a refused entry included
        try (ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(compressFilePath))) {
            ZipEntry zipEntry = null;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String fileName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    // Drops the trailing '/' that zip directory names carry.
                    fileName = fileName.substring(0, fileName.length() - 1);
                    File file = resolveEntry(decompressDirectoryPath, fileName);
                    file.mkdirs();
                } else {
                    File file = resolveEntry(decompressDirectoryPath, fileName);
                    // An existing file is not recreated; opening the output stream below truncates
                    // and overwrites it.
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        int len;
                        byte[] buffer = new byte[1024];
                        // read returns -1 at the end of the current entry, not the archive, so
                        // this loop copies exactly one entry.
                        while ((len = zipInputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, len);
                            fileOutputStream.flush();
                        }
                    }
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public void run() {
        super.run();

        try {
            String path = FileUtils.getAppFilesDir() + File.separator;
            // The archive and its target folder share the same base path; only the ".zip" suffix
            // differs.
            boolean result = unzip(path + downloadLink, path + downloadLink.replace(".zip", ""));
            if (result) {
                LocalManual manual = new LocalManual();
                manual.setName(name);
                manual.setDownload_link(downloadLink);
                manual.setLast_update(lastUpdate);
                manual.setIcon(icon);
                manual.setSize(size);
                manual.setIsPDF(isPdf);
                manual.setProductClass(productClass);
                manual.setCountryOfOperation(countryOfOperation);
                manual.setVersion(version);
                manual.setVersionDate(versionDate);
                manual.getVideo().addAll(videos);

                // The database row is written only after every entry has been extracted without
                // error.
                LocalManualManager.get().addOrUpdateManualInDB(manual);
            } else {
                // Nothing was extracted, so the empty or partial folder is removed and the archive
                // is left in place.
                cleanUp(false, true);
            }

            // return result
            Message msg = Message.obtain();
            msg.what = MessageCode.DECOMPRESS_FILE.value;
            msg.arg1 = result ? 1 : 0;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an entry refused by resolveEntry, removes the partly filled
            // folder.
            cleanUp(false, true);

            //return result
            Message msg = Message.obtain();
            msg.what = MessageCode.DECOMPRESS_FILE.value;
            msg.arg1 = 0;
            handler.sendMessage(msg);
        } finally {
            // Runs after either reply, so the HUD closes on success, failure and exception alike.
            ProgressHudHelper.dismissHud();
        }
    }
}
