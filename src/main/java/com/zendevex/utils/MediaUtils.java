/*
 * Opens the PictureSelector gallery to pick images, one video or one circle-cropped image, and
 * opens its full-screen preview. Each opening is set up with GlideEngine for image loading. The
 * pickers return nothing directly: the chosen items come back to the calling activity's result
 * callback under the given requestCode, so the caller has to handle that code there.
 */
package com.zendevex.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zendevex.R;

import java.util.ArrayList;
import java.util.List;

public class MediaUtils {
    //选择图片
    public static void selectImages(Activity context, List<LocalMedia> medias, int selectMax, int requestCode) {
        // A selectMax of 1 switches to single selection, and any other value allows between one
        // and selectMax items. medias are shown as already selected. The grid offers a camera
        // entry, and picked files are neither compressed nor cropped.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(new GlideEngine())
                .maxSelectNum(selectMax)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(selectMax == 1 ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .enableCrop(false)
                .withAspectRatio(9, 16)
                .compress(false)
                .selectionMedia(medias)
                .previewEggs(true)
                .cropCompressQuality(90)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .forResult(requestCode);
    }

    //选择视频
    public static void selectVideo(Activity context, int requestCode) {
        // Only single videos of 10 to 60 seconds are offered, and camera recording stops at 60
        // seconds.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(new GlideEngine())
                .theme(R.style.picture_default_style)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewVideo(true)
                .isCamera(true)
                .minimumCompressSize(100)
                .recordVideoSecond(60)
                .videoMaxSecond(60)
                .videoMinSecond(10)
                .forResult(requestCode);
    }

    //选择图片并圆形裁剪
    public static void selectCircleImage(Activity context, int requestCode) {
        // Cropping is on, with a circular dimmed overlay and a 100 by 100 crop size. The result is
        // compressed, but files under 100 KB are left as they are.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(new GlideEngine())
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .enableCrop(true)
                .circleDimmedLayer(true)
                .compress(true)
                .cropWH(100, 100)
                .cropCompressQuality(90)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .forResult(requestCode);
    }

    public static void previewMedia(Activity activity, List<LocalMedia> list, int position) {
        // A null or empty list returns before any selector is created; position is the index the
        // preview opens at.
        if (null == list || list.size() == 0) return;
        PictureSelector.create(activity)
                .themeStyle(R.style.picture_default_style)
                .imageEngine(new GlideEngine())
                .openExternalPreview(position, list);
    }

    /**
     * Wraps each path in a LocalMedia that has only its path set, then previews the list like
     * previewMedia.
     */
    private static void previewPaths(Activity activity, String[] paths, int position) {
        if (null == paths || paths.length == 0) return;
        List<LocalMedia> list = new ArrayList<>();
        for (int i = 0; i < paths.length; i++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(paths[i]);
            list.add(localMedia);
        }
        previewMedia(activity, list, position);
    }

    public static void previewExternalFile(Activity activity, String filePath) {
        // Hands the file path to the library's external picture and video viewer, with no engine
        // or theme set.
        PictureSelector.create(activity)
                .externalPictureVideo(filePath);
    }

}
