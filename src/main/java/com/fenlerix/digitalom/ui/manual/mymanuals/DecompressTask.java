/*
 * Unzips a downloaded manual archive on a background thread and records the manual locally when
 * extraction succeeds. run builds the archive path and its sibling folder (the link with ".zip"
 * removed) under the app files directory, then calls unzip. On success it stores a LocalManual
 * built from the constructor's fields through LocalManualManager; on a false result or any
 * exception it deletes the extracted folder. Either way the handler gets one DECOMPRESS_FILE
 * message with arg1 set to 1 or 0, and the progress HUD is dismissed last.
 */
package com.fenlerix.digitalom.ui.manual.mymanuals;

import android.os.Message;

import com.fenlerix.digitalom.util.FileUtils;
import com.fenlerix.digitalom.util.ProgressHudHelper;
import com.fenlerix.digitalom.data.managers.localManual.LocalManualManager;
import com.fenlerix.digitalom.data.model.LocalManual;
import com.fenlerix.digitalom.data.model.ManualVideo;
import com.fenlerix.digitalom.ui.MessageCode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DecompressTask extends Thread {
    private String downloadLink;
    private String lastUpdate;
    private String size;
    private String manualName,icon;
    private MyManualsActivity.MyManualsHandler handler;
    private boolean isPdf;
    private String productClass,version,versionDate,countryOfOperation;
    private List<ManualVideo> videos;


    DecompressTask(String downloadLink, String manualName, String lastUpdate, String icon, String size, boolean isPdf, String productClass, String countryOfOperation, String version, String versionDate, List<ManualVideo> videos, MyManualsActivity.MyManualsHandler handler) {
        this.downloadLink = downloadLink;
        this.lastUpdate = lastUpdate;
        this.size = size;
        this.manualName = manualName;
        this.icon=icon;
        this.isPdf = isPdf;
        this.handler = handler;
        this.productClass = productClass;
        this.countryOfOperation= countryOfOperation;
        this.version=version;
        this.versionDate=versionDate;
        this.videos=videos;
    }

    /**
     * Paths are relative to the app files directory, and the folder is the zip path with every
     * ".zip" removed, which matches the folder run extracts into. Both callers in run pass false
     * first, so they keep the archive and drop only the folder.
     */
    private void cleanFiles(boolean cleanZipFile, boolean cleanFolder){
        String path = FileUtils.getAppFilesDir() + File.separator + downloadLink;
        if(cleanZipFile)
            FileUtils.deletePath(path);
        if(cleanFolder) FileUtils.deleteDirectory(path.replace(".zip",""));
    }

    // rejects zip entries that would be written outside the target folder
    private static void checkEntryPath(File file, String targetPath) throws IOException {
        // Canonical paths resolve ".." segments, so an entry such as "../x" that lands above the
        // target is refused. The separator suffix stops a sibling such as "target2" from passing
        // as a prefix of "target".
        String basePath = new File(targetPath).getCanonicalPath();
        String entryPath = file.getCanonicalPath();
        if (!entryPath.equals(basePath) && !entryPath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry outside target folder: " + file.getPath());
        }
    }

    /**
     * Returns true only when at least one file entry was written, so an archive holding only
     * directories, or nothing at all, yields false. A refused entry or an I/O error throws, and
     * any entries already written stay on disk for the caller to remove.
     */
    private boolean unzip(String zipFile, String targetPath) throws Exception {

        // Both streams are closed on every path, an error or a refused entry included.
        try (ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry zipEntry;
            String entryName = "";
            boolean isSuccess = false;
            while ((zipEntry = inZip.getNextEntry()) != null) {
                entryName = zipEntry.getName();

                if (zipEntry.isDirectory()) {
                    //获取部件的文件夹名
                    entryName = entryName.substring(0, entryName.length() - 1);
                    File folder = new File(targetPath + File.separator + entryName);
                    checkEntryPath(folder, targetPath);
                    folder.mkdirs();
                } else {
                    File file = new File(targetPath + File.separator + entryName);
                    checkEntryPath(file, targetPath);
                    // Making the parent first lets the file be created even when the archive lists
                    // no directory entry for it, or lists that entry later.
                    if (!file.exists()) {
                        File parentFile = file.getParentFile();
                        if (!parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        file.createNewFile();
                    }
                    // 获取文件的输出流
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        int len;
                        byte[] buffer = new byte[1024];
                        // 读取（字节）字节到缓冲区
                        while ((len = inZip.read(buffer)) != -1) {
                            // 从缓冲区（0）位置写入（字节）字节
                            out.write(buffer, 0, len);
                            out.flush();
                        }
                    }
                    isSuccess = true;
                }
            }
            return isSuccess;
        }
    }

    @Override
    public void run() {
        // The thread is built without a Runnable, so Thread.run here does nothing.
        super.run();
        try {
            String path = FileUtils.getAppFilesDir() + File.separator;

            // For example, the link "m/a.zip" unzips D/m/a.zip into D/m/a, where D is the app
            // files directory.
            boolean isDecompressSuccess = unzip(path + downloadLink, path + downloadLink.replace(".zip", ""));
            if (isDecompressSuccess) {
                LocalManual localManual = new LocalManual();
                localManual.setName(manualName);
                localManual.setDownload_link(downloadLink);
                localManual.setLast_update(lastUpdate);
                localManual.setIcon(icon);
                localManual.setSize(size);
                localManual.setIsPDF(isPdf);
                localManual.setProductClass(productClass);
                localManual.setCountryOfOperation(countryOfOperation);
                localManual.setVersion(version);
                localManual.setVersionDate(versionDate);
                localManual.getVideo().addAll(videos);

                LocalManualManager.get().addOrUpdateManualInDB(localManual);
            }else{
                // The archive is kept and only the partly filled folder is removed.
                cleanFiles(false,true);
            }

            Message msg = Message.obtain();
            msg.what = MessageCode.DECOMPRESS_FILE.value;
            msg.arg1 = isDecompressSuccess ? 1 : 0;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            // A refused entry, a missing archive or any other failure ends here, and the handler
            // then gets arg1 0.
            cleanFiles(false,true);
            Message msg = Message.obtain();
            msg.what = MessageCode.DECOMPRESS_FILE.value;
            msg.arg1 = 0;
            handler.sendMessage(msg);
        }finally {
            // This runs after whichever message was sent, so the spinner the caller showed is
            // dismissed on every path.
            ProgressHudHelper.dismissHud();
        }


    }
}
