package com.soldaro.goodcleaner.helper.events;

/**
 * A file found by the WhatsApp scan, with its size in bytes.
 */
public class WhatsAppEvent {

    public String path;
    public long size;

    public WhatsAppEvent(String path, long size) {
        this.path = path;
        this.size = size;
    }
}
