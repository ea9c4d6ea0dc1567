/*
 * Wraps java.io.File operations on string paths: copying an InputStream into a file, existence
 * checks, and deletion. deletePath sends files to deleteFile and directories to deleteDirectory,
 * which recurses depth-first so each directory is emptied before its own delete. Failures come
 * back as false, except in writeStreamToFile, which rethrows IOException.
 */
package com.fenlerix.digitalom.util;

import android.util.Log;

import com.fenlerix.digitalom.App;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /** Get files directory */
    public static String getAppFilesDir() {
        // Resolved through the App singleton's Context, so it points at the app's internal files
        // directory.
        return App.getInstance().getFilesDir().getPath();
    }


    /** Write data stream to local file, closing the stream afterwards */
    public static File writeStreamToFile(String filePath, InputStream is) throws IOException {
        // A null stream yields null; a failed write deletes the partial file and throws.
        if (is == null) {
            return null;
        }

        File file = new File(filePath);
        // try-with-resources closes both the output stream and the caller's stream, on success and
        // on failure.
        try (FileOutputStream fos = new FileOutputStream(file); InputStream input = is) {

            byte[] buf = new byte[1024];
            int len;
            while ((len = input.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();

        } catch (FileNotFoundException e) {
            // FileNotFoundException is a subclass of IOException, so it must be caught first; it
            // is rethrown without deleting anything.
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            throw e;
        }

        return file;
    }

    /**
     * Delete file by filepath whatever directory or file
     */
    public static boolean deletePath(String path) {
        File file = new File(path);

        if (!file.exists()) {
            Log.e("driver", "删除文件失败:" + path + "不存在！");
            return false;
        }  else if (file.isFile()) {
            return deleteFile(path);
        } else {
            return deleteDirectory(path);
        }
    }

    /**
     * Delete file's directory
     */
    public static boolean deleteDirectory(String filePath) {
        boolean deleted = true;
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        File[] files = dirFile.listFiles();
        // Stops at the first child that fails to delete, and the directory itself is then left in
        // place; children already removed stay removed.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                deleted = deleteFile(files[i].getAbsolutePath());
                if (!deleted) {
                    break;
                }
            } else if (files[i].isDirectory()) {
                deleted = deleteDirectory(files[i]
                        .getAbsolutePath());
                if (!deleted) {
                    break;
                }
            }
        }
        if (!deleted) {
            return false;
        }
        // Succeeds only if the emptied directory itself is removed.
        return dirFile.delete();
    }

    /**
     * Delete file
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Returns false for directories and missing paths, so this never removes a directory.
        if (file.exists() && file.isFile()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Whether the file given path exists
     * @return true if file exists
     */
    public static boolean fileExists(String path) {
        // Any exception counts as not existing; for example a null path makes the File constructor
        // throw NullPointerException, which yields false.
        try {
            File file = new File(path);
            if (!file.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
