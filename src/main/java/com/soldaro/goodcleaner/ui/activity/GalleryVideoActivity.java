/*
 * Points the base gallery screen at the video category folder and keeps files with the 3gp, mp4,
 * mkv or avi extensions.
 */
package com.soldaro.goodcleaner.ui.activity;

import java.util.Arrays;
import java.util.List;

public class GalleryVideoActivity extends GalleryActivity {

    @Override
    protected String folder() {
        return "WhatsApp Video";
    }

    @Override
    protected List<String> extensions() {
        return Arrays.asList("3gp", "mp4", "mkv", "avi");
    }
}
