/*
 * Converts a list of comment records from the inherited data field into CommentsInfo objects,
 * merging each record's comment fields and author fields into one object. Replies are nested: each
 * record may carry its own list of DataBean records, and the private getComments recurses into
 * that list. The result is therefore a tree as deep as the response.
 */
package com.zendevex.app.model;

import com.zendevex.app.model.entity.CommentsInfo;
import com.zendevex.http.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class CommentsModel extends BaseModel<List<CommentsModel.DataBean>> {
    public static class DataBean {

        public UserBean user;
        public DynamicOneBean dynamicOne;
        /**
         * Replies reuse the same bean type, which is what lets one recursive method walk every
         * level.
         */
        public List<DataBean> dynamicTwoList;

        public static class UserBean {

            public int id;
            public int userAge;
            public String headImage;
            public String userName;
            public int userSex;
            public String userCityName;
        }

        public static class DynamicOneBean {

            public int id;
            public int dynamicId;
            public String content;
            public int dynamicType;
            public int userId;
            public long createDate;
        }
    }

    public List<CommentsInfo> getComments() {
        return getComments(data);
    }

    private List<CommentsInfo> getComments(List<DataBean> data) {
        List<CommentsInfo> tmp = new ArrayList<>();
        if (isEmpty(data)) {
            return tmp;
        }
        for (DataBean bean : data) {
            // Records missing either the comment or its author are dropped, together with any
            // replies under them.
            if (bean.dynamicOne == null || bean.user == null) {
                continue;
            }
            CommentsInfo info = new CommentsInfo();
            DataBean.DynamicOneBean dynamicOne = bean.dynamicOne;
            info.commentsId = dynamicOne.id;
            info.type = dynamicOne.dynamicType;
            info.content = dynamicOne.content;
            info.createDate = dynamicOne.createDate;
            info.dynamicId = dynamicOne.dynamicId;

            DataBean.UserBean user = bean.user;
            info.userId = user.id;
            info.age = user.userAge;
            info.name = user.userName;
            info.gender = user.userSex;
            info.headImage = user.headImage;
            info.address = user.userCityName;

            // When a record has no replies, commentsList stays as CommentsInfo initializes it.
            if (!isEmpty(bean.dynamicTwoList)) {
                info.commentsList = getComments(bean.dynamicTwoList);
            }
            tmp.add(info);
        }
        return tmp;
    }
}
