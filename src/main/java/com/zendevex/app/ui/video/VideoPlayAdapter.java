/*
 * Adapter for the video pager: every item, whatever its view type, gets a VideoPlayHolder built
 * from the parent and the adapter's context.
 */
package com.zendevex.app.ui.video;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zendevex.app.base.BaseRecyclerAdapter;
import com.zendevex.app.base.BaseRecyclerHolder;

import java.util.List;

//视频播放适配器
public class VideoPlayAdapter extends BaseRecyclerAdapter {

    public VideoPlayAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    public BaseRecyclerHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoPlayHolder(parent, context);
    }
}
