/*
 * Shows a checklist of three special accesses and walks the user to the system settings page for
 * each one, with a RAM readout, an Android version label and a native ad panel beside it. When the
 * user comes back from a settings screen, onResume re-checks every access, hides the rows already
 * granted and replaces itself with MainFragment once all three are granted. The ad panel starts
 * below the screen and slides up once the ad request succeeds or fails. The RxJava subscription
 * for the ad lives in a CompositeDisposable that is cleared on pause and detach.
 */
package com.soldaro.goodcleaner.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.NativeAd;
import com.soldaro.goodcleaner.R;
import com.soldaro.goodcleaner.ads.AdManager;
import com.soldaro.goodcleaner.helper.AnimationFactory;
import com.soldaro.goodcleaner.helper.DeviceMemoryInfo;
import com.soldaro.goodcleaner.helper.PlatformHelper;
import com.soldaro.goodcleaner.helper.Utils;
import com.soldaro.goodcleaner.ui.adapters.ResultInfoAdapter;
import com.soldaro.goodcleaner.web.model.AppInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing the three special accesses still missing (usage access, drawing over other apps,
 * accessibility service); it returns to MainFragment as soon as all three are granted.
 */
public class FragmentForPermissions extends BaseFragment {

    @BindView(R.id.rl_boost)
    protected RelativeLayout rlBoost;

    @BindView(R.id.rv_ad)
    protected RecyclerView rvAd;

    @BindView(R.id.ll_ads)
    protected RelativeLayout llAds;

    @BindView(R.id.tv_ram)
    protected TextView tvRam;

    @BindView(R.id.permissions1)
    RelativeLayout permissionLayout1;

    @BindView(R.id.permissions2)
    RelativeLayout permissionLayout2;

    @BindView(R.id.permissions3)
    RelativeLayout permissionLayout3;

    @BindView(R.id.version)
    TextView versionDetected;

    /**
     * Each flag is only ever set to true, so a granted access stays counted for the life of this
     * instance.
     */
    private boolean accessibilityGranted;
    private boolean overlayGranted;
    private boolean usageStatsGranted;



    private ResultInfoAdapter mResultInfoAdapter;

    /**
     * Holds the ad-loading subscription; clear() disposes it but leaves the container usable for
     * later additions.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Passed to AnimationFactory.slideUp as the duration of the ad panel's slide.
     */
    private static final long SLIDE_DURATION = 1200;

    /**
     * The string is stored under STR1, which onCreate requires; a fragment built without it pops
     * itself off the back stack.
     */
    public static FragmentForPermissions newInstance(String s) {
        Bundle args = new Bundle();
        args.putString(STR1, s);

        FragmentForPermissions fragment = new FragmentForPermissions();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // With no arguments at all the fragment pops and stops here; with arguments that lack STR1
        // it pops but still finishes onCreate.
        Bundle b = getArguments();
        if (b == null) {
            getFragmentManager().popBackStack();
            return;
        }

        if (b.containsKey(STR1)) {
            stringResultOne = b.getString(STR1);

        } else {
            getFragmentManager().popBackStack();
        }


    }

    @OnClick(R.id.rl_back)
    protected void back() {
        // Replaces the fragment in main_fragment without adding a back-stack entry, so this screen
        // cannot be returned to with the back button.
        getFragmentManager().beginTransaction().replace(R.id.main_fragment, new MainFragment()).commit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_for_permissions, container, false);

        ButterKnife.bind(this, view);

        return view;
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /*
         * get ram status
         */
        long used = getRamManager().getTotalMemory() - getRamManager().getAvailableMemory();
        long total = getRamManager().getTotalMemory();
        tvRam.setText(DeviceMemoryInfo.formatMemSize(used, 1, "") + "/" + DeviceMemoryInfo.formatMemSize(total, 1, ""));

        // Only API levels 23 through 27 set a label; any other level leaves the layout's own text
        // unchanged.
        switch(Build.VERSION.SDK_INT) {
            case Build.VERSION_CODES.M:
                versionDetected.setText(" 6 Detected");
                break;
            case Build.VERSION_CODES.N:
            case Build.VERSION_CODES.N_MR1:
                versionDetected.setText(" 7 Detected");
                break;
            case Build.VERSION_CODES.O:
            case Build.VERSION_CODES.O_MR1:
                versionDetected.setText(" 8 Detected");
                break;
        }

        // init ads
        initAd();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        /* Hide the rows of permissions already granted and go back once all are granted.
         * */

