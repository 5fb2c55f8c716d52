/*
 * Drives the boost flow under Robolectric, from the home screen to the result. Each test grants or
 * withholds usage access, overlay and accessibility through Host, seeds recently used apps as
 * running processes, presses boost and follows the screens to the result. The shadow below turns
 * each process id into its memory figure, so usedLately decides how many kB each app appears to
 * hold. Stopping an app is played out by showing the accessibility service a fake settings screen
 * with a force-stop button and then a confirm button. setUp launches a fresh activity for each
 * test and tearDown destroys it.
 */
package com.soldaro.goodcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Debug;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cleaner.com.accessibilitycorelib.StopAppAccessibilityService;

import com.soldaro.goodcleaner.device.ram.BoosterService;
import com.soldaro.goodcleaner.helper.PreferenceUtils;
import com.soldaro.goodcleaner.ui.fragment.RazorAnimationsFragment;
import com.soldaro.goodcleaner.ui.fragment.ResultFragment;
import com.soldaro.goodcleaner.ui.fragment.RocketFragment;
import com.soldaro.goodcleaner.ui.fragment.SpeedUpFragment2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The Config line swaps in the shadow below for the ActivityManager in every test of this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostTest.ShadowProcessMemory.class)
public class BoostTest {

    /** The host's part: each process's PSS, in kB, is its pid. */
    @Implements(ActivityManager.class)
    public static class ShadowProcessMemory extends ShadowActivityManager {
        /**
         * Reports one MemoryInfo per pid, in the order given, with dalvikPss equal to the pid, so
         * a process registered with pid 2048 counts as 2048 kB.
         */
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].dalvikPss = pids[i];
            }
            return infos;
        }
    }

    /**
     * Kept so tearDown can end the activity's lifecycle, and so the replay test can stop and
     * restart the same activity.
     */
    private ActivityController<?> controller;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        // All three permissions are granted before launch so the default path meets no permission
        // dialog; single tests withdraw one of them later.
        Host.grantUsageAccess();
        Host.grantOverlay(true);
        Host.enableAccessibility();
        controller = StartTest.launch();
        activity = (FragmentActivity) controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Reads the text of the view with this id; a missing id or a view that is not a TextView fails
     * the test with an exception.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Two user apps used lately, running with 2 MB and 1 MB. */
    private void usedLately() {
        // Totals 2048 + 1024 = 3072 kB, which the tests expect as 3.0 in MB, that is 3072 / 1024.
        usedLately("2048", "1024");
    }

    /** Two user apps used lately, running with the given kB. */
    private void usedLately(String one, String two) {
        long now = System.currentTimeMillis();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        String[][] apps = {{"org.example.one", one}, {"org.example.two", two}};
        for (String[] app : apps) {
            Host.install(app[0], app[0]);
            // Daily usage ending one second ago marks the app as used lately.
            shadowOf(Host.CONTEXT.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                    ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(app[0])
                            .setFirstTimeStamp(now - 60_000).setLastTimeStamp(now - 1000).setLastTimeUsed(now - 1000).build());
            // The kB value is passed as the pid, and the shadow reports it back as PSS; it must
            // parse as an int.
            processes.add(new ActivityManager.RunningAppProcessInfo(app[0], Integer.parseInt(app[1]), new String[]{app[0]}));
        }
        // Replaces the whole running-process list, so these two apps are the only ones running.
        shadowOf(Host.CONTEXT.getSystemService(ActivityManager.class)).setProcesses(processes);
    }

    private RecyclerView listed() throws InterruptedException {
        Host.click(activity, R.id.boost_btn);
        // Polls up to 400 rounds of 100 ms looper time for the boost button; the extra 500 ms lets
        // the list rows bind before their children are read.
        Host.await("the boost list", () -> activity.findViewById(R.id.boost_button) != null
                && activity.findViewById(R.id.boost_button).getVisibility() == View.VISIBLE);
        Host.idle(500);
        return activity.findViewById(R.id.rv_apps);
    }

    private DialogFragment dialog() {
        Fragment boost = Host.shown(activity);
        // Takes the first child fragment of the shown screen to be the permission dialog; if there
        // is no child, this throws.
        return (DialogFragment) boost.getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void boostStopsTheAppsUsedLatelyAndShowsTheFreedMemory() throws Exception {
        // Hands BoosterService's binder to any bind, so the screen's bind reaches a working
        // service.
        Host.bindable(BoosterService.class);
        usedLately();
        RecyclerView list = listed();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("3.0", text(R.id.tv_size));
        List<String> sizes = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            sizes.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_size)).getText().toString());
        }
        // Row order is not fixed, hence contains. The expected labels fit 2048 kB = 2,097,152
        // bytes read in millions, 2.10 MB, and 1024 kB read as 1.05 MB, while the header total
        // above is 3072 / 1024 = 3.0.
        assertTrue(sizes.toString(), sizes.contains("2.10 MB") && sizes.contains("1.05 MB"));

        // The accessibility service must exist before the press so it can act on the settings
        // screens that Host shows it.
        StopAppAccessibilityService accessibility = Robolectric.buildService(StopAppAccessibilityService.class).create().get();
        Host.click(activity, R.id.boost_button);
        // One app-details screen per listed app: each is checked, then stopped by a force-stop
        // press and a confirm press.
        for (int i = 0; i < 2; i++) {
            Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
            Host.settingsStopsTheApp(accessibility);
            Host.idle(100);
        }
        Host.await("the boost result", () -> Host.shown(activity) instanceof ResultFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_boost).getVisibility());
        assertEquals("3.0", text(R.id.tv_size));
        assertEquals("MB", text(R.id.tv_sign));
        // The last boost time must have been stored within the last minute.
        assertTrue(System.currentTimeMillis() - PreferenceUtils.getLastBoostTime(activity) < 60_000);
    }

    @Test
    public void aTotalUnderAMegabyteShowsItsOwnUnit() throws Exception {
        Host.bindable(BoosterService.class);
        // 300 + 200 = 500 kB, which is under 1024, so the total stays as 500.0 in KB.
        usedLately("300", "200");
        listed();
        assertEquals("500.0", text(R.id.tv_size));
        assertEquals("KB", text(R.id.tv_sign));
    }

    @Test
    public void withoutAccessibilityTheDialogOpensItsSettings() throws Exception {
        Host.bindable(BoosterService.class);
        usedLately();
        listed();
        // Clearing the enabled services after the list shows makes the boost press open the
        // accessibility dialog.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "");
        Host.click(activity, R.id.boost_button);
        dialog().getDialog().findViewById(R.id.btn_positive).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void overlayClosedWithoutGrantingShowsTheResult() throws Exception {
        Host.bindable(BoosterService.class);
        usedLately();
        listed();
        // Overlay is revoked only now. The first press opens the dialog and its close button
        // dismisses it; the second press then goes on to the result, with the same 3.0 total.
        Host.grantOverlay(false);
        Host.click(activity, R.id.boost_button);
        dialog().getDialog().findViewById(R.id.btn_close).performClick();
        Host.click(activity, R.id.boost_button);
        Host.idle(100);
        assertTrue(Host.shown(activity) instanceof ResultFragment);
        assertEquals("3.0", text(R.id.tv_size));
    }

    @Test
    public void noAppUsedLatelyPlaysTheRazorAndEndsOnTheResult() throws Exception {
        Host.bindable(BoosterService.class);
        // Recording starts before the click, so index 1, the second fragment the click creates,
        // must be the razor.
        List<Class<?>> opened = Host.opened(activity);
        Host.click(activity, R.id.boost_btn);
        Host.await("the boost result", () -> Host.shown(activity) instanceof ResultFragment);
        assertEquals(RazorAnimationsFragment.class, opened.get(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_boost).getVisibility());
    }

    /** Back on the razor while it runs, it plays again from the start and opens the result once. */
    @Test
    public void comingBackToTheRazorReplaysIt() {
        // Exactly one ResultFragment may be created, even though the activity is stopped and
        // restarted before the razor's first frame.
        assertEquals(1, Host.resultsAfterComingBack(controller, RazorAnimationsFragment.newInstance(null, 0)));
    }

    @Test
    @Config(qualifiers = "fr")
    public void otherLocalesPlayTheRazorWithTheApps() throws Exception {
        usedLately();
        listed();
        // Recording starts after the list shows, so the razor must be the first fragment the press
        // creates.
        List<Class<?>> opened = Host.opened(activity);
        Host.click(activity, R.id.boost_button);
        Host.await("the boost result", () -> Host.shown(activity) instanceof ResultFragment);
        assertEquals(RazorAnimationsFragment.class, opened.get(0));
        assertEquals("3.0", text(R.id.tv_size));
    }

    @Test
    public void withinTwentyMinutesTheRocketSaysAlready() throws Exception {
        // A boost one minute ago: the rocket is created first, and the result shows the
        // already-accelerated texts instead of a size.
        PreferenceUtils.setLastBoostTime(activity, System.currentTimeMillis() - 60_000);
        List<Class<?>> opened = Host.opened(activity);
        Host.click(activity, R.id.boost_btn);
        assertEquals(RocketFragment.class, opened.get(0));
        Host.await("the result", () -> Host.shown(activity) instanceof ResultFragment);
        assertEquals(activity.getString(R.string.already), text(R.id.tv_size));
        assertEquals(activity.getString(R.string.accelerated_), text(R.id.tv_sign));
    }
}
