// Stand-in for the RongCloud IM SDK 2.x (io.rong.*), written for this project.
// The IMKit entry point; it hands everything to RongIMClient.
package io.rong.imkit;

import java.util.List;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(type, targetId, content, pushContent, pushData, callback);
    }

    /** The messages sent in one conversation, oldest first. */
    public static List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        return RongIMClient.getMessages(type, targetId);
    }
}
