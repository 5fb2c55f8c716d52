/*
 * Shows the outcome of a boost, clean or other task, picking one of three result panels from the
 * first argument string and optionally covering it with a card that asks for the overlay
 * permission. onViewCreated picks the panel through fillBoostUI or fillCleanUI, which set
 * resultContainer and the card texts. checkResultPermissionVisibility then shows either the card
 * or the panel, init builds the ad list adapter, and loadAd fills it. permissionGrantPressed and
 * overlayDialogShown carry state across the trip to the system settings screen:
 * onPermissionGrantClicked sets them, and onStart reads the grant again and refills the card. Once
 * the permission is granted, the same button replaces this fragment with the next screen.
 */
package com.soldaro.goodcleaner.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.soldaro.goodcleaner.helper.ImportantPermission;
import com.soldaro.goodcleaner.helper.Logger;
import com.soldaro.goodcleaner.helper.PlatformHelper;
import com.soldaro.goodcleaner.ui.adapters.ResultInfoAdapter;
import com.soldaro.goodcleaner.web.model.AppInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class ResultFragment extends BaseFragment {
    @BindView(R.id.rl_boost)
    protected RelativeLayout rlBoost;

    @BindView(R.id.tv_name)
    protected TextView tvName;

    @BindView(R.id.tv_string_3)
    protected TextView tvString3;

    @BindView(R.id.tv_string_4)
    protected TextView tvString4;

    @BindView(R.id.rv_ad)
    protected RecyclerView rvAd;

    @BindView(R.id.ll_ads)
    protected RelativeLayout llAds;

    @BindView(R.id.img_rocket)
    protected ImageView imgRocket;

    @BindView(R.id.ll_text)
    protected LinearLayout llText;

    @BindView(R.id.tv_size)
    protected TextView tvSize;

    @BindView(R.id.tv_sign)
    protected TextView tvSign;

    @BindView(R.id.tv_ram)
    protected TextView tvRam;

    @BindView(R.id.tv_sign_cache)
    protected TextView tvSignCache;

    @BindView(R.id.tv_size_cache)
    protected TextView tvSizeCache;

    @BindView(R.id.rl_clean)
    protected RelativeLayout rlClean;

    @BindView(R.id.container_permission)
    protected ViewGroup permissionContainer;

    @BindView(R.id.txt_permission_title)
    protected TextView permissionTitleTV;

    @BindView(R.id.txt_permission_desc)
    protected TextView permissionDescTV;

    @BindView(R.id.btn_permission_grant)
    protected Button permissionGrantButton;

    @BindView(R.id.img_permission_icon)
    protected ImageView permissionIconIV;

    /**
     * Panel that the permission card hides or reveals. fillBoostUI or fillCleanUI sets it, and
     * onViewCreated falls back to llText; checkResultPermissionVisibility dereferences it.
     */
    protected ViewGroup resultContainer;

    /**
     * Set by the first press of the grant button. Together with a granted permission, it switches
     * the card to its "granted" texts and makes the button navigate instead of opening settings.
     */
    private boolean permissionGrantPressed;

    /**
     * True only between opening the overlay settings screen and the next onStart, which consumes
     * it.
     */
    private boolean overlayDialogShown;

    private ResultInfoAdapter mResultInfoAdapter;

    /**
     * Milliseconds for both the ad panel slide and the rocket slide.
     */
    private static final long SLIDE_DURATION = 1200L;

    /**
     * Read from the arguments, defaulting to true when the key is absent. onViewCreated clears it
     * for the text panel.
     */
    private boolean askPermission;

    public static final String KEY_ASK_PERMISSION = "ask_permission";

    /**
     * Holds the ad load subscription so onDestroyView can cancel it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            getFragmentManager().popBackStack();
            return;
        }
        if(arguments.containsKey(STR1)) {
            stringResultOne = arguments.getString(STR1);
            stringResultThree = arguments.getString(STR3);
            stringResultFour = arguments.getString(STR4);
            askPermission = arguments.getBoolean(KEY_ASK_PERMISSION, true);
        }
        else {
            getFragmentManager().popBackStack();
        }
    }

    @OnClick(R.id.rl_back)
    protected void back() {
        getFragmentManager().popBackStack();
    }

    /**
     * Same as the four-argument form with askPermission true, so the permission card may be shown.
     */
    public static ResultFragment newInstance(String stringResultOne, String stringResultThree, String stringResultFour) {
        return newInstance(stringResultOne, stringResultThree, stringResultFour, true);
    }

    public static ResultFragment newInstance(String stringResultOne, String stringResultThree,
                                             String stringResultFour, boolean askPermission) {
        Bundle args = new Bundle();
        args.putString(STR1, stringResultOne);
        args.putString(STR3, stringResultThree);
        args.putString(STR4, stringResultFour);
        args.putBoolean(KEY_ASK_PERMISSION, askPermission);
        ResultFragment fragment = new ResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result, container, false);
        // Fills the @BindView fields before onViewCreated reads them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Boost and clean layouts are picked by comparing the first argument to localized strings;
        // any other result (speed up, tasks) shows the text result, ll_text.
        if (stringResultOne.equals(getString(R.string.boost))) {
            llText.setVisibility(View.GONE);
            rlClean.setVisibility(View.GONE);
            rlBoost.setVisibility(View.VISIBLE);
            imgRocket.setVisibility(View.GONE);
            tvSize.setText(stringResultThree);
            tvSign.setText(stringResultFour);

            // Shows RAM as "free/total", with both values passed through
            // DeviceMemoryInfo.formatMemSize.
            long availableMemory = getRamManager().getAvailableMemory();
            long totalMemory = getRamManager().getTotalMemory();
            tvRam.setText(
                    DeviceMemoryInfo.formatMemSize(availableMemory, 1, "")
                            + "/"
                            + DeviceMemoryInfo.formatMemSize(totalMemory, 1, "")
            );

            // Also makes rlBoost the panel that the permission card stands in for.
            fillBoostUI();
        }
        // The non-short-circuit | evaluates both comparisons but gives the same result as ||. The
        // "Junk Files" literal matches regardless of locale.
        if (stringResultOne.equals(getString(R.string.clean)) | stringResultOne.equals("Junk Files")) {
            llText.setVisibility(View.GONE);
            rlClean.setVisibility(View.VISIBLE);
            rlBoost.setVisibility(View.GONE);
            imgRocket.setVisibility(View.GONE);
            tvSizeCache.setText(stringResultThree);
            tvSignCache.setText(stringResultFour);

            fillCleanUI();
        }

        if (resultContainer == null) {
            // The text result has no permission card to fill.
            resultContainer = llText;
            askPermission = false;
        }
        // Must run after resultContainer is chosen, since it toggles it.
        checkResultPermissionVisibility();
        // init must run before loadAd, because the ad callbacks use mResultInfoAdapter, which init
        // creates.
        init();
        loadAd();
    }

    private void fillCleanUI() {
        // Makes rlClean the panel. The card gets its "granted" texts only when the button was
        // pressed before and the permission is now granted. Otherwise it gets the prompt texts,
        // with the size and unit inserted into the description, e.g. "120" and "MB" become "120
        // MB".
        resultContainer = rlClean;

        if(permissionGrantPressed && ImportantPermission.OVERLAY.isGranted(getActivity())) {
            permissionTitleTV.setText(R.string.result_permission_title_cache_granted);
            permissionDescTV.setText(R.string.result_permission_desc_cache_granted);
            permissionGrantButton.setText(R.string.result_permission_grant_cache_granted);
        }
        else {
            permissionTitleTV.setText(R.string.result_permission_title_cache);
            permissionDescTV.setText(getString(R.string.result_permission_desc_cache, stringResultThree + " " + stringResultFour));
            permissionGrantButton.setText(R.string.result_permission_grant_cache);
        }

        permissionIconIV.setImageResource(R.mipmap.ic_launcher);
    }

    private void fillBoostUI() {
        // Same two-way choice as fillCleanUI, but with the boost texts and no size inserted.
        resultContainer = rlBoost;

        if(permissionGrantPressed && ImportantPermission.OVERLAY.isGranted(getActivity())) {
            permissionTitleTV.setText(R.string.result_permission_title_boost_granted);
            permissionDescTV.setText(R.string.result_permission_desc_boost_granted);
            permissionGrantButton.setText(R.string.result_permission_grant_boost_granted);
        }
        else {
            permissionTitleTV.setText(R.string.result_permission_title_boost);
            permissionDescTV.setText(R.string.result_permission_desc_boost);
            permissionGrantButton.setText(R.string.result_permission_grant_boost);
        }

        permissionIconIV.setImageResource(R.mipmap.ic_launcher);
    }

    private void checkResultPermissionVisibility() {
        // Shows the card in two cases: asking and not yet granted, or granted after the button was
        // pressed, so the "granted" card can offer to continue. Otherwise the panel shows. For
        // example, askPermission true with no grant gives the card and a 130dp top margin for the
        // ad list. No request, or a grant without a press, gives the panel and 84dp.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rvAd.getLayoutParams();
        if((askPermission && !ImportantPermission.OVERLAY.isGranted(getActivity())) || (ImportantPermission.OVERLAY.isGranted(getActivity()) && permissionGrantPressed)) {

            permissionContainer.setVisibility(View.VISIBLE);
            resultContainer.setVisibility(View.GONE);
            lp.topMargin = (int) PlatformHelper.convertDpToPixel(130.0f, getActivity());
        }
        else {
            permissionContainer.setVisibility(View.GONE);
            resultContainer.setVisibility(View.VISIBLE);
            lp.topMargin = (int) PlatformHelper.convertDpToPixel(84.0f, getActivity());
        }

        rvAd.setLayoutParams(lp);
    }

    @OnClick(R.id.btn_permission_grant)
    protected void onPermissionGrantClicked() {
        if(permissionGrantPressed && ImportantPermission.OVERLAY.isGranted(getActivity())) {
            if(resultContainer == rlBoost) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.main_fragment, new SpeedUpFragment2())
                        .commitAllowingStateLoss();
            }
            if(resultContainer == rlClean) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.main_fragment, new CleanFragment())
                        .commitAllowingStateLoss();
            }
        }
        else {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getActivity().getPackageName())));

            overlayDialogShown = true;
        }

        // Set after the check, so the first press always takes the settings path.
        permissionGrantPressed = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set when the overlay settings screen was opened; logs once whether the user granted the
        // permission on returning, then resets so a later start does not log again. The card is
        // filled again, since a grant switches it to its "granted" texts.
        if(overlayDialogShown) {
            if(ImportantPermission.OVERLAY.isGranted(getActivity())) {
                Logger.logFacebookEvent("PERMISSION_OVERLAY_GRANTED");
            }
            else {
                Logger.logFacebookEvent("PERMISSION_OVERLAY_NOT_GRANTED");
            }

            overlayDialogShown = false;
            if (resultContainer == rlBoost) fillBoostUI();
            if (resultContainer == rlClean) fillCleanUI();
            checkResultPermissionVisibility();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Disposed in onDestroyView; the removal callback drops adapter position 1, and a load error
     * still calls setupAd(null) so the ad panel slides in with an empty list.
     */
    private void loadAd() {
        // Both scheduler calls use the main thread, so setupAd and the removal callback touch
        // views on the UI thread.
        compositeDisposable.add(AdManager.getInstance(getContext())
                .loadFbAd(() -> mResultInfoAdapter.removeAd(ResultInfoAdapter.NATIVE_AD))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setupAd, (ignored) -> setupAd(null)));
    }

    private void setupAd(NativeAd nativeAd) {
        // A result arriving while the fragment is not visible is dropped, and the panel does not
        // slide in.
        if(!isInVisibleState()) {
            return;
        }

        // The list holds zero or one item. A null ad, or one not loaded, leaves it empty.
        List<AppInfo> list = new ArrayList<>();
        if(nativeAd != null) {
            AppInfo appInfo = new AppInfo();
            appInfo.nativeAd = nativeAd;

            if(nativeAd.isAdLoaded()) {
                list.add(appInfo);
            }
        }
        mResultInfoAdapter.setAppInfos(list);
        mResultInfoAdapter.notifyDataSetChanged();

        // Moves the panel one screen height down so doSlideAd starts it from off screen.
        llAds.setTranslationY(PlatformHelper.getDisplayHeight(getContext()));
        doSlideAd();
    }

    private void init() {
        // Copies the argument strings into the header, builds the ad list with a vertical
        // LinearLayoutManager, and scales the text and boost panels from half to full size over
        // 900 ms.
        tvName.setText(stringResultOne);
        tvString3.setText(stringResultThree);
        tvString4.setText(stringResultFour);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvAd.setLayoutManager(layoutManager);
        rvAd.setHasFixedSize(false);
        mResultInfoAdapter = new ResultInfoAdapter();
        mResultInfoAdapter.setOnAppClickListener((appInfo) -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.link));
            // Checking resolveActivity first avoids an ActivityNotFoundException when no installed
            // app handles the link; the user gets a toast instead.
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "No Intent available to handle action", Toast.LENGTH_LONG).show();
            }
        });
        rvAd.setAdapter(mResultInfoAdapter);
        AnimationFactory.scaleView(llText, 0.5f, 1.0f).setDuration(900).start();
        AnimationFactory.scaleView(rlBoost, 0.5f, 1.0f).setDuration(900).start();
    }

    private void doSlideAd() {
        // Slides the ad panel up from one display height below, accelerating over SLIDE_DURATION
        // after a 500 ms delay. The rocket image slides the same distance at once, without the
        // delay.
        ObjectAnimator animator = AnimationFactory.slideUp(
                llAds, PlatformHelper.getDisplayHeight(getContext()), SLIDE_DURATION);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isAdded()) {
                    return;
                }
            }
        });
        animator.setStartDelay(500);
        animator.start();
        imgRocket.setTranslationY(PlatformHelper.getDisplayHeight(getContext()));
        imgRocket.animate().translationY(0.0f).setDuration(SLIDE_DURATION).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released with the view, not on pause: a load still pending when the user leaves for a
        // moment answers when the screen is back.
        compositeDisposable.clear();
    }
}
