/*
 * Read-only data filled by Gson and passed between screens as a Serializable extra. Image and
 * Download are Serializable too, so the nested lists travel with it. With no setters or
 * constructor, every field stays null unless the JSON supplies it.
 */
package com.solrovex.addons.all.pe.glgl.mod;

import java.io.Serializable;
import java.util.List;

/**
 * One add-on as the API sends it. List items carry the summary only; getPage fills text, images
 * and downloads.
 */
public class Mod implements Serializable {
    private String title;
    private String support;
    private String category;
    private String image;
    private String rates;
    private String views;
    private String text;
    private String url;
    /**
     * When absent from the JSON, as on list items, these lists stay null, so callers must check
     * before indexing.
     */
    private List<Image> images;
    private List<Download> downloads;

    public String getTitle() {
        return title;
    }

    public String getSupport() {
        return support;
    }

    public String getCategory() {
        return category;
    }

    public String getImage() {
        return image;
    }

    public String getRates() {
        return rates;
    }

    public String getViews() {
        return views;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public List<Image> getImages() {
        return images;
    }

    public List<Download> getDownloads() {
        return downloads;
    }
}
