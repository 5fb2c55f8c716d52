/*
 * Binds and releases the seven view fields of FacebookBigAdViewHolder. The constructor resolves
 * each id within the source view, checked against the field's type, and keeps the holder. unbind
 * takes the holder, clears the stored reference and nulls each field, and it throws if called
 * after an earlier unbind.
 */
package com.soldaro.goodcleaner.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldaro.goodcleaner.R;

public class FacebookBigAdViewHolder_ViewBinding implements Unbinder {
  private FacebookBigAdViewHolder target;

  @UiThread
  public FacebookBigAdViewHolder_ViewBinding(FacebookBigAdViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from the layout or the
    // view is not the expected class.
    target.adChoices = Utils.findRequiredViewAsType(source, R.id.container_ad_choices, "field 'adChoices'", FrameLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.native_content_ad, "field 'parent'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_mob, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_ad_description, "field 'tvDescription'", TextView.class);
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.btn_open_ad, "field 'btnAction'", Button.class);
    target.imgAd = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'imgAd'", ImageView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FacebookBigAdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means any later unbind hits the null check above.
    this.target = null;

    target.adChoices = null;
    target.parent = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.btnAction = null;
    target.imgAd = null;
    target.imgIcon = null;
  }
}
