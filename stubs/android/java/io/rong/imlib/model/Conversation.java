// Stand-in for the RongCloud IM SDK 2.x (io.rong.*), written for this project.
// Only the conversation types; a conversation is addressed by its type and a target id.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {
    public enum ConversationType {
        PRIVATE,
        GROUP,
        SYSTEM;

        /** The lower-case name used in conversation URIs; valueOf(name.toUpperCase()) reads it back. */
        public String getName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
