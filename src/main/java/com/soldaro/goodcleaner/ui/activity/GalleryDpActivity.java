/*
 * Lists the documents category folder through the base gallery screen's walk, keeping only files
 * ending in docx, pdf or doc.
 */
package com.soldaro.goodcleaner.ui.activity;

import java.util.Arrays;
import java.util.List;

/**
 * The documents.
 */
public class GalleryDpActivity extends GalleryActivity {

    @Override
    protected String folder() {
        return "WhatsApp Documents";
    }

    @Override
    protected List<String> extensions() {
        return Arrays.asList("docx", "pdf", "doc");
    }
}
