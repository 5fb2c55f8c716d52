/*
 * Tests the WhatsApp cleaner over a folder tree of zero-filled files written under external
 * storage. The home screen's WhatsApp button only starts an activity, so each test reads the
 * started intent and builds that screen itself. scanned then waits for the scan to end, which
 * shows as the images checkbox becoming visible. Tests cover per-kind counts and sizes, deleting
 * ticked kinds in the background, a scan replaced mid-way by the next one, extension rules, the
 * gallery each row opens, and the screen shown when no WhatsApp folder exists.
 */
package com.soldaro.goodcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.soldaro.goodcleaner.ui.activity.GalleryActivity;
import com.soldaro.goodcleaner.ui.activity.GalleryAudioActivity;
import com.soldaro.goodcleaner.ui.activity.GalleryDpActivity;
import com.soldaro.goodcleaner.ui.activity.GalleryVideoActivity;
import com.soldaro.goodcleaner.ui.activity.WhatsAppMainActivity;
import com.soldaro.goodcleaner.ui.activity.WhatsAppNothing;
import com.soldaro.goodcleaner.ui.activity.WhatsAppResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppTest {

    /**
     * Relative to external storage; every kind's folder except the databases sits below it.
     */
    private static final String MEDIA = "WhatsApp/Media/";

    private ActivityController<?> home;
    /**
     * Stays null in tests that never open the main WhatsApp screen, which is why tearDown checks
     * it before destroying.
     */
    private ActivityController<WhatsAppMainActivity> controller;
    private WhatsAppMainActivity activity;
    private File root;

    @Before
    public void setUp() throws Exception {
        root = Environment.getExternalStorageDirectory();
        home = StartTest.launch();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        home.pause().stop().destroy();
    }

    /**
     * Writes a zero-filled file of the given size after making its parent folders; these sizes are
     * what the scan totals.
     */
    private File file(String path, int bytes) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    /** Taps the home screen's WhatsApp button and returns the screen it opens. */
    private Intent openFromHome() {
        FragmentActivity main = (FragmentActivity) home.get();
        Host.click(main, R.id.btn_whatsapp);
        // Reads the screen the tap started without creating it, so callers build it themselves.
        return shadowOf(main).getNextStartedActivity();
    }

    private void scanned(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(WhatsAppMainActivity.class, intent).setup();
        activity = controller.get();
        Host.await("the scan", () -> activity.findViewById(R.id.check_images).getVisibility() == View.VISIBLE);
    }

    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Six files over five kinds, 10852 bytes in all. Images are 1024 + 2048 = 3072 bytes (3.0 KB),
     * the video 4096, a voice note one folder deep 512, the database 3072 and the document 100.
     */
    private void makeTree() throws Exception {
        file(MEDIA + "WhatsApp Images/a.jpg", 1024);
        file(MEDIA + "WhatsApp Images/b.jpg", 2048);
        file(MEDIA + "WhatsApp Video/c.mp4", 4096);
        file(MEDIA + "WhatsApp Voice Notes/201901/d.opus", 512);
        file("WhatsApp/Databases/msgstore.db.crypt12", 3072);
        file(MEDIA + "WhatsApp Documents/e.pdf", 100);
    }

    @Test
    public void scanCleansTheTickedKindsAndShowsTheirSize() throws Exception {
        makeTree();
        Intent intent = openFromHome();
        assertEquals(WhatsAppMainActivity.class.getName(), intent.getComponent().getClassName());
        scanned(intent);

        assertEquals("2 files / 3.0 KB", text(activity, R.id.tv_images_files));
        assertEquals("1 files / 4.0 KB", text(activity, R.id.tv_videos_files));
        assertEquals("1 files / 512.0 B", text(activity, R.id.tv_voices_files));
        assertEquals("1 files / 3.0 KB", text(activity, R.id.tv_databases_files));
        assertEquals("1 files / 100.0 B", text(activity, R.id.tv_documents_files));
        // No audio file exists, so that row shows the no-files text. The selected count of 6 is
        // every file found across the kinds.
        assertEquals(activity.getString(R.string.no_files), text(activity, R.id.tv_audios_files));
        assertEquals("6", text(activity, R.id.selected));

        ((CheckBox) activity.findViewById(R.id.check_images)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.check_databases)).setChecked(true);
        // The folders go in the background, not on the main thread.
        CountDownLatch busy = hold();
        // The worker is held by hold, so the check right after the click expects the images folder
        // untouched. Once the latch is released, the test waits for both ticked folders to go.
        activity.findViewById(R.id.whatsapp_button).performClick();
        assertTrue(new File(root, MEDIA + "WhatsApp Images").exists());
        busy.countDown();
        Host.await("the folders deleted", () -> !new File(root, MEDIA + "WhatsApp Images").exists()
                && !new File(root, "WhatsApp/Databases").exists());
        // Unticked kinds keep their files.
        assertTrue(new File(root, MEDIA + "WhatsApp Video/c.mp4").exists());
        assertTrue(new File(root, MEDIA + "WhatsApp Documents/e.pdf").exists());

        // The result screen is built from the started intent. It shows the deleted size, images
        // 3072 + databases 3072 = 6144 bytes, as 6.0 KB.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(WhatsAppResult.class.getName(), result.getComponent().getClassName());
        ActivityController<WhatsAppResult> resultScreen = Robolectric.buildActivity(WhatsAppResult.class, result).setup();
        assertEquals("6.0", text(resultScreen.get(), R.id.tv_size));
        assertEquals("KB", text(resultScreen.get(), R.id.tv_sign));
        resultScreen.pause().stop().destroy();
    }

    /** Keeps the scans' worker busy until the latch is released. */
    private CountDownLatch hold() {
        // A single count releases it; the caller counts down once the click's immediate effects
        // have been checked.
        CountDownLatch latch = new CountDownLatch(1);
        // The blocking task occupies the serial executor, so tasks queued on it behind this one
        // cannot start until the latch opens.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                latch.await();
            } catch (InterruptedException e) {
                // The interrupt flag is restored so the executor thread still sees it.
                Thread.currentThread().interrupt();
            }
        });
        return latch;
    }

    /** The host's part: decoding a video's thumbnail waits while the test holds it. */
    @Implements(ThumbnailUtils.class)
    public static class ShadowSlowThumbnail {
        /**
         * STARTED opens when a decode begins, letting the test act mid-scan. DECODED holds every
         * decode until the test opens it or 10 seconds pass.
         */
        static final CountDownLatch STARTED = new CountDownLatch(1);
        static final CountDownLatch DECODED = new CountDownLatch(1);

        @Implementation
        protected static Bitmap createVideoThumbnail(String path, int kind) throws InterruptedException {
            STARTED.countDown();
            DECODED.await(10, TimeUnit.SECONDS);
            // Returning null gives the scan no thumbnail without decoding the file.
            return null;
        }
    }

    /** Back while a scan still counts or shows its files, it is replaced: each file counts once. */
    @Test
    @Config(shadows = ShadowSlowThumbnail.class)
    public void aScanReplacedByTheNextCountsEachFileOnce() throws Exception {
        makeTree();
        controller = Robolectric.buildActivity(WhatsAppMainActivity.class, openFromHome()).setup();
        activity = controller.get();
        // Waits until the scan is inside a thumbnail decode, then restarts the activity so the
        // next scan starts while this one is still blocked.
        assertTrue(ShadowSlowThumbnail.STARTED.await(10, TimeUnit.SECONDS));
        controller.pause().stop().restart().resume();
        ShadowSlowThumbnail.DECODED.countDown();
        Host.await("the scan", () -> activity.findViewById(R.id.check_images).getVisibility() == View.VISIBLE);
        Host.idle(3000);
        // After both scans finish, the totals must match a single count: 6 files and 10852 bytes
        // shown as 10.6, not doubled.
        assertEquals("1 files / 4.0 KB", text(activity, R.id.tv_videos_files));
        assertEquals("2 files / 3.0 KB", text(activity, R.id.tv_images_files));
        assertEquals("6", text(activity, R.id.selected));
        assertEquals("10.6", text(activity, R.id.tv_size));

        // Restarts once a file name is being shown and again after that, so a later scan replaces
        // one that is still displaying files. The totals must stay the same.
        controller.pause().stop().restart().resume();
        Host.await("a file shown", () -> !text(activity, R.id.tv_package).isEmpty());
        controller.pause().stop().restart().resume();
        Host.await("the scan", () -> activity.findViewById(R.id.check_images).getVisibility() == View.VISIBLE);
        Host.idle(3000);
        assertEquals("10.6", text(activity, R.id.tv_size));
        assertEquals("6", text(activity, R.id.selected));
    }

    @Test
    public void theCleanButtonFollowsTheTicks() throws Exception {
        makeTree();
        scanned(openFromHome());
        View button = activity.findViewById(R.id.whatsapp_button);
        CheckBox images = activity.findViewById(R.id.check_images);
        CheckBox videos = activity.findViewById(R.id.check_videos);
        // The clean button is clickable only while at least one kind is ticked. Unticking one of
        // two leaves it on; unticking both turns it off.
        assertFalse(button.isClickable());
        images.setChecked(true);
        videos.setChecked(true);
        assertTrue(button.isClickable());
        images.setChecked(false);
        assertTrue(button.isClickable());
        videos.setChecked(false);
        assertFalse(button.isClickable());
    }

    /** Only the kinds' own extensions count; voice notes are found in subfolders too. */
    @Test
    public void extensionRules() throws Exception {
        // Only a.jpg counts among images: notes.txt has the wrong extension and deeper/b.jpg sits
        // in a subfolder.
        file(MEDIA + "WhatsApp Images/a.jpg", 10);
        file(MEDIA + "WhatsApp Images/notes.txt", 10);
        file(MEDIA + "WhatsApp Images/deeper/b.jpg", 10);
        // Only the mp3 counts as audio; the opus file in the audio folder is ignored.
        file(MEDIA + "WhatsApp Audio/song.mp3", 10);
        file(MEDIA + "WhatsApp Audio/clip.opus", 10);
        // This voice note still counts, though it sits two folders down and its name is in upper
        // case.
        file(MEDIA + "WhatsApp Voice Notes/x/y/NOTE.OPUS", 10);
        // A crypt14 database is not counted, unlike the crypt12 of makeTree.
        file("WhatsApp/Databases/msgstore.db.crypt14", 10);
        scanned(openFromHome());

        assertEquals("1 files / 10.0 B", text(activity, R.id.tv_images_files));
        assertEquals("1 files / 10.0 B", text(activity, R.id.tv_audios_files));
        assertEquals("1 files / 10.0 B", text(activity, R.id.tv_voices_files));
        assertEquals(activity.getString(R.string.no_files), text(activity, R.id.tv_databases_files));
    }

    @Test
    public void eachGalleryListsItsKind() throws Exception {
        makeTree();
        scanned(openFromHome());
        // Each row is matched by index to the gallery it opens and to a file name that gallery
        // must list.
        int[] rows = {R.id.ll_images, R.id.ll_videos, R.id.ll_voices, R.id.ll_documents};
        Class<?>[] screens = {GalleryActivity.class, GalleryVideoActivity.class, GalleryAudioActivity.class, GalleryDpActivity.class};
        String[] first = {"b.jpg", "c.mp4", "d.opus", "e.pdf"};
        for (int i = 0; i < rows.length; i++) {
            // Lets pending main-thread work run before the next row is clicked.
            Host.idle(10);
            activity.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            ActivityController<? extends Activity> gallery = Robolectric.buildActivity(
                    screens[i].asSubclass(Activity.class), intent).setup();
            ListView list = gallery.get().findViewById(R.id.list_files);
            boolean found = false;
            for (int j = 0; j < list.getAdapter().getCount(); j++) {
                // Items are matched by the start of their string form, so any text after the file
                // name is allowed.
                found |= list.getAdapter().getItem(j).toString().startsWith(first[i]);
            }
            assertTrue(first[i], found);
            gallery.pause().stop().destroy();
        }
    }

    @Test
    public void withoutAWhatsAppFolderTheNothingScreenOpens() {
        // No tree is made, so the button must open the nothing screen, which still shows a
        // toolbar.
        Intent intent = openFromHome();
        assertEquals(WhatsAppNothing.class.getName(), intent.getComponent().getClassName());
        ActivityController<WhatsAppNothing> nothing = Robolectric.buildActivity(WhatsAppNothing.class, intent).setup();
        assertTrue(nothing.get().findViewById(R.id.toolbar) instanceof Toolbar);
        nothing.pause().stop().destroy();
    }
}
