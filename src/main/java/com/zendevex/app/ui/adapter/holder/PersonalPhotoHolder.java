/*
 * Shows a user's photo grid inside one list item, with a hint line about how many photos may be
 * added. initViews builds a PhotoAdapter over a list this holder owns. bindData refills that same
 * list from the bound PersonalPhotoInfo and then asks the adapter to redraw. Adding is allowed
 * only when the logged-in user's id matches the data's id.
 */
package com.zendevex.app.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendevex.R;
import com.zendevex.app.base.BaseRecyclerHolder;
import com.zendevex.app.model.entity.PersonalPhotoInfo;
import com.zendevex.app.ui.adapter.PhotoAdapter;
import com.zendevex.app.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalPhotoHolder extends BaseRecyclerHolder<PersonalPhotoInfo> {

    private RecyclerView recyclerView;
    private TextView hintView;

    private PhotoAdapter adapter;
    /**
     * This is the same list object passed to the adapter. It is only cleared and refilled, never
     * replaced, so the adapter sees each new binding.
     */
    private List<String> photoPaths;

    /**
     * 1 when the current user may add photos, 0 otherwise; recomputed on every bind.
     */
    public int editable;

    public PersonalPhotoHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_personal_photo;
    }

    @Override
    public void initViews() {
        recyclerView = contentView.findViewById(R.id.rv_layout_content);
        hintView = contentView.findViewById(R.id.tv_photo_hint);

        photoPaths = new ArrayList<>();
        adapter = new PhotoAdapter(context, photoPaths);
        adapter.setMaxCount(16);
        // Puts the tapped photo's data on the view as its tag, then reports this holder to the
        // listener rather than the inner photo holder.
        adapter.setItemClickListener((view, holder) -> {
            if (itemClickListener != null) {
                view.setTag(holder.data);
                itemClickListener.onItemClick(view, PersonalPhotoHolder.this);
            }
        });
        recyclerView.setAdapter(adapter);

        hintView.setText(context.getString(R.string.photo_hint, 12));
    }

    @Override
    public void bindData() {
        // Emptied even for null data, so a recycled holder never shows the previous user's photos.
        photoPaths.clear();
        if (data != null) {
            if (data.photoPath != null) {
                photoPaths.addAll(data.photoPath);
            }

            adapter.setMaxCount(data.maxCount);
            hintView.setText(context.getString(R.string.photo_hint, data.maxCount));

            // Only the logged-in owner of these photos may edit them
            editable = (UserUtils.isLogin() && data.id == UserUtils.getId()) ? 1 : 0;
            adapter.setAddEnabled(editable);

            if (editable == 1) {
                hintView.setVisibility(View.VISIBLE);
            } else {
                hintView.setVisibility(View.GONE);
            }
        } else {
            adapter.setAddEnabled(0);
            hintView.setVisibility(View.GONE);
            hintView.setText(context.getString(R.string.photo_hint, 0));
        }
        // Needed because the list was changed in place.
        adapter.notifyDataSetChanged();
    }
}
