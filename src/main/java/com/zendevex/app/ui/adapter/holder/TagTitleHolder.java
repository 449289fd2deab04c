/*
 * Fills the heading above a tag section. The title says whether the section holds the user's own
 * tags or all tags, and the two hint lines appear only in editor mode. Own tags get a
 * tap-to-delete hint; the other section gets a tap-to-add hint plus the limit taken from
 * data.count.
 */
package com.zendevex.app.ui.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zendevex.R;
import com.zendevex.app.base.BaseRecyclerHolder;
import com.zendevex.app.model.entity.TagInfo;

public class TagTitleHolder extends BaseRecyclerHolder<TagInfo> {

    private TextView titleView;
    private TextView hint1View;
    private TextView hint2View;

    public int maxTags = 9;

    public TagTitleHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_tag_title;
    }

    @Override
    public void initViews() {
        titleView = contentView.findViewById(R.id.tv_title);
        hint1View = contentView.findViewById(R.id.tv_hint_1);
        hint2View = contentView.findViewById(R.id.tv_hint_2);
    }

    @Override
    public void bindData() {
        if (data != null) {
            if (data.isMyTag) {
                titleView.setText("我的标签");
            } else {
                titleView.setText("所有标签");
            }

            if (data.isEditor) {
                if (data.isMyTag) {
                    hint1View.setText("点击删除");
                    hint2View.setText("");
                } else {
                    hint1View.setText("点击添加");
                    // Example: a count of 9 gives a line saying at most 9 tags can be added.
                    hint2View.setText("最多可以添加" + data.count + "个标签");
                }
            } else {
                hint1View.setText("");
                hint2View.setText("");
            }
        } else {
            hint1View.setText("");
            hint2View.setText("");
        }
    }
}
