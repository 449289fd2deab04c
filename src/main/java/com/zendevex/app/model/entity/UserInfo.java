/*
 * Holds a user's account, profile, media, location and token fields. Its one method, update,
 * overwrites this object field by field from another instance, so any code holding a reference to
 * this object sees the new values without swapping references.
 */
package com.zendevex.app.model.entity;

public class UserInfo {

    public boolean isLogin;
    public int id;
    public int age;
    public int accountType;
    public int loginMode;
    public int status;
    public int videoAuth;
    public int vehicleType;
    public int vehicleId;
    public int serviceStatus;
    public int officAuth;
    public int cityId;
    public int gender;
    public long createDate;
    public long lastOnlineDate;
    public long lastLoginDate;
    public long audioLength;
    public long videoLength;
    public double longitude;
    public double latitude;
    public String token;
    public String account;
    public String name;
    public int firstFlag;
    public String birthday;
    public String address;
    public String coverImage;//封面
    public String headImage;//头像
    public String audioPath;//语音路径
    public String tokenR;
    public String videoPath;//视频路径
    public String photoAlbum;//相册
    public String photo;//默认相册
    public String signature;//签名
    public String lastLoginDevice;
    public String distance;

    /**
     * Copies all 36 fields, including isLogin and both token fields, so the result matches the
     * source exactly; string fields end up sharing the source's references. A null argument throws
     * NullPointerException on the first read. A field added to the class keeps its old value here
     * unless a matching line is added.
     */
    public void update(UserInfo userInfo) {
        this.isLogin = userInfo.isLogin;
        this.id = userInfo.id;
        this.age = userInfo.age;
        this.accountType = userInfo.accountType;
        this.loginMode = userInfo.loginMode;
        this.status = userInfo.status;
        this.videoAuth = userInfo.videoAuth;
        this.vehicleType = userInfo.vehicleType;
        this.vehicleId = userInfo.vehicleId;
        this.serviceStatus = userInfo.serviceStatus;
        this.officAuth = userInfo.officAuth;
        this.cityId = userInfo.cityId;
        this.gender = userInfo.gender;
        this.createDate = userInfo.createDate;
        this.lastOnlineDate = userInfo.lastOnlineDate;
        this.lastLoginDate = userInfo.lastLoginDate;
        this.audioLength = userInfo.audioLength;
        this.videoLength = userInfo.videoLength;
        this.longitude = userInfo.longitude;
        this.latitude = userInfo.latitude;
        this.token = userInfo.token;
        this.account = userInfo.account;
        this.name = userInfo.name;
        this.firstFlag = userInfo.firstFlag;
        this.birthday = userInfo.birthday;
        this.address = userInfo.address;
        this.coverImage = userInfo.coverImage;
        this.headImage = userInfo.headImage;
        this.audioPath = userInfo.audioPath;
        this.tokenR = userInfo.tokenR;
        this.videoPath = userInfo.videoPath;
        this.photoAlbum = userInfo.photoAlbum;
        this.photo = userInfo.photo;
        this.signature = userInfo.signature;
        this.lastLoginDevice = userInfo.lastLoginDevice;
        this.distance = userInfo.distance;
    }
}
