/*
 * Stand-in for recyclerview-animators (no android.support build is served): an item animator
 * that runs the named add and remove animations, and moves the other rows into place.
 */
package jp.wasabeef.recyclerview.animators;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemAnimator extends SimpleItemAnimator {

    protected Interpolator mInterpolator = new DecelerateInterpolator();

    private final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingMoves = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> running = new ArrayList<>();

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    /** Sets the row where its add animation starts. */
    protected abstract void preAnimateAddImpl(RecyclerView.ViewHolder holder);

    /** The row leaves; call through to runRemove with the animator that does it. */
    protected abstract void animateRemoveImpl(RecyclerView.ViewHolder holder);

    /** The row comes in; call through to runAdd with the animator that does it. */
    protected abstract void animateAddImpl(RecyclerView.ViewHolder holder);

    protected void runRemove(final RecyclerView.ViewHolder holder, ViewPropertyAnimator animator) {
        running.add(holder);
        animator.setDuration(getRemoveDuration()).setInterpolator(mInterpolator)
                .withEndAction(() -> {
                    reset(holder.itemView);
                    running.remove(holder);
                    dispatchRemoveFinished(holder);
                    finishedIfIdle();
                }).start();
    }

    protected void runAdd(final RecyclerView.ViewHolder holder, ViewPropertyAnimator animator) {
        running.add(holder);
        animator.setDuration(getAddDuration()).setInterpolator(mInterpolator)
                .withEndAction(() -> {
                    reset(holder.itemView);
                    running.remove(holder);
                    dispatchAddFinished(holder);
                    finishedIfIdle();
                }).start();
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        reset(holder.itemView);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        reset(holder.itemView);
        preAnimateAddImpl(holder);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        reset(view);
        if (fromX == toX && fromY == toY) {
            dispatchMoveFinished(holder);
            return false;
        }
        view.setTranslationX(fromX - toX);
        view.setTranslationY(fromY - toY);
        pendingMoves.add(holder);
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            animateRemoveImpl(holder);
        }
        for (final RecyclerView.ViewHolder holder : pendingMoves) {
            running.add(holder);
            holder.itemView.animate().translationX(0).translationY(0).setDuration(getMoveDuration())
                    .withEndAction(() -> {
                        reset(holder.itemView);
                        running.remove(holder);
                        dispatchMoveFinished(holder);
                        finishedIfIdle();
                    }).start();
        }
        for (RecyclerView.ViewHolder holder : pendingAdditions) {
            animateAddImpl(holder);
        }
        pendingRemovals.clear();
        pendingMoves.clear();
        pendingAdditions.clear();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        holder.itemView.animate().cancel();
        reset(holder.itemView);
        if (pendingRemovals.remove(holder)) {
            dispatchRemoveFinished(holder);
        }
        if (pendingAdditions.remove(holder)) {
            dispatchAddFinished(holder);
        }
        if (pendingMoves.remove(holder)) {
            dispatchMoveFinished(holder);
        }
        finishedIfIdle();
    }

    @Override
    public void endAnimations() {
        for (RecyclerView.ViewHolder holder : new ArrayList<>(running)) {
            holder.itemView.animate().cancel();
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemovals)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdditions)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingMoves)) {
            endAnimation(holder);
        }
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return !running.isEmpty() || !pendingRemovals.isEmpty() || !pendingAdditions.isEmpty()
                || !pendingMoves.isEmpty();
    }

    private void finishedIfIdle() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    private static void reset(View view) {
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2f);
        ViewCompat.setPivotY(view, view.getMeasuredHeight() / 2f);
    }
}
