/*
 * Shows one user's posts as a paged list with pull-to-refresh and load-more; the user id comes
 * from the intent built by start. Refresh asks the presenter for page 1 with type 2055, and
 * load-more asks for the next page with type 2054. The presenter answers through
 * onDynamicListLoaded or onDynamicListError with the same type, which decides whether the list is
 * cleared and which spinner stops. Item clicks open a photo preview, delete the post, or open its
 * detail screen, and a successful delete reloads from page one.
 */
package com.zendevex.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zendevex.R;
import com.zendevex.app.base.BaseActivity;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.model.entity.DynamicInfo;
import com.zendevex.app.presenter.DynamicPresenter;
import com.zendevex.app.ui.adapter.DynamicListAdapter;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.base.IBaseRecyclerAdapter;
import com.zendevex.base.IBaseRecyclerHolder;
import com.zendevex.http.BaseModel;
import com.zendevex.http.HttpListener;
import com.zendevex.http.HttpUtils;
import com.zendevex.utils.MediaUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicListActivity extends BaseActivity implements DynamicPresenter.ContentView {

  /**
   * Intent key written by start and read back in onInit.
   */
  private static final String EXTRA_USER_ID = "key_user_id";

  @BindView(R.id.sr_layout_refresh) SmartRefreshLayout sr_layout_refresh;
  @BindView(R.id.rv_layout_content) RecyclerView rv_layout_content;
  @BindView(R.id.im_back) ImageView im_back;
  @BindView(R.id.tv_title) TextView tv_title;

  /**
   * Backing list handed to the adapter: refresh clears it and each loaded page is appended to it.
   */
  private List<DynamicInfo> dynamicList = new ArrayList<>();
  private DynamicListAdapter adapter;
  private DynamicPresenter presenter;

  /** 用户 ID */
  private int userId;
  /** 当前的页码 */
  private int page;

  @Override
  public int getLayoutId() {
    return R.layout.activity_my_dynamic;
  }

  @Override
  public void onInit(@Nullable Bundle savedInstanceState) {
    super.onInit(savedInstanceState);

    presenter = new DynamicPresenter(this);
    // Falls back to -1 when the intent carries no user id.
    userId = getIntent().getIntExtra(EXTRA_USER_ID, -1);

    updateTitle();
    initRefresh();
    initAdapter();
    initBackButton();
    // Fires onRefresh, so the first page loads through the same path as a pull-down.
    sr_layout_refresh.autoRefresh();
  }

  /** 根据当前页面是否自己的动态更新标题 */
  private void updateTitle() {
    // A logged-out viewer, or one whose id differs from userId, gets the other-user title.
    if (UserUtils.isLogin() && UserUtils.getId() == userId) {
      tv_title.setText("我的动态");
    } else {
      tv_title.setText("Ta的动态");
    }
  }

  /** 初始化返回按钮 */
  private void initBackButton() {
    im_back.setOnClickListener(v -> finish());
  }

  /** 初始化动态列表适配器 */
  private void initAdapter() {
    adapter = new DynamicListAdapter(this, dynamicList);
    adapter.setItemClickListener(new IBaseRecyclerAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, IBaseRecyclerHolder holder) {
        Object data = holder.data;
        // Clicks on rows whose data is not a DynamicInfo are ignored.
        if (data != null && data instanceof DynamicInfo) {
          if (view.getId() == R.id.im_photo) {
            // 照片预览
            List<String> photos = ((DynamicInfo) holder.data).images;
            if (photos != null && photos.size() > 0) {
              List<LocalMedia> previewList = new ArrayList<>();
              // The clicked photo view carries its path as a tag. The loop below finds the
              // matching index, so the preview opens on that photo; for example, a tag equal to
              // the third path gives curIndex 2. With no match the preview opens at 0, and if a
              // path repeats, the last match wins.
              Object tag = view.getTag();
              int curIndex = 0;
              for (int i = 0; i < photos.size(); i++) {
                LocalMedia media = new LocalMedia();
                media.setPath(photos.get(i));
                previewList.add(media);

                if (tag != null && photos.get(i).equals(tag)) {
                  curIndex = i;
                }
              }
              MediaUtils.previewMedia(getActivity(), previewList, curIndex);
            }
          } else if (R.id.mb_delete == view.getId()) {
            // deleteDynamic does nothing unless the logged-in user owns this list.
            deleteDynamic(((DynamicInfo) holder.data).id);
          } else {
            // Any other click inside the row opens the post's detail screen.
            DynamicContentActivity.start(getActivity(), (DynamicInfo) holder.data);
          }
        }
      }
    });
    rv_layout_content.setAdapter(adapter);
  }

  /** 初始化下拉刷新，设置刷新监听器 */
  private void initRefresh() {
    sr_layout_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout layout) {
        // Refresh always requests page 1 under type 2055.
        presenter.loadUserDynamicList(2055, 1, userId);
      }

      @Override
      public void onLoadMore(@NonNull RefreshLayout layout) {
        // Load-more asks for the page after the last stored one; for example, it requests page 3
        // once page 2 has loaded.
        presenter.loadUserDynamicList(2054, page + 1, userId);
      }
    });
  }

  /**
   * 动态列表加载成功
   */
  @Override
  public void onDynamicListLoaded(int type, int page, List<DynamicInfo> list) {
    // Stores the page the presenter reports, which onLoadMore then increments for the next
    // request.
    this.page = page;
    switch (type) {
      case 2054:
        sr_layout_refresh.finishLoadMore(true);
        break;

      case 2055:
        sr_layout_refresh.finishRefresh(true);
        // The list is cleared only on refresh, so load-more appends while a refresh replaces
        // everything.
        dynamicList.clear();
        break;
    }

    // Fill data to list
    if (list != null) {
      // Whether is load finish
      if (list.size() < 15) {
        // A page of fewer than 15 items, for example 9, is treated as the last one and turns
        // load-more off; a page of 15 or more turns it back on.
        sr_layout_refresh.setEnableLoadMore(false);
      } else {
        sr_layout_refresh.setEnableLoadMore(true);
      }
      dynamicList.addAll(list);
    }
    // Runs even for a null list, so after a refresh the cleared list is still shown.
    adapter.notifyDataSetChanged();
  }

  @Override
  public boolean onDynamicListError(int type, int page, Throwable error, int code) {
    // Stops the spinner matching the type and returns true; any other type returns false without
    // touching the layout.
    switch (type) {
      case 2054:
        sr_layout_refresh.finishLoadMore(false);
        return true;

      case 2055:
        sr_layout_refresh.finishRefresh(false);
        return true;
    }
    return false;
  }

  /** 删除动态 */
  private void deleteDynamic(int id) {
    if (!UserUtils.isLogin() || UserUtils.getId() != userId) {
      return;
    }

    UserApi api = HttpUtils.createService(UserApi.class);

    // Sends the token, the viewer's id and the post id. On success the whole list reloads from
    // page one through autoRefresh instead of the row being removed locally.
    HttpUtils.subscribe(api.deleteDynamic(UserUtils.getToken(), UserUtils.getId(), id), new HttpListener() {

      @Override
      public void onFailure(Throwable e, int code) {
        show("错误");
      }

      @Override
      public void onSuccess(BaseModel model) {
        sr_layout_refresh.autoRefresh();
      }
    });
  }

  /**
   * 开启用户动态页面
   */
  public static void start(Context context, int userId) {
    // Puts the user id into the intent that onInit reads back.
    Intent intent = new Intent(context, DynamicListActivity.class);
    intent.putExtra(EXTRA_USER_ID, userId);
    context.startActivity(intent);
  }
}
