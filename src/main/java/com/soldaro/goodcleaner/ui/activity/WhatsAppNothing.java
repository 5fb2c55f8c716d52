/*
 * Shows a screen with a toolbar and a panel that slides up from below the display, holding at most
 * one Facebook native ad. onCreate sets the layout, binds rvAd and llAds through Butter Knife,
 * configures the toolbar, starts the ad request and then builds the adapter. The ad result reaches
 * setupAd, which fills the adapter and starts the slide. The CompositeDisposable and Unbinder are
 * released in onDestroy.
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
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.ads.NativeAd;
import com.soldaro.goodcleaner.R;
import com.soldaro.goodcleaner.ads.AdManager;
import com.soldaro.goodcleaner.helper.AnimationFactory;
import com.soldaro.goodcleaner.helper.PlatformHelper;
import com.soldaro.goodcleaner.ui.adapters.ResultInfoAdapter;
import com.soldaro.goodcleaner.web.model.AppInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class WhatsAppNothing extends AppCompatActivity {

    @BindView(R.id.rv_ad)
    protected RecyclerView rvAd;
    @BindView(R.id.ll_ads)
    protected RelativeLayout llAds;
    private ResultInfoAdapter mResultInfoAdapter;

    private Unbinder unbinder;
    private Toolbar mToolbar;
    /**
     * Holds the ad subscription so onDestroy can cancel it.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private static final long SLIDE_DURATION = 400;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsapp_nothing);
        // The check is strictly greater than LOLLIPOP, so API 21 keeps the default status bar
        // colour.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#2661ba"));
        }
        unbinder = ButterKnife.bind(this);

        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            mToolbar.setTitle("Whatsapp Cleaner");

            // Context.getColor exists from API 23; older releases use the Resources call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mToolbar.setTitleTextColor(getColor(R.color.colorWarningTextOne));
            } else {
                mToolbar.setTitleTextColor(getResources().getColor(R.color.colorWarningTextOne));
            }

            setSupportActionBar(mToolbar);
            // The up arrow is routed to onBackPressed in onOptionsItemSelected.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_back);
        }
        loadAd();
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (android.R.id.home == id) {
            // Falls through to super, so the returned value comes from the superclass even after
            // the back press.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    private void loadAd(){
        // The lambda given to loadFbAd removes the ad row from the adapter. subscribeOn the main
        // thread posts the subscription to the main looper instead of running it inline, so the
        // result reaches setupAd after init has created mResultInfoAdapter. A failed load calls
        // setupAd(null), so the panel still appears.
        disposable.add(AdManager.getInstance(this)
                .loadFbAd(() -> mResultInfoAdapter.removeAd(ResultInfoAdapter.NATIVE_AD))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setupAd, ex -> setupAd(null))
        );
    }

    /**
     * A null or not-yet-loaded ad gives an empty list; for example, an error leaves the adapter
     * with zero rows. The panel is still moved to display height and slid up.
     */
    private void setupAd(NativeAd nativeAd){
        List<AppInfo> list = new ArrayList<>();
        if (nativeAd != null){
            AppInfo appInfo = new AppInfo();
            appInfo.nativeAd = nativeAd;
            if (nativeAd.isAdLoaded()){
                list.add(appInfo);
            }
        }
        mResultInfoAdapter.setAppInfos(list);
        mResultInfoAdapter.notifyDataSetChanged();
        // Resets the panel below the visible area each time, so the slide always starts from the
        // same point.
        llAds.setTranslationY(PlatformHelper.getDisplayHeight(this));
        doSlideAd();
    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvAd.setLayoutManager(linearLayoutManager);
        rvAd.setHasFixedSize(false);
        mResultInfoAdapter = new ResultInfoAdapter();

        mResultInfoAdapter.setOnAppClickListener(appInfo -> {
            // Opens the clicked item's link. If resolveActivity returns null, no app can view the
            // link, so a toast is shown instead of letting startActivity throw.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.link));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(WhatsAppNothing.this,
                        "No Intent available to handle action", Toast.LENGTH_LONG).show();
            }
        });

        rvAd.setAdapter(mResultInfoAdapter);
        // Keeps the panel below the screen until an ad result arrives.
        llAds.setTranslationY(PlatformHelper.getDisplayHeight(this));
    }

    private void doSlideAd() {
        // The display height given to slideUp matches the translation set before it.
        // AccelerateInterpolator makes the motion start slowly and speed up.
        ObjectAnimator anim = AnimationFactory.slideUp(llAds, PlatformHelper.getDisplayHeight(this), SLIDE_DURATION);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending ad result from calling setupAd on a destroyed activity. The
        // unbinder check covers an onCreate that stopped before ButterKnife.bind ran.
        if (disposable != null){
            disposable.dispose();
        }
        if (unbinder != null){
            unbinder.unbind();
        }
    }
}
