/*
 * Wires the five views of a cache list row into CacheAdapter.ApplicationViewHolder and clears them
 * on unbind. Both item_app and item_app_clean must provide these ids, because the adapter inflates
 * either one.
 */
package com.soldaro.goodcleaner.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldaro.goodcleaner.R;

public class CacheAdapter$ApplicationViewHolder_ViewBinding implements Unbinder {
  private CacheAdapter.ApplicationViewHolder target;

  @UiThread
  public CacheAdapter$ApplicationViewHolder_ViewBinding(CacheAdapter.ApplicationViewHolder target,
      View source) {
    this.target = target;

    // A missing id or wrong view type throws during construction, when the holder is created.
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'iconImageView'", ImageView.class);
    target.imgCheck = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'imgCheck'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleTextView'", TextView.class);
    target.sizeTextView = Utils.findRequiredViewAsType(source, R.id.txt_size, "field 'sizeTextView'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CacheAdapter.ApplicationViewHolder target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageView = null;
    target.imgCheck = null;
    target.titleTextView = null;
    target.sizeTextView = null;
    target.parent = null;
  }
}
