/*
 * Base class that tags each list entry with an int itemType; subclasses pass their own value
 * through the int constructor.
 */
package com.zendevex.app.model.entity;

public class Item {

    /**
     * Stays 0 when the no-argument constructor is used.
     */
    public int itemType = 0;


    public Item() {
    }

    public Item(int itemType) {
        this.itemType = itemType;
    }
}
