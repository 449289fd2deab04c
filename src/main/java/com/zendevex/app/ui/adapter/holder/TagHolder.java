/*
 * Draws one tag chip and forwards taps and long presses to listeners set from outside. The chip is
 * either an add entry or a named, coloured tag. The flags on TagInfo pick what is shown: isAdd
 * shows the add icon, and a tag that is both isMyTag and isEditor also shows a delete icon. Text
 * and tint are only written when the data supplies a value, so a recycled holder can keep text or
 * tint from its last bind.
 */
package com.zendevex.app.ui.adapter.holder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevex.R;
import com.zendevex.app.base.BaseRecyclerHolder;
import com.zendevex.app.model.entity.TagInfo;
import com.zendevex.app.ui.adapter.TagAdapter;

public class TagHolder extends BaseRecyclerHolder<TagInfo> {

    private FrameLayout tagGroup;
    private ImageView deleteIcon;
    private ImageView icon;
    private TextView tagText;

    /**
     * Set through setOnItemLongClickListener; it may stay null.
     */
    private TagAdapter.OnLongClickListener longClickListener;


    public TagHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_tag;
    }

    /**
     * Overrides the item width so each chip is only as wide as its content.
     */
    @Override
    public int getLayoutWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void initViews() {
        deleteIcon = contentView.findViewById(R.id.im_delete);
        icon = contentView.findViewById(R.id.im_icon);
        tagText = contentView.findViewById(R.id.tv_tag);
        tagGroup = contentView.findViewById(R.id.fl_tag_group);

        itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, TagHolder.this);
            }
        });

        itemView.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                return longClickListener.onItemLongClick(v, TagHolder.this);
            }
            // Returning false leaves the long press unconsumed when no listener is set.
            return false;
        });
    }

    @Override
    public void bindData() {
        if (data != null) {
            if (data.isAdd) {
                icon.setVisibility(View.VISIBLE);
                deleteIcon.setVisibility(View.GONE);
                // The add entry sets only the icons and the tint; tagText keeps whatever it held
                // before.
                tagGroup.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F7F7F7")));
            } else {
                icon.setVisibility(View.GONE);

                if (data.isMyTag && data.isEditor) {
                    deleteIcon.setVisibility(View.VISIBLE);
                } else {
                    deleteIcon.setVisibility(View.GONE);
                }


                if (!isEmpty(data.text)) {
                    tagText.setText(data.text);
                }

                // Color.parseColor throws IllegalArgumentException for a malformed string such as
                // "red1". The exception is swallowed, so the earlier tint stays.
                if (!isEmpty(data.color)) {

                    try {
                        tagGroup.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(data.color)));
                    } catch (Exception ignored) {
                    }
                }
            }
        } else {
            // With no data only the icons are hidden; text and tint are left as they were.
            deleteIcon.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
        }
    }

    public void setOnItemLongClickListener(TagAdapter.OnLongClickListener listener) {
        this.longClickListener = listener;
    }
}
