/*
 * Signature entry of item type 2 holding a user id and the signature text.
 */
package com.zendevex.app.model.entity;

public class PersonalSignatureInfo extends Item {

    public int id;
    public String signature;

    public PersonalSignatureInfo() {
        super(2);
    }

    public PersonalSignatureInfo(int id, String signature) {
        super(2);
        this.id = id;
        this.signature = signature;
    }
}
