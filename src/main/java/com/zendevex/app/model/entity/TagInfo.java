/*
 * List entry for a tag, where the constructor chosen decides the item type and which of the isAdd,
 * isTag and isMyTag flags are set.
 */
package com.zendevex.app.model.entity;

public class TagInfo extends Item {

    public int id;
    public String text;
    public String color;
    public boolean isEditor;
    public boolean isMyTag;
    public boolean isAdd;
    public boolean isTag;
    /**
     * Every instance starts with 6, whichever constructor runs.
     */
    public int count = 6;


    /**
     * Item type 0 with isAdd and isMyTag true, isEditor false and no id, text or color.
     */
    public TagInfo() {
        super(0);
        isAdd = true;
        isMyTag = true;
    }

    /**
     * The only constructor giving item type 1; isAdd and isTag stay false.
     */
    public TagInfo(boolean isEditor, boolean isMyTag) {
        super(1);
        this.isEditor = isEditor;
        this.isMyTag = isMyTag;
    }

    /**
     * Item type 0 like the no-argument form, but sets isTag instead of isAdd and takes isMyTag
     * from the caller.
     */
    public TagInfo(boolean isEditor, boolean isMyTag, int id, String text, String color) {
        super(0);
        isTag = true;
        this.id = id;
        this.isMyTag = isMyTag;
        this.text = text;
        this.color = color;
        this.isEditor = isEditor;
    }

}
