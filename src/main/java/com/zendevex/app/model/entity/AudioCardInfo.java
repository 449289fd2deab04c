/*
 * Plain data holder for an audio card: a File handle, a head image string, a user id, recording
 * text and time, the audio length as a long and an int color.
 */
package com.zendevex.app.model.entity;

import java.io.File;

public class AudioCardInfo {

    public File file;
    public String headImage;
    public int userId;
    public String recordingInfo;
    public long audioTime;
    public String recordingTime;
    public int color;
}
