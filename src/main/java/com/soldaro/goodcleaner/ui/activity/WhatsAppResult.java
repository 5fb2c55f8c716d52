/*
 * Shows the result screen after a clean: it displays a freed size passed in the launching Intent
 * and slides up a panel holding an ad list. onCreate binds the views, fills the size text, builds
 * the list adapter in init and then starts the ad request in loadAd. The ad result, or a failure,
 * reaches setupAd, which fills the adapter and starts the slide-up animation. The panel stays
 * shifted down by the display height until that point. onDestroy cancels the pending ad
 * subscription and releases the view bindings.
 */
package com.soldaro.goodcleaner.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.ads.NativeAd;
import com.soldaro.goodcleaner.R;
import com.soldaro.goodcleaner.ads.AdManager;
import com.soldaro.goodcleaner.helper.AnimationFactory;
import com.soldaro.goodcleaner.helper.DeviceMemoryInfo;
import com.soldaro.goodcleaner.helper.PlatformHelper;
import com.soldaro.goodcleaner.ui.adapters.ResultInfoAdapter;
import com.soldaro.goodcleaner.web.model.AppInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class WhatsAppResult extends AppCompatActivity {

    /**
     * Animation length handed to AnimationFactory.slideUp, together with the display height, for
     * every slide-up of the ad panel.
     */
    private static final long SLIDE_DURATION = 400;
    private Unbinder unbinder;
    /**
     * Holds the ad-load subscription so that onDestroy can cancel it and setupAd does not run
     * after the views are released.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    @BindView(R.id.rl_clean) protected RelativeLayout rlClean;
    @BindView(R.id.tv_size) protected TextView tvSize;
    @BindView(R.id.tv_sign) protected TextView tvSign;
    @BindView(R.id.rv_ad) protected RecyclerView rvAd;
    @BindView(R.id.ll_ads) protected RelativeLayout llAds;
    @BindView(R.id.tv_name) protected TextView tvName;

    private ResultInfoAdapter mResultInfoAdapter;
    protected AdManager adManager;

    /**
     * Bound to the rl_back view by the binding class; the click runs the normal back-press
     * handling.
     */
    @OnClick(R.id.rl_back)
    protected void back(){
        onBackPressed();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsapp_result);
        // The test is strictly greater than LOLLIPOP, so only API 22 and above get the custom
        // status bar colour.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
            Window window = this.getWindow();
            window.setStatusBarColor(Color.parseColor("#2661ba"));
        }
        unbinder = ButterKnife.bind(this);
        // The size arrives as a decimal string, not a long extra; without it the size views keep
        // their layout text.
        String size = getIntent().getStringExtra("size");
        if(size != null){
            // Long.valueOf throws NumberFormatException on a non-numeric string. Element 0 of the
            // formatted pair goes to tvSize and element 1 to tvSign.
            String[] sizes = DeviceMemoryInfo.formatMemSizeMas(Long.valueOf(size), 1);
            tvSize.setText(sizes[0]);
            tvSign.setText(sizes[1]);
        }
        // init must run before loadAd, because the ad callbacks use mResultInfoAdapter, which init
        // creates.
        init();
        loadAd();
    }


    private void loadAd(){
        // A successful load passes the ad to setupAd, and an error calls setupAd(null), so the
        // panel slides in either way. The callback given to loadFbAd removes the NATIVE_AD row
        // from the adapter.
        disposable.add(AdManager.getInstance(WhatsAppResult.this).loadFbAd(() -> mResultInfoAdapter.removeAd(ResultInfoAdapter.NATIVE_AD))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setupAd, throwable -> setupAd(null)));
    }

    /**
     * Builds a list with at most one entry and wraps the ad in an AppInfo row. The list is empty
     * when the ad is null or not loaded, yet the panel still animates in.
     */
    private void setupAd(NativeAd nativeAd){
        List<AppInfo> appInfos = new ArrayList<>();
        if(nativeAd != null) {
            AppInfo appInfo = new AppInfo();
            appInfo.nativeAd = nativeAd;
            if (nativeAd.isAdLoaded()) {
                appInfos.add(appInfo);
            }
        }
        mResultInfoAdapter.setAppInfos(appInfos);
        mResultInfoAdapter.notifyDataSetChanged();
        // Moves the panel down by the display height again so that the slide always starts from
        // the same offset.
        llAds.setTranslationY(PlatformHelper.getDisplayHeight(this));
        doSlideAd();
    }

    private void init(){

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvAd.setLayoutManager(manager);
        rvAd.setHasFixedSize(false);
        mResultInfoAdapter = new ResultInfoAdapter();
        // An ad row click opens the row's link with ACTION_VIEW.
        mResultInfoAdapter.setOnAppClickListener(appInfo -> {
            Intent viewIntent =
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse(appInfo.link));
            // resolveActivity returns null when no app can handle the link. Checking it first
            // avoids startActivity throwing ActivityNotFoundException, and a toast is shown
            // instead.
            if (viewIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(viewIntent);
            }else{
                Toast.makeText(this, "No Intent available to handle action",
                        Toast.LENGTH_LONG).show();
            }
        });
        rvAd.setAdapter(mResultInfoAdapter);
        // Keeps the ad panel off screen while the ad request is still pending.
        llAds.setTranslationY(PlatformHelper.getDisplayHeight(this));
    }

    private void doSlideAd(){
        // Passes the same display height used as the starting offset in setupAd and init.
        ObjectAnimator slideUp = AnimationFactory.slideUp(llAds,
                PlatformHelper.getDisplayHeight(this),SLIDE_DURATION);
        slideUp.setInterpolator(new AccelerateInterpolator());
        slideUp.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dispose runs before unbind, so a late ad callback cannot touch views that have already
        // been set to null.
        if(disposable != null){
            disposable.dispose();
        }

        if(unbinder != null){
            unbinder.unbind();
        }
    }
}
