/*
 * Connects WhatsAppResult to its layout: it looks up six views by id, writes them into the
 * activity's fields and attaches the back click handler. unbind undoes this, and it may run only
 * once.
 */
package com.soldaro.goodcleaner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.goodcleaner.R;

public class WhatsAppResult_ViewBinding implements Unbinder {
  private WhatsAppResult target;

  private View backView;

  @UiThread
  public WhatsAppResult_ViewBinding(WhatsAppResult target) {
    // Uses the window's decor view as the root, so ids are searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WhatsAppResult_ViewBinding(final WhatsAppResult target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout change that drops one of these ids fails at bind time.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rvAd = Utils.findRequiredViewAsType(source, R.id.rv_ad, "field 'rvAd'", RecyclerView.class);
    target.llAds = Utils.findRequiredViewAsType(source, R.id.ll_ads, "field 'llAds'", RelativeLayout.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.rlClean = Utils.findRequiredViewAsType(source, R.id.rl_clean, "field 'rlClean'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    backView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so fast
    // taps run back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WhatsAppResult target = this.target;
    // A second unbind finds target null and throws, which makes double release show up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.rvAd = null;
    target.llAds = null;
    target.tvSize = null;
    target.tvSign = null;
    target.rlClean = null;

    // Removing the listener drops the reference that the anonymous listener holds to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
