/*
 * Fills one list row with an AdMob native ad. Each holder starts its own ad request as soon as it
 * is built, not when it is bound. The container stays hidden until an app-install ad or a content
 * ad arrives, and each kind goes to its own fillAd overload. A load failure is only logged, so the
 * row stays hidden. The overloads place headline, body, call to action and either video or first
 * image, and then attach the ad to the container view.
 */
package com.soldaro.goodcleaner.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.soldaro.goodcleaner.R;

import java.util.List;

public class AdMobNativeAdViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_ad_mob) protected TextView tvAdMob;
    @BindView(R.id.img_ad) protected ImageView imgAd;
    @BindView(R.id.media_ad) protected MediaView mediaView;
    @BindView(R.id.tv_ad_description) protected TextView tvDescription;
    @BindView(R.id.btn_open_ad) protected TextView btnAd;
    @BindView(R.id.native_content_ad) protected NativeContentAdView adView;
    @BindView(R.id.ll_parent) protected ViewGroup llParent;
    @BindView(R.id.img_icon) ImageView imgIcon;

    public AdMobNativeAdViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        Context context = itemView.getContext();
        // Hidden first so that an empty placeholder never shows. Only a fillAd call makes it
        // visible.
        adView.setVisibility(View.GONE);
        // The ad unit id comes from the admob_native string resource. Every holder construction
        // sends one new request with a default AdRequest.
        new AdLoader.Builder(context, context.getResources().getString(R.string.admob_native))
                .forAppInstallAd(appInstallAd -> {
                    fillAd(appInstallAd);
                    Log.d("ResultInfoAdapterTag", "app installed");
                })
                .forContentAd(contentAd -> {
                    fillAd(contentAd);
                    Log.d("ResultInfoAdapterTag", "content ad");
                })
                .withAdListener(new AdListener() {
                    // Failures are only logged, so adView stays GONE for this holder.
                    @Override
                    public void onAdFailedToLoad(int i) {
                        Log.d("ResultInfoAdapterTag", "error = "+i);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setAdChoicesPlacement(1)
                        .setImageOrientation(1).build())
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Does nothing; the ad content is set asynchronously by the loader callbacks instead.
     */
    public void bind(){

    }

    /**
     * A null ad returns early and leaves the row hidden.
     */
    private void fillAd(NativeContentAd contentAd) {
        if(contentAd == null){
            return;
        }
        tvAdMob.setText(contentAd.getHeadline());
        adView.setHeadlineView(tvAdMob);
        NativeAd.Image icon = contentAd.getLogo();
        // The logo may be null for a content ad; the icon view then keeps its previous drawable.
        if(icon != null) {
            imgIcon.setImageDrawable(icon.getDrawable());
        }
        tvDescription.setText(contentAd.getBody());
        adView.setBodyView(tvDescription);
        btnAd.setText(contentAd.getCallToAction());
        // The whole llParent, not just btnAd, is registered as the click target for the call to
        // action.
        adView.setCallToActionView(llParent);

        VideoController videoController = contentAd.getVideoController();
        // A video ad hides the static image and uses mediaView. Otherwise mediaView is hidden and
        // imgAd shows images.get(0) if the list is non-empty.
        if (videoController.hasVideoContent()) {
            imgAd.setVisibility(View.GONE);
            adView.setMediaView(mediaView);
        } else {
            mediaView.setVisibility(View.GONE);
            adView.setImageView(imgAd);


            List<NativeAd.Image> images = contentAd.getImages();

            if (!images.isEmpty()) {
                imgAd.setImageDrawable(images.get(0).getDrawable());
            }
        }
        // The asset views are registered before setNativeAd, and only then is the container made
        // visible.
        adView.setNativeAd(contentAd);
        adView.setVisibility(View.VISIBLE);
    }

    /**
     * Works like the content-ad overload, but the icon comes from getIcon and is set without first
     * checking it.
     */
    private void fillAd(NativeAppInstallAd appInstallAd) {
        if(appInstallAd == null){
            return;
        }
        tvAdMob.setText(appInstallAd.getHeadline());
        adView.setHeadlineView(tvAdMob);
        NativeAd.Image icon = appInstallAd.getIcon();
        imgIcon.setImageDrawable(icon.getDrawable());
        tvDescription.setText(appInstallAd.getBody());
        adView.setBodyView(tvDescription);
        btnAd.setText(appInstallAd.getCallToAction());
        adView.setCallToActionView(llParent);

        VideoController videoController = appInstallAd.getVideoController();
        if (videoController.hasVideoContent()) {
            imgAd.setVisibility(View.GONE);
            adView.setMediaView(mediaView);
        } else {
            mediaView.setVisibility(View.GONE);
            adView.setImageView(imgAd);


            List<NativeAd.Image> images = appInstallAd.getImages();

            if (!images.isEmpty()) {
                imgAd.setImageDrawable(images.get(0).getDrawable());
            }
        }
        adView.setNativeAd(appInstallAd);
        adView.setVisibility(View.VISIBLE);
    }
}
