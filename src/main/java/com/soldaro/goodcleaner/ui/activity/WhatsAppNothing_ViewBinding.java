/*
 * Points WhatsAppNothing's rvAd and llAds at the views with those ids in the activity window, and
 * throws if either is missing or has the wrong type. unbind clears them again and throws if called
 * a second time.
 */
package com.soldaro.goodcleaner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldaro.goodcleaner.R;

public class WhatsAppNothing_ViewBinding implements Unbinder {
    private WhatsAppNothing target;

    @UiThread
    public WhatsAppNothing_ViewBinding(WhatsAppNothing target) {
        // Using the decor view as the root means setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WhatsAppNothing_ViewBinding(WhatsAppNothing target, View source) {
        this.target = target;

        target.rvAd = Utils.findRequiredViewAsType(source, R.id.rv_ad, "field 'rvAd'", RecyclerView.class);
        target.llAds = Utils.findRequiredViewAsType(source, R.id.ll_ads, "field 'llAds'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WhatsAppNothing target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first is what makes a repeat unbind fail.
        this.target = null;

        target.rvAd = null;
        target.llAds = null;
    }
}
