// Stand-in for the ChipsLayoutManager library (com.beloo.widget.chipslayoutmanager), written for this project.
// A RecyclerView.LayoutManager that flows its items left to right into rows, starting a new row when
// the width is used up, and scrolls vertically. With STRATEGY_FILL_VIEW the items of a row are
// widened so the row fills the width (the last row only when withLastRow(true)).
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ChipsLayoutManager extends RecyclerView.LayoutManager {
    /** Items flow in horizontal rows. */
    public static final int HORIZONTAL = 1;
    /** Widens the items of a row so that the row fills the width. */
    public static final int STRATEGY_FILL_VIEW = 2;

    private boolean scrollingEnabled = true;
    private int orientation = HORIZONTAL;
    private int rowStrategy;
    private boolean fillLastRow;
    private int scrollOffset;
    private int contentHeight;

    private ChipsLayoutManager() {
    }

    public static Builder newBuilder(Context context) {
        return new ChipsLayoutManager().new Builder();
    }

    public class Builder {
        public Builder setScrollingEnabled(boolean enabled) {
            scrollingEnabled = enabled;
            return this;
        }

        /** Only HORIZONTAL rows are laid out; other values are kept but flow the same way. */
        public Builder setOrientation(int value) {
            orientation = value;
            return this;
        }

        public StrategyBuilder setRowStrategy(int strategy) {
            rowStrategy = strategy;
            return new StrategyBuilder(this);
        }

        public ChipsLayoutManager build() {
            return ChipsLayoutManager.this;
        }
    }

    public class StrategyBuilder {
        private final Builder builder;

        StrategyBuilder(Builder builder) {
            this.builder = builder;
        }

        public Builder withLastRow(boolean withLastRow) {
            fillLastRow = withLastRow;
            return builder;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (state.getItemCount() == 0) {
            scrollOffset = 0;
            contentHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        List<List<View>> rows = new ArrayList<>();
        List<View> row = new ArrayList<>();
        int x = left;
        // Every item is created, attached and laid out on each pass, not only the items that fit
        // the visible area as in ChipsLayoutManager.
        for (int position = 0; position < state.getItemCount(); position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            // A row of STRATEGY_FILL_VIEW may have widened this view last time: measure it afresh.
            view.forceLayout();
            measureChildWithMargins(view, 0, 0);
            int width = widthWithMargins(view);
            if (x > left && x + width > right) {
                rows.add(row);
                row = new ArrayList<>();
                x = left;
            }
            row.add(view);
            x += width;
        }
        rows.add(row);

        int y = getPaddingTop();
        for (int index = 0; index < rows.size(); index++) {
            List<View> items = rows.get(index);
            int used = 0;
            for (View view : items) {
                used += widthWithMargins(view);
            }
            boolean fill = rowStrategy == STRATEGY_FILL_VIEW && (fillLastRow || index < rows.size() - 1);
            int extra = fill ? Math.max(0, right - left - used) : 0;
            int rowHeight = 0;
            x = left;
            for (int i = 0; i < items.size(); i++) {
                View view = items.get(i);
                int add = extra / items.size() + (i < extra % items.size() ? 1 : 0);
                if (add > 0) {
                    view.measure(View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth() + add, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
                }
                int width = widthWithMargins(view);
                int height = heightWithMargins(view);
                layoutDecoratedWithMargins(view, x, y - scrollOffset, x + width, y - scrollOffset + height);
                x += width;
                rowHeight = Math.max(rowHeight, height);
            }
            y += rowHeight;
        }
        contentHeight = y + getPaddingBottom();
        int maxOffset = Math.max(0, contentHeight - getHeight());
        if (scrollOffset > maxOffset) {
            offsetChildrenVertical(scrollOffset - maxOffset);
            scrollOffset = maxOffset;
        }
    }

    private int widthWithMargins(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
    }

    private int heightWithMargins(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollingEnabled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, contentHeight - getHeight());
        int target = Math.max(0, Math.min(maxOffset, scrollOffset + dy));
        int moved = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-moved);
        return moved;
    }

    @Override
    public void scrollToPosition(int position) {
        View view = findViewByPosition(position);
        if (view == null) {
            return;
        }
        int top = getDecoratedTop(view) + scrollOffset;
        int bottom = getDecoratedBottom(view) + scrollOffset;
        if (top < scrollOffset) {
            scrollOffset = top;
        } else if (bottom > scrollOffset + getHeight()) {
            scrollOffset = bottom - getHeight();
        }
        requestLayout();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return scrollOffset;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return contentHeight;
    }
}
