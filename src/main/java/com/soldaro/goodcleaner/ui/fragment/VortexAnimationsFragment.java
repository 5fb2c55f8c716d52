/*
 * Runs a cleaning animation for a list of PackageInfo apps: two vortex images fade in, each app's
 * icon fades in and drops through the vortex under a "Freeing Up n/total" counter, then the vortex
 * fades out and ResultFragment replaces this fragment. newInstance packs the list and a size into
 * arguments, onCreate reads them back, and onCreateView measures views to fix the icon's start and
 * end positions. onStart builds the forward sequence with getVortexAnimation(false), whose end
 * listener starts getVortexAnimation(true); vortexAnimation holds the most recently started one,
 * so back, onStart and onDetach can strip its listeners and cancel it.
 */
package com.soldaro.goodcleaner.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldaro.goodcleaner.R;
import com.soldaro.goodcleaner.device.storage.PackageInfo;
import com.soldaro.goodcleaner.helper.DeviceMemoryInfo;

import java.util.ArrayList;
import java.util.List;

public class VortexAnimationsFragment extends BaseFragment {

    @BindView(R.id.root)
    protected RelativeLayout root;
    @BindView(R.id.vortex_layout)
    protected RelativeLayout vortexLayout;
    @BindView(R.id.vortex_top)
    protected ImageView vortexTop;
    @BindView(R.id.vortex_bottom)
    protected ImageView vortexBottom;
    @BindView(R.id.img_apps)
    protected ImageView imgApps;
    @BindView(R.id.tv_app_count)
    protected TextView tvAppCount;
    @BindView(R.id.tv_total_size)
    protected TextView tvAppsTotalSize;

    /**
     * Apps to animate, one drop each; onStart swaps in three placeholder entries when it is null
     * or empty.
     */
    private List<PackageInfo> mApps;
    /**
     * Cancelling an Animator also calls its listeners' onAnimationEnd, so every cancel here
     * removes listeners first to keep the end callbacks from firing.
     */
    private AnimatorSet vortexAnimation;
    /**
     * Size read from STR1; 0 leaves the total label empty, any other value is formatted there and
     * on the result screen.
     */
    private long size = 0;
    /**
     * Start and end of the icon's vertical translation, fixed in onCreateView and reused for every
     * app.
     */
    private float imgStartPos;
    private float imgEndPos;

    @OnClick(R.id.rl_back)
    protected void back() {
        if(vortexAnimation != null) {
            vortexAnimation.removeAllListeners();
            vortexAnimation.cancel();
        }
        getFragmentManager().popBackStack();
    }

    public VortexAnimationsFragment() {
    }

    /**
     * A null list leaves the arguments empty, so onCreate keeps mApps null and size 0 and onStart
     * falls back to placeholders. The list is copied into an ArrayList because
     * putParcelableArrayList accepts only that type.
     */
    public static VortexAnimationsFragment newInstance(final List<PackageInfo> apps, long size) {

        Bundle args = new Bundle();

        if(apps != null) {
            args.putParcelableArrayList(APPS, new ArrayList<>(apps));
            args.putLong(STR1, size);
        }

        VortexAnimationsFragment fragment = new VortexAnimationsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments the fragment pops itself and the fields keep their defaults.
        if(args == null) {
            getFragmentManager().popBackStack();
            return;
        }

        if(args.containsKey(APPS)) {
            mApps = args.getParcelableArrayList(APPS);
            size = args.getLong(STR1);
        }
    }

    /**
     * Three entries named "App"; unless a package has that name, each shows the default app icon.
     */
    private void demoApps() {
        mApps = new ArrayList<>();
        for (int i = 0; i < 3; i++){
            PackageInfo info = new PackageInfo();
            info.packageName = "App";
            mApps.add(info);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vortex_layout, container, false);
        ButterKnife.bind(this, view);

        // Measuring unspecified gives intrinsic sizes before layout; getY is still 0 here, so the
        // end position is built from measured heights.
        imgApps.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        vortexBottom.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        vortexTop.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        imgStartPos = imgApps.getY();
        // E.g. a measured vortex bottom of 120 px and an icon of 48 px give an end position of 0 +
        // 120 + 48 = 168.
        imgEndPos = vortexBottom.getY() + vortexBottom.getMeasuredHeight()+ imgApps.getMeasuredHeight();

        return view;
    }

    @Override
    public void onStart() {
        // Placeholders are filled before the animation is built, because createAppCleanAnimation
        // makes one step per entry of mApps.
        if(mApps == null || mApps.isEmpty())  demoApps();
        super.onStart();
        // Starts on every onStart, so returning to the fragment replays the whole sequence from
        // the fade-in; the sequence still running from before is dropped first, as in onDetach.
        if(vortexAnimation != null) {
            vortexAnimation.removeAllListeners();
            vortexAnimation.cancel();
        }
        vortexAnimation = getVortexAnimation(false);
        vortexAnimation.start();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Listeners are removed first so cancelling cannot start the reverse set or the result
        // transaction after detach.
        if(vortexAnimation != null) {
            vortexAnimation.removeAllListeners();
            vortexAnimation.cancel();
        }
    }

