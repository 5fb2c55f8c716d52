/*
 * Static factory that builds animators for views, progress widgets and the window status bar. Most
 * methods only configure and return an animator, which the caller must start. rotateAndFadeOut,
 * the ArcProgress fillProgress and startRotate start theirs before returning. The only shared
 * state is sCurrentStatusBarAnimator, which changeStatusBarColor uses to cancel a status bar
 * animation that is still active when a new one is requested. Slide animators read the view's
 * translationY when they are built, so each offset is relative to wherever the view sits at that
 * moment.
 */
package com.soldaro.goodcleaner.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.github.lzyzsd.circleprogress.DonutProgress;

public class AnimationFactory {

    /**
     * SCALE_DURATION is used by both scale builders, FILL_BAR_DURATION by the DonutProgress
     * fillProgress, and PROGRESS_ACCURACY multiplies that bar's scale.
     */
    public static final long SCALE_DURATION = 150;
    public static final long FILL_BAR_DURATION = 1200;
    public static final int PROGRESS_ACCURACY = 2;

    /**
     * Spins the view one full turn while shrinking both axes to zero, all in parallel over the
     * given duration. It starts at once and returns the set so the caller can add listeners or
     * cancel it.
     */
    public static Animator rotateAndFadeOut(View view, long duration) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0f);

        AnimatorSet collapse = new AnimatorSet();
        collapse.playTogether(rotation, scaleX, scaleY);
        collapse.setDuration(duration).start();

        return collapse;
    }

    public static ValueAnimator fillProgress(final @NonNull ArcProgress arcProgress,
                                             final @NonNull TextView speedText,
                                             final @Nullable ImageView triangle,
                                             long duration, int from, int to) {

        // Interpolates whole numbers from `from` to `to` and starts immediately; every frame
        // pushes the same value into the arc, the optional triangle and the text.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();

                arcProgress.setProgress(value);
                // The triangle sweeps 270 degrees across 0..100, for example 0 gives 225, 50 gives
                // 360 and 100 gives 495; a null triangle is simply skipped.
                if (triangle != null)
                    triangle.setRotation(225 + (float) (value * 2.7));
                speedText.setText(String.valueOf(value));
            }
        });
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();

        return valueAnimator;
    }

    public static ValueAnimator fillTextViewTps(long duration,
                                                final TextView tv,
                                                @IntRange(from = 0, to = 100) int from,
                                                @IntRange(from = 0, to = 100) int to) {
        // ObjectAnimator.ofInt with only ints resolves to the inherited ValueAnimator.ofInt, so no
        // property is targeted and the text changes only through the listener. The animator is
        // returned unstarted.
        ValueAnimator va = ObjectAnimator
                .ofInt(from, to)
                .setDuration(duration);
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (Integer) animation.getAnimatedValue();
                tv.setText(String.valueOf(progress));
            }
        });

        return va;
    }


    /**
     * Scales both axes by the same from/to with a bounce over SCALE_DURATION and is returned
     * unstarted. The set passes its interpolator and duration on to both children.
     */
    public static Animator scaleView(View view, float from, float to) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, from, to);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new BounceInterpolator());
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(SCALE_DURATION);

        return animatorSet;
    }

    /**
     * Same as scaleView but with linear timing, so the size changes at a steady rate without
     * overshoot.
     */
    public static Animator scaleViewLinear(View view, float from, float to) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, from, to);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to);
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(scaleX, scaleY);
        set.setDuration(SCALE_DURATION);

        return set;
    }

    /**
     * Runs an endless linear rotation together with an endless 10 dp up-and-down slide and starts
     * both. Neither child ever ends, so the caller must cancel the returned set to stop them.
     */
    public static AnimatorSet startRotate(View rotatingView, View slidingView,
                                          long rotationDuration, long slideDuration) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(rotatingView, View.ROTATION, 0f, 360f);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setDuration(rotationDuration);

        // Converts 10 dp to pixels with the rotating view's context, and the cast truncates any
        // fraction.
        int px = (int) PlatformHelper.convertDpToPixel(10f, rotatingView.getContext());
        Animator slide = slideUpDown(slidingView, px, slideDuration, ObjectAnimator.INFINITE);


        AnimatorSet rotateAndSlide = new AnimatorSet();
        rotateAndSlide.playTogether(rotation, slide);
        rotateAndSlide.start();
        return rotateAndSlide;
    }

    /**
     * Moves up by px from the current translation and, with REVERSE, back down again on each
     * repeat. For example, translationY 0 and px 30 go 0 to -30 to 0; a negative px moves down
     * first. INFINITE makes it run until cancelled.
     */
    public static Animator slideUpDown(View view, int px, long duration, int repeatCount) {
        ObjectAnimator slide = ObjectAnimator.ofFloat(view,
                View.TRANSLATION_Y,
                view.getTranslationY(),
                view.getTranslationY() - px);
        slide.setInterpolator(new DecelerateInterpolator());
        slide.setRepeatMode(ObjectAnimator.REVERSE);
        slide.setRepeatCount(repeatCount);
        slide.setDuration(duration);

        return slide;
    }

    /**
     * Slides up by px from the current translation with a bounce and is returned unstarted.
     */
    public static ObjectAnimator slideUp(View view, int px, long duration) {
        ObjectAnimator slideTop = ObjectAnimator.ofFloat(view,
                View.TRANSLATION_Y,
                view.getTranslationY(),
                view.getTranslationY() - px)
                .setDuration(duration);
        slideTop.setInterpolator(new BounceInterpolator());

        return slideTop;
    }

    public static ObjectAnimator slideUpBounce(View view, int px, long duration) {
        ObjectAnimator slideTop = ObjectAnimator.ofFloat(view,
                View.TRANSLATION_Y,
                view.getTranslationY(),
                view.getTranslationY() - px).setDuration(duration);
        slideTop.setInterpolator(new BounceInterpolator());

        return slideTop;
    }

    /**
     * Slides down by px and is returned unstarted; with no interpolator set it uses
     * ValueAnimator's default accelerate-decelerate timing.
     */
    public static ObjectAnimator slideDown(View view, int px, long duration) {
        ObjectAnimator slideBottom = ObjectAnimator.ofFloat(view,
                View.TRANSLATION_Y,
                view.getTranslationY(),
                view.getTranslationY() + px)
                .setDuration(duration);

        return slideBottom;
    }

    /**
     * ValueAnimator.INFINITE (-1) as the repeat count makes the rotation run until cancelled.
     */
    public static ObjectAnimator rotateInfinityRepeat(View view, int repeatCount, float startAngle, float endAngle, long duration) {
        ObjectAnimator rotateRepeat = ObjectAnimator.ofFloat(view, View.ROTATION, startAngle, endAngle);
        rotateRepeat.setDuration(duration);
        // Linear timing keeps the angular speed constant, so repeated cycles join without slowing
        // at each boundary.
        rotateRepeat.setInterpolator(new LinearInterpolator());
        rotateRepeat.setRepeatCount(repeatCount);

        return rotateRepeat;
    }

    /**
     * Pulses alpha between startAlpha and endAlpha forever, 2000 ms each way, until the caller
     * cancels it.
     */
    public static ObjectAnimator fadeOut(View view, float startAlpha, float endAlpha, int repeat) {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, View.ALPHA, startAlpha, endAlpha);
        fadeOut.setRepeatCount(ObjectAnimator.INFINITE);
        fadeOut.setRepeatMode(ObjectAnimator.REVERSE);
        fadeOut.setDuration(2000);
        fadeOut.setInterpolator(new LinearInterpolator());

        return fadeOut;
    }

    /**
     * The bar's max is raised to 100 * PROGRESS_ACCURACY so the fill moves in half-percent steps.
     * For example, from = 40 and to = 50 animate from 80 up to 100 out of 200.
     */
    public static ValueAnimator fillProgress(final @NonNull DonutProgress progressBar, final @NonNull TextView progressText,
                                             @IntRange(from = 0, to = 100) int from, @IntRange(from = 0, to = 100) int to) {

        // The max must be set before the animation starts, because the animated values are already
        // scaled by PROGRESS_ACCURACY.
        progressBar.setMax(100 * PROGRESS_ACCURACY);
        ValueAnimator progressAnimator= ObjectAnimator
                .ofInt(from * PROGRESS_ACCURACY, to * PROGRESS_ACCURACY)
                .setDuration(FILL_BAR_DURATION);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                int progress = (int) animation.getAnimatedValue();
                progressBar.setProgress(progress);

                // Integer division drops the half step, so progress 81 shows "40"; the returned
                // animator is unstarted.
                String progressStr = String.format("%1d", progress / PROGRESS_ACCURACY);
                progressText.setText(progressStr);
            }
        });

        return progressAnimator;
    }

    /**
     * Static, so it is shared by every activity. It is set only when a status bar animation
     * actually starts and cleared when one ends or is cancelled.
     */
    private static ValueAnimator sCurrentStatusBarAnimator;

    public static ValueAnimator changeStatusBarColorRes(long duration, Activity activity,
                                              @ColorRes int startColorRes,
                                              @ColorRes int endColorRes) {

        // Resolves the colour resources through the activity and then delegates to
        // changeStatusBarColor.
        int startColor = ContextCompat.getColor(activity, startColorRes);
        int endColor = ContextCompat.getColor(activity, endColorRes);

        return changeStatusBarColor(duration, activity, startColor, endColor);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static ValueAnimator changeStatusBarColor(long duration, Activity activity,
                                             @ColorInt int startColor,
                                             @ColorInt int endColor) {
        // Cancels any earlier status bar animation so two animators never fight over the window
        // colour. cancel also triggers that animator's end listener, which clears the field as
        // well.
        if (sCurrentStatusBarAnimator != null
                && (sCurrentStatusBarAnimator.isRunning() || sCurrentStatusBarAnimator.isStarted())) {
            sCurrentStatusBarAnimator.cancel();
            sCurrentStatusBarAnimator = null;
        }

        // ArgbEvaluator blends each colour channel separately; plain integer interpolation would
        // pass through unrelated colours.
        ValueAnimator barColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        barColorAnimator.setDuration(duration);
        barColorAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        final Window window = activity.getWindow();
        // The window only paints setStatusBarColor when it draws system bar backgrounds and is not
        // translucent. These flags are applied when the animator is built, not when it starts.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        barColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator value) {
                int newColor = (int) value.getAnimatedValue();
                window.setStatusBarColor(newColor);
            }
        });
        // Tracking begins only on start, so an animator built but never started is never cancelled
        // by a later call.
        barColorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                sCurrentStatusBarAnimator = barColorAnimator;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                sCurrentStatusBarAnimator = null;
            }
        });

        return barColorAnimator;
    }
}
