/*
 * Binds RateFragment's three clickable views, close_ad, rate_btn and the root parent, to
 * onLaterClick, onRateClick and onOutDialogClicked. The constructor finds each required view,
 * keeps it in a field, and installs a listener that calls back into the target. unbind clears the
 * target and all three listeners, and it may run only once.
 */
package com.soldaro.goodcleaner.ui.fragment.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.goodcleaner.R;

public class RateFragment_ViewBinding implements Unbinder {
  private RateFragment target;

  private View view2131361957;

  private View view2131362295;

  private View view2131362242;

  @UiThread
  public RateFragment_ViewBinding(RateFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the string names the method
    // for the error message.
    view = Utils.findRequiredView(source, R.id.close_ad, "method 'onLaterClick'");
    view2131361957 = view;
    // Debounced: clicks arriving before the listener re-enables itself on the main thread are
    // ignored, so a double tap does not fire the callback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLaterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_btn, "method 'onRateClick'");
    view2131362295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateClick();
      }
    });
    // The root view gets its own listener, so taps on it reach onOutDialogClicked.
    view = Utils.findRequiredView(source, R.id.parent, "method 'onOutDialogClicked'");
    view2131362242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOutDialogClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener releases the anonymous classes' references to the fragment.
    view2131361957.setOnClickListener(null);
    view2131361957 = null;
    view2131362295.setOnClickListener(null);
    view2131362295 = null;
    view2131362242.setOnClickListener(null);
    view2131362242 = null;
  }
}
