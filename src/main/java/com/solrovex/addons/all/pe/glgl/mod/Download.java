package com.solrovex.addons.all.pe.glgl.mod;

import java.io.Serializable;

/**
 * One file of a mod: its title, the name it is saved under, and its address.
 */
public class Download implements Serializable {
    private String title;
    /**
     * fileName is both the saved file's name and the id used in progress broadcasts.
     */
    private String fileName;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }
}
