package com.soldaro.goodcleaner.whatsapp;

/**
 * A WhatsApp media file found by the scan; size in KiB.
 */
public class WhatsppImages {

    private String name;
    private String path;
    private long size;

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
