/*
 * Connects TopAppsFragment's list, progress bar and empty-state text to the layout, and forwards
 * taps on the back row to back(). unbind may be called once; it clears those fields and the back
 * listener.
 */
package com.soldaro.goodcleaner.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.goodcleaner.R;

public class TopAppsFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which makes a second unbind throw.
   */
  private TopAppsFragment target;

  /**
   * Held so unbind can remove the back row's listener.
   */
  private View view2131362308;

  @UiThread
  public TopAppsFragment_ViewBinding(final TopAppsFragment target, View source) {
    this.target = target;

    View view;
    target.appsRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_apps, "field 'appsRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.noAppsTextView = Utils.findRequiredViewAsType(source, R.id.txt_no_apps, "field 'noAppsTextView'", TextView.class);
    // The back row has no field, only a click handler, so it is not cast.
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
    TopAppsFragment target = this.target;
    // Calling unbind again after the bindings are cleared is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appsRecyclerView = null;
    target.progressBar = null;
    target.noAppsTextView = null;

    view2131362308.setOnClickListener(null);
    view2131362308 = null;
  }
}
