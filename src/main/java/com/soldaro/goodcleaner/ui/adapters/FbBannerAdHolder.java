/*
 * Holds a RecyclerView row that shows a Facebook banner ad. The constructor hides the container,
 * creates an AdView for the slot id read from PreferenceUtils, and starts loading. Only the
 * onAdLoaded callback adds the banner and makes the container visible. bind does nothing, so the
 * ad is requested once per holder rather than on each binding.
 */
package com.soldaro.goodcleaner.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.soldaro.goodcleaner.R;
import com.soldaro.goodcleaner.helper.PreferenceUtils;

public class FbBannerAdHolder extends RecyclerView.ViewHolder {

    /**
     * Banner created once per holder, and its listener is the only caller of addAd.
     */
    private AdView adView;

    @BindView(R.id.ad_container)
    protected LinearLayout adContainer;

    public FbBannerAdHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // GONE rather than INVISIBLE, so the row takes no space until an ad has loaded.
        adContainer.setVisibility(View.GONE);
        // Request an ad
        adView = new AdView(itemView.getContext(), PreferenceUtils.getFBSlot(itemView.getContext()));
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Runs only after a successful load, so the row stays hidden when loading fails.
                addAd();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        adView.loadAd();
    }

    public void bind() {
    }

    private void addAd() {
        adContainer.addView(adView);
        adContainer.setVisibility(View.VISIBLE);
    }
}
