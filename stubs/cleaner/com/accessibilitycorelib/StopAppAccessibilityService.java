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

    /**
     * The first node, depth first, with the given view id or text.
     */
    private static AccessibilityNodeInfo find(AccessibilityNodeInfo node, String viewId, String text) {
        if (node == null) {
            return null;
        }
        CharSequence nodeText = node.getText();
        if (viewId.equals(node.getViewIdResourceName())
                || (nodeText != null && text.equalsIgnoreCase(nodeText.toString()))) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo found = find(node.getChild(i), viewId, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
