/*
 * File helpers rooted at the app's cache directory, cacheDir/app. Files sit in an optional
 * numbered category folder with a temp subfolder, and folders are created when first asked for.
 * There is also a writer that streams an OkHttp response body into a file.
 */
package com.solrovex.addons.all.pe.glgl;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class FileUtil {

    public static boolean isExternalStorageAvailable(){
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }

    /**
     * Deletes depth-first. Children go before their parent because File.delete does not remove a
     * directory that still has entries.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    public static void deleteTempFiles(Context context, int cat){
        // For cat 3 the folder is cacheDir/app/3/temp. getFolder creates it when missing, so
        // listing runs on an existing directory.
        File folder = getFolder(context, cat + "/temp");
        File[] files = folder.listFiles();
        for (File file : files){
            Log.e("tr", "delete " + file.getName() + " " + file.delete()) ;
        }
    }

    /**
     * name may contain slashes. mkdirs creates every missing level, both "3" and "3/temp".
     */
    public static File getFolder(Context context, String name){
        File folder = new File(getFolder(context), name);
        if (!folder.exists()){
            folder.mkdirs();
        }
        return folder;
    }

    public static File getFolder(Context context){
        File folder = new File(context.getCacheDir(), "app");
        if (!folder.exists()){
            folder.mkdirs();
        }
        return folder;
    }

    public static File getFile(Context context, String name){
        return new File(getFolder(context), name);
    }

    public static File getFile(Context context, String name, String extension, int cat){
        // For name "mod", extension "zip" and cat 2 the path is cacheDir/app/2/mod.zip. Only the
        // folder is created, not the file.
        return new File(getFolder(context, String.valueOf(cat)), name + "." + extension);
    }

    public static File getTempFile(Context context, String name, String extension, int cat){
        return new File(getFolder(context, cat + "/temp"), name + "." + extension);
    }

    /**
     * Returns true only after every byte is copied and flushed. A read, write or close IOException
     * returns false.
     */
    public static boolean writeResponseBodyToDisk(ResponseBody body, File file) {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            byte[] fileReader = new byte[4096];

            // contentLength is -1 when the size is unknown. It is only used in the progress log.
            long fileSize = body.contentLength();
            long fileSizeDownloaded = 0;

            inputStream = body.byteStream();
            outputStream = new FileOutputStream(file);

            while (true) {
                int read = inputStream.read(fileReader);

                // read returns -1 at end of stream. Any other count, including 0, is written and
                // added to the total.
                if (read == -1) {
                    break;
                }

                outputStream.write(fileReader, 0, read);

                fileSizeDownloaded += read;

                Log.e("tr", "file download: " + fileSizeDownloaded + " of " + fileSize);
            }

            outputStream.flush();

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // a failed close counts as a failed download
                return false;
            }
        }
    }

    /**
     * Copies in 1 KB chunks until end of stream. It leaves both streams open for the caller to
     * close.
     */
    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }
    }

}
