/*
 * Groups a list of GiftInfo with an id and a count as a list item of type 6.
 */
package com.zendevex.app.model.entity;

import java.util.List;

public class PersonalGiftInfo extends Item {

    public int id;
    public List<GiftInfo> giftList;
    public int count;

    public PersonalGiftInfo() {
        super(6);
    }

}
