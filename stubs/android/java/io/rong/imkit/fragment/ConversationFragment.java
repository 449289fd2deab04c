// Stand-in for the RongCloud IM SDK 2.x (io.rong.*), written for this project.
// Shows one conversation, addressed by rong://<package>/conversation/<type>?targetId=.., as a list
// of its messages from the in-process store, with an input and a 发送 button that sends a text.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {
    private static final String ARG_URI = "uri";
    private LinearLayout messageList;

    public void setUri(Uri uri) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_URI, uri);
        setArguments(arguments);
    }

    private Uri getUri() {
        return getArguments() == null ? null : (Uri) getArguments().getParcelable(ARG_URI);
    }

    private Conversation.ConversationType getConversationType() {
        return Conversation.ConversationType.valueOf(getUri().getLastPathSegment().toUpperCase(Locale.ROOT));
    }

    private String getTargetId() {
        return getUri().getQueryParameter("targetId");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        ScrollView scroll = new ScrollView(inflater.getContext());
        messageList = new LinearLayout(inflater.getContext());
        messageList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messageList);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(inflater.getContext());
        EditText input = new EditText(inflater.getContext());
        Button send = new Button(inflater.getContext());
        send.setText("发送");
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputBar.addView(send);
        root.addView(inputBar);

        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty() || getUri() == null) {
                return;
            }
            RongIM.getInstance().sendMessage(getConversationType(), getTargetId(), TextMessage.obtain(text), null, null,
                    new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                            showMessages();
                        }

                        @Override
                        public void onSuccess(Message message) {
                            input.setText("");
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "发送失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        showMessages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        messageList = null;
    }

    /** Rebuilds the list: one TextView per message, the current user's own on the right. */
    private void showMessages() {
        if (messageList == null || getUri() == null) {
            return;
        }
        messageList.removeAllViews();
        String me = RongIMClient.getCurrentUserId();
        for (Message message : RongIM.getMessages(getConversationType(), getTargetId())) {
            TextView item = new TextView(messageList.getContext());
            item.setText(message.getContent() instanceof TextMessage
                    ? ((TextMessage) message.getContent()).getContent() : String.valueOf(message.getContent()));
            boolean mine = me != null && me.equals(message.getSenderUserId());
            item.setGravity(mine ? Gravity.END : Gravity.START);
            messageList.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
