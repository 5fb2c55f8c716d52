/*
 * Connects CleanFragment's annotated fields and click methods to the views of an inflated layout.
 * The constructor looks up each id in the source view, assigns it to the matching field, and wires
 * the clean button and back area to cleanCache and back. unbind reverses this once, clearing the
 * fields and listeners so the fragment no longer holds the views.
 */
package com.soldaro.goodcleaner.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.goodcleaner.R;

public class CleanFragment_ViewBinding implements Unbinder {
  private CleanFragment target;

  /**
   * Holds the clean button so unbind can remove its listener.
   */
  private View view2131361904;

  /**
   * Holds the back area so unbind can remove its listener.
   */
  private View view2131361845;

  @UiThread
  public CleanFragment_ViewBinding(final CleanFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // quoted field in the message, so a layout change fails at bind time.
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvProcessing = Utils.findRequiredViewAsType(source, R.id.tv_processing, "field 'tvProcessing'", TextView.class);
    target.tvPackage = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'tvPackage'", TextView.class);
    target.tvSelectedSize = Utils.findRequiredViewAsType(source, R.id.selected_size, "field 'tvSelectedSize'", TextView.class);
    target.selectedLayout = Utils.findRequiredViewAsType(source, R.id.selected_layout, "field 'selectedLayout'", RelativeLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", ConstraintLayout.class);
    // The clean button is fetched once as a plain View for the listener and then cast for the
    // field, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.clean_cache_button, "field 'cleanCacheButton' and method 'cleanCache'");
    target.cleanCacheButton = Utils.castView(view, R.id.clean_cache_button, "field 'cleanCacheButton'", TextView.class);
    view2131361904 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // does not call cleanCache twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanCache();
      }
    });
    target.rvCacheAppsToClean = Utils.findRequiredViewAsType(source, R.id.rv_cache_apps, "field 'rvCacheAppsToClean'", RecyclerView.class);
    // The back area has no field; its view is kept only so the listener can be cleared later.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    view2131361845 = view;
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
    CleanFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSize = null;
    target.tvSign = null;
    target.tvProcessing = null;
    target.tvPackage = null;
    target.tvSelectedSize = null;
    target.selectedLayout = null;
    target.progress = null;
    target.progressLayout = null;
    target.cleanCacheButton = null;
    target.rvCacheAppsToClean = null;

    // Removing the listeners drops the anonymous listeners that hold a reference to target.
    view2131361904.setOnClickListener(null);
    view2131361904 = null;
    view2131361845.setOnClickListener(null);
    view2131361845 = null;
  }
}
