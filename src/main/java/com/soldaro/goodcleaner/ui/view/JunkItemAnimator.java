/*
 * Shortens the remove and move animations of a RecyclerView with each removal. The durations drop
 * by 10 ms per call and stop falling once they are under 100 ms.
 */
package com.soldaro.goodcleaner.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.animation.Interpolator;

import jp.wasabeef.recyclerview.animators.OvershootInRightAnimator;

public class JunkItemAnimator extends OvershootInRightAnimator {

    private long maxDuration = 200;
    private int callCount = 0;

    public JunkItemAnimator(Interpolator interpolator) {
    }

    /**
     * Both durations start at 200 ms here. The one-argument constructor leaves them as the base
     * animator sets them.
     */
    public JunkItemAnimator() {
        setRemoveDuration(maxDuration);
        setMoveDuration(maxDuration);
    }

    @Override
    protected void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        callCount++;
        // Call n sets 200 - 10n, but the check reads the previous value. So call 10 sets 100, call
        // 11 still passes and sets 90, and from call 12 on the durations stay at 90, since
        // callCount is never reset.
        if (getMoveDuration() >= 100) {
            setMoveDuration(maxDuration - callCount * 10);
            setRemoveDuration(maxDuration - callCount * 10);
        }
        super.animateRemoveImpl(holder);
    }
}
