/*
 * Stand-in for recyclerview-animators (no android.support build is served): an item animator
 * that runs the named add and remove animations, and moves the other rows into place.
 */
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.RecyclerView;

/** Rows slide down into place, fading in, and slide up fading out to leave. */
public class SlideInDownAnimator extends BaseItemAnimator {

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        holder.itemView.setTranslationY(-holder.itemView.getHeight());
        holder.itemView.setAlpha(0);
    }

    @Override
    protected void animateRemoveImpl(RecyclerView.ViewHolder holder) {
        runRemove(holder, holder.itemView.animate().translationY(-holder.itemView.getHeight()).alpha(0));
    }

    @Override
    protected void animateAddImpl(RecyclerView.ViewHolder holder) {
        runAdd(holder, holder.itemView.animate().translationY(0).alpha(1));
    }
}
