/*
 * Shows a rate-this-app overlay with five animated stars, built on the RateThisAppService base.
 * onCreate inflates the rate_overlay layout into the inherited view field, passes it to
 * initUiParams and looks up the five star images. initAnimations, an override of the base class,
 * relies on those star fields having been set in onCreate. Each star rotates and pulses without
 * end, and RateBinder lets a component in the same process bind and reach the service object
 * directly.
 */
package com.soldaro.goodcleaner.device.storage;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import cleaner.com.accessibilitycorelib.RateThisAppService;

import com.soldaro.goodcleaner.R;

public class RateService extends RateThisAppService {

    /**
     * One binder for the service's lifetime, returned to every client that binds.
     */
    private final IBinder iBinder = new RateBinder();
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent; view is the field inherited from the base class, and it is set
        // before initUiParams is called with it.
        view = layoutInflater.inflate(R.layout.rate_overlay, null);
        initUiParams(view);

        star1 = view.findViewById(R.id.star_rate_1);
        star2 = view.findViewById(R.id.star_rate_2);
        star3 = view.findViewById(R.id.star_rate_3);
        star4 = view.findViewById(R.id.star_rate_4);
        star5 = view.findViewById(R.id.star_rate_5);
    }

    @Override
    protected void initAnimations() {
        // All five star animations start together. The first three spin from 0 to 360 degrees and
        // the last two from 360 to 0, so the last two turn the opposite way while every star
        // scales the same.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                getFullAnimationForStar(star1, false),
                getFullAnimationForStar(star2, false),
                getFullAnimationForStar(star3, false),
                getFullAnimationForStar(star4, true),
                getFullAnimationForStar(star5, true)
        );
        animatorSet.start();
    }

    /**
     * Combines one rotation and one scale for a star. The reverse flag only swaps the rotation's
     * direction, since both branches build the same 1.0 to 1.3 scale.
     */
    private AnimatorSet getFullAnimationForStar(ImageView star, boolean reverse) {
        ObjectAnimator rotate;
        Animator scale;
        if (reverse) {
            rotate = getRotate(star, 360f, 0f);
            scale = getScale(star, 1.0f, 1.3f);
        } else {
            rotate = getRotate(star, 0f, 360f);
            scale = getScale(star, 1.0f, 1.3f);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(rotate, scale);
        return animatorSet;
    }

    /**
     * Each leg takes 700 ms at constant speed. With REVERSE repeat the star turns a full circle
     * one way and then back, endlessly, rather than spinning in one direction.
     */
    private ObjectAnimator getRotate(View target, float startRotation, float endRotate) {
        ObjectAnimator rotate;
        rotate = ObjectAnimator.ofFloat(target, View.ROTATION, startRotation, endRotate);
        rotate.setDuration(700);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(ObjectAnimator.INFINITE);
        rotate.setRepeatMode(ValueAnimator.REVERSE);
        return rotate;
    }

    /**
     * X and Y use the same timings, so the star grows evenly to 130 percent in 700 ms and shrinks
     * back, forever. The linear interpolator set on the AnimatorSet is applied to both child
     * animations.
     */
    private Animator getScale(View target, float startValue, float endValue) {
        AnimatorSet animatorSet;
        ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(target, View.SCALE_X, startValue, endValue);
        scaleAnimationX.setDuration(700);
        scaleAnimationX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleAnimationX.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(target, View.SCALE_Y, startValue, endValue);
        scaleAnimationY.setDuration(700);
        scaleAnimationY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleAnimationY.setRepeatMode(ValueAnimator.REVERSE);
        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(scaleAnimationX, scaleAnimationY);
        return animatorSet;
    }

    /**
     * Local binder: the client casts the IBinder from onServiceConnected to RateBinder and calls
     * getService, which works only within the same process.
     */
    public class RateBinder extends Binder {
        public RateService getService() {
            return RateService.this;
        }
    }

}
