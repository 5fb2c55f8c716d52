/*
 * Connects a JunkFragment to its inflated layout. The constructor looks up eight views by id into
 * the fragment's fields and routes clicks on the back row and on the junk button to back() and
 * cleanCache(). unbind reverses this by nulling the fields and detaching both listeners, and it
 * works only once per binding.
 */
package com.soldaro.goodcleaner.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.goodcleaner.R;

public class JunkFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what makes a second unbind throw.
   */
  private JunkFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View rlBackView;

  private View junkButtonView;

  @UiThread
  public JunkFragment_ViewBinding(final JunkFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is absent or the view has a different type.
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvProcessing = Utils.findRequiredViewAsType(source, R.id.tv_processing, "field 'tvProcessing'", TextView.class);
    target.tvPackage = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'tvPackage'", TextView.class);
    target.tvSelectedSize = Utils.findRequiredViewAsType(source, R.id.selected_size, "field 'tvSelectedSize'", TextView.class);
    target.selectedLayout = Utils.findRequiredViewAsType(source, R.id.selected_layout, "field 'selectedLayout'", RelativeLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.rvJunk = Utils.findRequiredViewAsType(source, R.id.rv_junk, "field 'rvJunk'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    rlBackView = view;
    // The debouncing listener ignores rapid repeat taps, so one quick double tap does not pop the
    // back stack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.junk_button, "method 'cleanCache'");
    junkButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanCache();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JunkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard above trips on any later call.
    this.target = null;

    target.tvSize = null;
    target.tvSign = null;
    target.tvProcessing = null;
    target.tvPackage = null;
    target.tvSelectedSize = null;
    target.selectedLayout = null;
    target.progress = null;
    target.rvJunk = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous click
    // handlers.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    junkButtonView.setOnClickListener(null);
    junkButtonView = null;
  }
}
