/*
 * Connects a TopAppsAdapter.ServerAdViewHolder to the views of its row. The constructor looks up
 * six views by id, checks their types and assigns them to the holder. unbind nulls the same six
 * fields. Only the first unbind succeeds; later calls throw.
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

public class TopAppsAdapter$ServerAdViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind clears it.
   */
  private TopAppsAdapter.ServerAdViewHolder target;

  /**
   * Main-thread only, as it reads views under source.
   */
  @UiThread
  public TopAppsAdapter$ServerAdViewHolder_ViewBinding(TopAppsAdapter.ServerAdViewHolder target, View source) {
    this.target = target;

    // Throws if source lacks this id or the view is not an ImageView. The message uses the quoted
    // field name, and the other lookups behave alike.
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'iconImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'descriptionTextView'", TextView.class);
    target.installButton = Utils.findRequiredViewAsType(source, R.id.btn_install, "field 'installButton'", Button.class);
    target.sponsoredTextView = Utils.findRequiredViewAsType(source, R.id.txt_sponsored, "field 'sponsoredTextView'", TextView.class);
    // Declared as ViewGroup, so any container type in the layout passes the check.
    target.adChoicesContainer = Utils.findRequiredViewAsType(source, R.id.container_ad_choices, "field 'adChoicesContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopAppsAdapter.ServerAdViewHolder target = this.target;
    // A second unbind lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the holder's hold on the row's views.
    target.iconImageView = null;
    target.titleTextView = null;
    target.descriptionTextView = null;
    target.installButton = null;
    target.sponsoredTextView = null;
    target.adChoicesContainer = null;
  }
}
