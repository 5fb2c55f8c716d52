/*
 * Binds three RocketFragment view fields from a source view and sends debounced clicks on the back
 * control to target.back(); unbind() undoes each step and may be called only once.
 */
package com.soldaro.goodcleaner.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.goodcleaner.R;

public class RocketFragment_ViewBinding implements Unbinder {
  private RocketFragment target;

  /**
   * Kept so that unbind() can remove the click listener it set on the back control.
   */
  private View view2131362308;

  @UiThread
  public RocketFragment_ViewBinding(final RocketFragment target, View source) {
    this.target = target;

    View view;
    target.llRocket = Utils.findRequiredViewAsType(source, R.id.ll_rocket, "field 'llRocket'", LinearLayout.class);
    target.imgSmoke = Utils.findRequiredViewAsType(source, R.id.img_smoke, "field 'imgSmoke'", ImageView.class);
    target.tvOptimize = Utils.findRequiredViewAsType(source, R.id.tv_optimize, "field 'tvOptimize'", TextView.class);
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
    RocketFragment target = this.target;
    // A second unbind() throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRocket = null;
    target.imgSmoke = null;
    target.tvOptimize = null;

    // Removing the listener drops the anonymous listener's hold on the fragment it captured.
    view2131362308.setOnClickListener(null);
    view2131362308 = null;
  }
}
