package com.solrovex.addons.all.pe.glgl.mod;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A downloaded mod kept in the database; mod is the whole Mod as Gson JSON.
 */
@Entity
public class SaveMod {
    /**
     * url is the key, so one mod keeps a single row however many of its files are downloaded.
     */
    @PrimaryKey
    @NonNull
    private String url;
    private String title;
    private String image;
    /**
     * mod holds the JSON that Gson turns back into the whole Mod.
     */
    private String mod;

    public SaveMod(@NonNull String url, String title, String image, String mod) {
        this.url = url;
        this.title = title;
        this.image = image;
        this.mod = mod;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getMod() {
        return mod;
    }
}
