/*
 * Holds one image address of a mod.
 */
package com.solrovex.addons.all.pe.glgl.mod;

import java.io.Serializable;

public class Image implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
