/*
 * Stand-in for recyclerview-animators (no android.support build is served): an item animator
 * that runs the named add and remove animations, and moves the other rows into place.
 */
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.RecyclerView;
import android.view.animation.OvershootInterpolator;

/** Rows slide in from the right, overshooting, and leave to the right. */
public class OvershootInRightAnimator extends BaseItemAnimator {

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        holder.itemView.setTranslationX(holder.itemView.getRootView().getWidth());
    }

    @Override
    protected void animateRemoveImpl(RecyclerView.ViewHolder holder) {
        runRemove(holder, holder.itemView.animate().translationX(holder.itemView.getRootView().getWidth()));
    }

    @Override
    protected void animateAddImpl(RecyclerView.ViewHolder holder) {
        runAdd(holder, holder.itemView.animate().translationX(0).setInterpolator(new OvershootInterpolator()));
    }
}
