/*
 * Binds AudioCardInfo items to AudioCardHolder rows and supplies its own hint rows for the empty
 * and error states. Both hint rows come from createHintHolder and differ only in their text.
 * Tapping a hint forwards to the item click listener, so the same listener handles taps on hints
 * and on cards.
 */
package com.zendevex.app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zendevex.R;
import com.zendevex.app.base.BaseRecyclerAdapter;
import com.zendevex.app.base.BaseRecyclerHolder;
import com.zendevex.app.model.entity.AudioCardInfo;
import com.zendevex.app.ui.adapter.holder.AudioCardHolder;
import com.zendevex.base.IBaseRecyclerHolder;

import java.util.List;

public class AudioCardAdapter extends BaseRecyclerAdapter<AudioCardHolder> {
    public AudioCardAdapter(Context context, List<AudioCardInfo> items) {
        super(context, items);
    }


    @Override
    public int getEmptyCount() {
        return 1;
    }

    // viewType TYPE_LOADING shows the no-network hint, anything else the no-data hint
    private IBaseRecyclerHolder createHintHolder(ViewGroup parent, int viewType) {
        String hintText = viewType == TYPE_LOADING ? "暂无网络，稍后重试" : "暂无数据，点击刷新";
        // The anonymous holder captures hintText, so each holder keeps the text chosen for its
        // viewType.
        return new BaseRecyclerHolder(parent) {
            private TextView tv_hint;

            @Override
            public void initViews() {
                // tv_hint must exist in layout_audio_card_no_data, the layout this holder reports.
                tv_hint = contentView.findViewById(R.id.tv_hint);
                tv_hint.setOnClickListener(v -> {
                    // The listener is checked at tap time, so a tap with no listener set does
                    // nothing.
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(v, this);
                });
                tv_hint.setText(hintText);
            }

            @Override
            public int getLayoutId() {
                return R.layout.layout_audio_card_no_data;
            }
        };
    }

    @Override
    public void bindClickListener(IBaseRecyclerHolder holder, int viewType) {
        // The hint rows get the item click listener too, for their tap to refresh.
        holder.setOnItemClickListener(itemClickListener);
    }

    @Override
    public IBaseRecyclerHolder createErrorHolder(@NonNull ViewGroup parent) {
        // TYPE_LOADING selects the no-network text.
        return createHintHolder(parent, TYPE_LOADING);
    }

    @Override
    public AudioCardHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // Real rows always get a new AudioCardHolder, whatever the viewType.
        return new AudioCardHolder(parent);
    }

    @Override
    public IBaseRecyclerHolder createEmptyHolder(@NonNull ViewGroup parent) {
        // Any value other than TYPE_LOADING gives the no-data text.
        return createHintHolder(parent, TYPE_EMPTY);
    }



}
