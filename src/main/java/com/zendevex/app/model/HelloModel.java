/*
 * Collects the staRtlng strings from a list response, in order, skipping entries where that string
 * is null.
 */
package com.zendevex.app.model;

import com.zendevex.http.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class HelloModel extends BaseModel<List<HelloModel.Info>> {

    public static class Info {
        public int id;
        public String staRtlng;
    }

    public List<String> getList() {
        List<String> tmpList = new ArrayList<>();
        // Null or empty data gives an empty list, never null.
        if (data == null || data.size() <= 0) {
            return tmpList;
        }
        for (Info item : data) {
            if (item.staRtlng == null) {
                continue;
            }
            tmpList.add(item.staRtlng);
        }
        return tmpList;
    }
}
