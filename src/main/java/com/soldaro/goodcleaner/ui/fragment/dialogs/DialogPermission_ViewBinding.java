/*
 * Binds DialogPermission to its layout. The constructor assigns the two version text views and
 * routes the "not now" and grant buttons to onLaterClick and onGrantClick. unbind nulls those
 * fields and listeners again, and it may run only once.
 */
package com.soldaro.goodcleaner.ui.fragment.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.goodcleaner.R;

public class DialogPermission_ViewBinding implements Unbinder {
  private DialogPermission target;

  private View view2131362227;

  private View view2131362043;

  @UiThread
  public DialogPermission_ViewBinding(DialogPermission target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the string
    // describes the field for the error.
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.version2 = Utils.findRequiredViewAsType(source, R.id.version_2, "field 'version2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.not_now, "method 'onLaterClick'");
    view2131362227 = view;
    // Debounced, so a click arriving before the listener re-enables itself on the main thread is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLaterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.grant, "method 'onGrantClick'");
    view2131362043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGrantClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so its bound views can still be
    // nulled below.
    DialogPermission target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Leaves the fragment without view references, so code reading version after unbind sees null.
    target.version = null;
    target.version2 = null;

    view2131362227.setOnClickListener(null);
    view2131362227 = null;
    view2131362043.setOnClickListener(null);
    view2131362043 = null;
  }
}
