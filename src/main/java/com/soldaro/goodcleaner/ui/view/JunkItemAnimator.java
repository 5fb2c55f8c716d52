package com.soldaro.goodcleaner.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.animation.Interpolator;

import jp.wasabeef.recyclerview.animators.OvershootInRightAnimator;

public class JunkItemAnimator extends OvershootInRightAnimator {

    private long max_duration = 200;
    private int call_count = 0;

    public JunkItemAnimator(Interpolator interpolator) {
    }

    public JunkItemAnimator() {
        setRemoveDuration(max_duration);
        setMoveDuration(max_duration);
    }

    @Override
    protected void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        call_count++;
        if (getMoveDuration() >= 100) {
            setMoveDuration(max_duration - call_count * 10);
            setRemoveDuration(max_duration - call_count * 10);
        }
        super.animateRemoveImpl(holder);
    }
}
