/*
 * Wires the eight AdMob row views from an item layout into the holder's fields and clears them
 * again on unbind.
 */
package com.soldaro.goodcleaner.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.soldaro.goodcleaner.R;

public class AdMobNativeAdViewHolder_ViewBinding implements Unbinder {
  private AdMobNativeAdViewHolder target;

  @UiThread
  public AdMobNativeAdViewHolder_ViewBinding(AdMobNativeAdViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent from the item layout or has a different view type,
    // so every one of these ids must exist in the row's layout.
    target.tvAdMob = Utils.findRequiredViewAsType(source, R.id.tv_ad_mob, "field 'tvAdMob'", TextView.class);
    target.imgAd = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'imgAd'", ImageView.class);
    target.mediaView = Utils.findRequiredViewAsType(source, R.id.media_ad, "field 'mediaView'", MediaView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_ad_description, "field 'tvDescription'", TextView.class);
    target.btnAd = Utils.findRequiredViewAsType(source, R.id.btn_open_ad, "field 'btnAd'", TextView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.native_content_ad, "field 'adView'", NativeContentAdView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", ViewGroup.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdMobNativeAdViewHolder target = this.target;
    // unbind runs once: a second call finds target cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null, so any use of the holder's views after unbind fails with a
    // NullPointerException.
    target.tvAdMob = null;
    target.imgAd = null;
    target.mediaView = null;
    target.tvDescription = null;
    target.btnAd = null;
    target.adView = null;
    target.llParent = null;
    target.imgIcon = null;
  }
}
