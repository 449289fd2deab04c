/*
 * Shows the logged-in user's audio reply cards in a paged list that supports pull-down refresh and
 * load-more, and plays a card's recording when its play group is tapped. initView creates the
 * recorder helper and the adapter before initListeners attaches listeners to both, then calls
 * autoRefresh to start the first request. Both refresh callbacks go through loadAudioList, whose
 * success handler rewrites audioCards (the list handed to the adapter) and then calls
 * notifyDataSetChanged. The play listener starts the frame animation on the view passed to play,
 * and rewinds it when playback ends.
 */
package com.zendevex.app.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zendevex.R;
import com.zendevex.app.base.BaseActivity;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.model.entity.AudioCardInfo;
import com.zendevex.app.ui.adapter.AudioReplyAdapter;
import com.zendevex.app.ui.adapter.holder.AudioReplyHolder;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.base.IBaseRecyclerAdapter;
import com.zendevex.base.IBaseRecyclerHolder;
import com.zendevex.http.BaseModel;
import com.zendevex.http.HttpListener;
import com.zendevex.http.HttpUtils;
import com.zendevex.utils.AudioRecordUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioReplyActivity extends BaseActivity {

    private AudioRecordUtils audioRecordUtils;


    @BindView(R.id.im_back)
    ImageView im_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.im_user_header)
    ImageView im_user_header;

    @BindView(R.id.rv_layout_content)
    RecyclerView rv_layout_content;

    @BindView(R.id.sr_layout_refresh)
    SmartRefreshLayout refresh_layout;

    /**
     * Last page that loaded successfully; load-more asks for pageNumber + 1. It only changes in
     * onSuccess, so a failed load-more asks for the same page on the next attempt.
     */
    private int pageNumber;
    private AudioReplyAdapter replyAdapter;
    private List<AudioCardInfo> audioCards = new ArrayList<>();

    private void initAdapter() {
        replyAdapter = new AudioReplyAdapter(this, audioCards);

        rv_layout_content.setAdapter(replyAdapter);
    }

    private void initListeners() {
        im_back.setOnClickListener(v -> finish());

        /*刷新*/
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1. For example, after pages 1 to 3 were loaded,
                // a successful refresh sets pageNumber back to 1 and drops the appended cards.
                loadAudioList(2055, 1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadAudioList(2054, pageNumber + 1);
            }
        });

        // Both callbacks cast the view to an ImageView holding an AnimationDrawable. The view
        // given to play must match that, or these casts throw.
        audioRecordUtils.setPlayListener(new AudioRecordUtils.PlayListener() {
            @Override
            public void onPlayComplete(View currentView) {
                ImageView imageView = (ImageView) currentView;
                AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();
                frameAnimation.stop();
                // Selecting frame 0 after stop() leaves the image on its first frame once
                // playback ends.
                frameAnimation.selectDrawable(0);
            }

            @Override
            public void onPlayStart(View currentView) {
                ImageView imageView = (ImageView) currentView;
                AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();
                frameAnimation.start();
            }
        });

        replyAdapter.setItemClickListener(new IBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, IBaseRecyclerHolder holder) {
                // Only taps on the play group start playback; other clicks inside the item are
                // ignored here.
                if (v.getId() == R.id.ll_play_group) {
                    AudioReplyHolder audioHolder = (AudioReplyHolder) holder;
                    AudioCardInfo audioCardInfo = audioHolder.data;
                    String recordingInfo = audioCardInfo.recordingInfo;
                    // Cards with a blank recording value are skipped, so play is never handed an
                    // empty source.
                    if (!isBlank(recordingInfo)) {
                        audioRecordUtils.play(recordingInfo, audioHolder.getImPlayAnim());
                    }
                }
            }
        });
    }

    // requestCode 2055: pull-down refresh, 2054: load more
    private void loadAudioList(final int requestCode, final int page) {
        String token = UserUtils.getToken();
        int userId = UserUtils.getId();
        // Requests pages of 15 cards with the stored token and user id.
        HttpUtils.subscribe(
                HttpUtils.createService(UserApi.class).getAudioList(
                        token, userId, page, 15),
                new HttpListener<BaseModel<List<AudioCardInfo>>>() {
                    @Override
                    public void onFailure(Throwable e, int code) {
                        if (requestCode == 2055) {
                            refresh_layout.finishRefresh(false);
                        } else {
                            refresh_layout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onSuccess(BaseModel<List<AudioCardInfo>> model) {
                        if (requestCode == 2055) {
                            refresh_layout.finishRefresh();
                        } else {
                            refresh_layout.finishLoadMore();
                        }
                        pageNumber = page;
                        // A refresh replaces the list; a load-more page is appended to it.
                        if (requestCode == 2055) {
                            audioCards.clear();
                        }
                        // A null payload still counts as a loaded page: pageNumber advances, and
                        // after a refresh the list stays empty.
                        if (model.data != null) {
                            audioCards.addAll(model.data);
                        }
                        replyAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_reply;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Must be created before initListeners, which registers the play listener on it; otherwise
        // that call would hit a null field.
        audioRecordUtils = new AudioRecordUtils(this);
        tv_title.setText("消息");
        // The header image is requested only for a non-empty URL; the placeholder shows while it
        // loads.
        if (!UserUtils.getHeadImage().isEmpty()) {
            Glide.with(this).asBitmap().placeholder(R.mipmap.test_im)
                    .load(UserUtils.getHeadImage()).into(im_user_header);
        }

        initAdapter();

        initListeners();
        // Fires onRefresh, so the first load is page 1 through the refresh branch.
        refresh_layout.autoRefresh();
    }
}
