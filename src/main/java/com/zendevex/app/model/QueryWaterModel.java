/*
 * Response whose data holds one waterNum count, plus a model-level tokenType field.
 */
package com.zendevex.app.model;

import com.zendevex.http.BaseModel;

public class QueryWaterModel extends BaseModel<QueryWaterModel.DataBean> {

    public static class DataBean {
        public int waterNum;
    }

    public int tokenType;
}
