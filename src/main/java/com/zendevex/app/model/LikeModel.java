/*
 * List response of LikeUserInfo entries, with an extra integer count field.
 */
package com.zendevex.app.model;

import com.zendevex.app.model.entity.LikeUserInfo;
import com.zendevex.http.BaseModel;

import java.util.List;

public class LikeModel extends BaseModel<List<LikeUserInfo>> {
    public int count;
}
