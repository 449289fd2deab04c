/*
 * Wraps the legacy android.hardware.Camera API around a TextureView. The view's surface callbacks
 * record the surface, its size and the screen rotation, and openCamera uses them to set display
 * orientation, NV21 format, preview size and focus before it starts preview and face detection.
 * Preview frames and detected faces go to a PreviewListener, with face rectangles mapped from
 * camera space into view pixels by faceMatrix. takePicture only raises a flag: the next
 * face-detection callback that has a face crops that face from the TextureView bitmap, saves it as
 * a PNG and reports both. openCamera relies on the state stored by the surface callbacks, so it
 * should run after the surface is available.
 */
package com.zendevex.camera;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Environment;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import androidx.annotation.IntRange;
import androidx.annotation.RequiresPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 简化预览和 FaceDetection 操作
 */
@SuppressWarnings("deprecation")
public class CameraHelper implements Camera.PreviewCallback, Camera.FaceDetectionListener, TextureView.SurfaceTextureListener {
    /**
     * 前置摄像头
     */
    public static final int FACING_FRONT = 1;
    /**
     * 后置摄像头
     */
    public static final int FACING_BACK = 0;

    private Context context;

    /**
     * -1 while no camera is open. openCamera sets it to the id it was given, and
     * computeDisplayOrientation and updateFaceMatrix read it.
     */
    private int cameraId = -1;
    private int displayOrientation;
    /**
     * Upper bound on the number of entries toFaceInfos builds; 0 yields an empty list, which also
     * keeps a pending capture from ever saving.
     */
    private int maxFaces = 1;
    private Camera camera;
    private TextureView textureView;
    private SurfaceTexture surfaceTexture;
    private Camera.Parameters cameraParameters;
    /**
     * 预览窗口宽度
     */
    private int viewWidth;
    /**
     * 预览窗口高度
     */
    private int viewHeight;
    /**
     * 相机预览尺寸
     */
    private Camera.Size previewSize;
    /**
     * 是否返回人脸信息
     */
    private boolean faceListEnabled = true;
    /**
     * Set by takePicture. It is cleared when a face is saved, when the face count changes, or when
     * a callback reports no faces.
     */
    private boolean capturePending = false;
    /**
     * 上次回调的人脸数量
     */
    private int faceCount = 0;
    /**
     * Target size in pixels: cropFace scales each crop so that it fits inside 250x250 and keeps
     * its aspect ratio.
     */
    private final float outputWidth = 250f;
    private final float outputHeight = 250f;
    /**
     * 裁剪区域相对人脸框的放大系数
     */
    private final float cropScale = 2f;
    private final String saveDirectory = Environment.getExternalStorageDirectory().getPath() + File.separator +"image";

    private WindowManager windowManager;
    /**
     * One reused list. toFaceInfos clears and refills it on each callback and the same instance
     * goes to the listener, so a listener that keeps it sees it change on the next callback.
     */
    private List<FaceInfo> faceInfos = new ArrayList<>();
    private PreviewListener previewListener;
    /**
     * 将 Camera.Face 坐标转为 view 坐标
     */
    private Matrix faceMatrix = new Matrix();
    /**
     * 设备方向，用于旋转保存的图片
     */
    private int deviceOrientation = 0;
    /**
     * Screen rotation in degrees, read from the display in updateSurface. It feeds the display
     * orientation and the rotation of cropped faces.
     */
    private int displayRotation = 0;
    private OrientationEventListener orientationListener;

