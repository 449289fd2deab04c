/*
 * Wraps Camera2 to pick a front or back camera, stream YUV frames through an ImageReader and show
 * a preview on a TextureView. Construction enumerates the cameras once. When a TextureView is
 * given, construction also registers this helper as the view's surface listener and forwards each
 * callback to any listener set before. After the preview listener reports ready, selectCamera
 * starts a background handler thread and opens the device. Once the device opens, a capture
 * session is built whose repeating preview request feeds both the reader and the preview surface.
 * Frames and detected faces go to the CameraOutputListener on the background thread, and
 * closeCamera tears down session, surfaces, device and thread in that order.
 */
package com.zendevex.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.Face;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.IntRange;
import androidx.annotation.RequiresPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Camera2 操作封装
 * Manages camera of Android device.
 * <p>
 * 注意:
 * 因为采用{@link TextureView},它的生命周期会影响到相机的操作,最好在{@link #setPreviewListener(PreviewListener)}回调后
 * 再重新配置相机
 */
public class Camera2Helper implements TextureView.SurfaceTextureListener {
    private final static String TAG = "Camera2Helper";
    /** Front facing camera */
    public final static int FACING_FRONT = CameraCharacteristics.LENS_FACING_FRONT;
    /** Back facing camera */
    public final static int FACING_BACK = CameraCharacteristics.LENS_FACING_BACK;
    /** 图片编码格式 */
    private static final int IMAGE_FORMAT = ImageFormat.YUV_420_888;
    /** 默认的预览/拍摄大小 */
    private static final Size DEFAULT_SIZE = new Size(1920, 1080);

    // Using 1080P as max quality
    private final int maxWidth = 1920;
    /**
     * Upper bound handed to chooseOptimalSize for the preview; 1920x1080 has a 16:9 ratio, so only
     * 16:9 preview sizes can match it by ratio.
     */
    private final int maxHeight = 1080;

    /**
     * 预览尺寸
     */
    private Size previewSize = DEFAULT_SIZE;
    /**
     * 拍照像素大小
     */
    private Size captureSize = DEFAULT_SIZE;

    /** An {@link AutoFitTextureView} for camera preview. */
    private TextureView textureView;
    /**
     * Last surface texture reported by the view; null until one is available, and
     * createCaptureSession only adds a preview target when it is set.
     */
    private SurfaceTexture surfaceTexture;
    /**
     * Width and height last reported with the texture, compared by updateSurfaceTexture to detect
     * a change.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * 绑定了{@link #textureView} 后,{@link TextureView#getSurfaceTextureListener()} ==
     * this时使用此属性进行回调
     */
    private TextureView.SurfaceTextureListener userTextureListener;

    /**
     * Surface wrapping surfaceTexture, rebuilt on each session build and released in
     * releaseSurfaces.
     */
    private Surface previewSurface;
    /** Reader giving direct access to the image buffers of the camera output. */
    private ImageReader imageReader;

    private boolean camerasReady = false;
    /** 是否开启人脸检测 */
    private boolean facesEnabled = false;
    /**
     * Obtained lazily in enumerateCameras from the context's camera service and kept for
     * openCamera.
     */
    private CameraManager cameraManager;
    /**
     * Open device, set in onOpened on the background thread; while it is null,
     * createCaptureSession does nothing.
     */
    private CameraDevice cameraDevice;
    /** 相机会话 */
    private CameraCaptureSession captureSession;
    /** Owner of the screen and application context */
    private Context context;
    /** Background handler */
    private Handler backgroundHandler;
    /**
     * Started on selectCamera; a thread can be started once, so closeCamera replaces it.
     */
    private HandlerThread backgroundThread = new HandlerThread("CameraThread");
    /** a set of references to both the input and output Surfaces for a capture session. */
    private List<Surface> outputSurfaces;

    /**
     * Created once in createCaptureSession and reused across sessions, with its target re-pointed
     * at the current outputListener on each build.
     */
    private OutputStreamListener imageListener;
    /**
     * Faces read this field on every capture result, while frames reach it through imageListener,
     * which is only re-pointed when a session is built.
     */
    private CameraOutputListener outputListener;
    /**
     * Notified from onSurfaceTextureAvailable, the point after which selectCamera may be called.
     */
    private PreviewListener previewListener;

    /** 前置摄像头 */
    private CameraInfo frontCamera;
    /** 后置摄像头 */
    private CameraInfo backCamera;
    /** 选定摄像头 */
    private CameraInfo selectedCamera;

    /** 最大的帧载体 */
    private int maxImages = 5;

    /**
     * 依赖Camera2布局
     * @param textureView a TextureView for preview
     */
    public Camera2Helper(TextureView textureView) {
        this(null, textureView);
    }

    /**
     * 直接使用Camera2布局
     * @param context Screen context
     */
    public Camera2Helper(Context context) {
        this(context, null);
    }

    public Camera2Helper(Context context, TextureView textureView) {
        this.context = context;
        this.textureView = textureView;

        // Without either argument there is no context to reach the camera service, so construction
        // fails.
        if (context == null && textureView == null) {
            throw new IllegalArgumentException("上下文为空");
        }

        if (textureView != null) {
            // The view's own context replaces any context passed in.
            this.context = textureView.getContext();
            attachTextureView();
        }

        // Cameras are enumerated once here, and front and back selection later relies on this
        // snapshot.
        enumerateCameras();
    }

    private void attachTextureView() {
        TextureView.SurfaceTextureListener listener = textureView.getSurfaceTextureListener();
        // A listener set on the view before this helper is kept and fed every callback, so
        // attaching does not cut it off; this helper is never stored as its own forward target.
        if (listener != null && listener != this) {
            // 此时框架端已经设置listener
            this.userTextureListener = listener;
        }
        textureView.setSurfaceTextureListener(this);

        // If the texture already exists, the view will not report it again, so the availability
        // path runs now.
        if (textureView.isAvailable()) {
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(),
                    textureView.getWidth(), textureView.getHeight());
        }
    }

    /**
     * Opens the selected camera, or reuses the open one when the id matches; the device callbacks
     * run on backgroundHandler, so selectCamera must have started the thread first.
     */
    @RequiresPermission(android.Manifest.permission.CAMERA)
    private void openCamera() {
        // Closes any open camera while no camera of the requested facing was found.
        if (selectedCamera == null) {
            closeCamera();
        } else {
            // 打开相机前要关闭好前一个相机
            if (cameraDevice != null) {
                // 希望使用同一个相机
                String currentId = cameraDevice.getId();
                String nextId = selectedCamera.cameraId;
                // Same camera: only the session is rebuilt, without reopening the device.
                if (currentId.equals(nextId)) {
                    createCaptureSession();
                    return;
                } else {
                    // 释放掉旧会话,下一个相机使用
                    if (captureSession != null) {
                        cameraDevice.close();
                        captureSession = null;
                    }
                    // 释放掉旧相机
                    cameraDevice.close();
                    // Cleared so that createCaptureSession stays a no-op until onOpened stores the
                    // new device.
                    cameraDevice = null;
                }
            }

            try {
                // Opening is asynchronous, and the session is built only once onOpened delivers
                // the device.
                cameraManager.openCamera(selectedCamera.cameraId, new CameraDevice.StateCallback() {
                    @Override
                    public void onOpened(CameraDevice camera) {
                        cameraDevice = camera;
                        createCaptureSession();
                    }

                    @Override
                    public void onDisconnected(CameraDevice camera) {
                        // A disconnect or an error tears everything down through closeCamera,
                        // including the background thread; a later selectCamera starts a fresh
                        // one.
                        closeCamera();
                    }

                    @Override
                    public void onError(CameraDevice camera, int error) {
                        closeCamera();
                    }
                }, backgroundHandler);
            } catch (CameraAccessException e) {
                // Access failures are only logged, and the helper stays without a device.
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * 选择一个合适的预览/拍照尺寸,标准如下:
     * <ul>
     * <li>优选: 比例相同且像素面积与要求相同的尺寸</li>
     * <li>否则: 比例相同且比要求小的*最大*尺寸</li>
     * <li>否则: 比例相同且比要求大的*最小*尺寸</li>
     * <li>否则: 第0个选项</li>
     * </ul>
     * 可选项为空或宽高为0时返回默认尺寸
     * <p>
     * @param choices 可选项
     * @param width 宽
     * @param height 高
     * @return 选中的视图
     */
    private Size chooseOptimalSize(List<Size> choices, int width, int height) {
        if (choices == null || choices.size() <= 0 || width == 0 || height == 0) {
            return DEFAULT_SIZE;
        }
        List<Size> bigEnough = new ArrayList<>();
        List<Size> notBigEnough = new ArrayList<>();
        // Ratios are compared as exact floats, so only sizes dividing to the same float match;
        // e.g. request 1920x1080 gives 1.777..., which matches 1280x720 but not 1440x1080.
        float ratio = width/(float)height;
        // Areas are held as long so large sensor sizes cannot overflow int.
        long area = (long) width * height;
        for (Size option : choices) {
            long picArea = (long) option.getWidth() * option.getHeight();
            float picRatio = option.getWidth() / (float)option.getHeight();
            // 像素面积比例须相同
            if (ratio == picRatio) {
                // A size with the same ratio and the same area is an exact match and is returned
                // at once.
                if (area == picArea) {
                    return option;
                }
                if (area > picArea) {
                    // 像素面积太小
                    notBigEnough.add(option);
                } else {
                    bigEnough.add(option);
                }
            }
        }

        // Trace with request 1920x1080 and choices 3840x2160, 1280x720 and 640x480: 640x480 fails
        // the ratio, 1280x720 is smaller and 3840x2160 is larger, so the largest smaller size,
        // 1280x720, wins.
        if (notBigEnough.size() > 0) {
            // 像素面积要适中
            return Collections.max(notBigEnough, AREA_COMPARATOR);
        } else if (bigEnough.size() > 0) {
            // Reached only when every same-ratio size is larger than requested; the smallest of
            // them is chosen.
            return Collections.min(bigEnough, AREA_COMPARATOR);
        } else {
            // 没有比例相同的尺寸
            return choices.get(0);
        }
    }

    /**
     * Compares two {@code Size}s based on their areas.
     */
    public static final Comparator<Size> AREA_COMPARATOR = new Comparator<Size>() {
        @Override
        public int compare(Size lhs, Size rhs) {
            // The area difference is computed in long and reduced to its sign, so large areas
            // cannot overflow the int result.
            return Long.signum((long) lhs.getWidth() * lhs.getHeight()
                    - (long) rhs.getWidth() * rhs.getHeight());
        }
    };

    /**
     * Frees the session, then every output surface, then the reader and the preview surface. This
     * leaves the fields empty for the next build, and it can run repeatedly because each step
     * checks for null or emptiness.
     */
    private void releaseSurfaces(){
        if (captureSession != null) {
            // The session is closed before the surfaces it targets are released.
            captureSession.close();
            captureSession = null;
        }

        // 关闭输出流
        if (outputSurfaces != null && outputSurfaces.size() > 0){
            for (Surface surface : outputSurfaces) {
                // Only surfaces that are still valid are released; the list holds both the
                // reader's surface and previewSurface.
                if (surface.isValid()) {
                    surface.release();
                }
            }
            outputSurfaces.clear();
        }

        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }

        if (previewSurface != null) {
            if (previewSurface.isValid()) {
                previewSurface.release();
            }
            previewSurface = null;
        }
    }

    /**
     * Rebuilds the session from scratch by picking sizes, recreating the reader and preview
     * surface, and requesting a new session. It runs from onOpened on the background thread or
     * from a size change on the view's thread.
     */
    private void createCaptureSession() {
        if (cameraDevice == null) { return; }
        // 准备输出
        releaseSurfaces();

        if (outputSurfaces == null) {
            outputSurfaces = new ArrayList<>();
        }

        if (selectedCamera != null) {
            // Preview size aims at 1920x1080 among SurfaceTexture sizes, then capture size aims at
            // the chosen preview size among YUV sizes, so both share a ratio when possible.
            previewSize = chooseOptimalSize(selectedCamera.previewSizes,
                    maxWidth, maxHeight);
            captureSize = chooseOptimalSize(selectedCamera.captureSizes,
                    previewSize.getWidth(), previewSize.getHeight());
        }

        // Select the right aspect ratio to fit the camera sensor
        if (textureView != null) {
            // Height goes in as the ratio width, so a 1920x1080 preview measures the view as
            // 1080:1920, a portrait box.
            if (textureView instanceof AutoFitTextureView) {
                ((AutoFitTextureView) textureView).setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
            }
        }

        // 默认使用相机接口的数据格式(YUV_420_888),不经过JPG编码
        imageReader = ImageReader.newInstance(captureSize.getWidth(), captureSize.getHeight(), IMAGE_FORMAT, maxImages);
        // The image listener is built once and re-pointed on each rebuild, so the output listener
        // set before a session build decides where that session's frames go.
        if (imageListener == null) {
            imageListener = new OutputStreamListener(outputListener);
        }
        if (imageListener.outputListener != outputListener) {
            imageListener.outputListener = outputListener;
        }
        // Frames are delivered on backgroundHandler, so onImage runs off the main thread.
        imageReader.setOnImageAvailableListener(imageListener, backgroundHandler);
        Surface imageSurface = imageReader.getSurface();
        // The reader's surface is always a session output; the preview surface joins only when a
        // texture has been reported.
        outputSurfaces.add(imageSurface);

        if (surfaceTexture != null) {
            previewSurface = new Surface(surfaceTexture);
            outputSurfaces.add(previewSurface);
        }

        // Establish the Camera capture session
        try {
            // Session setup is asynchronous: the repeating request starts only in onConfigured,
            // and a failed configuration frees the surfaces again.
            cameraDevice.createCaptureSession(outputSurfaces,
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            captureSession = session;
                            startRepeatingRequest();
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                            releaseSurfaces();
                        }
                    },backgroundHandler);
        } catch (CameraAccessException e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * 开始持续性请求
     */
    private void startRepeatingRequest() {
        // Returns early when no session exists; the only caller is onConfigured, which has just
        // stored one.
        if (captureSession == null) {
            return;
        }
        try {
            CaptureRequest.Builder builder = captureSession
                    .getDevice().createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            // 当前的surface在最初还没创建
            if (outputSurfaces != null) {
                // Take supported output Surfaces as targets
                if (imageReader != null && outputSurfaces.contains(imageReader.getSurface())) {
                    // A target is added only if its surface was among the session outputs, because
                    // a request may only target configured surfaces.
                    builder.addTarget(imageReader.getSurface());
                }
                if (previewSurface != null && outputSurfaces.contains(previewSurface)) {
                    builder.addTarget(previewSurface);
                }
            }
            // Face detection uses the best mode the camera reported: FULL, else SIMPLE, else the
            // OFF default from CameraInfo.
            builder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, selectedCamera.faceDetectMode);
            // Each completed preview frame is checked for faces, and results go to the output
            // listener only when faces are enabled and at least one face is found.
            captureSession.setRepeatingRequest(builder.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                    // 处理人脸结果
                    if (facesEnabled && outputListener != null) {
                        Face[] faces = result.get(CaptureResult.STATISTICS_FACES);
                        if (faces != null && faces.length > 0) {
                            outputListener.onFaces(faces);
                        }
                    }
                }
            }, backgroundHandler);
        } catch (CameraAccessException e) {
        }
    }

    /**
     * Session and surfaces go before the device; the background thread stops and the next
     * selectCamera starts a new one.
     */
    public void closeCamera(){
        releaseSurfaces();
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        // A non-null handler means the thread was started; quitSafely lets messages already due
        // run before the looper stops.
        if (backgroundHandler != null) {
            backgroundThread.quitSafely();
            backgroundThread = new HandlerThread("CameraThread");
            backgroundHandler = null;
        }
    }

    /**
     * Enumerates the cameras on the current device, keeping the first front facing
     * and the first back facing camera found.
     */
    private void enumerateCameras() {
        // The camera manager is fetched once and kept for openCamera.
        if (cameraManager == null) {
            cameraManager = (CameraManager)
                    context.getSystemService(Context.CAMERA_SERVICE);
        }

        try {
            String[] cameraList = cameraManager.getCameraIdList();

            // Iterate over the list of cameras and collect their characteristics
            for (String id : cameraList) {
                CameraInfo info = new CameraInfo(id);
                CameraCharacteristics c = cameraManager.getCameraCharacteristics(id);
                {// 摄像头设备信息
                    // Facing and sensor orientation overwrite the CameraInfo defaults of back
                    // facing and 270 degrees.
                    info.facing = c.get(CameraCharacteristics.LENS_FACING);
                    info.sensorOrientation = c.get(CameraCharacteristics.SENSOR_ORIENTATION);
                }
                {// 支持的人脸模式
                    int[] fdModes = c.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES);
                    List<Integer> modes = new ArrayList<>();
                    for (int mode : fdModes) {
                        modes.add(mode);
                    }
                    // FULL face detection is preferred over SIMPLE; with neither available,
                    // faceDetectMode stays OFF.
                    if(modes.contains(CaptureRequest.STATISTICS_FACE_DETECT_MODE_FULL)){
                        info.faceDetectMode = CaptureRequest.STATISTICS_FACE_DETECT_MODE_FULL;
                    }else if(modes.contains(CaptureRequest.STATISTICS_FACE_DETECT_MODE_SIMPLE)){
                        info.faceDetectMode = CaptureRequest.STATISTICS_FACE_DETECT_MODE_SIMPLE;
                    }
                }
                StreamConfigurationMap map = c.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                {// 用于拍摄的支持像素
                    // Capture sizes are those offered for YUV_420_888, the same format the
                    // ImageReader uses in createCaptureSession.
                    Size[] outputSizes = map.getOutputSizes(IMAGE_FORMAT);
                    if (outputSizes != null) {
                        info.captureSizes.addAll(Arrays.asList(outputSizes));
                    }
                }

                {// TextureView类型的支持像素
                    // Preview sizes are those offered for SurfaceTexture outputs, which the
                    // TextureView preview uses.
                    Size[] outputSizes = map.getOutputSizes(SurfaceTexture.class);
                    if (outputSizes != null) {
                        info.previewSizes.addAll(Arrays.asList(outputSizes));
                    }
                }

                // Only the first camera of each facing is kept. A later duplicate hits continue
                // and is dropped, and cameras of other facings are read but never stored.
                if (info.facing == FACING_FRONT) {
                    if (frontCamera != null) { continue;}
                    frontCamera = info;
                } else if (info.facing == FACING_BACK) {
                    if (backCamera != null) { continue;}
                    backCamera = info;
                }

                // If we already have front and back cameras, stop enumerating
                if (backCamera != null && frontCamera != null) {
                    // Stops once both slots are filled, skipping the characteristics of any
                    // remaining cameras.
                    break;
                }
            }
            camerasReady = true;
        } catch (CameraAccessException e) {
            camerasReady = false;
            Log.e(TAG, e.toString());
        }
    }

    /**
     * TextureView Callback
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Stores the new texture for the next session build; the camera is not opened here, and
        // previewListener is told that selectCamera may now be called.
        updateSurfaceTexture(surface, width, height);

        // 回调
        if (userTextureListener != null) {
            userTextureListener.onSurfaceTextureAvailable(surface, width, height);
        }
        if (previewListener != null) {
            previewListener.onReady();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        updateSurfaceTexture(surface, width, height);
        // 回调
        if (userTextureListener != null) {
            userTextureListener.onSurfaceTextureSizeChanged(surface, width, height);
        }
        // With an open camera, a size change rebuilds the session so the preview surface wraps the
        // current texture.
        if (cameraDevice != null) {
            createCaptureSession();
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (userTextureListener != null) {
            userTextureListener.onSurfaceTextureUpdated(surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Without a forwarded listener this returns false, which under TextureView's contract
        // leaves releasing the SurfaceTexture to the app; with one, that listener's answer is
        // passed through.
        boolean destroyed = false;
        if (userTextureListener != null) {
            destroyed = userTextureListener.onSurfaceTextureDestroyed(surface);
        }
        return destroyed;
    }

    private boolean updateSurfaceTexture(SurfaceTexture surface, int width, int height) {
        // The same texture and size count as no change and return false; the callers here ignore
        // the result and use the stored fields.
        if (surface == surfaceTexture && width == surfaceWidth && height == surfaceHeight) {
            return false;
        }

        this.surfaceTexture = surface;
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        return true;
    }

    /**
     * Report ready for preview
     */
    public void setPreviewListener(PreviewListener listener) {
        previewListener = listener;
    }

    /**
     * 设置输出数据的监听
     */
    public void setOutputListener(CameraOutputListener listener) {
        outputListener = listener;
    }

    /**
     * 设置是否开启人脸检测
     */
    public void setFacesEnabled(boolean facesEnabled) {
        // Read on each capture result, so the change applies from the next frame without
        // rebuilding the session.
        this.facesEnabled = facesEnabled;
    }

    /**
     * 处理Camera输出数据的监听
     */
    public interface CameraOutputListener {
        /**
         * 数据回调
         */
        void onImage(Image image);

        /**
         * 人脸数据回调
         */
        void onFaces(Face[] faces);
    }

    /**
     * Begins or restores the camera active state for the current owner Context
     * {@link PreviewListener}方法回调后方可使用本方法
     * <p>
     *
     * @param facing the camera facing, {@link #FACING_FRONT} or {@link #FACING_BACK}
     */
    @RequiresPermission(android.Manifest.permission.CAMERA)
    public void selectCamera(@IntRange(from = FACING_FRONT, to = FACING_BACK) int facing) {
        // The first call, or the first after closeCamera, starts the background thread and binds a
        // handler to its looper; later calls reuse it.
        if(backgroundHandler == null) {
            backgroundThread.start();
            this.backgroundHandler = new Handler(backgroundThread.getLooper());
        }
        // Any other facing value leaves the previous selection in place. A facing with no camera
        // found selects null, which makes openCamera close everything.
        if (facing == FACING_FRONT) {
            selectedCamera = frontCamera;
        }  else if (facing == FACING_BACK) {
            selectedCamera = backCamera;
        }
        openCamera();
    }

    /**预览相关回调*/
    public interface PreviewListener {
        /** 就绪 */
        void onReady();
    }

	/**
	 * 相机的各种信息
	 */
	public static class CameraInfo {
        /**
         * Id passed to CameraManager.openCamera and compared with the open device's id to decide
         * whether to reuse it.
         */
        private final String cameraId;
        /**
         * These defaults hold only until enumerateCameras reads the real characteristics.
         */
        private int facing = FACING_BACK;
        /** Sensor顺时针旋转角度 */
        private int sensorOrientation = 270;
        /** 人脸检测模式 */
        private int faceDetectMode = CaptureRequest.STATISTICS_FACE_DETECT_MODE_OFF;
        /** 预览尺幅 */
        private List<Size> previewSizes = new ArrayList<>();
        /** 拍摄尺幅 */
        private List<Size> captureSizes = new ArrayList<>();

        private CameraInfo(String cameraId) {
            this.cameraId = cameraId;
        }

        /**
         * capture image size
         */
        public List<Size> getCaptureSizes() {
            // The stored list itself is returned, so a caller that changes it changes the sizes
            // later sessions choose from.
            return captureSizes;
        }

        /**
         * preview image size
         */
        public List<Size> getPreviewSizes() {
            return previewSizes;
        }

        /**
         * camera id
         */
        public String getCameraId() {
            return cameraId;
        }

        /**
         * @return image orientation on the image sensor relative to the phone display orientation
         */
        public int getSensorOrientation() {
            return sensorOrientation;
        }

        /**
         * detection model
         * @see CaptureRequest#STATISTICS_FACE_DETECT_MODE
         */
        public int getFaceDetectMode() {
            return faceDetectMode;
        }

        /**
         * camera facing
         * @see CameraCharacteristics#LENS_FACING
         */
        public int getFacing() {
            return facing;
        }
    }

    /**
     * Forwards each ready frame to the output listener, which then owns the Image and must close
     * it; with no listener the frame is closed here so the reader's buffers do not run out.
     */
    private static class OutputStreamListener implements ImageReader.OnImageAvailableListener {
        private CameraOutputListener outputListener;

        private OutputStreamListener(CameraOutputListener outputListener) {
            this.outputListener = outputListener;
        }

        @Override
        public void onImageAvailable(ImageReader reader) {
            int maxImages = reader.getMaxImages();
            Image image;
            // Drains up to maxImages frames per callback; acquireNextImage gives null when no new
            // frame is queued, so extra iterations only count down.
            while (maxImages > 0) {
                image = reader.acquireNextImage();
                if (image != null) {
                    if (outputListener != null) {
                        outputListener.onImage(image);
                    } else {
                        image.close();
                    }
                }
                maxImages--;
            }
        }
    }
}
