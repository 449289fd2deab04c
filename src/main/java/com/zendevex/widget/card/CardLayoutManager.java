/*
 * Lays out the first few adapter items as a centered stack of cards and wires up swipe and removal
 * for it. onLayoutChildren adds positions from the deepest visible one up to 0. Position 0 is
 * added last and drawn on top, and each deeper level gets a smaller scale and a larger
 * translationY. attachToRecyclerView installs this manager, a CardAnimation built with the same
 * steps, and an ItemTouchHelper that lets only the top card be swiped. dismissTopItem starts the
 * same removal from code by notifying the removal of position 0.
 */
package com.zendevex.widget.card;

import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CardLayoutManager extends RecyclerView.LayoutManager {

    /**
     * 显示的数量
     */
    private final int visibleCount;
    /**
     * 相邻2个卡片的距离
     */
    private final float translationStep;
    /**
     * 相邻2个卡片的缩放
     */
    private final float scaleStep;
    /**
     * Created once and reused if attachToRecyclerView is called again.
     */
    private ItemTouchHelper itemTouchHelper;
    /**
     * 卡片拖动事件的监听者
     */
    private OnActionListener actionListener;

    private RecyclerView recyclerView;

    /**
     * 当前是否支持滑动切换卡片
     */
    private boolean swipeEnabled = true;

    private CardAnimation cardAnimation;

    /**
     * Attaching here gives the RecyclerView this manager, its animator and swipe handling in one
     * step.
     */
    public CardLayoutManager(@NonNull RecyclerView recyclerView) {
        this();
        attachToRecyclerView(recyclerView);
    }

    public CardLayoutManager() {
        // Defaults: four visible cards, each deeper card shifted 50 pixels up and shrunk by 5
        // percent of full size.
        this(4, -50, 0.05f);
    }

    public CardLayoutManager(int visibleCount, float translationStep, @FloatRange(from = 0f, to = 1f) float scaleStep) {
        this.visibleCount = visibleCount;
        this.translationStep = translationStep;
        this.scaleStep = scaleStep;

    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Cards fill the parent unless their own layout params say otherwise.
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Each layout pass scraps every view and rebuilds the stack from scratch; no scroll state
        // is kept.
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        int min = Math.min(itemCount, visibleCount);
        // Going from the deepest position down to 0 adds the top card last so it draws above the
        // rest; with 10 items and visibleCount 4, positions 3, 2, 1, 0 are added in that order.
        for (int i = min - 1; i >= 0; i--) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            //将视图放到布局的中心
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
            layoutDecorated(view, widthSpace / 2, heightSpace / 2,
                    widthSpace / 2 + getDecoratedMeasuredWidth(view),
                    heightSpace / 2 + getDecoratedMeasuredHeight(view));
            // With the default steps, level 2 gets scale 0.9 and translationY -100.
            int level = i;
            view.setScaleX(1 - level * scaleStep);
            view.setScaleY(1 - level * scaleStep);
            //distance
            view.setTranslationY(level * translationStep);
        }
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void attachToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(this);
        // A new animator is built on each attach, so it holds this manager's steps and the current
        // RecyclerView.
        cardAnimation = new CardAnimation(recyclerView, translationStep, scaleStep);
        recyclerView.setItemAnimator(cardAnimation);
        if (itemTouchHelper == null) {
            itemTouchHelper = new ItemTouchHelper(touchCallback);
        }
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * 是否可以滑动切换卡片
     */
    public void setSwipeEnabled(boolean enable) {
        this.swipeEnabled = enable;
    }

    /**
     * Drag flags are 0, so cards cannot be reordered; all four swipe directions are allowed,
     * subject to getSwipeDirs.
     */
    private ItemTouchHelper.Callback touchCallback = new ItemTouchHelper.SimpleCallback(0,
            ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Only the top card (layout position 0) of view type 0 can be swiped, and only while
            // swiping is enabled; returning 0 blocks the gesture.
            if (swipeEnabled && viewHolder.getItemViewType() == 0 && viewHolder.getLayoutPosition() == 0) {
                return super.getSwipeDirs(recyclerView, viewHolder);
            } else {
                return 0;
            }
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            // The refresh happens only after a listener has been told, so the rebound views
            // reflect whatever data change the listener made.
            if (actionListener != null) {
                actionListener.onCardSwiped(viewHolder, direction);
                if (recyclerView != null && recyclerView.getAdapter() != null) {
                    // A full refresh rebinds the stack, so no per-item removal animation runs for
                    // a card that was swiped away.
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * 以默认动画的方式移除最上面一个item视图
     * @param direction 移除item 飞出的方向, 0 和 1 方向相反
     */
    public void dismissTopItem(@IntRange(from = 0, to = 1) int direction) {
        if (cardAnimation != null) {
            // Set before the removal is notified, because CardAnimation reads the direction when
            // the removal plays.
            cardAnimation.setDirection(direction);
        }
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                // This only notifies; the adapter's data must already lack the top item so that
                // its count matches.
                adapter.notifyItemRemoved(0);
            }
        }

    }

    /**
     * Receives the swiped top card's holder and the ItemTouchHelper direction constant of the
     * swipe.
     */
    public interface OnActionListener {
        void onCardSwiped(RecyclerView.ViewHolder viewHolder, int direction);
    }
}
