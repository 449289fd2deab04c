/*
 * Plays the video on the page that settles and pauses or stops the others. It keeps the current
 * holder and the last scroll state; attached pages are selected only while idle, so pages that
 * attach mid-scroll do not start.
 */
package com.zendevex.app.ui.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

//视频播放器播放监听
public class VideoPlayListener implements OnPagerListener {
    private VideoPlayHolder currentHolder;
    private int scrollState;

    /**
     * A tagged page becomes current and plays, pausing the previous holder if it differs; an
     * untagged page pauses and drops the current holder.
     */
    private void selectHolder(View view) {
        if (view.getTag() != null && view.getTag() instanceof VideoPlayHolder) {
            VideoPlayHolder holderNew = (VideoPlayHolder) view.getTag();
            if (currentHolder != null) {
                if (holderNew != currentHolder) {
                    currentHolder.pause();
                    currentHolder = holderNew;
                }
            } else {
                currentHolder = holderNew;
            }
            currentHolder.play();
        } else {
            if (currentHolder != null) {
                currentHolder.vv_video_player.pause();
                currentHolder = null;
            }
        }
    }

    @Override
    public void onPageAttached(View view) {
        // scrollState starts at 0, which is SCROLL_STATE_IDLE, so the first page attached before
        // any scroll starts playing.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            selectHolder(view);
        }
    }

    @Override
    public void onPageDetached(View view) {
        if (view.getTag() != null && view.getTag() instanceof VideoPlayHolder) {
            ((VideoPlayHolder) view.getTag()).stop();
        }
    }

    @Override
    public void onPageSelected(View view) {
        selectHolder(view);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }
}
