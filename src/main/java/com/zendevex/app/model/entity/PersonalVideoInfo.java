/*
 * Video entry of item type 3 with a user id, a video id, a certification flag, the video path and
 * its cover image path.
 */
package com.zendevex.app.model.entity;

public class PersonalVideoInfo extends Item {

    public int videoId;
    public int id;
    public boolean isCertification;
    public String path;
    public String coverImagePath;

    public PersonalVideoInfo() {
        super(3);
    }

    /**
     * Takes id before videoId, the reverse of the field order, so swapped arguments still compile.
     */
    public PersonalVideoInfo(int id, int videoId, boolean isCertification, String path, String coverImagePath) {
        super(3);
        this.id = id;
        this.videoId = videoId;
        this.isCertification = isCertification;
        this.path = path;
        this.coverImagePath = coverImagePath;
    }
}
