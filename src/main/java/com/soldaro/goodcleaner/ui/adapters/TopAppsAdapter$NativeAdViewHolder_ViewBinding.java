/*
 * Connects a TopAppsAdapter.NativeAdViewHolder to its row. The constructor finds six views under
 * source by id, checks their types and stores them in the holder, and unbind clears them again.
 * unbind works once per instance; a second call throws.
 */
package com.soldaro.goodcleaner.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldaro.goodcleaner.R;

public class TopAppsAdapter$NativeAdViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by the first unbind.
   */
  private TopAppsAdapter.NativeAdViewHolder target;

  /**
   * Must be called on the main thread, since it walks the view tree under source.
   */
  @UiThread
  public TopAppsAdapter$NativeAdViewHolder_ViewBinding(TopAppsAdapter.NativeAdViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a FrameLayout, naming the field from the
    // quoted text. Each lookup below follows the same rule.
    target.adChoices = Utils.findRequiredViewAsType(source, R.id.container_ad_choices, "field 'adChoices'", FrameLayout.class);
    // The root here must be a CardView; any other view under native_content_ad makes this lookup
    // throw.
    target.parent = Utils.findRequiredViewAsType(source, R.id.native_content_ad, "field 'parent'", CardView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_mob, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_ad_description, "field 'tvDescription'", TextView.class);
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.btn_open_ad, "field 'btnAction'", Button.class);
    target.imgAd = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'imgAd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopAppsAdapter.NativeAdViewHolder target = this.target;
    // The first unbind left target null, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the constructor stored in the holder.
    target.adChoices = null;
    target.parent = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.btnAction = null;
    target.imgAd = null;
  }
}
