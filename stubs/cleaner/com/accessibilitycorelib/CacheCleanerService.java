/*
 * Stand-in for the accessibility core library (not served by any registry). Stops a list of apps
 * one by one: opens each app's details screen, where StopAppAccessibilityService presses the
 * settings app's force-stop button and its confirm, then hears back through appStopped. While it
 * runs, the subclass's overlay `view` is shown through WindowManager.
 */
package cleaner.com.accessibilitycorelib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import cleaner.com.accessibilitycorelib.interfaces.ServiceResultCallback;
import cleaner.com.accessibilitycorelib.model.Application;

import java.util.ArrayList;
import java.util.List;

public abstract class CacheCleanerService extends Service {

    private static CacheCleanerService running;

    /** The overlay shown while the apps are stopped; set by the subclass. */
    protected View view;
    /** Apps still to stop; the next one is always the last. */
    protected List<Application> applications = new ArrayList<>();
    /** How many apps the clean started with. */
    protected int size;
    /** How many apps are still to stop. */
    protected int index;

    private WindowManager.LayoutParams params;
    private ServiceResultCallback callback;
    private boolean shown;

    /**
     * Called by the accessibility service once the app's force stop was confirmed.
     */
    static void appStopped(final String packageName) {
        new Handler(Looper.getMainLooper()).post(() -> {
            CacheCleanerService service = running;
            if (service != null && packageName.equals(service.currentPackage())) {
                service.onAppStopReceived();
            }
        });
    }

    /**
     * The package whose details screen is being worked on, or null when no clean runs.
     */
    static String currentPackage() {
        CacheCleanerService service = running;
        if (service == null || service.applications.isEmpty()) {
            return null;
        }
        return service.applications.get(service.applications.size() - 1).getPackageName();
    }

    protected void initUiParams() {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
    }

    /**
     * A tap on this view cancels the clean.
     */
    protected void setBackView(View backView) {
        backView.setOnClickListener(v -> finish(false));
    }

    public void clean(List<Application> apps, ServiceResultCallback callback) {
        this.callback = callback;
        applications = new ArrayList<>(apps);
        size = applications.size();
        index = size;
        if (applications.isEmpty()) {
            finish(true);
            return;
        }
        running = this;
        showOverlay();
        cleanSetup();
        startActivity(detailsIntent(currentPackage()));
    }

    /** Hook: the overlay is shown and the first app is about to be stopped. */
    protected void cleanSetup() {
    }

    /** Hook: shows the icon of the app being stopped. */
    protected void setAppImageDrawable() {
    }

    /**
     * Hook: the current app was stopped. By default moves on to the next app, or ends.
     */
    protected void onAppStopReceived() {
        onAppStopped();
        if (applications.isEmpty()) {
            lastAppStopped();
        } else {
            setAppImageDrawable();
            startActivity(detailsIntent(currentPackage()));
        }
    }

    /**
     * Drops the app just stopped from the list.
     */
    protected void onAppStopped() {
        if (!applications.isEmpty()) {
            applications.remove(applications.size() - 1);
            index--;
        }
    }

    /**
     * Ends the clean: the overlay leaves, the app comes back to the front and the callback hears.
     */
    protected void lastAppStopped() {
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(launch);
        }
        finish(true);
    }

    @Override
    public void onDestroy() {
        hideOverlay();
        if (running == this) {
            running = null;
        }
        super.onDestroy();
    }

    private void finish(boolean success) {
        hideOverlay();
        if (running == this) {
            running = null;
        }
        ServiceResultCallback result = callback;
        callback = null;
        if (result != null) {
            if (success) {
                result.success();
            } else {
                result.failure();
            }
        }
    }

    private Intent detailsIntent(String packageName) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
    }

    private void showOverlay() {
        if (view != null && params != null && !shown) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
            shown = true;
        }
    }

    private void hideOverlay() {
        if (shown) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(view);
            shown = false;
        }
    }
}
