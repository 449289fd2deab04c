// Stand-in for the RongCloud IM SDK 2.x (io.rong.*), written for this project.
// No IM server exists here: connect accepts any non-empty token and keeps it as the current user's
// id, and sent messages go into an in-process store keyed by conversation type and target id.
// Callbacks arrive later on the main thread, as with the SDK.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, List<Message>> STORE = new HashMap<>();
    private static String currentUserId;

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, ConnectCallback callback) {
        post(() -> {
            if (token == null || token.isEmpty()) {
                callback.onTokenIncorrect();
                return;
            }
            synchronized (RongIMClient.class) {
                currentUserId = token;
            }
            callback.onSuccess(token);
        });
    }

    /** The id of the connected user (its token), or null when not connected. */
    public static synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public void logout() {
        synchronized (RongIMClient.class) {
            currentUserId = null;
        }
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        Message message = Message.obtain(targetId, type, content);
        boolean connected;
        synchronized (RongIMClient.class) {
            connected = currentUserId != null;
            if (connected) {
                message.setSenderUserId(currentUserId);
                List<Message> messages = STORE.get(key(type, targetId));
                if (messages == null) {
                    messages = new ArrayList<>();
                    STORE.put(key(type, targetId), messages);
                }
                messages.add(message);
            }
        }
        if (callback == null) {
            return;
        }
        post(() -> {
            if (!connected) {
                callback.onError(message, ErrorCode.NOT_CONNECTED);
                return;
            }
            callback.onAttached(message);
            callback.onSuccess(message);
        });
    }

    /** The messages sent in one conversation, oldest first. */
    public static synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> messages = STORE.get(key(type, targetId));
        return messages == null ? Collections.emptyList() : new ArrayList<>(messages);
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        NOT_CONNECTED
    }
}
