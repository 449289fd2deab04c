/*
 * Shows a paged list of users who liked the signed-in user, with pull-to-refresh and load-more.
 * Both gestures call loadLikes with a request code and a page. The response goes to onLikesLoaded
 * or onLikesFailed, which use the code to end the matching refresh or load-more animation. On
 * success they also record the page and either replace or extend likeUsers. Tapping a user opens
 * that user's personal page and closes this list.
 */
package com.zendevex.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zendevex.R;
import com.zendevex.app.base.BaseActivity;
import com.zendevex.app.model.LikeModel;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.model.entity.LikeUserInfo;
import com.zendevex.app.ui.adapter.LikeMeAdapter;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.base.IBaseRecyclerAdapter;
import com.zendevex.base.IBaseRecyclerHolder;
import com.zendevex.http.HttpListener;
import com.zendevex.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class LikeMeActivity extends BaseActivity {
    @BindView(R.id.im_back)
    ImageView im_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.sr_layout_refresh)
    SmartRefreshLayout sr_layout_refresh;
    @BindView(R.id.rv_layout_content)
    RecyclerView rv_layout_content;

    /**
     * A page shorter than this size is taken as the last page and turns load-more off.
     */
    private int pageSize = 15;
    private LikeMeAdapter adapter;
    private List<LikeUserInfo> likeUsers = new ArrayList<>(); //喜欢我的用户列表

    @Override
    public int getLayoutId() {
        return R.layout.activity_like_me;
    }

    //加载喜欢我的用户信息
    private void loadLikes(int requestCode, int page) {
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class)
                .queryLikeMeList(UserUtils.getToken(), UserUtils.getId(), page, pageSize), new HttpListener<LikeModel>() {
                    @Override
                    public void onSuccess(LikeModel model) {
                        // requestCode and page are captured here so the callback knows which
                        // gesture and which page the data belongs to.
                        onLikesLoaded(requestCode, page, model.data);
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        onLikesFailed(requestCode, e, code);
                    }
                });
    }

    private void bindListeners() {
        im_back.setOnClickListener((v) -> finish());
    }

    private void setupRecyclerView() {
        initRecyclerView(rv_layout_content);
        adapter = new LikeMeAdapter(this, likeUsers);
        adapter.setItemClickListener(new IBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, IBaseRecyclerHolder holder) {
                if (holder != null) {
                    Object data = holder.data;
                    if (data != null && data instanceof LikeUserInfo) {
                        PersonalInfoActivity.start(LikeMeActivity.this, ((LikeUserInfo) data).id);
                        finish();
                    }
                }
            }
        });
        rv_layout_content.setAdapter(adapter);
    }

    private void setupRefresh() {
        sr_layout_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Asks for the page after the last one that loaded; before any success currentPage is
            // 0, so this requests page 1.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 2054: load more
                loadLikes(2054, currentPage + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 2055: refresh from the first page
                loadLikes(2055, 1);
            }
        });
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tv_title.setText(getText(R.string.my_like));
        setupRefresh();
        setupRecyclerView();
        bindListeners();
        // autoRefresh fires onRefresh, so the first load goes through loadLikes with the refresh
        // code and page 1; the adapter is created above, before any response can arrive.
        sr_layout_refresh.autoRefresh();
    }

    /**
     * Last page that loaded successfully; a failed request leaves it unchanged, so the next
     * load-more asks for the same page again.
     */
    private int currentPage;

    private void onLikesLoaded(int requestCode, int page, List<LikeUserInfo> users) {
        currentPage = page;
        switch (requestCode) {
            case 2055:
                sr_layout_refresh.finishRefresh(true);
                // Clearing happens before the null check, so a refresh that returns no list leaves
                // the screen empty.
                likeUsers.clear();
                break;
            case 2054:
                sr_layout_refresh.finishLoadMore(true);
                break;
        }
        if (users != null) {
            // With 15 per page, a page of 12 items ends paging. Exactly 15 keeps load-more on, and
            // a following empty page then turns it off.
            if (users.size() < pageSize) {
                sr_layout_refresh.setEnableLoadMore(false);  //设置为没有更多数据
            } else {
                sr_layout_refresh.setEnableLoadMore(true);
            }
            likeUsers.addAll(users);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the animation is ended, in a failed state; the list and currentPage keep their values.
     */
    private void onLikesFailed(int requestCode, Throwable e, int code) {
        switch (requestCode) {
            case 2055:
                sr_layout_refresh.finishRefresh(false);
                break;
            case 2054:
                sr_layout_refresh.finishLoadMore(false);
                break;
        }
    }
}
