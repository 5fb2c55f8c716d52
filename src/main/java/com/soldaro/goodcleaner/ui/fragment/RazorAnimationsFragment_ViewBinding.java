/*
 * Connects the fragment's view fields to the views in its inflated layout and routes clicks on
 * rl_back to back(); unbind reverses every assignment.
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

public class RazorAnimationsFragment_ViewBinding implements Unbinder {
  private RazorAnimationsFragment target;

  private View rlBackView;

  @UiThread
  public RazorAnimationsFragment_ViewBinding(final RazorAnimationsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is of the
    // wrong type, so the layout must contain all eight views.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.imgApps = Utils.findRequiredViewAsType(source, R.id.img_apps, "field 'imgApps'", ImageView.class);
    target.bladeLayout = Utils.findRequiredViewAsType(source, R.id.blade_layout, "field 'bladeLayout'", RelativeLayout.class);
    target.bladesBackground = Utils.findRequiredViewAsType(source, R.id.blades_background, "field 'bladesBackground'", ImageView.class);
    target.bladesView = Utils.findRequiredViewAsType(source, R.id.blades_view, "field 'bladesView'", ImageView.class);
    target.haloView = Utils.findRequiredViewAsType(source, R.id.img_halo, "field 'haloView'", ImageView.class);
    target.tvAppCount = Utils.findRequiredViewAsType(source, R.id.tv_app_count, "field 'tvAppCount'", TextView.class);
    target.tvAppsTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'tvAppsTotalSize'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    rlBackView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the pending click is
    // handled, so back() cannot run twice from one tap.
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
    RazorAnimationsFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.imgApps = null;
    target.bladeLayout = null;
    target.bladesBackground = null;
    target.bladesView = null;
    target.haloView = null;
    target.tvAppCount = null;
    target.tvAppsTotalSize = null;

    // Removing the listener drops the reference from the view to the fragment, which the click
    // listener otherwise holds.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
