package com.solrovex.addons.all.pe.glgl;

import java.io.Serializable;

/**
 * Progress of one file download, sent by DownloadService in the "message_progress" broadcast.
 */
public class Download implements Serializable {
    private String id;
    /**
     * DownloadService sends 0 when a file starts, 100 on success and -1 on failure.
     */
    private int progress;

    public Download(String id, int progress) {
        this.id = id;
        this.progress = progress;
    }

    public String getId() {
        return id;
    }

    public int getProgress() {
        return progress;
    }
}
