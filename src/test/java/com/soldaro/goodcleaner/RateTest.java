/*
 * Covers the rate prompt shown on back press. afterFirstClean stores the preference flags under
 * which back shows a dialog tagged "rate" instead of finishing. Each test takes one way out of
 * that dialog and checks whether the activity finishes, what it started and what it saved. Without
 * those flags, back finishes at once.
 */
package com.soldaro.goodcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.soldaro.goodcleaner.device.storage.RateService;
import com.soldaro.goodcleaner.helper.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class RateTest {

    private ActivityController<?> controller;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        controller = StartTest.launch();
        activity = (FragmentActivity) controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** The flags as a first clean or boost leaves them. */
    private void afterFirstClean() {
        // A cancel time of 0 with the show flag on is stored before the back press reads them.
        PreferenceUtils.saveCancelRateDialogTime(activity, 0);
        PreferenceUtils.setIsShowRateDialog(activity, true);
    }

    private DialogFragment backShowsPrompt() {
        activity.onBackPressed();
        Host.idle(100);
        // The prompt is looked up by its tag; finding it while the activity is not finishing shows
        // that back was intercepted.
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("rate");
        assertNotNull(prompt);
        assertFalse(activity.isFinishing());
        return prompt;
    }

    @Test
    public void rateOpensTheStoreAndTheStarsAndStopsAsking() {
        afterFirstClean();
        DialogFragment prompt = backShowsPrompt();
        prompt.getDialog().findViewById(R.id.rate_btn).performClick();
        Host.idle(100);

        // Rating opens the store page for this package and starts RateService.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.soldaro.goodcleaner", store.getDataString());
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(RateService.class.getName(), service.getComponent().getClassName());

        // The service is built from the intent the activity started; after create() its views are
        // searched in the shadowed window manager for the one holding the star views.
        ServiceController<RateService> rate = Robolectric.buildService(RateService.class, service).create();
        int[] stars = {R.id.star_rate_1, R.id.star_rate_2, R.id.star_rate_3, R.id.star_rate_4, R.id.star_rate_5};
        ShadowWindowManagerImpl windows = Shadow.extract(rate.get().getSystemService(Context.WINDOW_SERVICE));
        View shown = null;
        for (View view : windows.getViews()) {
            if (view.findViewById(R.id.star_rate_1) != null) {
                shown = view;
            }
        }
        assertNotNull(shown);
        for (int star : stars) {
            assertNotNull(shown.findViewById(star));
        }
        // Clicking that view must make the service stop itself.
        shown.performClick();
        assertTrue(shadowOf(rate.get()).isStoppedBySelf());

        // The show flag is now off, so a second back finishes instead of prompting.
        assertFalse(PreferenceUtils.getShouldShowRateDialog(activity));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeSavesTheCancelTimeAndLeaves() {
        afterFirstClean();
        long before = System.currentTimeMillis();
        backShowsPrompt().getDialog().findViewById(R.id.close_ad).performClick();
        // The saved cancel time is no earlier than the time read just before the click.
        assertTrue(PreferenceUtils.getCancelRateDialogTime(activity) >= before);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingOutsideTheCardLeaves() {
        afterFirstClean();
        backShowsPrompt().getDialog().findViewById(R.id.parent).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void beforeAnyCleanBackLeavesAtOnce() {
        activity.onBackPressed();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("rate"));
        assertTrue(activity.isFinishing());
    }
}
