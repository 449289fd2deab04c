/*
 * Shows one post passed in the start intent: author, text, photos, like count and a paged comment
 * list, with like toggling, deletion by the author, and commenting. initView reads the post, sets
 * up the refresh layout, adapters and listeners, then calls autoLoadMore to fetch the first
 * comment page. onResume redraws the post fields and the photo list from dynamicInfo each time the
 * screen returns. A like change updates dynamicInfo in place on success, so the next onResume
 * draws the new state; a posted comment reloads comments from page 1.
 */
package com.zendevex.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zendevex.R;
import com.zendevex.app.base.BaseActivity;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.model.entity.CommentsInfo;
import com.zendevex.app.model.entity.DynamicInfo;
import com.zendevex.app.presenter.DynamicPresenter;
import com.zendevex.app.ui.adapter.CommentsAdapter;
import com.zendevex.app.ui.adapter.PhotoAdapter;
import com.zendevex.app.ui.dialog.LoginHintDialog;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.base.IBaseRecyclerAdapter;
import com.zendevex.base.IBaseRecyclerHolder;
import com.zendevex.http.BaseModel;
import com.zendevex.http.HttpListener;
import com.zendevex.http.HttpUtils;
import com.zendevex.http.IResponse;
import com.zendevex.utils.MediaUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicContentActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.im_user_header)
    ImageView im_user_header;

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    @BindView(R.id.mb_address)
    MaterialButton mb_address;

    @BindView(R.id.mb_user_info)
    MaterialButton mb_user_info;

    @BindView(R.id.mb_praise)
    MaterialButton mb_praise;

    @BindView(R.id.mb_comments)
    MaterialButton mb_comments;

    @BindView(R.id.mb_report)
    MaterialButton mb_report;

    @BindView(R.id.mb_delete)
    MaterialButton mb_delete;

    @BindView(R.id.im_back)
    ImageView im_back;

    @BindView(R.id.rv_layout_content)
    RecyclerView rv_layout_content;

    @BindView(R.id.rv_dynamic_photo)
    RecyclerView rv_dynamic_photo;

    @BindView(R.id.tv_dynamic_text)
    TextView tv_dynamic_text;

    @BindView(R.id.tv_comments_count)
    TextView tv_comments_count;

    @BindView(R.id.ed_input)
    EditText ed_input;

    @BindView(R.id.sr_layout_refresh)
    SmartRefreshLayout sr_layout_refresh;

    @BindView(R.id.tv_send)
    TextView tv_send;

    private List<CommentsInfo> comments = new ArrayList<>();

    /**
     * The last comment page loaded, 0 before the first, so load-more asks for the page after it.
     */
    private int page = 0;

    /**
     * Set once in initView from the extra written by start, and read by every handler below.
     */
    private DynamicInfo dynamicInfo;

    private PhotoAdapter photoAdapter;

    private CommentsAdapter commentsAdapter;

    private void initListeners() {
        im_back.setOnClickListener(v -> finish());

        mb_praise.setOnClickListener(v -> toggleStar());

        // Shown only to the author: deletes the post and closes the screen.
        mb_delete.setOnClickListener(v -> HttpUtils.subscribe(HttpUtils.createService(UserApi.class).
                        deleteDynamic(UserUtils.getToken(), UserUtils.getId(), dynamicInfo.id),
                new HttpListener<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel model) {
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        show("错误");
                    }
                }));

        // Logged-out users get the login dialog. The reply is sent only when the post belongs to
        // someone else, so the author's own taps do nothing.
        tv_send.setOnClickListener(v -> {
            if (!UserUtils.isLogin()) {
                LoginHintDialog.showInActivity(this);
                return;
            }
            String content = ed_input.getText().toString().trim();
            if (dynamicInfo != null && dynamicInfo.userId != UserUtils.getId()) {
                // The trimmed text is sent as it is. On success the input is cleared and
                // loadComments(1) replaces the list so the new comment appears.
                DynamicPresenter.replyToDynamic(0, dynamicInfo.id, 2, content, new IResponse() {
                    @Override
                    public void onSuccess(int requestCode, Object data) {
                        ed_input.setText("");
                        loadComments(1);
                    }

                    @Override
                    public void onError(int errorCode) {

                    }
                });
            }
        });
    }

    private void initRefresh() {
        // Pull-down refresh is off, so load-more alone drives comment paging.
        sr_layout_refresh.setEnableLoadMore(true);
        sr_layout_refresh.setEnableRefresh(false);
        sr_layout_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadComments(page);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadComments(page + 1);
            }
        });
    }

    private void initRecyclerViews() {
        // The adapter is built on photoPaths, which onResume clears and refills before calling
        // notifyDataSetChanged.
        photoAdapter = new PhotoAdapter(this, photoPaths);

        photoAdapter.setItemClickListener(new IBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, IBaseRecyclerHolder holder) {
                if (photoPaths != null && photoPaths.size() > 0) {
                    List<LocalMedia> selectList = new ArrayList<>();
                    Object url = holder.data;
                    // Preview opens at the tapped photo: the index of the last path equal to the
                    // holder's data, or 0 if none matches. For example, paths [a, b, c] with b
                    // tapped give position 1.
                    int position = 0;
                    for (int i = 0; i < photoPaths.size(); i++) {
                        LocalMedia media = new LocalMedia();
                        media.setPath(photoPaths.get(i));
                        selectList.add(media);
                        if (url != null && photoPaths.get(i).equals(url)) {
                            position = i;
                        }
                    }
                    MediaUtils.previewMedia(getActivity(), selectList, position);
                }
            }
        });

        rv_dynamic_photo.setAdapter(photoAdapter);

        initRecyclerView(rv_layout_content);

        commentsAdapter = new CommentsAdapter(this, comments);

        rv_layout_content.setAdapter(commentsAdapter);

    }

    /**
     * Opens the author's profile; does nothing while dynamicInfo is null.
     */
    @OnClick(R.id.ll_user_info)
    void llUserInfo() {
        if (dynamicInfo != null)
            PersonalInfoActivity.start(getContext(), dynamicInfo.userId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_content;
    }

    private List<String> photoPaths = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume so that refilling does not pile up duplicate photos.
        photoPaths.clear();
        if (dynamicInfo != null) {
            if (!isBlank(dynamicInfo.headImage)) {
                Glide.with(this).asBitmap().placeholder(R.mipmap.test_im)
                        .load(dynamicInfo.headImage).into(im_user_header);
            }

            // Delete is offered only when a user is logged in and is the post's author.
            if (UserUtils.isLogin() && UserUtils.getId() == dynamicInfo.userId) {
                mb_delete.setVisibility(View.VISIBLE);
            } else {
                mb_delete.setVisibility(View.GONE);
            }

            if (!isBlank(dynamicInfo.name)) {
                tv_user_name.setText(dynamicInfo.name);
            } else {
                tv_user_name.setText("");
            }

            // A sex value of 2 selects the woman icon; every other value, 0 included, gets the man
            // icon.
            if (dynamicInfo.sex == 2) {
                mb_user_info.setIconResource(R.mipmap.ic_woman);
                mb_user_info.setBackgroundTintList((ColorStateList.valueOf(Color.parseColor("#FF4081"))));
            } else {
                mb_user_info.setIconResource(R.mipmap.ic_man);
                mb_user_info.setBackgroundTintList((ColorStateList.valueOf(Color.parseColor("#5BA8FF"))));
            }

            // Any nonzero starStatus counts as liked and gets the highlight colour; 0 gets grey.
            if (dynamicInfo.starStatus != 0) {
                mb_praise.setIconTint(ColorStateList.valueOf(Color.parseColor("#FF4081")));
            } else {
                mb_praise.setIconTint(ColorStateList.valueOf(Color.parseColor("#BCBCBC")));
            }
            mb_praise.setText(dynamicInfo.starCount + "");

            if (!isBlank(dynamicInfo.address)) {
                mb_address.setText(dynamicInfo.address);
            } else {
                mb_address.setText("");
            }

            mb_comments.setText(dynamicInfo.commentsCount + "");

            if (!isBlank(dynamicInfo.content)) {
                tv_dynamic_text.setText(dynamicInfo.content);
                tv_dynamic_text.setVisibility(View.VISIBLE);
            } else {
                tv_dynamic_text.setVisibility(View.GONE);
            }
            if (dynamicInfo.images != null && dynamicInfo.images.size() > 0) {
                photoPaths.addAll(dynamicInfo.images);
                rv_dynamic_photo.setVisibility(View.VISIBLE);
            } else {
                rv_dynamic_photo.setVisibility(View.GONE);
            }
        } else {
            // Without a post, the like button is greyed and the address and comment labels are
            // blanked.
            mb_praise.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#BCBCBC")));
            mb_address.setText("");
            mb_comments.setText("");
        }

        photoAdapter.notifyDataSetChanged();

    }

    /**
     * Applies the same liked rule as onResume, for use after a like request succeeds.
     */
    private void updatePraiseIcon(int starStatus) {
        if (starStatus != 0) {
            mb_praise.setIconTint(ColorStateList.valueOf(Color.parseColor("#FF4081")));
        } else {
            mb_praise.setIconTint(ColorStateList.valueOf(Color.parseColor("#BCBCBC")));
        }
    }

    /**
     * Page 1 replaces the comment list and later pages are appended. The count label shows how
     * many comments are loaded.
     */
    final void loadComments(int page) {
        IResponse response = new IResponse() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                // page changes only on success, so a failed load-more asks for the same page
                // again. Starting from 0, the first load requests page 1, which also clears the
                // list.
                DynamicContentActivity.this.page = page;
                if (page == 1) comments.clear();
                // The data object is cast to a list of comments; a payload of any other type
                // throws ClassCastException here.
                comments.addAll((List<CommentsInfo>) data);

                tv_comments_count.setText(getString(R.string.comments_title_count, comments.size()));

                commentsAdapter.notifyDataSetChanged();

                sr_layout_refresh.finishLoadMore();
            }

            @Override
            public void onError(int errorCode) {
                sr_layout_refresh.finishLoadMore(false);
            }
        };
        DynamicPresenter.loadComments(0, dynamicInfo.id, page, response);
    }

    private static final String dynamicKey = "dynamic";


    private void toggleStar() {
        if (dynamicInfo != null) {
            if (!UserUtils.isLogin()) {
                LoginHintDialog.showInActivity(this);
                return;
            }
            // Authors cannot like their own post; the tap does nothing for them.
            if (dynamicInfo.userId != UserUtils.getId()) {
                if (dynamicInfo.starStatus == 0) {
                    HttpUtils.subscribe(HttpUtils.createService(UserApi.class).
                                    dynamicStar(UserUtils.getToken(), UserUtils.getId(), dynamicInfo.id),
                            new HttpListener<BaseModel>() {
                                @Override
                                public void onSuccess(BaseModel model) {
                                    // The count is adjusted locally rather than fetched again.
                                    // Failed requests leave the icon and count unchanged.
                                    dynamicInfo.starStatus = 1;
                                    dynamicInfo.starCount += 1;
                                    updatePraiseIcon(1);
                                    mb_praise.setText(dynamicInfo.starCount + "");
                                }

                                @Override
                                public void onFailure(Throwable e, int code) {

                                }
                            });
                } else {
                    HttpUtils.subscribe(HttpUtils.createService(UserApi.class).
                                    dynamicDeleteStar(UserUtils.getToken(), UserUtils.getId(), dynamicInfo.id),
                            new HttpListener<BaseModel>() {
                                @Override
                                public void onSuccess(BaseModel model) {
                                    dynamicInfo.starStatus = 0;
                                    dynamicInfo.starCount -= 1;
                                    updatePraiseIcon(0);
                                    mb_praise.setText(dynamicInfo.starCount + "");
                                }

                                @Override
                                public void onFailure(Throwable e, int code) {

                                }
                            });
                }
            }
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tv_title.setText(getText(R.string.dynamic_content_title));

        // getExtras() is used without a check, so the activity must be launched with extras, as
        // start does.
        dynamicInfo = (DynamicInfo) getIntent().getExtras().getSerializable(dynamicKey);

        initRefresh();

        initRecyclerViews();

        initListeners();

        // Fires onLoadMore while page is 0, so the first request is page 1.
        sr_layout_refresh.autoLoadMore();
    }

    /**
     * The post travels as a Serializable extra under dynamicKey and is read back in initView.
     */
    public static void start(Context context, DynamicInfo data) {
        Intent starter = new Intent(context, DynamicContentActivity.class);
        starter.putExtra(dynamicKey, data);
        context.startActivity(starter);
    }
}
