/*
 * Sets up a vertical list for video playback: init registers refresh and load-more callbacks on
 * the refresh layout, then fills dataList with three bare objects, hands that list to a
 * VideoPlayAdapter and installs a VideoLayoutManager that reports to a VideoPlayListener. The
 * callbacks must be registered and the adapter and layout manager attached within init, because
 * the bound views exist only after BaseFragment has inflated getLayoutId's layout.
 */
package com.zendevex.app.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zendevex.R;
import com.zendevex.app.base.BaseFragment;
import com.zendevex.app.ui.video.VideoLayoutManager;
import com.zendevex.app.ui.video.VideoPlayAdapter;
import com.zendevex.app.ui.video.VideoPlayListener;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayFragment extends BaseFragment {
    @BindView(R.id.sr_layout_refresh)
    SmartRefreshLayout sr_layout_refresh;

    @BindView(R.id.rv_layout_content)
    RecyclerView rv_layout_content;

    private VideoPlayAdapter adapter;
    /**
     * The adapter receives this list instance, so the items it shows are whatever this list holds.
     */
    private List dataList = new ArrayList();
    private VideoLayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initRefresh();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The three entries are plain Object instances carrying no data; they only give the
        // adapter three items to show.
        dataList.add(new Object());
        dataList.add(new Object());
        dataList.add(new Object());
        adapter = new VideoPlayAdapter(getActivity(), dataList);
        rv_layout_content.setAdapter(adapter);

        //设置布局管理器
        layoutManager = new VideoLayoutManager(getContext(), new VideoPlayListener());
        // Attached after the adapter; a RecyclerView lays out no items until it has a layout
        // manager.
        rv_layout_content.setLayoutManager(layoutManager);
    }

    private void initRefresh() {
        sr_layout_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }
}
