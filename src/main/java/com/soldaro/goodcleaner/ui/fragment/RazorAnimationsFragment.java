/*
 * Plays a timed cleaning animation over a list of packages, then replaces itself with a result
 * screen. newInstance packs the list and a size into the arguments, onCreate reads them back, and
 * onStart builds and starts the first stage. That stage fades in the blade layout, then runs the
 * blade spin alongside one icon step per package. When the icon steps finish they end the spin,
 * and the outer end listener swaps the animatorSet field for a fade-out whose end listener shows
 * ResultFragment. The animatorSet field holds the stage currently running, so back and onDetach
 * can detach its listeners and cancel it before the chain continues.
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
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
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

public class RazorAnimationsFragment extends BaseFragment {

    @BindView(R.id.blade_layout)
    protected RelativeLayout bladeLayout;
    @BindView(R.id.blades_background)
    protected ImageView bladesBackground;
    @BindView(R.id.blades_view)
    protected ImageView bladesView;
    @BindView(R.id.img_halo)
    protected ImageView haloView;
    @BindView(R.id.img_apps)
    protected ImageView imgApps;
    @BindView(R.id.tv_app_count)
    protected TextView tvAppCount;
    @BindView(R.id.tv_total_size)
    protected TextView tvAppsTotalSize;
    @BindView(R.id.root)
    RelativeLayout root;
    /**
     * Packages shown one icon at a time; if this is null or empty when onStart runs, three
     * placeholder entries replace it.
     */
    private List<PackageInfo> mApps;
    private AnimatorSet animatorSet;
    /**
     * Total passed to DeviceMemoryInfo for display; zero leaves the size label blank instead of
     * formatting it.
     */
    private long size = 0;

    @OnClick(R.id.rl_back)
    protected void back() {
        // Listeners are removed before cancel because cancelling an AnimatorSet also calls
        // onAnimationEnd, which would start the fade-out and later replace the fragment after the
        // user has already left.
        if(animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        getFragmentManager().popBackStack();
    }

    public static RazorAnimationsFragment newInstance(List<PackageInfo> apps, long size){
        Bundle b = new Bundle();
        // With a null list neither key is written, so the size is dropped too; onCreate then
        // leaves mApps null and size at zero.
        if(apps != null) {
            // Copied into an ArrayList because putParcelableArrayList accepts only that type.
            b.putParcelableArrayList(APPS, new ArrayList<>(apps));
            b.putLong(STR1, size);
        }
        RazorAnimationsFragment fragment = new RazorAnimationsFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Same teardown as back: without removing listeners first, the cancel would still run the
        // end listener and the fragment transaction.
        if(animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        // A fragment created without arguments removes itself from the back stack instead of
        // animating.
        if (arguments == null) {
            getFragmentManager().popBackStack();
            return;
        }

        if (arguments.containsKey(APPS)) {
            mApps = arguments.getParcelableArrayList(APPS);
            size = arguments.getLong(STR1);
        }

    }

    /**
     * Fills mApps with three entries whose packageName is "App"; if the icon lookup cannot find
     * that name, each step shows the default app icon.
     */
    private void demoApps(){
        mApps = new ArrayList<>();

        for (int i = 0; i < 3; i++){
            PackageInfo a = new PackageInfo();
            a.packageName = "App";
            mApps.add(a);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speed_up_animations, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every onStart, so coming back to the fragment restarts the whole sequence from
        // the fade-in; the sequence still running from before is dropped first, as in onDetach.
        if(mApps == null || mApps.isEmpty())
            demoApps();

        if(animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        animatorSet = appearAnimation(false);
        animatorSet.start();
    }

    /**
     * Each package gets a step: a 300 ms scale-in of imgApps, then a 400 ms fade-out after a 300
     * ms delay, so a step takes about 1000 ms. The steps play one after another, so three packages
     * take about 3 s.
     */
    private Animator createAppCleanAnimation(){
        List<Animator> animators = new ArrayList<>();

        AnimatorSet animatorSet = new AnimatorSet();

        AccelerateInterpolator interpolator = new AccelerateInterpolator(1.5f);

        // An empty list yields a set with no children, which ends at once and so ends the blade
        // spin straight away.
        if(mApps != null && !mApps.isEmpty())
        for (PackageInfo app: mApps){

            AnimatorSet step = new AnimatorSet();
            AnimatorSet scaleIn = new AnimatorSet();

            Animator scaleX = ObjectAnimator.ofFloat(imgApps, View.SCALE_X, 0, 1);
            scaleX.setDuration(300);
            scaleX.setInterpolator(interpolator);
            Animator scaleY = ObjectAnimator.ofFloat(imgApps, View.SCALE_Y, 0, 1);
            scaleY.setDuration(300);
            scaleY.setInterpolator(interpolator);
            scaleIn.playTogether(scaleX, scaleY);
            Animator fadeOut = ObjectAnimator.ofFloat(imgApps, View.ALPHA, 1, 0);
            fadeOut.setStartDelay(300);
            fadeOut.setDuration(400);
            fadeOut.setInterpolator(interpolator);


            step.playSequentially(scaleIn, fadeOut);
            // Each step swaps in its package's icon and resets alpha to 1 as it starts, because
            // the previous step's fade-out left imgApps fully transparent.
            step.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    try {
                        Drawable drawable = imgApps.getContext().getPackageManager().getApplicationIcon(app.packageName);
                        imgApps.setImageDrawable(drawable);
                    } catch (PackageManager.NameNotFoundException e) {
                        imgApps.setImageResource(android.R.mipmap.sym_def_app_icon);
                    }
                    imgApps.setAlpha(1f);

                    // The position comes from indexOf, so the second of three packages shows
                    // "Freeing Up 2/3"; the size label shows the same total on every step.
                    tvAppCount.setText("Freeing Up " + (mApps.indexOf(app) + 1) + "/" + mApps.size());
                    if(size == 0)
                        tvAppsTotalSize.setText("");
                    else
                        tvAppsTotalSize.setText(DeviceMemoryInfo.formatMemSize(size,1, ""));
                }
            });
            animators.add(step);
        }

        animatorSet.setInterpolator(new AccelerateInterpolator(1.8f));
        animatorSet.playSequentially(animators);
        // The counter label is set to 1 here so it is filled before the first step starts.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if(mApps != null && !mApps.isEmpty()) {
                    tvAppCount.setVisibility(View.VISIBLE);
                    tvAppsTotalSize.setVisibility(View.VISIBLE);
                    tvAppCount.setText("Freeing Up 1/" + mApps.size());
                    if(size == 0)
                        tvAppsTotalSize.setText("");
                    else
                        tvAppsTotalSize.setText(DeviceMemoryInfo.formatMemSize(size, 1, ""));
                    // These 100 ms label fade-ins are standalone animators outside animatorSet, so
                    // cancelling the set does not stop them.
                    ObjectAnimator.ofFloat(tvAppCount, View.ALPHA, 0, 1).setDuration(100).start();
                    ObjectAnimator.ofFloat(tvAppsTotalSize, View.ALPHA, 0, 1).setDuration(100).start();
                }
            }
        });

        return animatorSet;
    }

    /**
     * With reverse false, builds a 1000 ms fade-in followed by the spin and icon steps; with
     * reverse true, builds a 1000 ms fade-out that ends by showing the result screen.
     */
    private AnimatorSet appearAnimation(boolean reverse){

        AnimatorSet animatorSet = new AnimatorSet();
        // Alpha runs 1 to 0 when reversing and 0 to 1 otherwise.
        float start = 1, end = 0;

        if (!reverse) {
            start = 0;
            end = 1;
        }

        Animator appearAnimation = ObjectAnimator.ofFloat(bladeLayout, View.ALPHA, start, end);
        appearAnimation.setDuration(1000);
        // Visibility is set at start in both directions, so the layout is visible before its alpha
        // changes.
        appearAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                bladeLayout.setVisibility(View.VISIBLE);
                bladesView.setVisibility(View.VISIBLE);
                bladesBackground.setVisibility(View.VISIBLE);
                haloView.setVisibility(View.VISIBLE);
            }
        });


        if (!reverse) {

            AnimatorSet visibleSet = new AnimatorSet();

            Animator bladeAnimator = bladeRotation();

            Animator appClean = createAppCleanAnimation();

            // The blade and halo animators repeat forever and never finish on their own; ending
            // them when the icon steps end lets visibleSet, and so the outer set, reach their end.
            appClean.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    imgApps.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    bladeAnimator.end();
                }
            });

            visibleSet.playTogether(bladeAnimator, appClean);
            animatorSet.playSequentially(appearAnimation, visibleSet);
            // This end listener also fires on cancel, which is why every cancel in this class
            // removes listeners first.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                    imgApps.setVisibility(View.GONE);

                    // The field is reassigned so back and onDetach cancel the fade-out stage
                    // rather than the finished one.
                    RazorAnimationsFragment.this.animatorSet = appearAnimation(true);
                    RazorAnimationsFragment.this.animatorSet.start();
                }
            });

        } else {
            animatorSet.play(appearAnimation);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                    // Committed allowing state loss because the animation can end after the
                    // activity has saved its state, when a normal commit would throw.
                    doStateLossTransaction(() -> {
                        String[] sizes = DeviceMemoryInfo.formatMemSizeMas(size, 1);
                        getFragmentManager().beginTransaction().replace(R.id.main_fragment,
                                ResultFragment.newInstance(getString(R.string.boost), sizes[0], sizes[1], false)).commitAllowingStateLoss();
                    });
                }
            });
        }

        return animatorSet;
    }

    /**
     * Spins bladesView through 2400 degrees each second on an endless restart loop, while the halo
     * grows from scale 1 to 1.2 and back, one second each way.
     */
    private Animator bladeRotation(){
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator bladeAnimator = ObjectAnimator.ofFloat(bladesView, View.ROTATION, 0, 2400);
        bladeAnimator.setDuration(1000);
        bladeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        bladeAnimator.setRepeatMode(ObjectAnimator.RESTART);

        final AnimatorSet scaleHalo = new AnimatorSet();


        ObjectAnimator haloAnimationX = ObjectAnimator.ofFloat(haloView, View.SCALE_X, 1, 1.2f);
        haloAnimationX.setRepeatCount(ObjectAnimator.INFINITE);
        haloAnimationX.setRepeatMode(ObjectAnimator.REVERSE);
        haloAnimationX.setDuration(1000);
        final ObjectAnimator haloAnimationY = ObjectAnimator.ofFloat(haloView, View.SCALE_Y, 1, 1.2f);
        haloAnimationY.setRepeatCount(ObjectAnimator.INFINITE);
        haloAnimationY.setRepeatMode(ObjectAnimator.REVERSE);
        haloAnimationY.setDuration(1000);


        scaleHalo.playTogether(haloAnimationX, haloAnimationY);
        scaleHalo.setInterpolator(new AccelerateDecelerateInterpolator());

        animatorSet.playTogether(scaleHalo, bladeAnimator);
        // Hides the halo and resets its scale to 1 so the next run starts it at normal size.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                haloView.setVisibility(View.INVISIBLE);
                haloView.setScaleX(1);
                haloView.setScaleY(1);
            }
        });
        return animatorSet;
    }
}
