/*
 * Binds the five view fields of JunkAdapter's inner JunkViewHolder to views in its row layout, and
 * clears them on unbind. Each lookup is required and typed. Both item layouts the adapter inflates
 * must therefore contain all five ids.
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

public class JunkAdapter$JunkViewHolder_ViewBinding implements Unbinder {
  private JunkAdapter.JunkViewHolder target;

  @UiThread
  public JunkAdapter$JunkViewHolder_ViewBinding(JunkAdapter.JunkViewHolder target, View source) {
    this.target = target;

    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'iconImageView'", ImageView.class);
    target.imgCheck = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'imgCheck'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleTextView'", TextView.class);
    target.sizeTextView = Utils.findRequiredViewAsType(source, R.id.txt_size, "field 'sizeTextView'", TextView.class);
    // parent must be a ConstraintLayout. It is the view JunkViewHolder attaches its row click
    // listener to.
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JunkAdapter.JunkViewHolder target = this.target;
    // A null target means an earlier unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageView = null;
    target.imgCheck = null;
    target.titleTextView = null;
    target.sizeTextView = null;
    target.parent = null;
  }
}
