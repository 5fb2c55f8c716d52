package com.soldaro.goodcleaner.ui.activity;

import java.util.Arrays;
import java.util.List;

/**
 * The audio files, or the voice notes when the extra "type" is "voice".
 */
public class GalleryAudioActivity extends GalleryActivity {

    private boolean isVoice() {
        return "voice".equals(getIntent().getStringExtra("type"));
    }

    @Override
    protected String folder() {
        return isVoice() ? "WhatsApp Voice Notes" : "WhatsApp Audio";
    }

    @Override
    protected List<String> extensions() {
        return isVoice() ? Arrays.asList("m4a", "opus", "aac", "amr") : Arrays.asList("aac", "m4a", "amr", "mp3");
    }
}
