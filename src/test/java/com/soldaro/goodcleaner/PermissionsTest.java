/*
 * Checks how the app asks for usage access, overlay and accessibility, and the Utils checks behind
 * those requests. setUp sets the usage-stats app op to ignored before launching, so the app starts
 * without usage access. The flow tests tap feature buttons and follow the permission dialogs into
 * FragmentForPermissions. They grant permissions through Host, pausing and resuming the activity
 * so the screen rechecks them. The remaining tests call Utils directly against Robolectric's
 * shadowed AppOpsManager, secure settings and permission state.
 */
package com.soldaro.goodcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.soldaro.goodcleaner.helper.Utils;
import com.soldaro.goodcleaner.ui.fragment.FragmentForPermissions;
import com.soldaro.goodcleaner.ui.fragment.MainFragment;
import com.soldaro.goodcleaner.ui.fragment.dialogs.DialogAccessibilityPermission;
import com.soldaro.goodcleaner.ui.fragment.dialogs.DialogPermission;
import com.soldaro.goodcleaner.ui.fragment.dialogs.DialogPermissionCanOverlay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    /**
     * The same application context that the direct Utils checks read.
     */
    private final Context context = Host.CONTEXT;
    private ActivityController<?> controller;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        // Set before the activity launches so every screen sees usage access denied from the
        // start; overlayAndUsageChecksReadTheSystem shows that ignored reads as no access.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_IGNORED);
        controller = StartTest.launch();
        activity = (FragmentActivity) controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Gives the activity a fresh pause and resume in which the permissions screen rechecks what
     * was granted; the short idle lets its rows update.
     */
    private void resume() {
        controller.pause().resume();
        Host.idle(100);
    }

    @Test
    public void usageAccessIsAskedForAndTheMissingOnesListedUntilGranted() {
        // Boost without usage access opens DialogPermission; its grant button starts the
        // usage-access settings and leaves MainFragment showing.
        Host.click(activity, R.id.boost_btn);
        assertTrue(Host.shown(activity) instanceof DialogPermission);
        assertEquals(activity.getString(R.string.permission_usage_version_2), text(R.id.version_2));
        Host.click(activity, R.id.grant);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(Host.shown(activity) instanceof MainFragment);

        // Declining from clean shows the sorry toast and the permissions screen, with all three
        // missing permissions listed.
        Host.click(activity, R.id.clean_btn);
        Host.click(activity, R.id.not_now);
        assertEquals(activity.getString(R.string.sorry), ShadowToast.getTextOfLatestToast());
        assertTrue(Host.shown(activity) instanceof FragmentForPermissions);
        assertEquals(View.VISIBLE, visibility(R.id.permissions1));
        assertEquals(View.VISIBLE, visibility(R.id.permissions2));
        assertEquals(View.VISIBLE, visibility(R.id.permissions3));

        // With overlay and accessibility granted, only the usage-access row (permissions1) stays
        // visible after a resume.
        Host.grantOverlay(true);
        Host.enableAccessibility();
        resume();
        assertEquals(View.VISIBLE, visibility(R.id.permissions1));
        assertEquals(View.GONE, visibility(R.id.permissions2));
        assertEquals(View.GONE, visibility(R.id.permissions3));

        // Once the last permission is granted, the screen leaves by itself and MainFragment is
        // back.
        Host.grantUsageAccess();
        resume();
        assertTrue(Host.shown(activity) instanceof MainFragment);
    }

    @Test
    public void eachGrantButtonOpensItsSettings() {
        // btn_right then not_now reaches the permissions screen; its three grant buttons, in
        // order, start the usage-access, overlay and accessibility settings.
        Host.click(activity, R.id.btn_right);
        Host.click(activity, R.id.not_now);
        String[] actions = {Settings.ACTION_USAGE_ACCESS_SETTINGS, Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Settings.ACTION_ACCESSIBILITY_SETTINGS};
        int[] buttons = {R.id.grant_access1, R.id.grant_access2, R.id.grant_access3};
        for (int i = 0; i < buttons.length; i++) {
            Host.click(activity, buttons[i]);
            assertEquals(actions[i], shadowOf(activity).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void accessibilityCheckLooksForOurServiceAmongTheEnabled() {
        // The secure setting is a colon-separated list of package/service entries. An unrelated
        // service alone leaves both checks false; adding this package's
        // StopAppAccessibilityService entry makes both true.
        assertFalse(Utils.hasAccessibilityPermission(context));
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "org.example/.Reader");
        assertFalse(Utils.checkIsAccessibilitySet(context));
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "org.example/.Reader:" + context.getPackageName()
                        + "/cleaner.com.accessibilitycorelib.StopAppAccessibilityService");
        assertTrue(Utils.hasAccessibilityPermission(context));
        assertTrue(Utils.checkIsAccessibilitySet(context));
    }

    @Test
    public void overlayAndUsageChecksReadTheSystem() {
        // The overlay check follows whatever Host.grantOverlay sets.
        Host.grantOverlay(false);
        assertFalse(Utils.hasOverlayPermission(context));
        Host.grantOverlay(true);
        assertTrue(Utils.hasOverlayPermission(context));

        // Usage access reads false when ignored, and false when default until PACKAGE_USAGE_STATS
        // is granted, then true, so default defers to the permission; allowed reads true.
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OP_GET_USAGE_STATS, Process.myUid(), context.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        assertFalse(Utils.hasUsageStatsPermission(context));
        shadowOf(appOps).setMode(AppOpsManager.OP_GET_USAGE_STATS, Process.myUid(), context.getPackageName(),
                AppOpsManager.MODE_DEFAULT);
        assertFalse(Utils.hasUsageStatsPermission(context));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.PACKAGE_USAGE_STATS);
        assertTrue(Utils.hasUsageStatsPermission(context));
        shadowOf(appOps).setMode(AppOpsManager.OP_GET_USAGE_STATS, Process.myUid(), context.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        assertTrue(Utils.hasUsageStatsPermission(context));
    }

    @Test
    public void overlayAndAccessibilityDialogsLeadToThePermissionsScreenOnDeny() {
        // Each dialog goes over a fresh MainFragment, so the previous round's permissions screen
        // is replaced; denying either dialog must open FragmentForPermissions.
        Fragment[] dialogs = {new DialogPermissionCanOverlay(), new DialogAccessibilityPermission()};
        int[] deny = {R.id.deny, R.id.acceessibility_deny};
        for (int i = 0; i < dialogs.length; i++) {
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new MainFragment()).commitNow();
            activity.getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, dialogs[i]).commitNow();
            Host.click(activity, deny[i]);
            assertTrue(Host.shown(activity) instanceof FragmentForPermissions);
        }
    }
}
