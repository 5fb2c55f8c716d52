/*
 * Connects a ResultInfoAdapter.ServerAdViewHolder to the views of its row. The constructor finds
 * six views under source by id, checks their types and assigns them to the holder. unbind clears
 * the same six fields. unbind works once per instance; calling it again throws.
 */
package com.soldaro.goodcleaner.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldaro.goodcleaner.R;

public class ResultInfoAdapter$ServerAdViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which sets it to null.
   */
  private ResultInfoAdapter.ServerAdViewHolder target;

  /**
   * Runs on the main thread, because it reads the view tree under source.
   */
  @UiThread
  public ResultInfoAdapter$ServerAdViewHolder_ViewBinding(ResultInfoAdapter.ServerAdViewHolder target, View source) {
    this.target = target;

    // Throws if the id is absent under source or the view is not an ImageView. The message names
    // the field from the quoted text. The other lookups follow the same rule.
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'iconImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'descriptionTextView'", TextView.class);
    target.installButton = Utils.findRequiredViewAsType(source, R.id.btn_install, "field 'installButton'", Button.class);
    target.sponsoredTextView = Utils.findRequiredViewAsType(source, R.id.txt_sponsored, "field 'sponsoredTextView'", TextView.class);
    // Typed as ViewGroup, so whatever container the layout uses for this id passes the type check.
    target.adChoicesContainer = Utils.findRequiredViewAsType(source, R.id.container_ad_choices, "field 'adChoicesContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultInfoAdapter.ServerAdViewHolder target = this.target;
    // After the first unbind, target is null, so a second call fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the holder no longer references these
    // views.
    target.iconImageView = null;
    target.titleTextView = null;
    target.descriptionTextView = null;
    target.installButton = null;
    target.sponsoredTextView = null;
    target.adChoicesContainer = null;
  }
}
