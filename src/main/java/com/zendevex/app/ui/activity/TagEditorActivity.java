/*
 * Lets the user view and edit their chosen tags in a chip-style RecyclerView that loads from the
 * server on open and on pull-to-refresh. The complete button toggles edit mode. While editing,
 * tapping a tag selects or deselects it, up to maxTagCount selected at a time, and a long-press
 * drag reorders selected tags. Leaving edit mode sends the selected tags' ids, in list order, to
 * the server. The tap handler, the drag callback, loadTags and saveTags all share tagList,
 * isEditing and myTagCount.
 */
package com.zendevex.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zendevex.R;
import com.zendevex.app.base.BaseActivity;
import com.zendevex.app.model.TagModel;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.model.entity.TagInfo;
import com.zendevex.app.ui.adapter.TagAdapter;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.base.IBaseRecyclerAdapter;
import com.zendevex.base.IBaseRecyclerHolder;
import com.zendevex.http.BaseModel;
import com.zendevex.http.HttpListener;
import com.zendevex.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class TagEditorActivity extends BaseActivity {
    @BindView(R.id.im_back)
    ImageView im_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_complete)
    TextView tv_complete;
    @BindView(R.id.rv_layout_content)
    RecyclerView rv_content_view;
    @BindView(R.id.sr_layout_refresh)
    SmartRefreshLayout refresh_view;

    private ChipsLayoutManager layoutManager;
    private TagAdapter tagAdapter;
    private ItemTouchHelper itemTouchHelper;

    private boolean isEditing;//是否是编辑状态
    /**
     * Count of selected tags. It is set from the server on each load, kept in step by taps, and
     * compared with maxTagCount before a new selection.
     */
    private int myTagCount;
    private int maxTagCount = 6;//最大可选标签数量
    /**
     * Passed to the adapter when it is created; loadTags clears and refills this same list instead
     * of assigning a new one.
     */
    private List<TagInfo> tagList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_tag_editor;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tv_title.setText(getString(R.string.tag_title));
        tv_complete.setVisibility(View.VISIBLE);
        refresh_view.setEnableLoadMore(false);
        tv_complete.setText(getString(R.string.tag_menu_editor));

        int padding = (int) getResources().getDimension(R.dimen.dp14);
        rv_content_view.setPadding(padding, padding, padding, padding);

        initRecyclerView();

        initListeners();

        // autoRefresh comes after the adapter and the refresh listener are set up, so its first
        // loadTags call finds both in place.
        refresh_view.autoRefresh();
    }

    private void initListeners() {
        im_back.setOnClickListener(v -> finish());

        tv_complete.setOnClickListener(v -> {
            // Refresh is set from the old state. Entering edit mode (old value false) disables
            // pull-to-refresh, so a reload cannot replace the list mid-edit. Leaving it (old value
            // true) turns refresh back on.
            refresh_view.setEnableRefresh(isEditing);
            isEditing = !isEditing;//切换编辑模式
            tv_complete.setText(getString(isEditing ? R.string.tag_menu_save : R.string.tag_menu_editor));
            for (TagInfo t : tagList) {
                t.isEditor = isEditing;
            }
            tagAdapter.notifyDataSetChanged();

            //保存操作
            if (!isEditing) {
                saveTags();
            }
        });

        refresh_view.setOnRefreshListener(layout -> {
            //刷新标签
            loadTags();
        });
    }

    private void saveTags() {
        // Collects the ids of selected tags in list order, skipping id 0. For example, selected
        // ids 3 and 7 give ",3,7", and stripping the leading comma leaves "3,7". With none
        // selected, an empty string is sent.
        StringBuilder mTagsList = new StringBuilder();
        for (int i = 0; i < tagList.size(); i++) {
            if (tagList.get(i).isMyTag && 0 != tagList.get(i).id)
                mTagsList.append("," + tagList.get(i).id);
        }

        String input_tags = mTagsList.toString();
        if (input_tags.startsWith(",")) {
            input_tags = input_tags.substring(1);
        }

        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).updateTag(UserUtils.getToken(), UserUtils.getId(), input_tags), new HttpListener() {
            @Override
            public void onSuccess(BaseModel data) {
                setResult(Activity.RESULT_OK);
            }

            // On failure no result is set, and the user is told that nothing was saved.
            @Override
            public void onFailure(Throwable e, int code) {
                show("保存失败");
            }
        });
    }

    private void initRecyclerView() {
        // Chips flow horizontally and wrap, so the tags fill rows instead of a single column.
        layoutManager = ChipsLayoutManager.newBuilder(this)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .build();

        setupRecyclerView(rv_content_view);

        tagAdapter = new TagAdapter(TagEditorActivity.this, tagList);
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(rv_content_view);
        rv_content_view.setAdapter(tagAdapter);
        rv_content_view.setLayoutManager(layoutManager);
        tagAdapter.setItemClickListener(new IBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, IBaseRecyclerHolder holder) {
                // Taps do nothing outside edit mode, on a null item, or on an item whose isTag is
                // false.
                if (!isEditing) return;

                TagInfo item = (TagInfo) holder.data;
                if (null == item || !item.isTag) return;

                if (!item.isMyTag) {
                    // Selection is refused with a message once myTagCount reaches maxTagCount,
                    // which is 6 by default.
                    if (myTagCount < maxTagCount) {
                        item.isMyTag = true;
                        myTagCount++;
                        //移到已选标签之后
                        for (int i = 1; i < tagList.size(); i++) {
                            // The search starts at index 1 and puts the tapped item at the first
                            // unselected slot, right after the selected run. Example: in [x, A*,
                            // B*, C, D] with D tapped, index 3 (C) is the first unselected, so D
                            // goes there, giving [x, A*, B*, D*, C]. The adapter then moves
                            // position 4 to 3 and marks one row from 3 as changed (5 - 1 - 3 = 1).
                            // If no unselected item is found, the flag and count still change but
                            // the item stays where it is.
                            if (!tagList.get(i).isMyTag) {
                                tagList.remove(item);
                                tagList.add(i, item);
                                tagAdapter.notifyItemMoved(holder.getLayoutPosition(), i);
                                tagAdapter.notifyItemRangeChanged(i, tagList.size() - 1 - i);
                                break;
                            }
                        }
                    } else {
                        show("已超过最大数量");
                    }
                } else {
                    //移到末尾
                    item.isMyTag = false;
                    // Deselecting puts the item last: it is removed and appended, the adapter
                    // moves it from its shown position to size - 1, and that last row is redrawn.
                    myTagCount--;
                    tagList.remove(item);
                    tagList.add(item);

                    int fromPosition = holder.getLayoutPosition();
                    tagAdapter.notifyItemMoved(fromPosition, tagList.size() - 1);
                    tagAdapter.notifyItemRangeChanged(tagList.size() - 1, 1);
                }
            }
        });
    }

    private ItemTouchHelper.Callback dragCallback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Drag is allowed in all six directions, but only in edit mode; the swipe flags are
            // always 0.
            int dragFlags = 0;
            if (isEditing) {
                dragFlags = makeMovementFlags(ItemTouchHelper.DOWN
                        | ItemTouchHelper.UP
                        | ItemTouchHelper.LEFT
                        | ItemTouchHelper.RIGHT
                        | ItemTouchHelper.START
                        | ItemTouchHelper.END, 0);
            }
            return dragFlags;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }

        // A long press starts a drag only while editing, and swiping is never enabled.
        @Override
        public boolean isLongPressDragEnabled() {
            return isEditing;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
            IBaseRecyclerHolder srcHolder = (IBaseRecyclerHolder) source;
            IBaseRecyclerHolder tarHolder = (IBaseRecyclerHolder) target;

            TagInfo srcInfo = (TagInfo) srcHolder.data;
            TagInfo tarInfo = (TagInfo) tarHolder.data;

            if (srcInfo == null || tarInfo == null) return false;

            // Only two selected tags can trade places; for any other pair onMove returns false and
            // nothing moves.
            if (srcInfo.isMyTag && tarInfo.isMyTag) {

                // The two items swap id, text and color rather than their places in tagList, so
                // the id order that saveTags sends changes with the drag. Other fields stay with
                // each object.
                int id = srcInfo.id;
                String text = srcInfo.text;
                String color = srcInfo.color;

                srcInfo.id = tarInfo.id;
                srcInfo.text = tarInfo.text;
                srcInfo.color = tarInfo.color;

                tarInfo.id = id;
                tarInfo.text = text;
                tarInfo.color = color;

                // The rows move with their views, so each holder takes the object now holding its
                // text, and the adapter is told of the swap: the source's view moves to the target,
                // then the target's view, shifted one step by that, moves to the source's place.
                srcHolder.data = tarInfo;
                tarHolder.data = srcInfo;
                int from = source.getAdapterPosition();
                int to = target.getAdapterPosition();
                tagAdapter.notifyItemMoved(from, to);
                tagAdapter.notifyItemMoved(from < to ? to - 1 : to + 1, from);
                return true;
            } else {
                return false;
            }
        }
    };

    private void loadTags() {

        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).queryTagList(UserUtils.getToken(), UserUtils.getId(), UserUtils.getGender()), new HttpListener<TagModel>() {
            @Override
            public void onSuccess(TagModel data) {
                // The server's count replaces the local one, so later taps are checked against the
                // selection just loaded.
                myTagCount = data.getMyTagCount();
                refresh_view.finishRefresh();
                tagList.clear();
                // The list is refilled in place with the items for the current edit state.
                tagList.addAll(data.getInfo(isEditing));
                tagAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable e, int code) {
                // On failure only the refresh indicator stops, marked unsuccessful, and the old
                // list stays.
                refresh_view.finishRefresh(false);
            }
        });
    }
}
