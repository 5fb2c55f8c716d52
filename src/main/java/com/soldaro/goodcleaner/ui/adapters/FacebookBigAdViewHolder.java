/*
 * Shows one Facebook Audience Network native ad as a large RecyclerView row. The constructor binds
 * the seven views through ButterKnife once. bind then takes the NativeAd carried by an AppInfo and
 * puts a fresh AdChoices view into its container. It loads the cover and icon with Glide, fills
 * the title, body and call-to-action text, and registers the action button for the ad's click
 * handling.
 */
package com.soldaro.goodcleaner.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.soldaro.goodcleaner.R;
import com.soldaro.goodcleaner.web.model.AppInfo;

public class FacebookBigAdViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.native_content_ad)
    protected RelativeLayout parent;

    @BindView(R.id.tv_ad_mob)
    protected TextView tvTitle;

    @BindView(R.id.tv_ad_description)
    protected TextView tvDescription;

    @BindView(R.id.btn_open_ad)
    protected Button btnAction;

    @BindView(R.id.img_ad)
    protected ImageView imgAd;

    @BindView(R.id.img_icon)
    protected ImageView imgIcon;

    @BindView(R.id.container_ad_choices)
    protected FrameLayout adChoices;

    public FacebookBigAdViewHolder(View itemView) {
        super(itemView);
        // Fills the @BindView fields from itemView. They stay null until this runs, so bind is
        // only usable after construction.
        ButterKnife.bind(this, itemView);
    }

    public void bind(AppInfo appInfo) {
        NativeAd nativeAd = appInfo.nativeAd;

        AdChoicesView adChoicesView = new AdChoicesView(itemView.getContext(), nativeAd, true);

        // Holders are reused across ads, so the AdChoices view from an earlier bind is removed
        // before the new one is added.
        adChoices.removeAllViews();
        adChoices.addView(adChoicesView);
        adChoices.setVisibility(View.VISIBLE);

        // Each image is requested only when the ad supplies it.
        if (nativeAd.getAdCoverImage() != null)
            Glide.with(itemView.getContext()).load(nativeAd.getAdCoverImage().getUrl()).into(imgAd);
        if (nativeAd.getAdIcon() != null)
            Glide.with(itemView.getContext()).load(nativeAd.getAdIcon().getUrl()).into(imgIcon);
        String title = nativeAd.getAdTitle();
        // Titles over 70 characters keep their first 70 and gain "...", so a 90-character title is
        // shown as 73 characters.
        if (title.length() > 70) {
            title = title.substring(0, 70) + "...";
        }
        tvTitle.setText(title);
        tvDescription.setText(nativeAd.getAdBody());
            btnAction.setText(nativeAd.getAdCallToAction());

        // Only the button is registered, so the ad SDK handles taps on that view and not on the
        // rest of the row.
        nativeAd.registerViewForInteraction(btnAction);

    }
}
