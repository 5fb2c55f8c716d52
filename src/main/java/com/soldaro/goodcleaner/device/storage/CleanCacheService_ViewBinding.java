/*
 * Connects CleanCacheService's annotated view fields to views in an inflated layout. The
 * constructor finds each required view by id in the source view and assigns it to the target, and
 * unbind clears the same eight fields so the service stops holding the views. The binder keeps the
 * target only until unbind.
 */
package com.soldaro.goodcleaner.device.storage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldaro.goodcleaner.R;

public class CleanCacheService_ViewBinding implements Unbinder {
  private CleanCacheService target;

  @UiThread
  public CleanCacheService_ViewBinding(CleanCacheService target, View source) {
    // Kept so unbind can find the fields to clear and detect a repeated call.
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when an id is absent from
    // the source or has the wrong view type, so the layout must contain all eight ids.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.vortexLayout = Utils.findRequiredViewAsType(source, R.id.vortex_layout, "field 'vortexLayout'", RelativeLayout.class);
    target.vortexTop = Utils.findRequiredViewAsType(source, R.id.vortex_top, "field 'vortexTop'", ImageView.class);
    target.vortexBottom = Utils.findRequiredViewAsType(source, R.id.vortex_bottom, "field 'vortexBottom'", ImageView.class);
    target.imgApps = Utils.findRequiredViewAsType(source, R.id.img_apps, "field 'imgApps'", ImageView.class);
    target.tvAppCount = Utils.findRequiredViewAsType(source, R.id.tv_app_count, "field 'tvAppCount'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvAppsTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'tvAppsTotalSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanCacheService target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call hits the check above.
    this.target = null;

    target.root = null;
    target.vortexLayout = null;
    target.vortexTop = null;
    target.vortexBottom = null;
    target.imgApps = null;
    target.tvAppCount = null;
    target.rlBack = null;
    target.tvAppsTotalSize = null;
  }
}
