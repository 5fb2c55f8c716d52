/*
 * Stand-in for the accessibility core library (not served by any registry). On the settings
 * app's details screen of the app CacheCleanerService is stopping, presses force stop, then the
 * confirm button of the dialog that follows, and tells CacheCleanerService. An app that is
 * already stopped (the button is disabled) counts as stopped at once.
 */
package cleaner.com.accessibilitycorelib;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

public class StopAppAccessibilityService extends AccessibilityService {

    private static final String SETTINGS = "com.android.settings";
    private static final String FORCE_STOP_ID = SETTINGS + ":id/force_stop_button";
    private static final String CONFIRM_ID = "android:id/button1";

    /** The package whose force stop was pressed and awaits its confirm. */
    private String pressed;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        String current = CacheCleanerService.currentPackage();
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (current == null || root == null || !SETTINGS.contentEquals(root.getPackageName())) {
            return;
        }
        if (current.equals(pressed)) {
            AccessibilityNodeInfo confirm = find(root, CONFIRM_ID, "OK");
            if (confirm != null && confirm.isEnabled()) {
                confirm.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                pressed = null;
                CacheCleanerService.appStopped(current);
            }
            return;
        }
        AccessibilityNodeInfo forceStop = find(root, FORCE_STOP_ID, "Force stop");
        if (forceStop == null) {
            return;
        }
        if (forceStop.isEnabled()) {
            forceStop.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            pressed = current;
        } else {
            CacheCleanerService.appStopped(current);
        }
    }

    @Override
    public void onInterrupt() {
        pressed = null;
    }

    private static AccessibilityNodeInfo find(AccessibilityNodeInfo root, String viewId, String text) {
        List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByViewId(viewId);
        if (nodes == null || nodes.isEmpty()) {
            nodes = root.findAccessibilityNodeInfosByText(text);
        }
        return nodes == null || nodes.isEmpty() ? null : nodes.get(0);
    }
}
