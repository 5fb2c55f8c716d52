/*
 * Wires JunkAnimationsFragment to its layout by finding four required views by id, assigning them
 * to its fields and attaching a debouncing click listener on rl_back that calls back(). unbind()
 * nulls those fields, detaches the listener and throws if called a second time.
 */
package com.soldaro.goodcleaner.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.goodcleaner.R;

public class JunkAnimationsFragment_ViewBinding implements Unbinder {
  private JunkAnimationsFragment target;

  private View rlBackView;

  @UiThread
  public JunkAnimationsFragment_ViewBinding(final JunkAnimationsFragment target, View source) {
    this.target = target;

    View view;
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvProcessing = Utils.findRequiredViewAsType(source, R.id.tv_processing, "field 'tvProcessing'", TextView.class);
    target.rvSelected = Utils.findRequiredViewAsType(source, R.id.rv_selected, "field 'rvSelected'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    // Kept so unbind can detach its listener and drop the reference.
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
    JunkAnimationsFragment target = this.target;
    // The target is cleared before the fields, so a repeated unbind is rejected instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSize = null;
    target.tvSign = null;
    target.tvProcessing = null;
    target.rvSelected = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
