// Stand-in for the RongCloud IM SDK 2.x (io.rong.*), written for this project.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {
    /** Told when a message is stored (onAttached), then when it is sent or failed. */
    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
