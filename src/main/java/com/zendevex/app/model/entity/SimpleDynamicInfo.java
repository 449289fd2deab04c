/*
 * Small entry holding its own id, a dynamicId and a cover image path.
 */
package com.zendevex.app.model.entity;

public class SimpleDynamicInfo {

    public int id;
    public String coverPath;
    public int dynamicId;

    /**
     * Takes id, dynamicId, then coverPath; both ids are plain ints, so swapping them compiles
     * silently.
     */
    public SimpleDynamicInfo(int id, int dynamicId, String coverPath) {
        this.coverPath = coverPath;
        this.id = id;
        this.dynamicId = dynamicId;
    }
}
