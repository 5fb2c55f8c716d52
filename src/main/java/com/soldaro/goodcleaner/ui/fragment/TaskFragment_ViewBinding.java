/*
 * Connects TaskFragment's annotated fields and click handlers to its inflated layout. The
 * constructor looks up every required view, assigns it to the fragment's fields and attaches
 * listeners that forward taps to sizeSort, nameSort and back. It keeps the clicked views so unbind
 * can detach them. unbind may be called once; it clears the fields and listeners so the fragment
 * holds no views afterwards.
 */
package com.soldaro.goodcleaner.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.goodcleaner.R;

public class TaskFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private TaskFragment target;

  /**
   * The click views are held only so unbind can remove their listeners.
   */
  private View view2131362471;

  private View view2131362458;

  private View view2131362308;

  @UiThread
  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    View view;
    target.rvApps = Utils.findRequiredViewAsType(source, R.id.rv_apps, "field 'rvApps'", RecyclerView.class);
    target.killButton = Utils.findRequiredViewAsType(source, R.id.btn_kill, "field 'killButton'", Button.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'spinner'", ProgressBar.class);
    target.llSort = Utils.findRequiredViewAsType(source, R.id.ll_size_date, "field 'llSort'", LinearLayout.class);
    // This view is both a field and a click target, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.tv_size, "field 'tvSize' and method 'sizeSort'");
    target.tvSize = Utils.castView(view, R.id.tv_size, "field 'tvSize'", TextView.class);
    view2131362471 = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sizeSort();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name_, "field 'tvName' and method 'nameSort'");
    target.tvName = Utils.castView(view, R.id.tv_name_, "field 'tvName'", TextView.class);
    view2131362458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nameSort();
      }
    });
    // The back row is only a click target, so no field is assigned.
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
    TaskFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvApps = null;
    target.killButton = null;
    target.spinner = null;
    target.llSort = null;
    target.tvSize = null;
    target.tvName = null;

    view2131362471.setOnClickListener(null);
    view2131362471 = null;
    view2131362458.setOnClickListener(null);
    view2131362458 = null;
    view2131362308.setOnClickListener(null);
    view2131362308 = null;
  }
}
