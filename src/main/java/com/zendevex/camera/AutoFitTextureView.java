package com.zendevex.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A {@link TextureView} that can be adjusted to a specified aspect ratio.
 */
public class AutoFitTextureView extends TextureView {

    /**
     * Ratio terms only; zero in either one keeps the default measuring.
     */
    private int ratioWidth;
    private int ratioHeight;

    public AutoFitTextureView(Context context) {
        super(context);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * <p>Sets the aspect ratio for this view. The size of the view will be measured based on the ratio
     * calculated from the parameters. The actual aspect ratio of any content is not affected or
     * scaled by this call.</p>
     *
     * <p>Call this method with (0, 0) for not use a specific aspect ratio. This could be used,
     * for instance, after obtaining the camera opening size, so that the view can resize accordingly.</p>
     *
     * @param width  Relative horizontal size.
     * @param height Relative vertical size.
     */
    public void setAspectRatio(int width, int height) {
        // Stored before the post, so the queued requestLayout measures with the new ratio.
        ratioWidth = width;
        ratioHeight = height;
        // 使用post,保证在onMeasure之前完成设置
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This guard also keeps the divisions below from dividing by zero.
        if (ratioWidth == 0 || ratioHeight == 0) {
            // 未设置比例系数时,按默认宽高
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // 实际宽高
            int actualWidth = MeasureSpec.getSize(widthMeasureSpec);
            int actualHeight = MeasureSpec.getSize(heightMeasureSpec);
            // 计算方法:
            // 实际宽高比 真实比 实际宽大于实际高
            // width / height > ratio  width > height*ratio 同理width < height * ratio
            // 理论高度:
            // width > height ratio
            // height == width / ratio
            if (actualWidth > actualHeight * ratioWidth / ratioHeight) {
                setMeasuredDimension(actualWidth, actualWidth * ratioHeight / ratioWidth);
            } else {
                setMeasuredDimension(actualHeight * ratioWidth / ratioHeight, actualHeight);
            }
        }
    }
}
