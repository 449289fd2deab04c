/*
 * Places the adapter's views on a golden-angle spiral. reloadTags rebuilds the children sorted
 * heaviest first, so a child's index is also its place on the spiral. onLayout puts child k at
 * angle k times the golden angle, at a distance that grows with the square root of k. The adapter
 * and this view reference each other through attachedView, which lets the adapter's
 * notifyDataSetChanged call reloadTags again. Each click listener captures its view's adapter
 * position, so taps report adapter positions rather than child indices.
 */
package com.zendevex.widget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lays the adapter's views out as a cloud: a sunflower spiral from the centre outwards, the
 * heaviest items nearest the centre. Taps report the tapped view and its adapter position.
 */
public class TagCloudView extends ViewGroup {
    /**
     * About 137.5 degrees, which spreads successive tags evenly round the spiral.
     */
    private static final double GOLDEN_ANGLE = Math.PI * (3 - Math.sqrt(5));

    public interface OnTagClickListener {
        void onItemClick(ViewGroup parent, View view, int position);
    }

    private TagsAdapter adapter;
    private OnTagClickListener onTagClickListener;

    public TagCloudView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagsAdapter adapter) {
        // Detaching the previous adapter stops its notifyDataSetChanged from reloading this view.
        if (this.adapter != null) {
            this.adapter.attachedView = null;
        }
        this.adapter = adapter;
        adapter.attachedView = this;
        reloadTags();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * Removes the old children first, since an adapter may return the same view again, then adds
     * the adapter's views in order of weight, heaviest first. Null views are skipped.
     */
    void reloadTags() {
        removeAllViews();
        List<Integer> positions = new ArrayList<>();
        // The comparator below calls getWeight on every comparison, so a position's weight must
        // stay the same for the whole reload.
        for (int i = 0; i < adapter.getCount(); i++) {
            positions.add(i);
        }
        // The sort is stable, so equal weights keep adapter order.
        Collections.sort(positions, (a, b) -> Integer.compare(adapter.getWeight(b), adapter.getWeight(a)));
        for (int position : positions) {
            View view = adapter.getView(getContext(), position, this);
            if (view == null) {
                continue;
            }
            // position is the adapter index and not the child index, because the sort has
            // reordered the children.
            view.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onItemClick(TagCloudView.this, v, position);
                }
            });
            addView(view);
            // updateView runs after addView, so the view already has this cloud as its parent when
            // the adapter updates it.
            adapter.updateView(view, position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child gets its wrap_content size; the cloud takes the space it is given.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The centre is taken in this view's own coordinates, which is what child.layout expects.
        int centerX = (r - l) / 2, centerY = (b - t) / 2;
        int count = getChildCount();
        for (int k = 0; k < count; k++) {
            View child = getChildAt(k);
            int width = child.getMeasuredWidth(), height = child.getMeasuredHeight();
            // Child k sits at angle k * GOLDEN_ANGLE; its distance grows with sqrt(k) so the first
            // is at the centre and the last touches the edge.
            double maxRadius = Math.max(0, Math.min(centerX - width / 2, centerY - height / 2));
            // A single child would make count - 1 zero, so it is placed at the centre instead.
            // Example: with 5 children, child 1 sits at sqrt(1/4) = 0.5 of maxRadius and child 4
            // at maxRadius.
            double radius = count > 1 ? maxRadius * Math.sqrt((double) k / (count - 1)) : 0;
            double angle = k * GOLDEN_ANGLE;
            // Subtracting half the measured size centres the child on its spiral point.
            int left = (int) Math.round(centerX + radius * Math.cos(angle)) - width / 2;
            int top = (int) Math.round(centerY + radius * Math.sin(angle)) - height / 2;
            child.layout(left, top, left + width, top + height);
        }
    }
}
