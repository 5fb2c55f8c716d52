/*
 * Drives the cache-clean flow under Robolectric, from the Clean screen's scan to the result. Apps
 * are installed with cache sizes reported through StorageStatsManager. The Clean screen scans and
 * lists them, and pressing clean walks each ticked app through a simulated settings force-stop
 * before the result screen appears. setUp grants every permission and makes CleanCacheService
 * bindable before launch; single tests then withdraw accessibility or overlay to reach the
 * permission dialogs. Cache sizes are given in bytes, and the expected totals are byte sums
 * divided by 1024.
 */
package com.soldaro.goodcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cleaner.com.accessibilitycorelib.StopAppAccessibilityService;

import com.soldaro.goodcleaner.device.storage.CleanCacheService;
import com.soldaro.goodcleaner.ui.fragment.CleanFragment;
import com.soldaro.goodcleaner.ui.fragment.ResultFragment;
import com.soldaro.goodcleaner.ui.fragment.VortexAnimationsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CleanTest {

    private ActivityController<?> controller;
    private FragmentActivity activity;
    /**
     * Kept from Host.bindable, the same instance that binds to the screen receive.
     */
    private CleanCacheService service;

    @Before
    public void setUp() throws Exception {
        Host.grantUsageAccess();
        Host.grantOverlay(true);
        Host.enableAccessibility();
        // Made bindable before launch, so the Clean screen can bind to it from the start.
        service = Host.bindable(CleanCacheService.class);
        controller = StartTest.launch();
        activity = (FragmentActivity) controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Installs the apps with their caches, opens Clean and waits for the list. */
    private RecyclerView scanned(String... appsAndSizes) throws Exception {
        // Arguments come as package and byte-count pairs, so an odd count throws at i + 1; each
        // label equals its package name, which the unticking test matches on.
        for (int i = 0; i < appsAndSizes.length; i += 2) {
            Host.install(appsAndSizes[i], appsAndSizes[i]);
            Host.cache(activity, appsAndSizes[i], Long.parseLong(appsAndSizes[i + 1]));
        }
        Host.click(activity, R.id.clean_btn);
        // Polls up to 400 rounds of 100 ms looper time until the clean button shows.
        Host.await("the cache list", () -> activity.findViewById(R.id.clean_cache_button) != null
                && activity.findViewById(R.id.clean_cache_button).getVisibility() == View.VISIBLE);
        return activity.findViewById(R.id.rv_cache_apps);
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void cleanStopsTheTickedAppsThroughTheSettingsScreens() throws Exception {
        RecyclerView list = scanned("org.example.one", "4096", "org.example.two", "2048",
                "org.example.three", "1024", "org.example.tiny", "50");
        Host.idle(500);
        // The 50-byte app is left off, so there are three rows; the ticked total 4096 + 2048 +
        // 1024 = 7168 bytes, divided by 1024, shows as 7.0 KB.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("7.0 KB", text(R.id.selected_size));

        StopAppAccessibilityService accessibility = Robolectric.buildService(StopAppAccessibilityService.class).create().get();
        Host.click(activity, R.id.clean_cache_button);
        // One settings round per ticked app, each followed by 2000 ms of looper time so that the
        // next app's details screen can open.
        for (int i = 0; i < 3; i++) {
            Intent details = nextStarted();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
            Host.settingsStopsTheApp(accessibility);
            Host.idle(2000);
        }
        Host.await("the result screen", () -> Host.shown(activity) instanceof ResultFragment);
        assertEquals("Clean", text(R.id.tv_name));
        assertEquals("7", text(R.id.tv_size_cache));
        assertEquals("KB", text(R.id.tv_sign_cache));

        // Going back and pressing Clean again shows the result at once, now reading already
        // instead of a size.
        activity.getSupportFragmentManager().popBackStackImmediate();
        Host.click(activity, R.id.clean_btn);
        assertTrue(Host.shown(activity) instanceof ResultFragment);
        assertEquals(activity.getString(R.string.already), text(R.id.tv_size_cache));
    }

    @Test
    public void untickingAnAppLowersTheSelectedTotal() throws Exception {
        RecyclerView list = scanned("org.example.one", "4096", "org.example.two", "2048");
        Host.idle(500);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.txt_title);
            if (title.getText().toString().equals("org.example.two")) {
                // Clicking the row's parent unticks that app, leaving 4096 bytes, which shows as
                // 4.0 KB.
                list.getChildAt(i).findViewById(R.id.parent).performClick();
            }
        }
        assertEquals("4.0 KB", text(R.id.selected_size));
    }

    @Test
    public void nothingSelectedOnlyToasts() throws Exception {
        RecyclerView list = scanned("org.example.one", "4096");
        Host.idle(500);
        // Unticks the only app, so the press finds nothing to clean, shows a toast and stays on
        // the Clean screen.
        list.getChildAt(0).findViewById(R.id.parent).performClick();
        Host.click(activity, R.id.clean_cache_button);
        assertEquals(activity.getString(R.string.clean_no_apps), ShadowToast.getTextOfLatestToast());
        assertTrue(Host.shown(activity) instanceof CleanFragment);
    }

    @Test
    public void noAppWorthCleaningGoesStraightToTheVortexAndTheResult() throws Exception {
        // A lone 50-byte cache, which the first test shows is not listed, sends the press past the
        // list: the second fragment created must be the vortex.
        Host.install("org.example.tiny", "Tiny");
        Host.cache(activity, "org.example.tiny", 50);
        List<Class<?>> opened = Host.opened(activity);
        Host.click(activity, R.id.clean_btn);
        Host.await("the result screen", () -> Host.shown(activity) instanceof ResultFragment);
        assertEquals(VortexAnimationsFragment.class, opened.get(1));
    }

    @Test
    @Config(qualifiers = "fr")
    public void otherLocalesPlayTheVortexWithTheSelectedApps() throws Exception {
        scanned("org.example.one", "4096", "org.example.two", "2048");
        // Recording begins after the list shows, so the vortex must be the first fragment the
        // press creates.
        List<Class<?>> opened = Host.opened(activity);
        Host.click(activity, R.id.clean_cache_button);
        Host.await("the result screen", () -> Host.shown(activity) instanceof ResultFragment);
        assertEquals(VortexAnimationsFragment.class, opened.get(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_clean).getVisibility());
    }

    /** Back on the vortex while it runs, it plays again from the start and ends once. */
    @Test
    public void comingBackToTheVortexReplaysIt() {
        assertEquals(1, Host.resultsAfterComingBack(controller, VortexAnimationsFragment.newInstance(null, 0)));
    }

    /** A permission dialog restored after the process was killed closes instead of failing. */
    @Test
    public void aDialogRestoredAfterTheProcessDiedCloses() throws Exception {
        scanned("org.example.one", "4096");
        // With no accessibility service enabled, the press opens the permission dialog before the
        // state is saved.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "");
        Host.click(activity, R.id.clean_cache_button);
        Bundle state = new Bundle();
        // Saves state, destroys the activity and builds a new one from the same intent and state,
        // as after a process death; the restored Clean screen must then hold no child fragment.
        controller.pause().stop().saveInstanceState(state).destroy();
        controller = Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup(state);
        activity = (FragmentActivity) controller.get();
        Host.idle(100);
        assertTrue(Host.shown(activity) instanceof CleanFragment);
        assertTrue(Host.shown(activity).getChildFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void missingPermissionsAreAskedFor() throws Exception {
        scanned("org.example.one", "4096");
        Fragment clean = Host.shown(activity);

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "");
        Host.click(activity, R.id.clean_cache_button);
        // The first child fragment of the Clean screen is taken to be the dialog.
        DialogFragment dialog = (DialogFragment) clean.getChildFragmentManager().getFragments().get(0);
        dialog.getDialog().findViewById(R.id.btn_positive).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // With accessibility back and overlay revoked, the dialog that opens must ask only for
        // overlay, so its title and text must not mention accessibility.
        Host.enableAccessibility();
        Host.grantOverlay(false);
        Host.click(activity, R.id.clean_cache_button);
        dialog = (DialogFragment) clean.getChildFragmentManager().getFragments().get(0);
        String asked = ((TextView) dialog.getDialog().findViewById(R.id.txt_title)).getText() + " "
                + ((TextView) dialog.getDialog().findViewById(R.id.txt_content)).getText();
        assertFalse(asked, asked.toLowerCase().contains("accessibility"));
        // Closing the dialog and pressing again goes on to the result, with 4096 bytes shown as
        // 4.0.
        dialog.getDialog().findViewById(R.id.btn_close).performClick();
        Host.idle(100);
        Host.click(activity, R.id.clean_cache_button);
        Host.idle(100);
        assertTrue(Host.shown(activity) instanceof ResultFragment);
        assertEquals("4.0", text(R.id.tv_size_cache));
    }
}
