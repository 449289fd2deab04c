/*
 * Plain data holder for a post with author details, images and counters; being Serializable, it
 * needs the list assigned to images to be serializable too.
 */
package com.zendevex.app.model.entity;

import java.io.Serializable;
import java.util.List;

public class DynamicInfo implements Serializable {

    public String headImage;
    public String name;
    public int id;
    public int userId;
    public String address;
    public List<String> images;
    public int sex;
    public int age;
    public String content;
    public int commentsCount;
    public int starCount;
    public int starStatus;
}
