/*
 * Lays items out as a vertical list that snaps one page at a time and turns RecyclerView events
 * into OnPagerListener calls. Child attach and detach events are forwarded as they happen, and
 * scroll states are forwarded from onScrollStateChanged. When scrolling stops, the view the snap
 * helper picks is reported as the selected page. The listener can be null or swapped at any time
 * with setListener, and every forwarding call checks it first.
 */
package com.zendevex.app.ui.video;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

//Video布局管理
public class VideoLayoutManager extends LinearLayoutManager {
    private static final String TAG = VideoLayoutManager.class.getSimpleName();
    private RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (listener != null) {
                listener.onPageAttached(view);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (listener != null) {
                listener.onPageDetached(view);
            }
        }
    };
    private RecyclerView mRecyclerView;
    /**
     * PagerSnapHelper settles each drag or fling on a single item, and its findSnapView decides
     * which view counts as the selected page.
     */
    private PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnPagerListener listener;

    public VideoLayoutManager(Context context, OnPagerListener listener) {
        super(context, RecyclerView.VERTICAL, false);
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        mRecyclerView = view;
        mRecyclerView.addOnChildAttachStateChangeListener(attachStateListener);
        super.onAttachedToWindow(view);
        // The snap helper is hooked up only after the superclass has handled the attach;
        // attachToRecyclerView installs its own fling and scroll listeners on the view.
        snapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                View viewIdle = snapHelper.findSnapView(this);
                // When no snap view is found nothing is sent, not even the idle state, so the
                // listener keeps the last state it was told, such as dragging or settling.
                if (listener != null && viewIdle != null) {
                    listener.onPageScrollStateChanged(state);
                    listener.onPageSelected(viewIdle);
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
                break;
        }
    }

    public void setListener(OnPagerListener listener) {
        this.listener = listener;
    }
}
