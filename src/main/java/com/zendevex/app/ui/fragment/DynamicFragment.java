/*
 * Shows a paged feed of DynamicInfo items in a pull-to-refresh list. A radio group switches
 * between all posts and friends only, and a button opens the editor. DynamicPresenter does the
 * loading: the refresh layout's listeners ask it for page 1 or the next page, and it answers
 * through onDynamicListLoaded or onDynamicListError. Those callbacks close the spinner, merge the
 * rows into dynamicList and decide whether more pages can be loaded. dynamicList is shared with
 * the adapter, so each change to it is followed by notifyDataSetChanged. Item taps branch by the
 * clicked view into image preview, starring, comments or the detail screen.
 */
package com.zendevex.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zendevex.R;
import com.zendevex.app.base.BaseFragment;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.model.entity.DynamicInfo;
import com.zendevex.app.presenter.DynamicPresenter;
import com.zendevex.app.ui.activity.DynamicContentActivity;
import com.zendevex.app.ui.activity.DynamicEditorActivity;
import com.zendevex.app.ui.adapter.DynamicListAdapter;
import com.zendevex.app.ui.dialog.LoginHintDialog;
import com.zendevex.app.ui.dialog.VideoCommentsDialog;
import com.zendevex.app.ui.listener.DynamicActionListener;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.base.IBaseRecyclerAdapter;
import com.zendevex.base.IBaseRecyclerHolder;
import com.zendevex.http.BaseModel;
import com.zendevex.http.HttpListener;
import com.zendevex.http.HttpUtils;
import com.zendevex.utils.MediaUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicFragment extends BaseFragment implements DynamicPresenter.ContentView {
    /**
     * Request code passed to startActivityForResult when the editor is opened.
     */
    private static final int REQUEST_CODE_EDITOR = 134;
    private DynamicPresenter presenter;
    @BindView(R.id.sr_layout_refresh)
    SmartRefreshLayout sr_layout_refresh;
    @BindView(R.id.rv_layout_content)
    RecyclerView rv_layout_content;
    @BindView(R.id.rg_dynamic_group)
    RadioGroup rg_dynamic_group;
    @BindView(R.id.im_dynamic_add)
    ImageView im_dynamic_add;
    private DynamicListAdapter adapter;
    /**
     * Backing list handed to the adapter in initAdapter; it is cleared and refilled in place,
     * never replaced, so the adapter keeps seeing the same instance.
     */
    private List<DynamicInfo> dynamicList = new ArrayList<>();
    /**
     * True when the friends-only radio button is chosen; it is sent with every load request.
     */
    private boolean filterFriends;
    /**
     * Number of rows asked for per page; a page shorter than this turns load-more off.
     */
    private int pageSize = 15;
    /**
     * Last page number reported back by the presenter; load-more asks for currentPage + 1.
     */
    private int currentPage;
    /**
     * One dialog is shared by all items; only its dynamic id is swapped before each show.
     */
    private VideoCommentsDialog commentsDialog;

    // load types: 2055 = refresh, 2054 = load more
    private void initRefresh(){
        // Both callbacks only start a request; the spinner is stopped later in onDynamicListLoaded
        // or onDynamicListError.
        sr_layout_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadPublicDynamicList(2055,1,pageSize,filterFriends);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: once page 2 has loaded, currentPage is 2 and this asks for page 3.
                presenter.loadPublicDynamicList(2054,currentPage+1,pageSize,filterFriends);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("TAG",">>>>发布"+requestCode+"  "+resultCode);
        // autoRefresh shows the spinner and fires onRefresh, which reloads page 1 with the current
        // filter.
        if (resultCode == Activity.RESULT_OK){
            sr_layout_refresh.autoRefresh();
        }
    }

    private void initListeners(){
        im_dynamic_add.setOnClickListener(v -> {
            // Guests get the login hint instead of the editor.
            if (!UserUtils.isLogin()){
                LoginHintDialog.showInFragment(this);
                return;
            }
            startActivityForResult(new Intent(getContext(), DynamicEditorActivity.class),REQUEST_CODE_EDITOR);
        });
        rg_dynamic_group.setOnCheckedChangeListener((group, checkedId) -> {
            // Resets the paging state and the filter flag, then reloads the feed with them.
            currentPage = 0;
            if (checkedId == R.id.rb_dynamic_all){
                filterFriends = false;
            }else{
                filterFriends = true;
            }
            sr_layout_refresh.autoRefresh();
        });
        // The switch is picked by the id of the view tapped inside the item, and this needs the
        // adapter that initAdapter has already created.
        adapter.setItemClickListener(new IBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, IBaseRecyclerHolder holder) {
                switch (view.getId()){
                    case R.id.im_photo:
                        if (holder.data != null && holder.data instanceof DynamicInfo){
                            List<String> images = ((DynamicInfo) (holder.data)).images;
                            if (images != null && images.size() > 0){
                                List<LocalMedia> medias = new ArrayList<>();
                                // Stays 0 when the tapped view has no tag or its tag matches no
                                // URL. Example: images [a, b, c] with tag b gives index 1, so the
                                // preview opens on the second image; if a URL repeats, the last
                                // match wins.
                                int imageIndex = 0;
                                Object tag = view.getTag();
                                for (int i = 0; i < images.size(); i++) {
                                    LocalMedia media = new LocalMedia();
                                    media.setPath(images.get(i));
                                    medias.add(media);
                                    if (tag != null && images.get(i).equals(tag)){
                                        imageIndex = i;
                                    }
                                }
                                MediaUtils.previewMedia(getActivity(),medias,imageIndex);
                            }
                        }
                        break;
                    case R.id.mb_praise:
                        // toggleStar checks for a null item and for login itself.
                        toggleStar((DynamicInfo) holder.data);
                        break;
                    case R.id.mb_comments:
                        // Points the shared dialog at this item before it is shown.
                        commentsDialog.setDynamicId(((DynamicInfo) holder.data).id);
                        commentsDialog.show();
                        break;
                    default:
                        // Any other tapped view, including the row itself, opens the detail screen
                        // for that item.
                        DynamicContentActivity.start(getActivity(), (DynamicInfo) holder.data);
                        break;
                }
            }

        });
    }

    private void initAdapter(){
        initRecyclerView(rv_layout_content);
        adapter = new DynamicListAdapter(getContext(),dynamicList);
        adapter.setItemClickListener(new DynamicActionListener());
        rv_layout_content.setAdapter(adapter);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Order matters: the presenter and dialog must exist before any listener uses them,
        // initAdapter must run before initListeners touches the adapter, and the first autoRefresh
        // comes last so the refresh listener is already in place.
        presenter = new DynamicPresenter(this);
        commentsDialog = new VideoCommentsDialog(getActivity());
        initAdapter();
        initRefresh();
        initListeners();
        sr_layout_refresh.autoRefresh();
    }

    /**
     * Stars or unstars one item depending on starStatus. Guests get the login hint, and nothing is
     * sent when info.userId equals the user id. The item changes only in onSuccess, so a failed
     * request leaves the star state and count untouched.
     */
    private void toggleStar(DynamicInfo info){
        if (info != null){
            if (!UserUtils.isLogin()){
                LoginHintDialog.showInFragment(this);
                return;
            }
            // A user cannot star their own post; the tap is ignored without a request.
            if (info.userId == UserUtils.getId()){
                return;
            }
            // starStatus: 0 = not starred, 1 = starred
            if (info.starStatus == 0){
                HttpUtils.subscribe(
                        HttpUtils.createService(UserApi.class).dynamicStar(UserUtils.getToken(),UserUtils.getId(),info.id),
                        new HttpListener<BaseModel>() {
                            @Override
                            public void onSuccess(BaseModel data) {
                                info.starStatus = 1;
                                // Example: starCount 4 becomes 5; the whole list is redrawn rather
                                // than one row.
                                info.starCount ++;
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(Throwable ex, int errorCode) {

                            }
                        }
                );
            }else{
                HttpUtils.subscribe(
                        HttpUtils.createService(UserApi.class).dynamicDeleteStar(UserUtils.getToken(),UserUtils.getId(),info.id),
                        new HttpListener<BaseModel>() {
                            @Override
                            public void onSuccess(BaseModel data) {
                                info.starStatus = 0;
                                // Example: starCount 5 becomes 4.
                                info.starCount --;
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(Throwable ex, int errorCode) {

                            }
                        }
                );
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    public void onDynamicListLoaded(int type, int page,List<DynamicInfo> list) {
        // Stored before the type switch, so the next load-more asks for page + 1 whichever type
        // arrived.
        currentPage = page;
        switch (type){
            case 2054:
                sr_layout_refresh.finishLoadMore(true);
                break;
            case 2055:
                sr_layout_refresh.finishRefresh(true);
                // Cleared only after a successful refresh, so a failed refresh keeps the old rows
                // on screen.
                dynamicList.clear();
                break;
        }
        if (list != null){
            // Example with pageSize 15: 15 rows keep load-more on, 9 rows turn it off. A null list
            // leaves the load-more state as it was, and after a refresh the feed is then empty.
            if (list.size() < pageSize){
                sr_layout_refresh.setEnableLoadMore(false);
            }else {
                sr_layout_refresh.setEnableLoadMore(true);
            }
            dynamicList.addAll(list);
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public boolean onDynamicListError(int type, int page, Throwable ex, int errorCode) {
        // Only the spinner for the failed load type is stopped; dynamicList and currentPage stay
        // as they were. Returns true for the two handled types and false for any other.
        switch (type){
            case 2054:
                sr_layout_refresh.finishLoadMore(false);
                return true;
            case 2055:
                sr_layout_refresh.finishRefresh(false);
                return true;
        }
        return false;
    }
}
