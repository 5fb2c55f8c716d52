/*
 * Connects a ResultInfoAdapter.NativeAdViewHolder to the views of its row. The constructor looks
 * up six views under source by id, checks each one's type and stores it in the holder's fields.
 * unbind later sets those fields back to null. unbind can run once per instance; a second call
 * throws.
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

public class ResultInfoAdapter$NativeAdViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private ResultInfoAdapter.NativeAdViewHolder target;

  /**
   * Must run on the main thread, like any access to the views it looks up.
   */
  @UiThread
  public ResultInfoAdapter$NativeAdViewHolder_ViewBinding(ResultInfoAdapter.NativeAdViewHolder target, View source) {
    this.target = target;

    // Throws if source has no view with this id, or if that view is not a FrameLayout. The error
    // message uses the quoted field name. Every lookup below works the same way.
    target.adChoices = Utils.findRequiredViewAsType(source, R.id.container_ad_choices, "field 'adChoices'", FrameLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.native_content_ad, "field 'parent'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_mob, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_ad_description, "field 'tvDescription'", TextView.class);
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.btn_open_ad, "field 'btnAction'", Button.class);
    target.imgAd = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'imgAd'", ImageView.class);
  }

  /**
   * Subclasses overriding this must call it, or the fields below stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    ResultInfoAdapter.NativeAdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so any later call stops at the check above.
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.adChoices = null;
    target.parent = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.btnAction = null;
    target.imgAd = null;
  }
}
