/*
 * Wires the seven view fields of a FacebookAdViewHolder to child views of its item layout, and
 * clears them again later. The constructor looks up each id inside the source view, cast to the
 * field's type, and keeps the holder. unbind drops that holder reference first and then nulls
 * every field, so a second unbind call fails loudly instead of quietly repeating.
 */
package com.soldaro.goodcleaner.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldaro.goodcleaner.R;

public class FacebookAdViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets it to null, which is how the binding knows it has
   * been cleared.
   */
  private FacebookAdViewHolder target;

  @UiThread
  public FacebookAdViewHolder_ViewBinding(FacebookAdViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the view
    // has another type. A layout missing any of these seven ids therefore cannot be bound.
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'iconImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'descriptionTextView'", TextView.class);
    target.installButton = Utils.findRequiredViewAsType(source, R.id.btn_install, "field 'installButton'", Button.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.adChoicesContainer = Utils.findRequiredViewAsType(source, R.id.container_ad_choices, "field 'adChoicesContainer'", ViewGroup.class);
    target.sponsoredTextView = Utils.findRequiredViewAsType(source, R.id.txt_sponsored, "field 'sponsoredTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FacebookAdViewHolder target = this.target;
    // A null target means unbind already ran, and throwing makes the repeated call visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageView = null;
    target.titleTextView = null;
    target.descriptionTextView = null;
    target.installButton = null;
    target.container = null;
    target.adChoicesContainer = null;
    target.sponsoredTextView = null;
  }
}
