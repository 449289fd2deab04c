/*
 * Header entry for a personal list, item type 1, with the user's picture, name, sex, age, address,
 * star state and tags.
 */
package com.zendevex.app.model.entity;

import java.util.List;

public class PersonalHeadInfo extends Item {

    public int id;
    public String headImagePath;
    public String name;
    public int sex;
    public int age;
    public String address;
    public boolean isStar;
    public int starStatus;
    public int starCount;
    public List<TagInfo> tags;

    public PersonalHeadInfo() {
        super(1);
    }

    /**
     * Sets every field except starStatus, which keeps its default 0; tags holds the caller's list
     * itself, so later changes to that list show here.
     */
    public PersonalHeadInfo(int id, String headImagePath, String name, int sex, int age, String address, boolean isStar, int starCount, List<TagInfo> tagInfos) {
        super(1);
        this.id = id;
        this.headImagePath = headImagePath;
        this.name = name;
        this.sex = sex;
        this.age = age;
        this.address = address;
        this.tags = tagInfos;
        this.isStar = isStar;
        this.starCount = starCount;
    }
}
