/*
 * Raw-typed BaseModel response exposing a private headImage string through a read-only getter.
 */
package com.zendevex.app.model;

import com.zendevex.http.BaseModel;

public class UpdateHeaderModel extends BaseModel {
    private String headImage;

    public String getHeadImage() {
        return headImage;
    }
}
