// Stand-in for the RongCloud IM SDK 2.x (io.rong.*), written for this project.
// The body of a message; TextMessage is the only kind the app sends.
package io.rong.imlib.model;

public abstract class MessageContent {
}
