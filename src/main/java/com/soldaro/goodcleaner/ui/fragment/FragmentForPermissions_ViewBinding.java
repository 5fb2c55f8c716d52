/*
 * Wires FragmentForPermissions to its layout: it finds eight required views by id, assigns them to
 * the fragment's fields and attaches debouncing click listeners that call back(), grantAccess1(),
 * grantAccess2() and grantAccess3(). unbind() reverses this by nulling the fragment's view fields
 * and detaching the four listeners, and it can run only once per binding.
 */
package com.soldaro.goodcleaner.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.goodcleaner.R;

public class FragmentForPermissions_ViewBinding implements Unbinder {
  private FragmentForPermissions target;

  /**
   * Each clickable view is kept so that unbind can remove its listener later.
   */
  private View rlBackView;
  private View grantAccess1View;
  private View grantAccess2View;
  private View grantAccess3View;

  @UiThread
  public FragmentForPermissions_ViewBinding(final FragmentForPermissions target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has another type, so a
    // layout change shows up as soon as the fragment binds.
    target.rlBoost = Utils.findRequiredViewAsType(source, R.id.rl_boost, "field 'rlBoost'", RelativeLayout.class);
    target.versionDetected = Utils.findRequiredViewAsType(source, R.id.version, "field 'versionDetected'", TextView.class);
    target.rvAd = Utils.findRequiredViewAsType(source, R.id.rv_ad, "field 'rvAd'", RecyclerView.class);
    target.llAds = Utils.findRequiredViewAsType(source, R.id.ll_ads, "field 'llAds'", RelativeLayout.class);
    target.tvRam = Utils.findRequiredViewAsType(source, R.id.tv_ram, "field 'tvRam'", TextView.class);
    target.permissionLayout1 = Utils.findRequiredViewAsType(source, R.id.permissions1, "field 'permissionLayout1'", RelativeLayout.class);
    target.permissionLayout2 = Utils.findRequiredViewAsType(source, R.id.permissions2, "field 'permissionLayout2'", RelativeLayout.class);
    target.permissionLayout3 = Utils.findRequiredViewAsType(source, R.id.permissions3, "field 'permissionLayout3'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    rlBackView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one already handled, so a
    // double tap does not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.grant_access1, "method 'grantAccess1'");
    grantAccess1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.grantAccess1();
      }
    });
    view = Utils.findRequiredView(source, R.id.grant_access2, "method 'grantAccess2'");
    grantAccess2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.grantAccess2();
      }
    });
    view = Utils.findRequiredView(source, R.id.grant_access3, "method 'grantAccess3'");
    grantAccess3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.grantAccess3();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentForPermissions target = this.target;
    // The target is cleared first, so a second unbind call fails here instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the fragment outlive its view hierarchy without holding its views.
    target.rlBoost = null;
    target.versionDetected = null;
    target.rvAd = null;
    target.llAds = null;
    target.tvRam = null;
    target.permissionLayout1 = null;
    target.permissionLayout2 = null;
    target.permissionLayout3 = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
    grantAccess1View.setOnClickListener(null);
    grantAccess1View = null;
    grantAccess2View.setOnClickListener(null);
    grantAccess2View = null;
    grantAccess3View.setOnClickListener(null);
    grantAccess3View = null;
  }
}
