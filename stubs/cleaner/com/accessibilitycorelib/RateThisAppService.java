/*
 * Stand-in for the accessibility core library (not served by any registry). Shows the
 * subclass's `view` as an overlay through WindowManager, starts its animations once shown, and
 * takes it down on a tap.
 */
package cleaner.com.accessibilitycorelib;

import android.app.Service;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public abstract class RateThisAppService extends Service {

    protected View view;

    private boolean shown;

    protected void initUiParams(View overlay) {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).addView(overlay, params);
        shown = true;
        overlay.setOnClickListener(v -> stopSelf());
        overlay.post(this::initAnimations);
    }

    /** Hook: the overlay is shown. */
    protected void initAnimations() {
    }

    @Override
    public void onDestroy() {
        if (shown) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(view);
            shown = false;
        }
        super.onDestroy();
    }
}