    // reverse == false: fade the vortex in and run the app animation; true: fade it out and show the result
    private AnimatorSet getVortexAnimation(boolean reverse) {
        AnimatorSet vortexSet = new AnimatorSet();

        float from, to;
        BaseInterpolator interpolator;
        // Forward fades from 0 to 1 on an accelerating curve; reverse fades from 1 to 0 on a
        // decelerating one; both last 400 ms.
        if(!reverse) {
            from = 0f;
            to = 1f;
            interpolator = new AccelerateInterpolator(0.75f);
        } else {
            from = 1f;
            to = 0f;
            interpolator = new DecelerateInterpolator(0.75f);
        }

        Animator vortexAnimatorTop = ObjectAnimator.ofFloat(vortexTop, View.ALPHA, from, to);
        vortexAnimatorTop.setDuration(400);
        vortexAnimatorTop.setInterpolator(interpolator);

        Animator vortexAnimatorBottom = ObjectAnimator.ofFloat(vortexBottom, View.ALPHA, from, to);
        vortexAnimatorBottom.setDuration(400);
        vortexAnimatorBottom.setInterpolator(interpolator);

        vortexSet.playTogether(vortexAnimatorTop, vortexAnimatorBottom);


        AnimatorSet controllerSet = new AnimatorSet();
        if(!reverse) {
            // The vortex fade-in completes before the first app step starts.
            controllerSet.playSequentially(vortexSet, createAppCleanAnimation());
            controllerSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    vortexTop.setVisibility(View.VISIBLE);
                    vortexBottom.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hides the last icon and points vortexAnimation at the fade-out set so later
                    // cancels reach the set that is actually running.
                    imgApps.setVisibility(View.GONE);
                    vortexAnimation = getVortexAnimation(true);
                    vortexAnimation.start();
                }
            });
        } else {
            controllerSet.play(vortexSet);
            controllerSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // After the fade-out, ResultFragment takes this fragment's place, showing the
                    // first two strings formatMemSizeMas gives for size.
                    doStateLossTransaction(new Runnable() {
                        @Override
                        public void run() {
                            String[] sizes = DeviceMemoryInfo.formatMemSizeMas(size, 1);
                            getFragmentManager().beginTransaction().replace(R.id.main_fragment, ResultFragment.newInstance("Clean",
                                    sizes[0], sizes[1], false)).commitAllowingStateLoss();
                        }
                    });

                }
            });
        }

        return controllerSet;
    }

    /**
     * Builds one step per app and plays them one after another; each step fades the icon in over
     * 200 ms, waits 300 ms, then drops it from imgStartPos to imgEndPos in 300 ms, about 800 ms
     * per app, so five apps take about 4 s.
     */
    private Animator createAppCleanAnimation() {
        AnimatorSet deletingController;
        List<Animator> animators = new ArrayList<>();

        deletingController = new AnimatorSet();

        // With no apps no steps are added and the set has no children.
        if(mApps != null && !mApps.isEmpty()) {
            for (final PackageInfo app : mApps) {

                AnimatorSet animation = new AnimatorSet();

                AccelerateInterpolator interpolator = new AccelerateInterpolator(1.2f);
                Animator translationY = ObjectAnimator.ofFloat(imgApps, View.TRANSLATION_Y, imgStartPos, imgEndPos);


                ObjectAnimator fade = ObjectAnimator.ofFloat(imgApps, View.ALPHA, 0f, 1f);
                fade.setDuration(200);

                translationY.setStartDelay(300);
                translationY.setDuration(300);
                translationY.setInterpolator(interpolator);
                animation.playSequentially(fade, translationY);

                animation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Before each fade the icon is made fully transparent and visible, then
                        // given this app's icon; a package that cannot be found gets the default
                        // app icon.
                        imgApps.setAlpha(0);
                        imgApps.setVisibility(View.VISIBLE);

                        try{
                            Drawable icon = imgApps.getContext().getPackageManager().getApplicationIcon(app.packageName);
                            imgApps.setImageDrawable(icon);
                        }catch (PackageManager.NameNotFoundException e) {
                            imgApps.setImageResource(android.R.mipmap.sym_def_app_icon);
                        }

                        // The counter uses the list position plus one, so the third of five apps
                        // reads "Freeing Up 3/5".
                        tvAppCount.setText("Freeing Up "+ (mApps.indexOf(app) + 1 )+"/" + mApps.size());
                        if(size == 0) tvAppsTotalSize.setText("");
                        else tvAppsTotalSize.setText(DeviceMemoryInfo.formatMemSize(size, 1, ""));

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Returns the icon to its laid-out position after each drop.
                        imgApps.setTranslationY(0);
                    }
                });
                animators.add(animation);

            }
        }

        deletingController.setInterpolator(new AccelerateInterpolator(1.8f));
        deletingController.playSequentially(animators);

        deletingController.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // With no apps the labels stay as laid out.
                if(mApps == null || mApps.isEmpty()) return;

                tvAppCount.setVisibility(View.VISIBLE);
                tvAppsTotalSize.setVisibility(View.VISIBLE);

                tvAppCount.setText("Freeing Up 1/" + mApps.size());
                if(size == 0) tvAppsTotalSize.setText("");
                else tvAppsTotalSize.setText(DeviceMemoryInfo.formatMemSize(size, 1, ""));

                // These 100 ms label fades start on their own, outside the controller set, so
                // cancelling vortexAnimation does not stop them.
                ObjectAnimator alpha =  ObjectAnimator.ofFloat(tvAppCount, View.ALPHA, 0, 1);
                alpha.setDuration(100).start();

                alpha =  ObjectAnimator.ofFloat(tvAppsTotalSize, View.ALPHA, 0, 1);
                alpha.setDuration(100).start();
            }
        });
        return deletingController;
    }
}
