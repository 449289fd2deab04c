/*
 * Profile model for a personal page, item type 1, that turns raw profile fields into playability
 * checks and Android visibility values. getAudioTime parses audioTime, canPlayAudio and
 * canPlayVideo test the stored paths, and audioShow and videoShow combine those checks with
 * isCurrentUser so the signed-in user's own audio and video sections always show.
 */
package com.zendevex.app.model.entity;

import android.view.View;

import com.zendevex.app.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfo extends Item {

    public int id;
    public String headImage;
    public String name;
    public int gender;
    public int age;
    public String address;
    public int starStatus;
    public int starCount;
    public int gifCount;
    public int videoStatus;
    public String audioTime;
    public String audioPath;
    public String videoPath;
    public String videoImage;
    /**
     * All four lists start empty rather than null.
     */
    public List<DynamicInfo> dynamicList = new ArrayList<>();
    public List<TagInfo> tags = new ArrayList<>();
    public List<String> photoList = new ArrayList<>();
    public List<GiftInfo> giftInfoList = new ArrayList<>();
    public String signature;
    public String userCode;

    public PersonalInfo() {
        super(1);
    }

    /**
     * Parses the string duration; null or non-numeric text such as "12s" makes Long.valueOf throw,
     * which is swallowed and yields 0.
     */
    public long getAudioTime() {
        try {
            return Long.valueOf(audioTime);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Needs a non-blank path and a positive duration, so a path with audioTime "0" or "abc" still
     * returns false.
     */
    public boolean canPlayAudio() {
        return audioPath != null && !audioPath.trim().isEmpty() && getAudioTime() > 0;
    }

    public boolean canPlayVideo() {
        return videoPath != null && !videoPath.trim().isEmpty();
    }

    /**
     * Compares id with the id UserUtils reports, and only once UserUtils.isLogin is true.
     */
    public boolean isCurrentUser() {
        return UserUtils.isLogin() && UserUtils.getId() == id;
    }

    /**
     * The owner always sees the section even with nothing to play; for anyone else it shows only
     * when canPlayAudio holds, so another user with audioTime "0" gets View.GONE.
     */
    public int audioShow() {
        return isCurrentUser() || canPlayAudio() ? View.VISIBLE : View.GONE;
    }

    /**
     * Same rule as audioShow, but uses canPlayVideo, which checks only the path.
     */
    public int videoShow() {
        return isCurrentUser() || canPlayVideo() ? View.VISIBLE : View.GONE;
    }
}
