/*
 * Plays a launch animation before the result screen: the rocket shakes, then flies off screen,
 * while an image cycles through smoke frames. onCreate reads three strings from the arguments.
 * onViewCreated starts rocket and smoke side by side. The animator listener chain in rocket ends
 * by replacing this fragment with ResultFragment, passing the same three strings. When the first
 * string matches the optimize string, it first stores a good flag and the current time in
 * preferences.
 */
package com.soldaro.goodcleaner.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldaro.goodcleaner.R;
import com.soldaro.goodcleaner.helper.AnimationFactory;
import com.soldaro.goodcleaner.helper.PlatformHelper;
import com.soldaro.goodcleaner.helper.PreferenceUtils;

public class RocketFragment extends BaseFragment {
    @BindView(R.id.ll_rocket)
    protected LinearLayout llRocket;

    @BindView(R.id.tv_optimize)
    protected TextView tvOptimize;

    @BindView(R.id.img_smoke)
    protected ImageView imgSmoke;

    /**
     * Milliseconds between smoke frames.
     */
    private static final long DELAY = 50L;
    /**
     * Highest frame index shown. Indexes 0 to 12 map to 13 drawables, and index 13 hides the
     * image.
     */
    private static final int MAX_SMOKE = 12;
    /**
     * Shake distance in dp, converted to pixels in rocket.
     */
    private static final int SHAKE_DP = 12;
    private String stringThree;
    private String stringFour;
    private String stringOne;

    /**
     * The handler and the currently pending runnable. The runnable is replaced each step, so
     * removeCallbacks always targets the pending one.
     */
    private Handler handler;
    private Runnable runnable;

    /**
     * Puts no permission key in the arguments; ResultFragment is later created through its
     * three-argument form, which asks for the permission.
     */
    public static RocketFragment newInstance(String stringResultOne, String stringResultThree, String stringResultFour) {
        Bundle args = new Bundle();
        args.putString(STR1, stringResultOne);
        args.putString(STR3, stringResultThree);
        args.putString(STR4, stringResultFour);
        RocketFragment fragment = new RocketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            getFragmentManager().popBackStack();
            return;
        }
        if (arguments.containsKey(STR1)) {
            stringOne = arguments.getString(STR1);
            stringThree = arguments.getString(STR3);
            stringFour = arguments.getString(STR4);
        } else {
            getFragmentManager().popBackStack();
        }
    }

    @OnClick(R.id.rl_back)
    protected void back() {
        getFragmentManager().popBackStack();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rocket, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvOptimize.setText(stringOne);
        rocket();
        smoke();
    }

    private void rocket() {
        // Chains two animators. The shake ends by starting a fly-away over one display height in
        // 300 ms, and that ends by switching to the result screen. The isAdded check comes first
        // because getContext returns null once the fragment is detached.
        Animator shakeAnimator = AnimationFactory.slideUpDown(llRocket, (int) PlatformHelper.convertDpToPixel(SHAKE_DP, getContext()), 200, 3);
        shakeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isAdded()) {
                    return;
                }
                Animator flyAwayAnimator = AnimationFactory.slideUp(llRocket, PlatformHelper.getDisplayHeight(getContext()), 300);
                flyAwayAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        doStateLossTransaction(new Runnable() {
                            @Override
                            public void run() {
                                // Show result fragment
                                if(stringOne.equalsIgnoreCase(getResources().getString(R.string.optimize))) {
                                    PreferenceUtils.setGood(getContext(), true);
                                    PreferenceUtils.setTimeLastSpeedUp(getContext(), System.currentTimeMillis());
                                }
                                // The three-argument factory gives ResultFragment askPermission
                                // true.
                                getFragmentManager().beginTransaction().replace(
                                        R.id.main_fragment, ResultFragment.newInstance(stringOne, stringThree, stringFour)).commitAllowingStateLoss();
                            }
                        });
                    }
                });
                flyAwayAnimator.start();
            }
        });
        shakeAnimator.start();
    }

    private void smoke() {
        // Schedules frame 0 after one DELAY, and each frame then schedules the next.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                startSmoke(0);
            }
        };
        handler.postDelayed(runnable, DELAY);
    }

    private void startSmoke(final int i) {
        // Stops once the fragment is detached, since getResources would fail then.
        if (!isAdded()) {
            handler.removeCallbacks(runnable);
            return;
        }

        // Index i shows drawable smoke_(i+1). Frame i runs about 50 × (i + 1) ms after smoke
        // starts, so frame 12 appears near 650 ms.
        switch (i) {
            case 0:
                imgSmoke.setImageDrawable(getResources().getDrawable(R.drawable.smoke_1));
                break;
            case 1:
                imgSmoke.setImageDrawable(getResources().getDrawable(R.drawable.smoke_2));
                break;
            case 2:
                imgSmoke.setImageDrawable(getResources().getDrawable(R.drawable.smoke_3));
                break;
            case 3:
                imgSmoke.setImageDrawable(getResources().getDrawable(R.drawable.smoke_4));
                break;
            case 4:
                imgSmoke.setImageDrawable(getResources().getDrawable(R.drawable.smoke_5));
                break;
            case 5:
                imgSmoke.setImageDrawable(getResources().getDrawable(R.drawable.smoke_6));
                break;
            case 6:
                imgSmoke.setImageDrawable(getResources().getDrawable(R.drawable.smoke_7));
                break;
            case 7:
                imgSmoke.setImageDrawable(getResources().getDrawable(R.drawable.smoke_8));
                break;
            case 8:
                imgSmoke.setImageDrawable(getResources().getDrawable(R.drawable.smoke_9));
                break;
            case 9:
                imgSmoke.setImageDrawable(getResources().getDrawable(R.drawable.smoke_10));
                break;
            case 10:
                imgSmoke.setImageDrawable(getResources().getDrawable(R.drawable.smoke_11));
                break;
            case 11:
                imgSmoke.setImageDrawable(getResources().getDrawable(R.drawable.smoke_12));
                break;
            case 12:
                imgSmoke.setImageDrawable(getResources().getDrawable(R.drawable.smoke_13));
                break;
        }
        // Only index 13 reaches this point unchanged, about 700 ms in. It hides the smoke and ends
        // the loop.
        if (i > MAX_SMOKE) {
            imgSmoke.setVisibility(View.GONE);
            handler.removeCallbacks(runnable);
            return;
        }
        // A fresh runnable captures the next index, and it is stored so the detached check can
        // cancel it.
        runnable = new Runnable() {
            @Override
            public void run() {
                startSmoke(i + 1);
            }
        };
        handler.postDelayed(runnable, DELAY);
    }
}
