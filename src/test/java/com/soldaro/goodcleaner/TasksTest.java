/*
 * Tests the task list opened by the home screen's right button, over three faked apps with
 * different cache sizes. setUp installs them, records their caches and waits until the list shows
 * all three with the kill button visible. Each test then sorts, ticks or kills through the rows.
 * names waits briefly and reads the titles of the rows currently laid out, so the orders compared
 * are the ones on screen.
 */
package com.soldaro.goodcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.soldaro.goodcleaner.ui.fragment.ResultFragment;
import com.soldaro.goodcleaner.ui.fragment.TaskFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    private ActivityController<?> controller;
    private FragmentActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Host.grantUsageAccess();
        // Overlay is denied here, yet the result screen after a kill must still hide the
        // permission card.
        Host.grantOverlay(false);
        controller = StartTest.launch();
        activity = (FragmentActivity) controller.get();
        // Each entry gives package, label and cache bytes. Sorted by size the order is Gamma
        // 90000, Beta 20000, Alpha 5000; sorted by name it is Alpha, Beta, Gamma.
        String[][] apps = {{"org.example.b", "Beta", "20000"}, {"org.example.a", "Alpha", "5000"}, {"org.example.c", "Gamma", "90000"}};
        for (String[] app : apps) {
            Host.install(app[0], app[1]);
            Host.cache(activity, app[0], Long.parseLong(app[2]));
        }
        Host.click(activity, R.id.btn_right);
        // All three conditions are required, because the list may appear before its items load or
        // before the kill button shows.
        Host.await("the task list", () -> Host.shown(activity) instanceof TaskFragment
                && activity.findViewById(R.id.btn_kill).getVisibility() == View.VISIBLE
                && ((RecyclerView) activity.findViewById(R.id.rv_apps)).getAdapter().getItemCount() == 3);
        list = activity.findViewById(R.id.rv_apps);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private List<String> names() {
        // The idle lets a re-sort reach the RecyclerView before the child views are read.
        Host.idle(500);
        List<String> names = new ArrayList<>();
        // Only laid-out children are read, which covers all three rows here.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_title)).getText().toString());
        }
        return names;
    }

    @Test
    public void killStopsTheTickedAppsAndShowsHowMany() throws Exception {
        Host.click(activity, R.id.tv_size);
        assertEquals(Arrays.asList("Gamma", "Beta", "Alpha"), names());
        // Rows start ticked. Tapping the third row, Alpha after the size sort, unticks it and
        // leaves two apps to kill.
        list.getChildAt(2).findViewById(R.id.parent).performClick();
        // A cache file for Gamma, which stays ticked, so the kill must remove it.
        File cache = Host.cacheFile("org.example.c", 100);

        Host.click(activity, R.id.btn_kill);
        Host.await("the result screen", () -> Host.shown(activity) instanceof ResultFragment);
        assertEquals("Tasks", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Kill 2 Apps", ((TextView) activity.findViewById(R.id.tv_string_3)).getText().toString());
        assertEquals("Accelerated", ((TextView) activity.findViewById(R.id.tv_string_4)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.container_permission).getVisibility());
        Host.await("the ticked apps' caches cleaned", () -> !cache.exists());
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        Host.await("background processes killed", () -> shadowOf(am).getBackgroundPackage() != null);
        // Any of the three packages may be the one reported; the test only needs proof that
        // background processes were killed.
        assertTrue(Arrays.asList("org.example.a", "org.example.b", "org.example.c").contains(shadowOf(am).getBackgroundPackage()));

        // Reopening the task list right after a kill shows the result screen with the
        // already-accelerated text instead.
        activity.getSupportFragmentManager().popBackStackImmediate();
        Host.click(activity, R.id.btn_right);
        Host.idle(100);
        assertEquals("Already accelerated", ((TextView) activity.findViewById(R.id.tv_string_4)).getText().toString());
    }

    @Test
    public void headersSortByNameOrSizeAndColourTheChosenOne() {
        TextView size = activity.findViewById(R.id.tv_size);
        TextView name = activity.findViewById(R.id.tv_name_);
        Host.click(activity, R.id.tv_name_);
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), names());
        // The chosen header takes the accent colour and the other turns gray.
        assertEquals(activity.getResources().getColor(R.color.colorAccent), name.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.color_gray), size.getCurrentTextColor());
        Host.click(activity, R.id.tv_size);
        assertEquals(Arrays.asList("Gamma", "Beta", "Alpha"), names());
        assertEquals(activity.getResources().getColor(R.color.colorAccent), size.getCurrentTextColor());
    }

    @Test
    public void killWithNothingTickedOnlyToasts() {
        // Tapping each row unticks it, so none stays ticked.
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).findViewById(R.id.parent).performClick();
        }
        Host.click(activity, R.id.btn_kill);
        assertEquals(activity.getString(R.string.clean_no_apps), ShadowToast.getTextOfLatestToast());
        // The toast is the only effect; the task list stays on screen.
        assertTrue(Host.shown(activity) instanceof TaskFragment);
    }
}
