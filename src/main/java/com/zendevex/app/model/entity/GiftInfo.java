/*
 * Gift entry with a name, cover path, price and count, created with item type 6, the same value
 * PersonalGiftInfo uses.
 */
package com.zendevex.app.model.entity;

public class GiftInfo extends Item {

    public String name;
    public String coverPath;
    public double money;
    public boolean selected;
    public int giftId;
    public int count;

    public GiftInfo() {
        super(6);
    }

}
