/*
 * Builds a tag list: a header TagInfo for the first group, that group's tags, a header for the
 * second group, then its tags. Every entry carries the same my flag.
 */
package com.zendevex.app.model;

import com.zendevex.app.model.entity.TagInfo;
import com.zendevex.http.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class TagModel extends BaseModel<TagModel.DataBean> {

    public static class Tag {
        public int id;
        public String userTag;
        public String tagColor;
    }

    public static class DataBean {
        public List<Tag> tagOne;
        public List<Tag> tagTwo;
    }

    public List<TagInfo> getInfo(boolean my) {

        List<TagInfo> tagList = new ArrayList<>();

        // The two-argument TagInfo entries head each group. They are added even when data is null,
        // so the list always has at least two entries.
        TagInfo mineAdd = new TagInfo(my, true);
        TagInfo allAdd = new TagInfo(my, false);

        if (data != null) {
            tagList.add(mineAdd);
            if (data.tagOne != null) {
                for (Tag item : data.tagOne) {
                    tagList.add(new TagInfo(my, true, item.id, item.userTag, item.tagColor));
                }
            }
            tagList.add(allAdd);
            if (data.tagTwo != null) {
                for (Tag item : data.tagTwo) {
                    tagList.add(new TagInfo(my, false, item.id, item.userTag, item.tagColor));
                }
            }
        } else {
            tagList.add(mineAdd);
            tagList.add(allAdd);
        }
        return tagList;
    }

    /**
     * Counts only the tagOne entries; the header entries that getInfo adds are not included.
     */
    public int getMyTagCount() {
        if (data != null && data.tagOne != null) {
            return data.tagOne.size();
        }
        return 0;
    }
}