    public CameraHelper(TextureView textureView) {
        if (textureView == null) {
            throw new IllegalArgumentException("预览视图不能为空");
        }
        this.context = textureView.getContext().getApplicationContext();
        this.textureView = textureView;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Snaps the sensor angle to 0, 90, 180 or 270 only within about 10 degrees of each; an
        // angle such as 45 keeps the previous value, and -1 (device lying flat) matches i < 10 and
        // sets 0.
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int i) {
                if ((i > 350 || i < 10)) {
                    deviceOrientation = 0;
                } else if (i > 80 && i < 100) {
                    deviceOrientation = 90;
                } else if (i > 170 && i < 190) {
                    deviceOrientation = 180;
                } else if (i > 260 && i < 280) {
                    deviceOrientation = 270;
                }
            }
        };

        this.textureView.setSurfaceTextureListener(this);
        // A surface that already exists produces no onSurfaceTextureAvailable for a listener set
        // afterwards, so its state is recorded here directly.
        if (textureView.isAvailable()) {
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
    }

    /**
     * 设置相机参数
     *
     * @return 是否成功设置 SurfaceTexture
     */
    private boolean configureCamera() {
        // Uses the displayRotation from the last updateSurface; for example, a back camera with
        // sensor orientation 90 and screen rotation 0 gives 90.
        displayOrientation = computeDisplayOrientation(displayRotation);
        camera.setDisplayOrientation(displayOrientation);
        cameraParameters = camera.getParameters();
        cameraParameters.setPreviewFormat(ImageFormat.NV21);

        // The camera's current preview size is the fallback if no supported sizes are listed.
        previewSize = cameraParameters.getPreviewSize();
        List<Camera.Size> sizeList = cameraParameters.getSupportedPreviewSizes();
        if (sizeList != null && sizeList.size() > 0) {
            previewSize = chooseOptimalPreviewSize(sizeList, viewWidth, viewHeight, previewSize);
        }
        cameraParameters.setPreviewSize(previewSize.width, previewSize.height);

        // Prefers continuous-picture focus, then continuous-video, then auto; if none of these is
        // supported, the camera's default focus mode stays.
        List<String> focusModes = cameraParameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.size() > 0) {
            //核心属性（左右晃动图片）
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
        camera.setParameters(cameraParameters);

        camera.setPreviewCallback(this);
        camera.setFaceDetectionListener(this);

        // On failure openCamera skips starting preview and face detection, but the camera stays
        // open until closeCamera.
        try {
            camera.setPreviewTexture(surfaceTexture);
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * Camera.Face rectangles span -1000..1000 on each axis. The matrix mirrors x for camera id 1,
     * rotates by displayOrientation, scales 2000 units to the view size and moves the origin to
     * the view centre. Example: with a 1000x2000 view and rotation 90, point (1000,0) becomes
     * (0,1000), then (0,1000), then (500,2000).
     */
    private void updateFaceMatrix(){
        boolean mirror = (cameraId == FACING_FRONT);
        faceMatrix.setScale(mirror ? -1 : 1, 1);
        faceMatrix.postRotate(displayOrientation);
        faceMatrix.postScale(viewWidth / 2000f, viewHeight / 2000f);
        faceMatrix.postTranslate(viewWidth / 2f, viewHeight / 2f);
    }

    /**
     * Does nothing when no camera is open. The preview callback is detached before stopping and
     * releasing, so no further frames reach the listener.
     */
    public void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            cameraId = -1;
            camera = null;
            cameraParameters = null;
            orientationListener.disable();
        }
    }


    @Override
    public void onFaceDetection(Camera.Face[] faces, Camera camera) {
        if (faces != null && faces.length != 0) {
            // onFaceCountChanged fires only when the count differs from the last callback, and any
            // such change also cancels a pending capture.
            if (previewListener != null && faceCount != faces.length) {
                faceCount = faces.length;
                capturePending = false;
                previewListener.onFaceCountChanged(faces.length);
            }
            // This local shadows the field, but toFaceInfos returns the field list, so both refer
            // to the same instance.
            List<FaceInfo> faceInfos = null;
            if (faceListEnabled && previewListener != null) {
                faceInfos = toFaceInfos(faces);
                previewListener.onFacesDetected(faceInfos);
            }
            if (capturePending && previewListener != null) {
                // When the face list is disabled it is built here only for the crop.
                if (faceInfos == null) {
                    faceInfos = toFaceInfos(faces);
                }
                if (faceInfos.size() > 0) {
                    capturePending = false;
                    // Only the first face is saved. saveBitmap recycles whatever it is given, so
                    // it gets a copy rather than the bitmap passed to the listener.
                    Bitmap bitmap = cropFace(faceInfos.get(0));
                    // The copy is immutable (isMutable false), and the uncopied bitmap goes to the
                    // listener.
                    previewListener.onFaceSaved(saveBitmap(bitmap.copy(bitmap.getConfig(), false)), bitmap);
                }
            }
        } else {
            // With no faces, the count-0 and empty-list callbacks fire once, and only when the
            // last callback had faces.
            if (faceCount > 0) {
                faceCount = 0;
                faceInfos.clear();
                if (previewListener != null) {
                    previewListener.onFaceCountChanged(0);
                    if (faceListEnabled) {
                        previewListener.onFacesDetected(faceInfos);
                    }
                }
            }
            // A pending capture is dropped whenever a callback has no faces.
            capturePending = false;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // previewSize stays null until configureCamera has run, so frames that arrive earlier are
        // not forwarded.
        if (previewListener != null && previewSize != null) {
            previewListener.onPreviewData(data, previewSize.width, previewSize.height);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        updateSurface(surface, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        updateSurface(surface, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false keeps the view from releasing the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @RequiresPermission(Manifest.permission.CAMERA)
    public void openCamera(@IntRange(from = 0, to = 1) int cameraId) {
        // Any open camera is released first; Camera.open throws a RuntimeException if the camera
        // cannot be opened.
        closeCamera();
        camera = Camera.open(cameraId);
        if (camera != null) {
            this.cameraId = cameraId;
            if (configureCamera()) {
                // Must follow configureCamera, because the matrix uses the displayOrientation that
                // configureCamera computes.
                updateFaceMatrix();
                orientationListener.enable();
                camera.startPreview();
                camera.startFaceDetection();
            }
        }
    }

    /**
     * 设置返回人脸数量
     *
     * @param maxFaces 设置为0，则不返回人脸信息
     */
    public void setMaxFaces(int maxFaces) {
        // Takes effect at the next toFaceInfos call; the camera's own detection is not changed.
        this.maxFaces = maxFaces;
    }

    /**
     * Sorts sizes by descending width, with ties by descending height, and then keeps the size
     * whose height/width ratio is closest to the view's short/long ratio. The strict comparison
     * keeps the larger size on a tie. Example: for a 1080x1920 view the ratio is 0.5625, so
     * 1920x1080 (0.5625) beats 1280x960 (0.75).
     */
    private Camera.Size chooseOptimalPreviewSize(List<Camera.Size> sizes, int viewWidth, int viewHeight, Camera.Size currentSize) {
        if (sizes != null && sizes.size() != 0) {
            Camera.Size[] sizeArr = sizes.toArray(new Camera.Size[0]);
            //倒序排列
            Arrays.sort(sizeArr, new Comparator<Camera.Size>() {
                @Override
                public int compare(Camera.Size o1, Camera.Size o2) {
                    if (o1.width > o2.width) {
                        return -1;
                    } else if (o1.width == o2.width) {
                        return (o1.height <= o2.height) ? 1 : -1;
                    } else {
                        return 1;
                    }
                }
            });
            sizes = Arrays.asList(sizeArr);
            currentSize = sizes.get(0);

            float previewViewRatio;
            if (viewWidth != 0 && viewHeight != 0) {
                previewViewRatio = (float) viewWidth / (float) viewHeight;
            } else {
                // With an unknown view size the largest size's own ratio is used, so that size
                // wins.
                previewViewRatio = (float) currentSize.width / (float) currentSize.height;
            }
            // Folding the ratio to at most 1 lets portrait and landscape views both compare
            // against sizes listed as width > height.
            if (previewViewRatio > 1) {
                previewViewRatio = 1 / previewViewRatio;
            }
            for (Camera.Size s : sizes) {
                if (Math.abs((s.height / (float) s.width) - previewViewRatio) < Math.abs(currentSize.height / (float) currentSize.width - previewViewRatio)) {
                    currentSize = s;
                }
            }
            return currentSize;
        }
        return currentSize;
    }

    /**
     * Each mapped rectangle is the axis-aligned bounding box that mapRect returns after rotation.
     */
    private List<FaceInfo> toFaceInfos(Camera.Face[] faces) {
        faceInfos.clear();
        if (faces != null && faces.length != 0) {
            for (int i = 0; i < faces.length && i < maxFaces; i++) {
                Camera.Face f = faces[i];
                RectF rectF = new RectF(f.rect);
                RectF rect = new RectF(0, 0, 0, 0);
                faceMatrix.mapRect(rect, rectF);
                faceInfos.add(new FaceInfo(f.id, rect));
            }
        }
        return faceInfos;
    }

    /**
     * @param displayRotation 屏幕旋转角度（0、90、180、270）
     */
    private int computeDisplayOrientation(int displayRotation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + displayRotation) % 360) % 360;
        } else {
            return (info.orientation - displayRotation + 360) % 360;
        }
    }

    /**
     * 截取并保存人脸图片
     */
    @RequiresPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void takePicture() {
        // Without an open camera the request is ignored; with one, it waits for a callback that
        // has a face.
        if (camera != null) {
            capturePending = true;
        }
    }

    /**
     * Doubles the face rectangle about its centre, clips it to the bitmap, rotates it by device
     * minus screen rotation, then scales it toward 250x250. Example: a 100x120 face centred at
     * (300,400) gives a 200x240 crop at (200,280) and a scale of min(1.25, 1.0417) = 1.0417.
     */
    private Bitmap cropFace(FaceInfo faceInfo) {
        RectF rectF = faceInfo.getFaceRect();
        float cx = rectF.centerX();
        float cy = rectF.centerY();
        float w = rectF.width() * cropScale;
        float h = rectF.height() * cropScale;
        float left = cx - w / 2;
        float top = cy - h / 2;
        //截取头像
        Bitmap bitmap = textureView.getBitmap();
        RectF orgRectF = new RectF(left, top, cx + w / 2, cy + h / 2);
        // Clipping the left or top edge shrinks the size by the overflow, so the right and bottom
        // edges stay where they were.
        if (orgRectF.left < 0) {
            w -= Math.abs(orgRectF.left);
            left = 0;
        }
        if (orgRectF.top <= 0) {
            h -= Math.abs(orgRectF.top);
            top = 0;
        }
        //截取失败时返回整张预览图
        if (w > 0 && h > 0) {
            //截取超出预览区
            if (left + w > bitmap.getWidth()) {
                w = bitmap.getWidth() - left;
            }
            if (top + h > bitmap.getHeight()) {
                h = bitmap.getHeight() - top;
            }
            //按设备方向与屏幕方向之差旋转图片
            Matrix matrix = new Matrix();
            // Adding 360 keeps the angle non-negative; for example, device 90 and screen 0 give
            // 450, the same as 90.
            matrix.setRotate(deviceOrientation - displayRotation + 360);
            bitmap = Bitmap.createBitmap(bitmap, (int) left, (int) top, (int) w, (int) h, matrix, true);
            //保存指定大小的图片
            float scale = Math.min(outputWidth / w, outputHeight / h);
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(scale, scale, (bitmap.getWidth()/2), (bitmap.getHeight()/2));
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), scaleMatrix, true);
        }
        return bitmap;
    }

    /**
     * 保存图片至手机存储
     */
    public String saveBitmap(Bitmap bitmap) {
        String path = null;
        if (bitmap == null) {
            return null;
        }
        //判断文件夹是否存在,如果不存在则创建文件夹
        File saveDir = new File(saveDirectory);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        File file = new File(saveDir, "image" + System.currentTimeMillis() + ".png");
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            path = file.getPath();
        } catch (IOException e) {
            Log.i("TAG", e.toString());
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
            bitmap.recycle();
        }

        return path;
    }

    /**
     * Stores surface, size and rotation, but does not reconfigure an open camera; new values take
     * effect at the next openCamera.
     */
    private void updateSurface(SurfaceTexture surface, int width, int height) {
        surfaceTexture = surface;
        viewWidth = width;
        viewHeight = height;

        int rotation = windowManager.getDefaultDisplay().getRotation();
        switch (rotation){
            case Surface.ROTATION_0:
                displayRotation = 0;
                break;
            case Surface.ROTATION_90:
                displayRotation = 90;
                break;
            case Surface.ROTATION_180:
                displayRotation = 180;
                break;
            case Surface.ROTATION_270:
                displayRotation = 270;
                break;
            // Any other rotation value keeps the previous displayRotation.
            default:
                break;
        }

        if(previewListener != null){
            previewListener.onSurfaceChanged(surface,width,height);
        }
    }

    public void setFaceListEnabled(boolean faceListEnabled) {
        this.faceListEnabled = faceListEnabled;
    }

    public void setPreviewListener(PreviewListener previewListener) {
        // With a null listener no callbacks are sent, and a pending capture never saves.
        this.previewListener = previewListener;
    }
}
