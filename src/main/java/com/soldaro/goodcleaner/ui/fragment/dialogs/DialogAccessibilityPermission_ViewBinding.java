/*
 * Connects DialogAccessibilityPermission's allow and deny buttons to its click methods and later
 * undoes that. The constructor looks up each required view in the inflated layout and keeps it in
 * a field. It then installs a listener that calls onAllowClick or deny on the target. unbind
 * clears the target and both listeners, and it may run only once.
 */
package com.soldaro.goodcleaner.ui.fragment.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.goodcleaner.R;

public class DialogAccessibilityPermission_ViewBinding implements Unbinder {
  private DialogAccessibilityPermission target;

  private View view2131361816;

  private View view2131361817;

  @UiThread
  public DialogAccessibilityPermission_ViewBinding(DialogAccessibilityPermission target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in source; the string names the method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.acceessibility_allow, "method 'onAllowClick'");
    view2131361816 = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a double tap does not remove the fragment and post twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.acceessibility_deny, "method 'deny'");
    view2131361817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deny();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, since the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment.
    view2131361816.setOnClickListener(null);
    view2131361816 = null;
    view2131361817.setOnClickListener(null);
    view2131361817 = null;
  }
}
