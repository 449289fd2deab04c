/*
 * Copies the login response's user fields from the inherited data field into a UserInfo.
 * getUserInfo fills a new object, while updateInfo overwrites an existing one, so a stored user
 * can be refreshed in place.
 */
package com.zendevex.app.model;

import com.zendevex.app.model.entity.UserInfo;
import com.zendevex.http.BaseModel;

public class LoginModel extends BaseModel<LoginModel.DataBean> {

    public static class DataBean {

            //用户ID
            public int id;
            //用户帐号
            public String userCode;
            public String token;
            public String tokenR;
            //用户昵称
            public String userName;
            public int userAge;
            //用户所属城市
            public String userCityName;
            //用户个人封面
            public String coverImage;
            //用户个人头像
            public String headImage;
            //用户语音介绍
            public String soundRecording;
            public int userSex;
            //备注
            public String remark;

            /**
             * The recording length arrives as a string and is parsed to a long by updateInfo.
             */
            public String soundRecordingTime;
            public int videoAuth;
            public int firstFlag;

    }

    public UserInfo getUserInfo() {
        return updateInfo(new UserInfo());
    }

    public UserInfo updateInfo(UserInfo info) {
        //必须要默认false,才能判断是否登录
        info.isLogin = false;
        // Any non-null body counts as logged in. Fields absent from the response overwrite the
        // passed info with Java defaults such as null or 0.
        if (data != null) {
            info.isLogin = true;
            info.id = data.id;
            info.tokenR = data.tokenR;
            info.token = data.token;
            info.account = data.userCode;
            info.name = data.userName;
            info.age = data.userAge;
            info.address = data.userCityName;
            info.coverImage = data.coverImage;
            info.headImage = data.headImage;
            info.audioPath = data.soundRecording;
            info.gender = data.userSex;
            info.signature = data.remark;
            info.firstFlag = data.firstFlag;
            try {
                // Null or blank gives 0, and "12" gives 12. A non-numeric value makes Long.valueOf
                // throw; the exception is swallowed, and audioLength keeps what the passed info
                // already held.
                info.audioLength = (data.soundRecordingTime == null || data.soundRecordingTime.trim().isEmpty()) ? 0
                        : Long.valueOf(data.soundRecordingTime);
            } catch (Exception e) {  }
            info.videoAuth = data.videoAuth;
            info.tokenR = data.tokenR;
        }
        return info;
    }
}
