package com.zendevex.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FaceRectView extends View {
    private int strokeColor = Color.parseColor("#42ED45");
    private Paint paint;
    private volatile List<FaceInfo> faces = new ArrayList<>();

    public FaceRectView(Context context) {
        this(context, null);
    }

    public FaceRectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        paint.setAntiAlias(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Rects are drawn as given, so this view must match the preview view's size and position.
        for (FaceInfo f : faces) {
            canvas.drawRect(f.getFaceRect(), paint);
        }
    }


    /**
     * Copies the entries into a new list, so neither reuse of the caller's list nor a call from a
     * camera callback off the UI thread changes a list onDraw is reading. postInvalidate allows
     * such calls.
     */
    public void setFaceRect(List<FaceInfo> list) {
        this.faces = new ArrayList<>(list);
        postInvalidate();
    }
}
