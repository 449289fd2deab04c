/*
 * Flattens the home response's userData entries into HomeItemInfo items carrying id, cover image
 * and distance.
 */
package com.zendevex.app.model;

import com.zendevex.app.model.entity.HomeItemInfo;
import com.zendevex.http.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class HomeModel extends BaseModel<HomeModel.UserData> {

    public static class UserData {
        List<Data> userData;
    }

    public static class Data {
        User userInfo;
    }

    public static class User {
        public int id;
        public String coverImage;
        public String distance;
    }

    public List<HomeItemInfo> getList() {
        List<HomeItemInfo> list = new ArrayList<>();
        // A missing body, a missing list or an empty list all return an empty list.
        if (data == null || data.userData == null || data.userData.size() <= 0) {
            return list;
        }
        // Each entry is expected to carry a userInfo. Entries are copied one to one, in response
        // order.
        for (Data item : data.userData) {
            HomeItemInfo info = new HomeItemInfo();
            info.id = item.userInfo.id;
            info.coverImage = item.userInfo.coverImage;
            info.distance = item.userInfo.distance;
            list.add(info);
        }
        return list;
    }
}
