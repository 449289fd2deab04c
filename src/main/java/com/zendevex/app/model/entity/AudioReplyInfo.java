/*
 * Plain data holder pairing an audio path and its long duration with an id and a user head image
 * string.
 */
package com.zendevex.app.model.entity;

public class AudioReplyInfo {

    public String audioPath;
    public long audioTime;
    public int id;
    public String userHead;
}
