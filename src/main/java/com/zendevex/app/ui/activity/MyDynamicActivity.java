/*
 * Shows a paged list of DynamicInfo items in a pull-to-refresh RecyclerView, loading pages through
 * MyDynamicPresenter and receiving them through the presenter's View callbacks. A pull-down
 * requests page 1 with request code 2055, and a pull-up requests the next page with 2054. Each
 * callback tells the two apart by that code, so the codes in the listener and in the callbacks
 * must stay in step. The adapter renders dynamicList directly, so every change is made in place on
 * that list and followed by notifyDataSetChanged.
 */
package com.zendevex.app.ui.activity;

import android.os.Bundle;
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
import com.zendevex.app.model.entity.DynamicInfo;
import com.zendevex.app.presenter.MyDynamicPresenter;
import com.zendevex.app.ui.adapter.DynamicListAdapter;
import com.zendevex.app.ui.listener.DynamicActionListener;

import java.util.ArrayList;
import java.util.List;

public class MyDynamicActivity extends BaseActivity implements MyDynamicPresenter.View {

    @BindView(R.id.sr_layout_refresh)
    SmartRefreshLayout sr_layout_refresh;
    @BindView(R.id.rv_layout_content)
    RecyclerView rv_layout_content;
    @BindView(R.id.im_back)
    ImageView im_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private DynamicListAdapter adapter;
    /**
     * Created in initData before the refresh listener is set, since both listener callbacks call
     * it.
     */
    private MyDynamicPresenter presenter;
    /**
     * The last page loaded, 0 before the first; load-more asks for the page after it, and refresh
     * always asks for page 1 on its own.
     */
    private int page = 0;
    /**
     * Handed to the adapter by reference in initAdapter, so it must be changed in place and not
     * reassigned, or the adapter would keep showing the old list.
     */
    private List dynamicList = new ArrayList();

    private void setBackClickListener() {
        im_back.setOnClickListener(v -> finish());
    }

    private void initAdapter() {
        // One blank DynamicInfo is added before the adapter is built, so the list never starts
        // empty; the rows' holder binds only DynamicInfo items.
        dynamicList.add(new DynamicInfo());
        adapter = new DynamicListAdapter(this, dynamicList);
        adapter.setItemClickListener(new DynamicActionListener());
        rv_layout_content.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        sr_layout_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Only a refresh uses 2055. On a successful refresh the callbacks clear the list,
                // and that includes the blank item added in initAdapter.
                presenter.loadMyDynamic(2055, 1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // 加载下一页数据
                presenter.loadMyDynamic(2054, page + 1);
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        tv_title.setText(getText(R.string.my_dynamic));
        presenter = new MyDynamicPresenter(this);
        initRefreshLayout();
        initAdapter();
        // 设置点击事件
        setBackClickListener();
    }

    @Override
    public void onMyDynamicLoaded(int requestCode, int pageNum, List<DynamicInfo> list) {
        // page takes the page number passed back. For example, after page 3 loads, a load-more
        // asks for 4; a refresh result sets it back to 1.
        page = pageNum;
        // A refresh replaces the list; a load-more page is appended to it.
        if (requestCode == 2055) {
            sr_layout_refresh.finishRefresh();
            dynamicList.clear();
        } else {
            sr_layout_refresh.finishLoadMore();
        }
        // A null list still ends the animation; on a refresh it leaves the list empty, because the
        // clear has already run.
        if (list != null) {
            dynamicList.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMyDynamicError(int requestCode, int pageNum) {
        if (requestCode == 2055) {
            // Passing false ends the header or footer animation as a failed load. The list and
            // page stay unchanged, so a failed request for page 4 asks for 4 again on the next
            // pull.
            sr_layout_refresh.finishRefresh(false);
        } else {
            sr_layout_refresh.finishLoadMore(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_dynamic;
    }
}
