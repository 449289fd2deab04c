/*
 * Plain data holder for a user's id, name, code, head image and a token string.
 */
package com.zendevex.app.model.entity;

public class RInfo {

    public int userId;
    public String userName;
    public String userCode;
    public String headImage;
    public String token;
}
