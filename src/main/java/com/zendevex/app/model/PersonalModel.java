/*
 * Reads one profile response from the inherited data field and offers four views of it: the full
 * PersonalInfo, plus separate gift, post and photo views. Each getter builds fresh objects and
 * only reads data, so the getters can be called in any order. getInfo and getDynamicInfo share
 * addDynamics, which needs data to be non-null, and both check that before calling it.
 */
package com.zendevex.app.model;

import com.zendevex.app.model.entity.DynamicInfo;
import com.zendevex.app.model.entity.GiftInfo;
import com.zendevex.app.model.entity.PersonalDynamicInfo;
import com.zendevex.app.model.entity.PersonalGiftInfo;
import com.zendevex.app.model.entity.PersonalInfo;
import com.zendevex.app.model.entity.PersonalPhotoInfo;
import com.zendevex.app.model.entity.TagInfo;
import com.zendevex.http.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class PersonalModel extends BaseModel<PersonalModel.DataBean> {

    public static class DataBean {

        public UserBean user;
        public List<TagBean> tag;
        public int enjoyType;
        public int userEnjoyNum;
        public VideoBean video;
        public List<DynamicBean> dynamicList;
        public int giftNum;
        public List<GiftListBean> giftList;

        public static class UserBean {

            public int id;
            public String userCode;
            public String userName;
            public int userAge;
            public String userCityName;
            public String remark;
            public String coverImage;
            public String headImage;
            public int userSex;
            public int videoAuth;
            public List<String> photoAlbums;
            public String soundRecording;
            public String soundRecordingTime;
        }

        public static class TagBean {

            public int id;
            public String userTag;
            public String tagColor;
        }

        public static class VideoBean {

            public int userId;
            public String iconPath;
            public int iconType;
            public int iconForward;
            public int iconLiked;
        }

        public static class DynamicBean {

            public int id;
            public int userId;
            public String dynamicContent;
            public List<String> dynamicPhotoAlbums;
            public String cityName;
            public String distance;
            public int numLiked;
        }

        public static class GiftListBean {
            public int giftNum;
            public GiftBean gift;
            public static class GiftBean {
                public int id;
                public int giftPay;
                public String giftName;
                public String giftUrl;
            }
        }
    }

    public PersonalInfo getInfo() {

        PersonalInfo info = new PersonalInfo();
        // Only tags is created here. photoList, dynamicList and giftInfoList are added to without
        // being assigned, so getInfo relies on PersonalInfo creating them.
        info.tags = new ArrayList<>();
        // With no body the result has an empty tag list, and every other field is as PersonalInfo
        // leaves it.
        if (data == null) {
            return info;
        }

        // These three counters come from top-level response fields, not from the user block, so
        // they are set even when user is null.
        info.starCount = data.userEnjoyNum;
        info.starStatus = data.enjoyType;
        info.gifCount = data.giftNum;

        if (data.user != null) {
            info.id = data.user.id;
            info.name = data.user.userName;
            info.headImage = data.user.headImage;
            // videoImage takes the cover image; videoPath is set only later, from the video
            // block's iconPath.
            info.videoImage = data.user.coverImage;
            info.gender = data.user.userSex;
            info.age = data.user.userAge;
            info.address = data.user.userCityName;
            info.signature = data.user.remark;
            info.audioPath = data.user.soundRecording;
            // audioTime keeps the recording length as the raw string, unlike LoginModel, which
            // parses it to a long.
            info.audioTime = data.user.soundRecordingTime;
            info.videoStatus = data.user.videoAuth;
            info.userCode = data.user.userCode;

            if (data.user.photoAlbums != null && data.user.photoAlbums.size() > 0) {
                info.photoList.addAll(data.user.photoAlbums);
            }
        }
        if (data.tag != null) {
            for (DataBean.TagBean temp : data.tag) {
                // Profile tags use false and true as the first two flags, the same shape TagModel
                // gives tagOne entries when my is false.
                info.tags.add(new TagInfo(false, true, temp.id, temp.userTag, temp.tagColor));
            }
        }
        // Every post takes the profile owner's head image, which the user block above has already
        // set. Moving this call before that block would leave it at its default.
        addDynamics(info.dynamicList, info.headImage);
        if (data.giftList != null) {
            for (DataBean.GiftListBean temp : data.giftList) {
                // Entries without a gift object are skipped. count takes the entry's giftNum and
                // money the gift's giftPay, whereas GiftModel puts giftPay into count.
                if (temp.gift == null) {
                    continue;
                }
                GiftInfo gift = new GiftInfo();
                gift.count = temp.giftNum;
                gift.giftId = temp.gift.id;
                gift.money = temp.gift.giftPay;
                gift.coverPath = temp.gift.giftUrl;
                gift.name = temp.gift.giftName;
                info.giftInfoList.add(gift);
            }
        }
        // videoPath stays unset when the response has no video block.
        if (data.video != null) {
            info.videoPath = data.video.iconPath;
        }
        return info;
    }

    public PersonalGiftInfo getGiftInfo() {
        PersonalGiftInfo info = new PersonalGiftInfo();
        info.giftList = new ArrayList<>();

        // A null body returns an empty gift list, with count and id as PersonalGiftInfo leaves
        // them.
        if (data == null) {
            return info;
        }
        info.count = data.giftNum;
        if (data.user != null) {
            info.id = data.user.id;
        }
        // Same mapping as the gift loop in getInfo, so both give identical GiftInfo items for one
        // response.
        if (data.giftList != null) {
            for (DataBean.GiftListBean temp : data.giftList) {
                if (temp.gift == null) {
                    continue;
                }
                GiftInfo giftInfo = new GiftInfo();
                giftInfo.count = temp.giftNum;
                giftInfo.giftId = temp.gift.id;
                giftInfo.money = temp.gift.giftPay;
                giftInfo.coverPath = temp.gift.giftUrl;
                giftInfo.name = temp.gift.giftName;
                info.giftList.add(giftInfo);
            }
        }
        return info;
    }

    public PersonalDynamicInfo getDynamicInfo() {
        PersonalDynamicInfo info = new PersonalDynamicInfo();
        info.dynamicList = new ArrayList<>();

        if (data == null) {
            return info;
        }
        // A missing user block gives every post a null head image; the posts are not skipped.
        addDynamics(info.dynamicList, data.user != null ? data.user.headImage : null);
        return info;
    }

    /**
     * Adds the posts that have photos (posts without photos are dropped), each with the owner's
     * head image.
     */
    private void addDynamics(List<DynamicInfo> list, String headImage) {
        // Reads data without a null check, so callers must check data first, as both callers do.
        if (data.dynamicList != null) {
            for (DataBean.DynamicBean item : data.dynamicList)  {

                if (item.dynamicPhotoAlbums == null || item.dynamicPhotoAlbums.size() <= 0) {
                    continue;
                }
                DynamicInfo ds = new DynamicInfo();

                ds.userId = item.userId;
                ds.content = item.dynamicContent;
                ds.address = item.cityName;
                ds.id = item.id;
                ds.headImage = headImage;

                // starStatus takes the like count numLiked, whereas DynamicListModel fills
                // starStatus from likeType and starCount from numLiked. starCount, name, age and
                // sex are not set here.
                ds.starStatus = item.numLiked;

                // The photo list is shared with the bean, not copied.
                ds.images = item.dynamicPhotoAlbums;
                list.add(ds);
            }
        }
    }

    public PersonalPhotoInfo getPhotoInfo() {
        PersonalPhotoInfo info = new PersonalPhotoInfo();
        info.photoPath = new ArrayList<>();
        // Without a body or a user block, the result has an empty path list and id as
        // PersonalPhotoInfo leaves it.
        if (data == null) {
            return info;
        }
        if (data.user != null) {
            info.id = data.user.id;
            if (data.user.photoAlbums != null) {
                info.photoPath.addAll(data.user.photoAlbums);
            }
        }
        return info;
    }
}
