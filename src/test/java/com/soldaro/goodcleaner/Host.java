package com.soldaro.goodcleaner;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.os.Bundle;

import com.soldaro.goodcleaner.ui.fragment.ResultFragment;

import catalogue.CatalogueServer;
import cleaner.com.accessibilitycorelib.StopAppAccessibilityService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The host's part of the tests: what a phone would hold or answer, set through Robolectric's
 * shadows.
 */
final class Host {

    static final Context CONTEXT = RuntimeEnvironment.getApplication();

    private static CatalogueServer catalogue;

    private Host() {
    }

    /**
     * The catalogue stand-in, running on this machine where the build points the app
     * (drool.host).
     */
    static CatalogueServer catalogue() throws IOException {
        if (catalogue == null) {
            String host = System.getProperty("drool.host");
            catalogue = new CatalogueServer(new File("stubs/catalogue/apps.json"),
                    Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
            catalogue.start();
        }
        return catalogue;
    }

    static void stopCatalogue() {
        if (catalogue != null) {
            catalogue.stop();
            catalogue = null;
        }
    }

    /** Installs a user app. */
    static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(CONTEXT.getPackageManager()).installPackage(info);
    }

    /**
     * The cache size the screen's StorageStatsManager reports for an app, on the primary volume.
     */
    static void cache(Context screen, String packageName, long bytes) {
        StorageManager storage = CONTEXT.getSystemService(StorageManager.class);
        if (storage.getStorageVolumes().isEmpty()) {
            shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary",
                    CONTEXT.getExternalFilesDir(null), "Internal", Process.myUserHandle(), "mounted")
                    .setIsPrimary(true).build());
        }
        StorageStats stats = new StorageStats();
        stats.cacheBytes = bytes;
        for (StorageVolume volume : storage.getStorageVolumes()) {
            UUID uuid = volume.getUuid() == null ? StorageManager.UUID_DEFAULT : UUID.fromString(volume.getUuid());
            shadowOf(screen.getSystemService(StorageStatsManager.class))
                    .addStorageStats(uuid, packageName, Process.myUserHandle(), stats);
        }
    }

    /** An app's cache folder, beside this app's external data folder, holding one file. */
    static File cacheFile(String packageName, int bytes) throws Exception {
        File dir = new File(CONTEXT.getExternalCacheDir().getParentFile().getParentFile(), packageName + "/cache");
        dir.mkdirs();
        File file = new File(dir, "cached.bin");
        java.nio.file.Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    /** Creates the service and hands its binder to whoever binds it, as the system would. */
    static <T extends Service> T bindable(Class<T> type) {
        T service = Robolectric.buildService(type).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(CONTEXT, type), new ComponentName(CONTEXT, type), service.onBind(null));
        return service;
    }

    /**
     * The settings app's part: on the details screen shown, the accessibility service finds the
     * force-stop button and presses it, then the confirm button of the dialog that follows.
     */
    static void settingsStopsTheApp(StopAppAccessibilityService accessibility) {
        AccessibilityNodeInfo forceStop = node("com.android.settings:id/force_stop_button", "Force stop");
        showSettings(accessibility, forceStop);
        AccessibilityNodeInfo confirm = node("android:id/button1", "OK");
        showSettings(accessibility, confirm);
        if (!shadowOf(forceStop).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK)
                || !shadowOf(confirm).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK)) {
            fail("force stop was not pressed and confirmed");
        }
    }

    private static AccessibilityNodeInfo node(String viewId, String text) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setViewIdResourceName(viewId);
        node.setText(text);
        node.setEnabled(true);
        return node;
    }

    private static void showSettings(StopAppAccessibilityService accessibility, AccessibilityNodeInfo button) {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        root.setPackageName("com.android.settings");
        shadowOf(root).addChild(button);
        shadowOf(accessibility).setRootInActiveWindow(root);
        accessibility.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
    }

    static void grantUsageAccess() {
        shadowOf(CONTEXT.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_GET_USAGE_STATS,
                Process.myUid(), CONTEXT.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    static void grantOverlay(boolean granted) {
        ShadowSettings.setCanDrawOverlays(granted);
    }

    static void enableAccessibility() {
        Settings.Secure.putString(CONTEXT.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                CONTEXT.getPackageName() + "/" + StopAppAccessibilityService.class.getName());
    }

    /** Runs the main looper for the given time. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, letting background work go on, until the condition holds. */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            idle(100);
            Thread.sleep(10);
        }
        fail("never happened: " + what);
    }

    static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /** A click, with the looper idled so that ButterKnife's debounce re-arms. */
    static void click(FragmentActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle(10);
    }

    /** A finger's tap at the view's centre, dispatched through the activity's window. */
    static void tap(FragmentActivity activity, int id) {
        View view = activity.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            activity.dispatchTouchEvent(event);
            event.recycle();
        }
        idle(10);
    }

    /**
     * Shows the fragment, comes back to its activity before the fragment's first frame, lets its
     * animations run out and counts the result screens opened; the last one shown must be a result.
     */
    static int resultsAfterComingBack(ActivityController<?> controller, Fragment fragment) {
        FragmentActivity activity = (FragmentActivity) controller.get();
        List<Class<?>> opened = opened(activity);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).commitNow();
        controller.pause().stop().restart().resume();
        idle(8000);
        if (!(shown(activity) instanceof ResultFragment)) {
            fail("no result screen");
        }
        return Collections.frequency(opened, ResultFragment.class);
    }

    /** The classes of the fragments created in the activity from now on, in order. */
    static List<Class<?>> opened(FragmentActivity activity) {
        List<Class<?>> opened = new ArrayList<>();
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                        opened.add(f.getClass());
                    }
                }, true);
        return opened;
    }
}
