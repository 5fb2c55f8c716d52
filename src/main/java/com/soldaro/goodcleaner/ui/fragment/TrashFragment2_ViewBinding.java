/*
 * Connects a TrashFragment2 to its inflated layout: the constructor finds parent and tv_size by id
 * and stores them in the fragment's fields, then makes clicks on rl_back call back(). unbind()
 * reverses each step and clears the target, so it can run once per binding.
 */
package com.soldaro.goodcleaner.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.goodcleaner.R;

public class TrashFragment2_ViewBinding implements Unbinder {
  private TrashFragment2 target;

  /**
   * Kept only so unbind can detach the click listener from the rl_back view.
   */
  private View view2131362308;

  @UiThread
  public TrashFragment2_ViewBinding(final TrashFragment2 target, View source) {
    this.target = target;

    View view;
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    view2131362308 = view;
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
    TrashFragment2 target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent = null;
    target.tvSize = null;

    view2131362308.setOnClickListener(null);
    view2131362308 = null;
  }
}
