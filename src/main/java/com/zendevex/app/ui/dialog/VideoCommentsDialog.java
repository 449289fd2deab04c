/*
 * Bottom sheet that lists the comments of one dynamic and lets a logged-in user post a new one.
 * setDynamicId must be called before loadData or a post: while the id stays at its default of 0,
 * posting is skipped and loading asks for id 0. loadData clears and refills the comments list,
 * updates the title count and notifies the adapter. A successful post empties the input and
 * reloads. The views are bound in createView, so loadData needs createView to have run first.
 */
package com.zendevex.app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendevex.R;
import com.zendevex.app.base.BaseDialog;
import com.zendevex.app.model.entity.CommentsInfo;
import com.zendevex.app.presenter.DynamicPresenter;
import com.zendevex.app.ui.adapter.CommentsAdapter;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.http.IResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 视频评论
 */
public class VideoCommentsDialog extends BaseDialog {
    //评论标题
    @BindView(R.id.tv_comments_title)
    TextView tv_comments_title;
    //评论内容
    @BindView(R.id.rv_layout_content)
    RecyclerView rv_layout_content;
    //发表评论
    @BindView(R.id.tv_complete)
    TextView tv_complete;
    //评论框
    @BindView(R.id.ed_input)
    EditText ed_input;
    /**
     * Cleared and refilled in place rather than reassigned.
     */
    private List<CommentsInfo> comments = new ArrayList<>();
    private CommentsAdapter adapter;
    /**
     * Zero means unset, and posting is skipped while it stays 0.
     */
    private int dynamicId;
    public VideoCommentsDialog(@NonNull Activity host) {
        super(host);
    }

    private void setupAdapter(){
        // Created after binding, since it needs rv_layout_content.
        adapter = new CommentsAdapter(host, comments);
        rv_layout_content.setAdapter(adapter);
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context)
                                               .inflate(R.layout.layout_video_comments, null);
        // Fills the bound fields from this view, and every listener and call below needs them set.
        ButterKnife.bind(this, view);
        //发表评论
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A guest gets the login hint instead of posting.
                if (!UserUtils.isLogin()) {
                    LoginHintDialog.showInActivity(host);
                    return;
                }
                String inputText = ed_input.getText().toString().trim();
                // Nothing is sent for an unset dynamic or for blank input; "   " trims to an empty
                // string.
                if (dynamicId != 0 && !inputText.isEmpty()) {
                    // On success the box is emptied and the list is reloaded through loadData;
                    // errors are ignored and the typed text stays.
                    DynamicPresenter.replyToDynamic(0, dynamicId, 2, inputText, new IResponse() {
                        @Override
                        public void onSuccess(int status, Object data) {
                            ed_input.setText("");
                            loadData();
                        }

                        @Override
                        public void onError(int status) {
                        }
                    });
                }
            }
        });
        // The title starts at a count of 0 until loadData brings the real size.
        tv_comments_title.setText(host.getString(R.string.comments_title_count, 0));
        setupAdapter();
        return view;
    }

    public void setDynamicId(int dynamicId) {
        this.dynamicId = dynamicId;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        // getDimensionPixelOffset truncates the pixel value to an int.
        return host.getResources().getDimensionPixelOffset(R.dimen.dp450);
    }

    @Override
    public int getGravity() {
        // Full width and fixed height with BOTTOM gravity make the dialog a sheet along the bottom
        // edge.
        return Gravity.BOTTOM;
    }

    @Override
    public void loadData() {
        DynamicPresenter.loadComments(0, dynamicId, 1, new IResponse() {
            @Override
            public void onSuccess(int status, Object data) {
                comments.clear();
                // The unchecked cast expects the success data to be a List of CommentsInfo;
                // anything else fails here with a ClassCastException.
                comments.addAll((List<CommentsInfo>) data);
                tv_comments_title.setText(host.getString(R.string.comments_title_count, comments.size()));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int status) {
                // On failure the list is emptied so that earlier comments no longer show.
                comments.clear();
                adapter.notifyDataSetChanged();

            }
        });


    }
}
