/*
 * Raw-typed BaseModel response that adds only an integer tokenType field.
 */
package com.zendevex.app.model;

import com.zendevex.http.BaseModel;

public class DynamicReleaseModel extends BaseModel {

    public int tokenType;
}
