/*
 * Screen that walks one media category folder under external storage, recursively. It lists each
 * file whose extension is in an allowed set, showing the name followed by the size. Subclasses
 * override folder() and extensions() to choose another category. The whole walk runs on the main
 * thread inside onCreate, before the adapter is set.
 */
package com.soldaro.goodcleaner.ui.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soldaro.goodcleaner.R;
import com.soldaro.goodcleaner.helper.DeviceMemoryInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the files of one WhatsApp category folder, with name and size; this one the images.
 */
public class GalleryActivity extends AppCompatActivity {

    /**
     * folder() is appended to this segment, so the path walked is the storage root, then this
     * segment, then the folder name.
     */
    protected static final String MEDIA = "/WhatsApp/Media/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        findViewById(R.id.rl_back).setOnClickListener(v -> onBackPressed());
        List<String> rows = new ArrayList<>();
        collect(new File(Environment.getExternalStorageDirectory() + MEDIA + folder()), rows);
        ((ListView) findViewById(R.id.list_files)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    protected String folder() {
        return "WhatsApp Images";
    }

    protected List<String> extensions() {
        return Arrays.asList("jpeg", "jpg", "png", "bmp", "gif");
    }

    private void collect(File dir, List<String> rows) {
        File[] files = dir.listFiles();
        // listFiles gives null when the folder is missing or unreadable, so an absent category
        // yields an empty list.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                collect(file, rows);
            } else if (extensions().contains(name.substring(name.lastIndexOf('.') + 1))) {
                // Sizes use one decimal and a space; for example, 2,621,440 bytes shows as 2.5 MB.
                rows.add(name + "  " + DeviceMemoryInfo.formatMemSize(file.length(), 1, " "));
            }
        }
    }
}
