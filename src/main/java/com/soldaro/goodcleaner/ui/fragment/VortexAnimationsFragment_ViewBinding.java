/*
 * Connects a VortexAnimationsFragment to its inflated layout: the constructor finds the root, the
 * vortex layout, both vortex images, the app icon and the two labels by id and assigns them to the
 * fragment's fields, then routes rl_back clicks to back(). unbind() clears the target first, nulls
 * every bound field and detaches the click listener, so the fragment can no longer be reached
 * through this binding.
 */
package com.soldaro.goodcleaner.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.goodcleaner.R;

public class VortexAnimationsFragment_ViewBinding implements Unbinder {
  private VortexAnimationsFragment target;

  /**
   * Holds the rl_back view only so unbind can remove the listener set on it.
   */
  private View view2131362308;

  @UiThread
  public VortexAnimationsFragment_ViewBinding(final VortexAnimationsFragment target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.vortexLayout = Utils.findRequiredViewAsType(source, R.id.vortex_layout, "field 'vortexLayout'", RelativeLayout.class);
    target.vortexTop = Utils.findRequiredViewAsType(source, R.id.vortex_top, "field 'vortexTop'", ImageView.class);
    target.vortexBottom = Utils.findRequiredViewAsType(source, R.id.vortex_bottom, "field 'vortexBottom'", ImageView.class);
    target.imgApps = Utils.findRequiredViewAsType(source, R.id.img_apps, "field 'imgApps'", ImageView.class);
    target.tvAppCount = Utils.findRequiredViewAsType(source, R.id.tv_app_count, "field 'tvAppCount'", TextView.class);
    target.tvAppsTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'tvAppsTotalSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    view2131362308 = view;
    // Each click calls back(), which cancels the running animation before popping the back stack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VortexAnimationsFragment target = this.target;
    // Guards against a second unbind: the first call clears target, so the next one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.vortexLayout = null;
    target.vortexTop = null;
    target.vortexBottom = null;
    target.imgApps = null;
    target.tvAppCount = null;
    target.tvAppsTotalSize = null;

    // Detaching the listener drops the reference to target that the anonymous listener captured.
    view2131362308.setOnClickListener(null);
    view2131362308 = null;
  }
}
