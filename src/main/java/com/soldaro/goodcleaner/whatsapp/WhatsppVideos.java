package com.soldaro.goodcleaner.whatsapp;

import android.graphics.Bitmap;

/**
 * A WhatsApp video found by the scan, with its thumbnail; size in KiB.
 */
public class WhatsppVideos {

    private String path;
    private long size;
    private Bitmap bitmap;

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
