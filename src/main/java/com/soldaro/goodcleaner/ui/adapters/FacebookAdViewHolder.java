/*
 * Binds a Facebook native ad into a list row. Each bind replaces the AdChoices badge, loads the ad
 * icon through Glide, fills the title, body and call-to-action text, and registers the install
 * button for the ad's click tracking.
 */
package com.soldaro.goodcleaner.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class FacebookAdViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.txt_title) TextView titleTextView;
    @BindView(R.id.txt_description) TextView descriptionTextView;
    @BindView(R.id.img_icon) ImageView iconImageView;
    @BindView(R.id.btn_install) Button installButton;
    @BindView(R.id.container_ad_choices) ViewGroup adChoicesContainer;
    @BindView(R.id.txt_sponsored) TextView sponsoredTextView;
    @BindView(R.id.container) RelativeLayout container;

    public FacebookAdViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * appInfo.nativeAd is dereferenced directly, so bind expects a non-null ad.
     */
    public void bind(AppInfo appInfo){
        NativeAd nativeAd = appInfo.nativeAd;

        AdChoicesView adChoicesView = new AdChoicesView(itemView.getContext(), nativeAd, true);
        // Clearing the container first stops a recycled row from collecting several AdChoices
        // views.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView);
        adChoicesContainer.setVisibility(View.VISIBLE);
        // With no icon, the image view keeps whatever it showed before.
        if (nativeAd.getAdIcon() != null) {
            Glide.with(itemView.getContext())
                    .load(nativeAd.getAdIcon().getUrl())
                    .into(iconImageView);
        }
        titleTextView.setText(nativeAd.getAdTitle());
        descriptionTextView.setText(nativeAd.getAdBody());
        installButton.setText(nativeAd.getAdCallToAction());
        // Only installButton is registered, so clicks on the title or icon are not reported to the
        // ad.
        nativeAd.registerViewForInteraction(installButton);
    }
}
