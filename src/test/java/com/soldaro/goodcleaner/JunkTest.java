/*
 * Drives the junk-file screen end to end under Robolectric. Each test writes zero-filled files and
 * folders under the emulated external storage root, taps the junk button and waits for the scan to
 * finish. It then reads the sectioned list and the selected-size label, indexing sections by
 * position: ads folders, empty folders, logs, then APKs. untick() expands every section and
 * toggles file rows by path. The clean button then leads to ResultFragment, and the tests check
 * the reported size and which files remain on disk.
 */
package com.soldaro.goodcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.soldaro.goodcleaner.helper.events.JunkFilesEvent;
import com.soldaro.goodcleaner.ui.adapters.JunkSectionAdapter;
import com.soldaro.goodcleaner.ui.fragment.ResultFragment;
import com.soldaro.goodcleaner.web.model.JunkSectionModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The tall screen qualifier gives the RecyclerView room to lay out many rows at once; untick() can
 * only reach rows that exist as child views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class JunkTest {

    private ActivityController<?> controller;
    private FragmentActivity activity;
    /**
     * External storage root; every fixture path is resolved against it, so scanned entries compare
     * as absolute paths.
     */
    private File root;

    @Before
    public void setUp() throws Exception {
        root = Environment.getExternalStorageDirectory();
        controller = StartTest.launch();
        activity = (FragmentActivity) controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Creates the parent folders first, then writes a file of the given length filled with zero
     * bytes; only the length matters, because sections are summed by size.
     */
    private File file(String path, int bytes) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    /** Opens the junk screen and waits for the scan; returns the sections. */
    private List<JunkSectionModel> scan() throws Exception {
        Host.click(activity, R.id.btn_junk);
        // The selected-size bar is treated as the sign that results are shown; the null check
        // comes first because the junk layout may not be inflated when polling starts.
        Host.await("the scan", () -> activity.findViewById(R.id.selected_layout) != null
                && activity.findViewById(R.id.selected_layout).getVisibility() == View.VISIBLE);
        return adapter().getParentList();
    }

    private JunkSectionAdapter adapter() {
        return (JunkSectionAdapter) ((RecyclerView) activity.findViewById(R.id.rv_junk)).getAdapter();
    }

    private String selected() {
        return ((TextView) activity.findViewById(R.id.selected_size)).getText().toString();
    }

    /** Taps the rows of the given files to untick them, with every section open. */
    private void untick(List<String> paths) {
        // File rows under a collapsed section have no views, so every parent is expanded and the
        // looper idled before the children are walked.
        adapter().expandAllParents();
        Host.idle(500);
        RecyclerView list = activity.findViewById(R.id.rv_junk);
        // Only attached children are visited; rows without a txt_title view are skipped, and the
        // rest are cast to file holders whose bound JunkFilesEvent supplies the path.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.txt_title);
            if (title != null) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(row);
                JunkFilesEvent file = ((JunkSectionAdapter.JunkFileViewHolder) holder).getChild();
                if (paths.contains(file.path)) {
                    // Each matching row is clicked once, flipping it from ticked to unticked.
                    row.findViewById(R.id.parent).performClick();
                }
            }
        }
        // Lets the selected-size label catch up before callers read it.
        Host.idle(100);
    }

    private List<String> paths(JunkSectionModel section) {
        List<String> paths = new ArrayList<>();
        for (JunkFilesEvent file : section.getChildList()) {
            paths.add(file.path);
        }
        return paths;
    }

    @Test
    public void cleanDeletesTheTickedJunkAndShowsItsSize() throws Exception {
        File apk1 = file("Download/a.apk", 1000);
        File apk2 = file("old/b.apk", 2000);
        File log = file("logs/x.log", 300);
        File empty = new File(root, "empty");
        empty.mkdirs();
        File js1 = file("ads/script.js", 400);
        File js2 = file("ads/other.js", 100);

        // Sizes are: ads 400+100=500, empty folder 0, log 300, APKs 1000+2000=3000. With
        // everything ticked that is 3800 bytes, and 3800/1024 ≈ 3.71, shown as "3.7 KB".
        List<JunkSectionModel> sections = scan();
        assertEquals("Ads junk", sections.get(0).getTitle());
        assertEquals(500, sections.get(0).getSummarySize());
        assertTrue(paths(sections.get(1)).contains(empty.getAbsolutePath()));
        assertEquals(300, sections.get(2).getSummarySize());
        assertEquals(3000, sections.get(3).getSummarySize());
        assertEquals("3.7 KB", selected());

        List<String> unticked = new ArrayList<>();
        unticked.add(log.getAbsolutePath());
        untick(unticked);
        // Dropping the 300-byte log leaves 3500 bytes; 3500/1024 ≈ 3.42 gives "3.4 KB".
        assertEquals("3.4 KB", selected());

        Host.click(activity, R.id.junk_button);
        Host.await("the result screen", () -> Host.shown(activity) instanceof ResultFragment);
        assertEquals("Junk Files", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // The result card splits number and unit over two views; joined, they must match the
        // ticked total.
        assertEquals("3.4KB", ((TextView) activity.findViewById(R.id.tv_size_cache)).getText().toString()
                + ((TextView) activity.findViewById(R.id.tv_sign_cache)).getText());
        // Deletion is awaited because it finishes after the result screen appears; the ads entry
        // is the folder itself, which must vanish too.
        Host.await("the files deleted", () -> !apk1.exists() && !apk2.exists() && !empty.exists()
                && !js1.exists() && !js2.exists() && !new File(root, "ads").exists());
        // The unticked log survives the clean.
        assertTrue(log.exists());
    }

    @Test
    public void withEveryFileUntickedNothingIsDeleted() throws Exception {
        File apk = file("a.apk", 1000);
        File log = file("logs/x.log", 300);
        List<String> all = new ArrayList<>();
        for (JunkSectionModel section : scan()) {
            all.addAll(paths(section));
        }
        untick(all);
        // With nothing ticked, the label reads a zero size.
        assertEquals("0.0 B", selected());

        Host.click(activity, R.id.junk_button);
        Host.await("the result screen", () -> Host.shown(activity) instanceof ResultFragment);
        assertEquals("0.0", ((TextView) activity.findViewById(R.id.tv_size_cache)).getText().toString());
        // Gives any deletion time to run before the files are checked.
        Host.idle(500);
        assertTrue(apk.exists());
        assertTrue(log.exists());
    }

    @Test
    public void scanRules() throws Exception {
        file("web/one.js", 100);
        file("web/two.js", 50);
        file("web/readme.txt", 10);
        file("docs/notes.txt", 70);
        File nested = new File(root, "deep/er/empty");
        nested.mkdirs();
        file("deep/CHANGELOG.txt", 5);
        file("deep/catalog.png", 5);
        file("deep/Trace.LOG", 3);
        file("deep/app.log.1", 2);
        file("deep/App.APK", 7);

        // web/ holds 100+50+10 = 160 bytes; the .txt file counts because the whole folder is the
        // entry.
        List<JunkSectionModel> sections = scan();
        // Each folder holding .js files is one entry, sized by everything in it.
        assertEquals(1, sections.get(0).getChildList().size());
        assertEquals(new File(root, "web").getAbsolutePath(), sections.get(0).getChildList().get(0).path);
        assertEquals(160, sections.get(0).getSummarySize());
        // Empty folders are found at any depth, with no size.
        assertTrue(paths(sections.get(1)).contains(nested.getAbsolutePath()));
        assertEquals(0, sections.get(1).getSummarySize());
        // Names are matched in lower case; a log ends in ".log" or carries it before a rotation
        // suffix, a name that merely holds "log" is no log; other files are not junk.
        assertEquals(5, sections.get(2).getSummarySize());
        // App.APK is the only APK, at 7 bytes, matched despite its upper-case extension.
        assertEquals(7, sections.get(3).getSummarySize());
        // docs/ holds notes.txt, so it is not empty and is not listed.
        assertFalse(paths(sections.get(1)).contains(new File(root, "docs").getAbsolutePath()));
    }
}
