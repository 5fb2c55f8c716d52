/*
 * Wires a junk section header's views into its holder: the constructor looks up the icon, title,
 * size, arrow, loading spinner and check mark by resource id and stores them on the holder, and
 * unbind clears the same six fields. A second unbind throws because the target reference is
 * dropped on the first.
 */
package com.soldaro.goodcleaner.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldaro.goodcleaner.R;

public class JunkSectionAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private JunkSectionAdapter.SectionViewHolder target;

  @UiThread
  public JunkSectionAdapter$SectionViewHolder_ViewBinding(JunkSectionAdapter.SectionViewHolder target,
      View source) {
    this.target = target;

    // The header layout names its text views with tv_ ids, unlike the file row's txt_ ids, while
    // img_icon and img_check are looked up again here inside the header's own layout.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mSize'", TextView.class);
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'mArrow'", ImageView.class);
    target.mProgressLoading = Utils.findRequiredViewAsType(source, R.id.pg_loading, "field 'mProgressLoading'", ProgressBar.class);
    target.mCheckStatus = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'mCheckStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JunkSectionAdapter.SectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;
    target.mSize = null;
    target.mArrow = null;
    target.mProgressLoading = null;
    target.mCheckStatus = null;
  }
}
