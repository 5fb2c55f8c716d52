/*
 * Generated ButterKnife binding that ButterKnife.bind in ResultFragment.onCreateView uses to fill
 * the fragment's view fields and to hook the grant and back clicks to its methods. The constructor
 * looks up each view by id and type and fails if a required one is missing or has the wrong type.
 * unbind reverses this, nulling the fields and detaching the two click listeners.
 */
package com.soldaro.goodcleaner.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.goodcleaner.R;

public class ResultFragment_ViewBinding implements Unbinder {
  private ResultFragment target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View view2131361898;

  private View view2131362308;

  @UiThread
  public ResultFragment_ViewBinding(final ResultFragment target, View source) {
    this.target = target;

    // Reused for the two click targets, the grant button and the back area.
    View view;
    target.rlBoost = Utils.findRequiredViewAsType(source, R.id.rl_boost, "field 'rlBoost'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvString3 = Utils.findRequiredViewAsType(source, R.id.tv_string_3, "field 'tvString3'", TextView.class);
    target.tvString4 = Utils.findRequiredViewAsType(source, R.id.tv_string_4, "field 'tvString4'", TextView.class);
    target.rvAd = Utils.findRequiredViewAsType(source, R.id.rv_ad, "field 'rvAd'", RecyclerView.class);
    target.llAds = Utils.findRequiredViewAsType(source, R.id.ll_ads, "field 'llAds'", RelativeLayout.class);
    target.imgRocket = Utils.findRequiredViewAsType(source, R.id.img_rocket, "field 'imgRocket'", ImageView.class);
    target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvRam = Utils.findRequiredViewAsType(source, R.id.tv_ram, "field 'tvRam'", TextView.class);
    target.tvSignCache = Utils.findRequiredViewAsType(source, R.id.tv_sign_cache, "field 'tvSignCache'", TextView.class);
    target.tvSizeCache = Utils.findRequiredViewAsType(source, R.id.tv_size_cache, "field 'tvSizeCache'", TextView.class);
    target.rlClean = Utils.findRequiredViewAsType(source, R.id.rl_clean, "field 'rlClean'", RelativeLayout.class);
    target.permissionContainer = Utils.findRequiredViewAsType(source, R.id.container_permission, "field 'permissionContainer'", ViewGroup.class);
    target.permissionTitleTV = Utils.findRequiredViewAsType(source, R.id.txt_permission_title, "field 'permissionTitleTV'", TextView.class);
    target.permissionDescTV = Utils.findRequiredViewAsType(source, R.id.txt_permission_desc, "field 'permissionDescTV'", TextView.class);
    // The grant button is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_permission_grant, "field 'permissionGrantButton' and method 'onPermissionGrantClicked'");
    target.permissionGrantButton = Utils.castView(view, R.id.btn_permission_grant, "field 'permissionGrantButton'", Button.class);
    view2131361898 = view;
    // A debouncing listener ignores a second click that arrives before the first is handled, so a
    // double tap does not run onPermissionGrantClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPermissionGrantClicked();
      }
    });
    target.permissionIconIV = Utils.findRequiredViewAsType(source, R.id.img_permission_icon, "field 'permissionIconIV'", ImageView.class);
    // The back area has no field, only a listener.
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
    // Nulling target first makes a second unbind throw instead of clearing twice.
    ResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBoost = null;
    target.tvName = null;
    target.tvString3 = null;
    target.tvString4 = null;
    target.rvAd = null;
    target.llAds = null;
    target.imgRocket = null;
    target.llText = null;
    target.tvSize = null;
    target.tvSign = null;
    target.tvRam = null;
    target.tvSignCache = null;
    target.tvSizeCache = null;
    target.rlClean = null;
    target.permissionContainer = null;
    target.permissionTitleTV = null;
    target.permissionDescTV = null;
    target.permissionGrantButton = null;
    target.permissionIconIV = null;

    // Detaching the listeners stops the views from keeping the fragment reachable through the
    // anonymous classes.
    view2131361898.setOnClickListener(null);
    view2131361898 = null;
    view2131362308.setOnClickListener(null);
    view2131362308 = null;
  }
}
