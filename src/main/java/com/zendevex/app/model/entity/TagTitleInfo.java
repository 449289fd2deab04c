/*
 * Title row of item type 1 carrying a title and two hint strings, all set by its single
 * constructor.
 */
package com.zendevex.app.model.entity;

public class TagTitleInfo extends Item {

    public String title;
    public String hint_1;
    public String hint_2;

    public TagTitleInfo(String title, String hint_1, String hint_2) {
        super(1);
        this.title = title;
        this.hint_1 = hint_1;
        this.hint_2 = hint_2;
    }
}
