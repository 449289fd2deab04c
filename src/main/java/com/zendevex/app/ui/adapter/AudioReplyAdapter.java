/*
 * Shows a list of AudioCardInfo items, each in an AudioReplyHolder; all other adapter behaviour is
 * inherited from BaseRecyclerAdapter.
 */
package com.zendevex.app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zendevex.app.base.BaseRecyclerAdapter;
import com.zendevex.app.model.entity.AudioCardInfo;
import com.zendevex.app.ui.adapter.holder.AudioReplyHolder;

import java.util.List;

public class AudioReplyAdapter extends BaseRecyclerAdapter<AudioReplyHolder> {
    public AudioReplyAdapter(Context context, List<AudioCardInfo> items) {
        super(context, items);
    }

    @Override
    public AudioReplyHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new AudioReplyHolder(parent);
    }


}