        if(isGrantedUsageStatsPermission()) {
            permissionLayout1.setVisibility(View.GONE);
            usageStatsGranted = true;
        }
        if(isGrantedOverlayPermission()) {
            permissionLayout2.setVisibility(View.GONE);
            overlayGranted = true;
        }
        if(isGrantedAccessibilityServicePermission()) {
            permissionLayout3.setVisibility(View.GONE);
            accessibilityGranted = true;
        }
        if(usageStatsGranted && overlayGranted && accessibilityGranted) {
            back();
        }
    }

    @OnClick(R.id.grant_access1)
    void grantAccess1(){

        // NO_HISTORY keeps the usage-access settings screen out of the task history once the user
        // leaves it; the grant itself is seen by onResume, not by a result value.
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivityForResult(intent, 1);


    }

    @OnClick(R.id.grant_access2)
    void grantAccess2(){
        // The package: URI opens the overlay setting for this app alone rather than the full list
        // of apps.
        startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getActivity().getPackageName())));
    }

    @OnClick(R.id.grant_access3)
    void grantAccess3(){
        startActivity(new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }

    private void loadAd() {
        // The callback given to loadFbAd removes the native-ad row from the adapter; a failed load
        // still calls setupAd(null), so the panel is laid out and slides in even with no ad.
        disposable.add(AdManager.getInstance(getContext()).loadFbAd(() -> {
            mResultInfoAdapter.removeAd(ResultInfoAdapter.NATIVE_AD);
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setupAd,
                        throwable -> setupAd(null)));
    }

    private void initAd() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvAd.setLayoutManager(layoutManager);
        rvAd.setHasFixedSize(false);
        mResultInfoAdapter = new ResultInfoAdapter();
        mResultInfoAdapter.setFlagForPermission(true);
        // resolveActivity guards against a link that no installed app can open, which would
        // otherwise make startActivity throw.
        mResultInfoAdapter.setOnAppClickListener(appInfo -> {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.link));
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "No Intent available to handle action", Toast.LENGTH_LONG).show();
            }

        });
        // The adapter is attached before loadAd so that setupAd always has an adapter to fill.
        rvAd.setAdapter(mResultInfoAdapter);
        loadAd();
    }

    private void init() {

        doSlideAd();
    }

    private void setupAd(NativeAd nativeAd) {
        // The ad result can arrive after the fragment has detached; returning here avoids using a
        // null context for the display height.
        if (getContext() == null) {
            return;
        }
        List<AppInfo> appInfos = new ArrayList<>();
        if (nativeAd != null) {
            AppInfo appInfo = new AppInfo();
            appInfo.nativeAd = nativeAd;
            // An ad that is not loaded is left out, so the adapter gets an empty list instead of
            // an empty ad row.
            if (nativeAd.isAdLoaded()) {
                appInfos.add(appInfo);
            }
        }
        mResultInfoAdapter.setAppInfos(appInfos);
        mResultInfoAdapter.notifyDataSetChanged();
        // Moves the panel down by a full display height before init() starts the animation, so it
        // begins off screen.
        llAds.setTranslationY(PlatformHelper.getDisplayHeight(getContext()));
        init();
    }

    private void doSlideAd() {
        // Built from the panel, the display height and SLIDE_DURATION; the 500 delay and the
        // accelerating interpolator make the panel start late and speed up as it moves.
        ObjectAnimator slideUp = AnimationFactory.slideUp(llAds, PlatformHelper.getDisplayHeight(getContext()), SLIDE_DURATION);
        slideUp.setInterpolator(new AccelerateInterpolator());
        slideUp.setStartDelay(500);
        slideUp.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isAdded()) {
                    return;
                }
            }
        });
        slideUp.start();
    }

    private boolean isGrantedAccessibilityServicePermission() {
        if (Utils.checkIsAccessibilitySet(getContext())) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isGrantedOverlayPermission() {
        // Before API 23 the overlay access is not checked and counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(Settings.canDrawOverlays(getActivity())) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    private boolean isGrantedUsageStatsPermission() {

        // The check runs only on API levels above 23; on 23 and below the access counts as granted
        // without asking AppOpsManager.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (!hasUsageStatsPermission(getActivity())) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasUsageStatsPermission(Context context) {
        // AppOpsManager is used only from API 21, so older levels report no access.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

        // checkOpNoThrow returns a mode instead of throwing, and the op is checked for this app's
        // own uid and package.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), context.getPackageName());
        // in default mode the decision falls back to the permission itself
        if(mode == AppOpsManager.MODE_DEFAULT) {
            return (context.checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED);
        } else {
            return (mode == AppOpsManager.MODE_ALLOWED);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The ad subscription is dropped when the fragment leaves the foreground, so no late
        // result reaches setupAd while paused.
        disposable.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        disposable.clear();
    }

}
