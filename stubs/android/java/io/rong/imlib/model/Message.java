// Stand-in for the RongCloud IM SDK 2.x (io.rong.*), written for this project.
// One message of a conversation: its type, target id, sender id and content.
package io.rong.imlib.model;

public class Message {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final MessageContent content;
    private String senderUserId;

    private Message(String targetId, Conversation.ConversationType conversationType, MessageContent content) {
        this.targetId = targetId;
        this.conversationType = conversationType;
        this.content = content;
    }

    public static Message obtain(String targetId, Conversation.ConversationType conversationType, MessageContent content) {
        return new Message(targetId, conversationType, content);
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }
}
