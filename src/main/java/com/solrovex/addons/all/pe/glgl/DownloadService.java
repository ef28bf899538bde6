package com.solrovex.addons.all.pe.glgl;

import android.app.IntentService;
import android.content.Intent;

import com.google.gson.Gson;
import com.solrovex.addons.all.pe.glgl.mod.Mod;
import com.solrovex.addons.all.pe.glgl.mod.SaveMod;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Downloads one file of a mod (extras "mod" and "position") into the app's folder, broadcasts
 * its progress as "message_progress", and on success keeps the mod in the database.
 */
public class DownloadService extends IntentService {

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Mod mod = (Mod) intent.getSerializableExtra("mod");
        // position indexes mod.getDownloads(). Without the extra, the first file of the mod is
        // downloaded.
        int position = intent.getIntExtra("position", 0);
        com.solrovex.addons.all.pe.glgl.mod.Download download = mod.getDownloads().get(position);
        File file = FileUtil.getFile(this, download.getFileName());
        // Progress 0 is broadcast before the request is made.
        sendProgress(download, 0);
        boolean done = false;
        try {
            // Runs on the service's worker thread, so the call is made synchronously.
            Response<ResponseBody> response = App.getRetrofitApi().downloadFile(download.getUrl()).execute();
            // A failed HTTP status, an empty body or a failed write all leave done false.
            done = response.isSuccessful() && response.body() != null
                    && FileUtil.writeResponseBodyToDisk(response.body(), file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (done) {
            // The mod url is the row's key and insert replaces, so downloading a second file of
            // the same mod keeps a single row.
            App.getInstance().getDatabase().getSaveModDao().insert(
                    new SaveMod(mod.getUrl(), mod.getTitle(), mod.getImage(), new Gson().toJson(mod)));
            // 100 goes out only after the row is stored, so a receiver that reads the database on
            // this broadcast finds the mod.
            sendProgress(download, 100);
        } else {
            // A partial file would count as downloaded, so it is removed. Progress -1 tells the
            // screen that the download failed.
            file.delete();
            sendProgress(download, -1);
        }
    }

    /**
     * The broadcast id is the file name, not the mod url, so receivers match it per file.
     */
    private void sendProgress(com.solrovex.addons.all.pe.glgl.mod.Download download, int progress) {
        Intent intent = new Intent("message_progress");
        intent.putExtra("item", new Download(download.getFileName(), progress));
        sendBroadcast(intent);
    }
}
