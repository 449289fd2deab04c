/*
 * Plain data holder for a comment; commentsList holds further CommentsInfo objects of the same
 * shape, so entries can nest to any depth.
 */
package com.zendevex.app.model.entity;

import java.util.List;

public class CommentsInfo {

    public int commentsId;
    public int dynamicId;
    public String content;
    public int userId;
    public long createDate;
    public String address;
    public String headImage;
    public String name;
    public int gender;
    public int age;
    public int type;
    public List<CommentsInfo> commentsList;
}
