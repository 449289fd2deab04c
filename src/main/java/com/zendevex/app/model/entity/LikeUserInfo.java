/*
 * Plain data holder for a liked user's id, name, sex, age, head image, code and city name.
 */
package com.zendevex.app.model.entity;

public class LikeUserInfo {
    
    public int id;
    public String userName;
    public int userSex;
    public int userAge;
    public String headImage;
    public String userCode;
    public String userCityName;
}
