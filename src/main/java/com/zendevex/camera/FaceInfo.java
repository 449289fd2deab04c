/*
 * Pairs a camera-assigned face id with that face's rectangle in preview-view pixels, as built by
 * CameraHelper.
 */
package com.zendevex.camera;

import android.graphics.RectF;

public class FaceInfo {
    private int faceId;
    private RectF faceRect;

    public FaceInfo(int faceId, RectF faceRect) {
        this.faceId = faceId;
        this.faceRect = faceRect;
    }

    public int getFaceId() {
        return faceId;
    }

    public RectF getFaceRect() {
        return faceRect;
    }
}
