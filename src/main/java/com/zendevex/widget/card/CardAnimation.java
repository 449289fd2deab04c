/*
 * Replaces RecyclerView's default item animation for a card stack. The animate callbacks only
 * queue removals and moves, and runPendingAnimations plays them together. A removed card turns to
 * ±60 degrees while sliding away on both axes, and the sign comes from the direction set
 * beforehand. Each remaining card slides and scales from the slot one level deeper into its own
 * slot, using the same translation and scale steps as the layout. Each started AnimatorSet is
 * tracked in runningAnimations until it ends, and then the matching dispatch...Finished call hands
 * the holder back to RecyclerView.
 */
package com.zendevex.widget.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.IntRange;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现卡片不同角度去除时的动画
 */
public class CardAnimation extends DefaultItemAnimator {

    /**
     * Values accepted by setDirection; any value other than DIRECTION_LEFT gives a positive
     * rotation and offset.
     */
    public final static int DIRECTION_LEFT = 0;
    public final static int DIRECTION_RIGHT = 1;
    /**
     * Display size, read on the first runPendingAnimations and cached; zero means it has not been
     * read yet.
     */
    private int screenHeight;
    private int screenWidth;

    /**
     * Filled by animateRemove and animateMove and emptied at the end of each runPendingAnimations.
     */
    private List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private List<MoveInfo> pendingMoves = new ArrayList<>();
    /**
     * Each set is added here around its start and removed by its own end listener.
     */
    private List<AnimatorSet> runningAnimations = new ArrayList<>();

    /**
     * Milliseconds, used for both remove and move sets.
     */
    private long duration = 800;
    private int direction;

    /**
     * Per-level offset and shrink; these must equal the layout manager's values so that a moving
     * card ends exactly where layout placed it.
     */
    private final float translationStep;

    private final RecyclerView recyclerView;
    private final float scaleStep;

    public CardAnimation(RecyclerView recyclerView, float translationStep, float scaleStep) {
        this.recyclerView = recyclerView;
        this.translationStep = translationStep;
        this.scaleStep = scaleStep;
    }


    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        pendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        // Returning true tells RecyclerView to call runPendingAnimations later to play the queued
        // work.
        return true;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public void runPendingAnimations() {
        // The superclass still runs whatever it queued through the paths not overridden here, such
        // as adds and changes.
        super.runPendingAnimations();
        // Without a RecyclerView the queues are dropped, and no finish callbacks are dispatched
        // for them.
        if (recyclerView == null) {
            pendingMoves.clear();
            pendingRemovals.clear();
            return;
        }
        if (screenHeight == 0 || screenWidth == 0) {
            WindowManager wm = (WindowManager) recyclerView.getContext().getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            wm.getDefaultDisplay().getSize(point);
            screenHeight = point.y;
            screenWidth = point.x;
        }
        // Removals start before moves in the same pass, so the top card flies off while the cards
        // under it step up.
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            runRemoveAnimation(holder);
        }

        for (MoveInfo pendingMove : pendingMoves) {
            runMoveAnimation(pendingMove);
        }

        pendingMoves.clear();
        pendingRemovals.clear();
    }

    private void runRemoveAnimation(RecyclerView.ViewHolder holder) {
        View target = holder.itemView;
        // The offset size comes from the cached screen height; only its sign depends on direction.
        float translationX = screenHeight;
        float rotation;
        if (direction == DIRECTION_LEFT) {
            translationX = -translationX;
            rotation = -60;
        } else {
            rotation = 60;
        }
        // A single-value rotation animates from the view's current rotation to ±60.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(target, "rotation", rotation);
        ObjectAnimator translateX = ObjectAnimator.ofFloat(target, "translationX", 0, translationX);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(target, "translationY", 0, screenWidth);
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(rotate, translateX, translateY);
        runningAnimations.add(set);
        set.setDuration(duration);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                runningAnimations.remove(set);
                // The card is recycled next, so it gives up the angle and offset it flew out with.
                target.setRotation(0);
                target.setTranslationX(0);
                // Must run once per removal, or RecyclerView keeps treating the holder as
                // animating.
                dispatchRemoveFinished(holder);
            }
        });
        set.start();
    }

    private void runMoveAnimation(MoveInfo moveInfo) {
        RecyclerView.ViewHolder holder = moveInfo.holder;
        View target = holder.itemView;
        final int layoutPosition = holder.getLayoutPosition();
        // Example with layoutPosition 1 and scaleStep 0.05: the card scales from 0.9 (level 2) up
        // to 0.95 (level 1), and its translationY goes from 2·step to 1·step, so it rises one
        // slot.
        float endScale = 1 - (layoutPosition + 1) * scaleStep;
        float startScale = 1 - layoutPosition * scaleStep;

        float start = layoutPosition * translationStep;
        float end = (layoutPosition + 1) * translationStep;
        ObjectAnimator translateY = ObjectAnimator.ofFloat(target, "translationY", end, start);
        ObjectAnimator scalX = ObjectAnimator.ofFloat(target, "scaleX", endScale, startScale);
        ObjectAnimator scalY = ObjectAnimator.ofFloat(target, "scaleY", endScale, startScale);
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(translateY, scalX, scalY);
        set.setDuration(duration);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                runningAnimations.remove(set);
                dispatchMoveFinished(holder);
            }
        });
        runningAnimations.add(set);
        set.start();
    }

    /**
     * 设置移除的item飞出的方向
     */
    public void setDirection(@IntRange(from = 0, to = 1) int direction) {
        this.direction = direction;
    }

    /**
     * Holds the arguments of one animateMove call until runPendingAnimations; only holder is read
     * when the move plays.
     */
    private static class MoveInfo {
        RecyclerView.ViewHolder holder;
        int fromX;
        int fromY;
        int toX;
        int toY;

        MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }
}
