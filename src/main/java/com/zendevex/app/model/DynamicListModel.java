/*
 * Maps a feed page from the inherited data field into DynamicInfo items, one per entry that has
 * both a post and its author. Each item merges post fields, author fields and the entry-level
 * counters.
 */
package com.zendevex.app.model;

import com.zendevex.app.model.entity.DynamicInfo;
import com.zendevex.http.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class DynamicListModel extends BaseModel<List<DynamicListModel.DataBean>> {

    public static class DataBean {

        public DynamicBean dynamic;
        public int likeType;
        public int dynamicNum;
        public UserBean user;

        /**
         * The fields are private yet read directly by getDynamicList; this compiles because nested
         * classes share private access with their enclosing top-level class.
         */
        public static class UserBean {

            private int id;
            private String userCode;
            private String userName;
            private String userCityName;
            private int userAge;
            private int userSex;
            private String headImage;

        }

        public static class DynamicBean {

            private int id;
            private int userId;
            private String dynamicPhotoAlbum;
            private String dynamicContent;
            private int integerList;
            private double coordinateW;
            private double coordinateJ;
            private String distance;
            private long createDate;
            private int numLiked;
            private String cityName;
            private int pageNum;
            private int pageSize;
            private List<String> dynamicPhotoAlbums;

        }
    }

    public List<DynamicInfo> getDynamicList() {
        List<DynamicInfo> tmp = new ArrayList<>();
        // A null body gives an empty list rather than null.
        if (data == null) {
            return tmp;
        }
        for (DataBean item : data) {
            // Entries missing the post or the author are skipped, so the result can be shorter
            // than the page.
            if (item.dynamic == null || item.user == null) {
                continue;
            }
            DynamicInfo ds = new DynamicInfo();
            ds.id = item.dynamic.id;
            ds.name = item.user.userName;
            ds.userId = item.dynamic.userId;
            ds.content = item.dynamic.dynamicContent;

            // The photo list is shared by reference, not copied, so changes through ds.images show
            // in this bean.
            ds.images = item.dynamic.dynamicPhotoAlbums;

            // starStatus takes the entry's likeType while starCount takes the post's numLiked;
            // commentsCount comes from the entry-level dynamicNum.
            ds.starStatus = item.likeType;
            ds.starCount = item.dynamic.numLiked;
            ds.commentsCount = item.dynamicNum;
            ds.address = item.dynamic.cityName;
            ds.age = item.user.userAge;
            ds.sex = item.user.userSex;
            ds.headImage = item.user.headImage;
            tmp.add(ds);

        }
        return tmp;
    }
}
