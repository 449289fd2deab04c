/*
 * Wraps a user id and that user's list of DynamicInfo posts as a list item of type 7; dynamicList
 * starts null.
 */
package com.zendevex.app.model.entity;

import java.util.List;

public class PersonalDynamicInfo extends Item {

    public int id;
    public List<DynamicInfo> dynamicList;

    public PersonalDynamicInfo() {
        super(7);
    }
}
