/*
 * Stand-in for recyclerview-animators (no android.support build is served): an item animator
 * that runs the named add and remove animations, and moves the other rows into place.
 */
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.RecyclerView;

/** Rows grow from their right edge, and shrink into it to leave. */
public class ScaleInRightAnimator extends BaseItemAnimator {

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        holder.itemView.setPivotX(holder.itemView.getWidth());
        holder.itemView.setScaleX(0);
        holder.itemView.setScaleY(0);
    }

    @Override
    protected void animateRemoveImpl(RecyclerView.ViewHolder holder) {
        holder.itemView.setPivotX(holder.itemView.getWidth());
        runRemove(holder, holder.itemView.animate().scaleX(0).scaleY(0));
    }

    @Override
    protected void animateAddImpl(RecyclerView.ViewHolder holder) {
        runAdd(holder, holder.itemView.animate().scaleX(1).scaleY(1));
    }
}
