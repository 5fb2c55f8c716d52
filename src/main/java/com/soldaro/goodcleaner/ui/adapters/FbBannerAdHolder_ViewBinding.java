/*
 * Binds the single adContainer field of FbBannerAdHolder to the ad_container view. It nulls that
 * field again on unbind, which fails if the binding was already cleared.
 */
package com.soldaro.goodcleaner.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldaro.goodcleaner.R;

public class FbBannerAdHolder_ViewBinding implements Unbinder {
  private FbBannerAdHolder target;

  @UiThread
  public FbBannerAdHolder_ViewBinding(FbBannerAdHolder target, View source) {
    this.target = target;

    // Throws if ad_container is missing or is not a LinearLayout.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FbBannerAdHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
  }
}
