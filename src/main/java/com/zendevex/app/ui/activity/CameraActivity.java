/*
 * Opens the front camera on a TextureView and draws detected face boxes. Once a face stays in view
 * for delayMillis, it takes a picture and returns the saved face image path as the activity
 * result. The camera is opened from onResume when the texture is already available, or from the
 * surface callback otherwise, each time after the camera permission check. A capture passes the
 * storage permission check before takePicture, and onRequestPermissionsResult re-enters the same
 * request method once every permission is granted. The static helpers let a caller read the
 * returned path and decode the image file.
 */
package com.zendevex.app.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.TextureView;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zendevex.R;
import com.zendevex.app.base.BaseActivity;
import com.zendevex.camera.CameraHelper;
import com.zendevex.camera.FaceInfo;
import com.zendevex.camera.FaceRectView;
import com.zendevex.camera.PreviewListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class CameraActivity extends BaseActivity {
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_STORAGE = 1002;

    private CameraHelper cameraHelper;

    /**
     * Path of the saved face. Once it is set, onFaceCountChanged schedules no further capture.
     */
    private String headerPath;

    private static final String HEADER_PATH_KEY = "header_path";

    @BindView(R.id.textureView)
    TextureView textureView;

    @BindView(R.id.face_view)
    FaceRectView face_view;

    /**
     * Wait between a face appearing and the capture. Every face-count change restarts it.
     */
    private long delayMillis = 3000;

    /**
     * Runs on the main thread from the view's message queue and goes through the storage check
     * rather than calling takePicture directly.
     */
    private Runnable captureRunnable = () -> requestStoragePermission();

    private void requestCameraPermission() {
        // The runtime check runs from API 23 on. Below 23 the camera opens without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                return;
            }
        }
        cameraHelper.openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }


    public void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
                return;
            }
        }
        // Reached only when both storage permissions are held, or below API 23.
        cameraHelper.takePicture();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied result shows a message and stops. When all are granted, the same request
        // method runs again; its check now passes, so it opens the camera or takes the picture.
        switch (requestCode) {
            case REQUEST_CAMERA:
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        show("没有开启相机权限");
                        return;
                    }
                }
                requestCameraPermission();
                break;
            case REQUEST_STORAGE:
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        show("没有写入文件权限");
                        return;
                    }
                }
                requestStoragePermission();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the surface is not ready yet, onSurfaceChanged opens the camera instead.
        if (textureView.isAvailable()) {
            requestCameraPermission();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closing in onStop releases the camera; onResume opens it again when the screen returns.
        cameraHelper.closeCamera();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        cameraHelper = new CameraHelper(textureView);
        cameraHelper.setPreviewListener(new PreviewListener() {
            @Override
            public void onSurfaceChanged(SurfaceTexture surface, int width, int height) {
                requestCameraPermission();
            }

            @Override
            public void onFaceSaved(String path, Bitmap bitmap) {
                // Stored before the null check, so headerPath stays null when saving failed.
                headerPath = path;
                if (bitmap != null) {
                    // Only the path is used, so the bitmap's memory is freed at once.
                    bitmap.recycle();
                }
                if (path == null) {
                    // Posting through the view runs the message and finish on the main thread,
                    // whatever thread delivered the callback.
                    textureView.post(new Runnable() {
                        @Override
                        public void run() {
                            show("捕获头像时出现错误");
                            finish();
                        }
                    });
                    return;
                }
                textureView.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra(HEADER_PATH_KEY, path);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }

            @Override
            public void onFaceCountChanged(int faceCount) {
                // The pending capture is cancelled first, so each count change restarts the 3000
                // ms wait. For example, a face that leaves after 2 s cancels the capture, and one
                // that stays the full 3 s triggers it.
                textureView.removeCallbacks(captureRunnable);
                if (faceCount > 0) {
                    if (headerPath == null) {
                        textureView.postDelayed(captureRunnable, delayMillis);
                    }
                }
            }

            @Override
            public void onFacesDetected(List<FaceInfo> faces) {
                face_view.setFaceRect(faces);
            }
        });
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    /**
     * Returns null when the intent or its extras are null (the exception is caught) or when the
     * key is absent.
     */
    public static String getHeaderPath(Intent data) {
        String headerPath = null;
        try {
            Bundle bundle = data.getExtras();
            headerPath = bundle.getString(HEADER_PATH_KEY);
        } catch (Exception ignored) {
        }
        return headerPath;
    }

    /**
     * Returns null when the file cannot be opened or is not a decodable image; the stream is
     * closed in every case.
     */
    public static Bitmap decodeFile(File f) {
        Bitmap b = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis);
        } catch (IOException ignored) {

        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException ignored) {

            }
        }
        return b;
    }
}
