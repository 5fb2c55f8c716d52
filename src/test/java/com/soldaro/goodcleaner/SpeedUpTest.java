/*
 * Robolectric tests of the speed-up flow and the result screen it leads to, all driven through the
 * activity the launcher opens. Each test starts from a fresh launch made after usage access is
 * granted, and tears the activity down afterwards. The speed-up test runs the real flow over faked
 * installed apps and cache files. The other tests put a ResultFragment straight into the main
 * container through show, toggle the overlay grant between steps, and check which card, permission
 * prompt or ad panel it displays.
 */
package com.soldaro.goodcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.soldaro.goodcleaner.device.ram.BoosterService;
import com.soldaro.goodcleaner.device.storage.CleanCacheService;
import com.soldaro.goodcleaner.ui.fragment.CleanFragment;
import com.soldaro.goodcleaner.ui.fragment.ResultFragment;
import com.soldaro.goodcleaner.ui.fragment.SpeedUpFragment2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpeedUpTest {

    private ActivityController<?> controller;
    private FragmentActivity activity;

    /**
     * Usage access is granted before the launch, so the activity starts with the grant already in
     * place.
     */
    @Before
    public void setUp() throws Exception {
        Host.grantUsageAccess();
        controller = StartTest.launch();
        activity = (FragmentActivity) controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Reads a TextView of the current activity as a string; it throws if the id is missing or the
     * view is not a TextView.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void speedUpDeletesTheCachesAndShowsTheCleanedSize() throws Exception {
        Host.grantOverlay(false);
        Host.install("org.example.one", "One");
        Host.install("org.example.two", "Two");
        Host.cache(activity, "org.example.one", 10_240);
        Host.cache(activity, "org.example.two", 20_480);
        // Two cache files match the recorded sizes: 10240 + 20480 = 30720 bytes, which the result
        // shows as 30.0KB.
        File one = Host.cacheFile("org.example.one", 10_240);
        File two = Host.cacheFile("org.example.two", 20_480);
        // A file under files/, two levels above the cache file, stands outside the cache; the test
        // later checks that it survives the clean.
        File data = new File(one.getParentFile().getParentFile(), "files/data.bin");
        data.getParentFile().mkdirs();
        data.createNewFile();

        // The list records the fragments opened from here on. After the extra 3000 ms idle it must
        // hold ResultFragment exactly once, so a late second open fails the test.
        List<Class<?>> opened = Host.opened(activity);
        Host.click(activity, R.id.btn_speed_up);
        Host.await("the result screen", () -> Host.shown(activity) instanceof ResultFragment);
        Host.idle(3000);
        assertEquals(1, Collections.frequency(opened, ResultFragment.class));

        assertEquals("Speed Up", text(R.id.tv_name));
        assertEquals("Accelerated", text(R.id.tv_string_3));
        assertEquals("Cleaned 30.0KB", text(R.id.tv_string_4));
        assertFalse(one.exists());
        assertFalse(two.exists());
        assertTrue(data.exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_text).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.container_permission).getVisibility());

        // Back on the home screen after a clean, the percentage shown must be at least 80, and a
        // second speed-up must report that nothing is left to clean.
        activity.getSupportFragmentManager().popBackStackImmediate();
        Host.idle(100);
        assertTrue(Integer.parseInt(text(R.id.tv_percents)) >= 80);
        Host.click(activity, R.id.btn_speed_up);
        Host.await("the result screen again", () -> Host.shown(activity) instanceof ResultFragment);
        assertEquals("Already cleaned", text(R.id.tv_string_4));
    }

    /** The card each result shows, with overlay allowed. */
    @Test
    public void eachResultShowsItsCard() {
        Host.grantOverlay(true);
        String[][] cases = {
                {"Boost", "rl_boost"}, {"Clean", "rl_clean"}, {"Junk Files", "rl_clean"},
                {"Speed Up", "ll_text"}, {"Tasks", "ll_text"},
        };
        // For each result name, only the card named beside it may be visible and the other two of
        // rl_boost, rl_clean and ll_text must be gone. The permission card stays hidden because
        // overlay is granted.
        for (String[] c : cases) {
            show(ResultFragment.newInstance(c[0], "1.0", "MB"));
            // Turns the card's resource name into its id so it can be compared with each of the
            // three fixed ids.
            int card = activity.getResources().getIdentifier(c[1], "id", activity.getPackageName());
            for (int id : new int[]{R.id.rl_boost, R.id.rl_clean, R.id.ll_text}) {
                assertEquals(c[0] + " " + c[1], id == card ? View.VISIBLE : View.GONE,
                        activity.findViewById(id).getVisibility());
            }
            assertEquals(View.GONE, activity.findViewById(R.id.container_permission).getVisibility());
        }
    }

    @Test
    public void withoutOverlayThePermissionCardAsksAndThenReopensTheFlow() {
        // Both services are made bindable, since the flows reopened from the permission card may
        // bind to them.
        Host.bindable(CleanCacheService.class);
        Host.bindable(BoosterService.class);
        Host.grantOverlay(false);
        show(ResultFragment.newInstance("Clean", "1.0", "MB"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_permission).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_clean).getVisibility());

        // Without the overlay grant, the tap must send the user to the overlay settings screen.
        Host.tap(activity, R.id.btn_permission_grant);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf(activity).getNextStartedActivity().getAction());

        Host.grantOverlay(true);
        // With the grant now present, the same button reopens the flow behind the result, here the
        // clean screen for a Clean result.
        List<Class<?>> opened = Host.opened(activity);
        Host.tap(activity, R.id.btn_permission_grant);
        assertEquals(CleanFragment.class, opened.get(0));

        Host.grantOverlay(false);
        show(ResultFragment.newInstance("Boost", "1.0", "MB"));
        Host.tap(activity, R.id.btn_permission_grant);
        Host.grantOverlay(true);
        // Cleared so that index 0 is the screen opened by the next tap, here the speed-up screen
        // for a Boost result.
        opened.clear();
        Host.tap(activity, R.id.btn_permission_grant);
        assertEquals(SpeedUpFragment2.class, opened.get(0));
    }

    /** Back from the overlay settings with the grant made, the card says so and it is logged. */
    @Test
    public void theCardShowsTheGrantMadeInTheSettings() {
        Host.grantOverlay(false);
        show(ResultFragment.newInstance("Clean", "1.0", "MB"));
        Host.tap(activity, R.id.btn_permission_grant);
        // Stopping, granting and restarting mimics a return from the settings screen; the card
        // must then show the granted title rather than disappear.
        controller.pause().stop();
        Host.grantOverlay(true);
        controller.restart().resume();
        assertEquals(activity.getString(R.string.result_permission_title_cache_granted), text(R.id.txt_permission_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_permission).getVisibility());
        boolean logged = false;
        // Any AppEvents log entry with the grant message will do; order and count are not checked.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppEvents")) {
            logged |= item.msg.equals("PERMISSION_OVERLAY_GRANTED");
        }
        assertTrue(logged);
    }

    @Test
    public void theAdPanelSlidesUpEmptyWhenNoAdFills() {
        show(ResultFragment.newInstance("Clean", "1.0", "MB"));
        View ads = activity.findViewById(R.id.ll_ads);
        Host.idle(3000);
        // No ad fills, so after 3000 ms the panel has slid fully in, with translationY within 0.5
        // of 0.
        assertEquals(0f, ads.getTranslationY(), 0.5f);

        // Left before the ad answered: back on the screen, the panel is still parked to slide in
        // (frames held, so that it stays there).
        ShadowChoreographer.setPaused(true);
        // A new ResultFragment replaces the old one at once, then the activity goes through stop
        // and restart. A positive translationY afterwards shows the panel starts from its offset
        // position rather than staying at 0.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment, ResultFragment.newInstance("Clean", "1.0", "MB")).commitNow();
        controller.pause().stop().restart().resume();
        Host.idle(100);
        assertTrue(activity.findViewById(R.id.ll_ads).getTranslationY() > 0);
    }

    /** Shows the result with its ad panel slid in. */
    private void show(ResultFragment fragment) {
        // commitNow attaches the fragment at once, and the 2000 ms idle lets the panel's slide and
        // any delayed posts run before the caller checks views.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).commitNow();
        Host.idle(2000);
    }
}

