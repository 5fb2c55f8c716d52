/*
 * Tests the catalogue screen behind the home screen's left button against a local catalogue
 * server. setUp calls Host.catalogue before the launch and tearDown calls it again afterwards. One
 * test checks the listed titles, the request's query and the market link a row opens. The other
 * stops the server first and expects the empty-list text.
 */
package com.soldaro.goodcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;

@RunWith(RobolectricTestRunner.class)
public class TopAppsTest {

    private ActivityController<?> controller;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.catalogue();
        controller = StartTest.launch();
        activity = (FragmentActivity) controller.get();
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        Host.catalogue();
    }

    @Test
    public void listsTheCatalogueAndOpensAnAppsLink() throws Exception {
        Host.click(activity, R.id.btn_left);
        RecyclerView list = activity.findViewById(R.id.list_apps);
        // The list loads over the network, so the test waits until all three rows are laid out.
        Host.await("the catalogue", () -> list.getChildCount() == 3);
        assertEquals("Note Keeper", ((TextView) list.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Pocket Chess", ((TextView) list.getChildAt(2).findViewById(R.id.txt_title)).getText().toString());
        // The screen hides the empty text with INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.txt_no_apps).getVisibility());

        URI request = Host.catalogue().lastRequest();
        // Each query check prints the whole query on failure, to show what was sent.
        assertTrue(request.getQuery(), request.getQuery().contains("install_time="));
        assertTrue(request.getQuery(), request.getQuery().contains("ln=English"));
        assertTrue(request.getQuery(), request.getQuery().contains("appname=com.soldaro.goodcleaner"));

        // The host's part: a store app that opens market links.
        String link = "market://details?id=org.example.weather";
        // A resolver for the market link is registered so the VIEW intent has a target. The tap on
        // the second row must then start it with that exact link.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "org.example.store";
        store.activityInfo.name = "Store";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), store);
        list.getChildAt(1).findViewById(R.id.btn_install).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(link, started.getDataString());
    }

    @Test
    public void withTheServerDownTheNoAppsTextShows() throws Exception {
        // The server is stopped before the screen opens, so the load fails; the list must stay
        // empty and the text must show.
        Host.stopCatalogue();
        Host.click(activity, R.id.btn_left);
        Host.await("the no-apps text", () -> activity.findViewById(R.id.txt_no_apps).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.list_apps)).getChildCount());
    }
}
