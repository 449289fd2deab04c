/*
 * Plain data holder for a video feed entry with its ids, author name and head image, praise,
 * comment and share counts, cover image and whether it is praised.
 */
package com.zendevex.app.model.entity;

public class VideoInfo {

    public int videoId;
    public int userId;
    public String userHeadPortraitPath;
    public String userName;
    public int videoPraiseCount;
    public int videoCommentsCount;
    public int videoShareCount;
    public String videoCoverImagePath;
    public boolean isPraise;
}
