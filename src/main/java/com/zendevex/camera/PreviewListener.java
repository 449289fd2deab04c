package com.zendevex.camera;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import java.util.List;

/**
 * 预览数据监听器
 */
public class PreviewListener {

    /**
     * SurfaceTexture 创建或视图大小变化后回调
     */
    public void onSurfaceChanged(SurfaceTexture surfaceTexture,int viewWidth,int viewHeight){};

    /**
     * 相机预览数据
     */
    public void onPreviewData(byte[] data, int width, int height){};

    /**
     * 相机识别出人脸矩形框坐标
     * <p>注意：人脸相对于预览视图的坐标，而不是相机绝对坐标</p>
     *
     * @param faceInfoList 人脸列表
     */
    public void onFacesDetected(List<FaceInfo> faceInfoList){};

    /**
     * 识别的人脸数量发生变化时回调
     */
    public void onFaceCountChanged(int faceCount){};

    /**
     *将 BitMap 文件名及内容回调
     */
    public void onFaceSaved(String fileName,Bitmap faceImage){};
}
