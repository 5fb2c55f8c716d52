/*
 * Connects SpeedUpFragment2 to its inflated layout: the constructor finds each required view by
 * id, casts it into the fragment's field, and wires debounced click listeners from the boost
 * button and the back row to boost() and back(). unbind() reverses all of this and may run only
 * once per binding.
 */
package com.soldaro.goodcleaner.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.goodcleaner.R;

public class SpeedUpFragment2_ViewBinding implements Unbinder {
  private SpeedUpFragment2 target;

  private View rlBackView;

  private View boostButtonView;

  @UiThread
  public SpeedUpFragment2_ViewBinding(SpeedUpFragment2 target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws, with the quoted field name in the message.
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", ConstraintLayout.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.rvApps = Utils.findRequiredViewAsType(source, R.id.rv_apps, "field 'rvApps'", RecyclerView.class);
    target.tvProcessing = Utils.findRequiredViewAsType(source, R.id.tv_processing, "field 'tvProcessing'", TextView.class);
    // The boost button is looked up once and used both as the field and as the click source;
    // keeping it in boostButtonView lets unbind remove its listener.
    view = Utils.findRequiredView(source, R.id.boost_button, "field 'boostButton' and method 'boost'");
    target.boostButton = Utils.castView(view, R.id.boost_button, "field 'boostButton'", TextView.class);
    boostButtonView = view;
    // DebouncingOnClickListener ignores taps that come in quick succession, so boost() is not run
    // twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.boost();
      }
    });
    target.tvRam = Utils.findRequiredViewAsType(source, R.id.ram_info, "field 'tvRam'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    rlBackView = view;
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
    SpeedUpFragment2 target = this.target;
    // A second unbind throws; target is cleared first so the binding counts as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayout = null;
    target.tvSize = null;
    target.tvSign = null;
    target.rvApps = null;
    target.tvProcessing = null;
    target.boostButton = null;
    target.tvRam = null;

    // Removing the listeners stops the views from keeping the fragment reachable after unbind.
    boostButtonView.setOnClickListener(null);
    boostButtonView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
