/*
 * Audio entry for a personal list, always created with item type 1, keeping a remote path and a
 * local path with an isLocalPath flag beside them.
 */
package com.zendevex.app.model.entity;

public class PersonalAudioInfo extends Item {

    public String audioPath;
    public int id;
    public boolean isLocalPath;
    public String localAudioPath;
    public long time;

    public PersonalAudioInfo() {
        super(1);
    }

    /**
     * Neither constructor sets time, so it stays 0 until assigned.
     */
    public PersonalAudioInfo(int id, String audioPath, boolean isLocalPath, String localAudioPath) {
        super(1);
        this.id = id;
        this.audioPath = audioPath;
        this.isLocalPath = isLocalPath;
        this.localAudioPath = localAudioPath;
    }
}
