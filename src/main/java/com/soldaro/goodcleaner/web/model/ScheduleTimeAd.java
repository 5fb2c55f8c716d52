/*
 * Ad schedule entry with type, slot, frequency and date strings plus an optional MyAd.
 */
package com.soldaro.goodcleaner.web.model;

public class ScheduleTimeAd {

    public String type;
    public String fb_slot;
    public String freq;
    public String date;

    public MyAd ad;

    /**
     * Sets only freq and date, leaving type, fb_slot and ad null.
     */
    public ScheduleTimeAd(final String freq, final String date) {
        this.date = date;
        this.freq = freq;
    }
}
