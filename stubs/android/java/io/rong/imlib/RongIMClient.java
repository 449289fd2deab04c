// Stand-in for the RongCloud IM SDK 2.x (io.rong.*), written for this project.
// No IM server exists here: connect resolves the user a token was issued for (the server stand-in
// issues "<userCode>:<random>") and keeps that userCode as the current user's id, and sent messages
// go into an in-process store, one list per conversation between two users.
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
            int split = token == null ? -1 : token.lastIndexOf(':');
            if (split <= 0) {
                callback.onTokenIncorrect();
                return;
            }
            String userId = token.substring(0, split);
            synchronized (RongIMClient.class) {
                currentUserId = userId;
            }
            callback.onSuccess(userId);
        });
    }

    /** The id of the connected user (its userCode), or null when not connected. */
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

    /** The messages of the connected user's conversation with the target, oldest first. */
    public static synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> messages = currentUserId == null ? null : STORE.get(key(type, targetId));
        return messages == null ? Collections.emptyList() : new ArrayList<>(messages);
    }

    /** A private conversation is one list, whichever of its two users looks at it. */
    private static String key(Conversation.ConversationType type, String targetId) {
        if (type != Conversation.ConversationType.PRIVATE) {
            return type + "/" + targetId;
        }
        boolean first = currentUserId.compareTo(targetId) < 0;
        return type + "/" + (first ? currentUserId + "/" + targetId : targetId + "/" + currentUserId);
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
