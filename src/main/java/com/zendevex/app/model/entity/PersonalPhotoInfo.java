/*
 * Photo section entry of item type 5 holding a user id and a list of photo paths.
 */
package com.zendevex.app.model.entity;

import java.util.List;

public class PersonalPhotoInfo extends Item {

    public int id;
    public List<String> photoPath;
    /**
     * Defaults to 12.
     */
    public int maxCount = 12;

    public PersonalPhotoInfo() {
        super(5);
    }
}
