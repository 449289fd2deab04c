/*
 * Hosts a chat screen. It reads a title, a target id and a conversation type from the query of the
 * intent's data URI, builds a conversation URI from them, and places the IM kit's
 * ConversationFragment into the fl_im container. Nothing is loaded when the user is not logged in,
 * though the back button is still bound.
 */
package com.zendevex.app.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.zendevex.R;
import com.zendevex.app.base.BaseActivity;
import com.zendevex.app.utils.UserUtils;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

public class IMActivity extends BaseActivity {
    private String title;
    private String targetId;
    private String conversationType;
    @BindView(R.id.im_back)
    ImageView im_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_im;
    }

    private void loadConversation() {
        if (!UserUtils.isLogin()) {
            return;
        }
        // These reads require that the activity was started with a data URI carrying the query
        // parameters.
        title = getIntent().getData().getQueryParameter("title");
        tv_title.setText(title);
        targetId = getIntent().getData().getQueryParameter("targetId");
        conversationType = getIntent().getData().getQueryParameter("conversationType");

        ConversationFragment fragment = new ConversationFragment();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
                .buildUpon()
                .appendPath("conversation")
                .appendPath(conversationType != null && !conversationType.isEmpty() ? conversationType.toLowerCase() : Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId)
                .build();
        fragment.setUri(uri);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_im, fragment);
        transaction.commit();
    }

    private void bindListeners() {
        im_back.setOnClickListener((v) -> finish());
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        loadConversation();
        bindListeners();
    }
}
