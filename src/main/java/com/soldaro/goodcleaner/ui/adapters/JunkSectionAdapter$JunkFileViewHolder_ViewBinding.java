/*
 * Wires a junk file row's views into its holder: the constructor finds the icon, check mark,
 * title, size and clickable container in the inflated row by resource id and stores each on the
 * holder, and unbind sets those fields back to null. Binding comes first, and unbind may run only
 * once.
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

public class JunkSectionAdapter$JunkFileViewHolder_ViewBinding implements Unbinder {
  private JunkSectionAdapter.JunkFileViewHolder target;

  @UiThread
  public JunkSectionAdapter$JunkFileViewHolder_ViewBinding(JunkSectionAdapter.JunkFileViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once when the row layout lacks the id or the view has another type, and
    // the quoted field name goes into that error.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mIcon'", ImageView.class);
    target.mCheckStatus = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'mCheckStatus'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitle'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.txt_size, "field 'mSize'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JunkSectionAdapter.JunkFileViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind hits the check
    // above.
    this.target = null;

    target.mIcon = null;
    target.mCheckStatus = null;
    target.mTitle = null;
    target.mSize = null;
    target.parent = null;
  }
}
