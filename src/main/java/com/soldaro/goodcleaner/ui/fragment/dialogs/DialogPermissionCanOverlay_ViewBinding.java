/*
 * Connects DialogPermissionCanOverlay's deny and allow buttons to onDenyClick and onAllowClick.
 * The constructor finds each required view, keeps it in a field, and installs a listener that
 * calls back into the target. unbind clears the target and both listeners, and a second call
 * throws.
 */
package com.soldaro.goodcleaner.ui.fragment.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.goodcleaner.R;

public class DialogPermissionCanOverlay_ViewBinding implements Unbinder {
  private DialogPermissionCanOverlay target;

  private View view2131361859;

  private View view2131362001;

  @UiThread
  public DialogPermissionCanOverlay_ViewBinding(DialogPermissionCanOverlay target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no such id; the string names the method for the
    // error.
    view = Utils.findRequiredView(source, R.id.deny, "method 'onDenyClick'");
    view2131362001 = view;
    // Debounced: a click arriving before the listener re-enables itself on the main thread is
    // ignored, so one tap cannot post the event twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDenyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.allow, "method 'onAllowClick'");
    view2131361859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllowClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Dropping the listeners releases their references to the fragment.
    view2131362001.setOnClickListener(null);
    view2131362001 = null;
    view2131361859.setOnClickListener(null);
    view2131361859 = null;
  }
}
