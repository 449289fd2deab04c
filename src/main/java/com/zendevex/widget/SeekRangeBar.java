/*
 * Draws a horizontal track with a highlighted span between two round thumbs, and lets touch move
 * whichever thumb is nearer. Values run over 0..100 and map linearly onto a track that is inset by
 * the thumb radius at each end, so thumbs at 0 and 100 stay inside the padding. toX and toValue
 * convert in opposite directions over that same track. A down event picks the thumb, and down and
 * move events pass the touch value to moveThumb. moveThumb keeps the left value at or below the
 * right one, redraws, and reports both values to the listener.
 */
package com.zendevex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Range bar with two round thumbs over 0..100. Dragging moves the thumb nearer the touch; the
 * left value never passes the right one.
 */
public class SeekRangeBar extends View {
    /**
     * This is the upper end of the value range, and both toX and toValue scale by it, so a value
     * of 50 maps to the middle of the track.
     */
    private static final double MAX_VALUE = 100;

    public interface OnSeekBarChangeListener {
        void onRangeChanged(SeekRangeBar seekRangeBar, double leftValue, double rightValue);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is 10 dp, for example 30 px at density 3, and it also insets both ends of the track so
     * a thumb at either end is drawn whole.
     */
    private final float thumbRadius;
    private double leftValue = 0, rightValue = MAX_VALUE;
    private boolean editable;
    /**
     * This is chosen on ACTION_DOWN and flipped by moveThumb when the dragged thumb crosses the
     * other, so later ACTION_MOVE events keep moving the same thumb under the finger.
     */
    private boolean draggingLeft;
    /**
     * This stays null until it is set, and moveThumb skips the callback while it is null.
     */
    private OnSeekBarChangeListener listener;

    public SeekRangeBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackPaint.setColor(Color.parseColor("#DDDDDD"));
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        rangePaint.setColor(Color.parseColor("#FF5855"));
        rangePaint.setStrokeWidth(4 * density);
        rangePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(Color.parseColor("#FF5855"));
    }

    /**
     * When false, touches are ignored and the values stay as they are.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Places both thumbs, as values over 0..100 with left <= right, without calling the listener.
     */
    public void setValues(double leftValue, double rightValue) {
        this.leftValue = leftValue;
        this.rightValue = rightValue;
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private float startX() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackLength() {
        // The floor of 1 keeps the divisions in toValue and toX away from zero or negative lengths
        // while getWidth() is still 0. Example: width 300, no padding and radius 30 give a length
        // of 300 - 30 - 30 = 240.
        return Math.max(1, getWidth() - getPaddingRight() - thumbRadius - startX());
    }

    private float toX(double value) {
        // Example: with startX 30 and length 240, the value 25 maps to 30 + 0.25 * 240 = 90.
        return startX() + (float) (value / MAX_VALUE * trackLength());
    }

    private double toValue(float x) {
        // Touches beyond either end stick to 0 or 100.
        double value = (x - startX()) / trackLength() * MAX_VALUE;
        // Example: with startX 30 and length 240, x = 330 gives 125, which is clamped to 100.
        return Math.max(0, Math.min(MAX_VALUE, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float leftX = toX(leftValue), rightX = toX(rightValue);
        // The full-length track is drawn first so the range line and both thumbs paint over it.
        canvas.drawLine(startX(), centerY, startX() + trackLength(), centerY, trackPaint);
        canvas.drawLine(leftX, centerY, rightX, centerY, rangePaint);
        canvas.drawCircle(leftX, centerY, thumbRadius, thumbPaint);
        canvas.drawCircle(rightX, centerY, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editable) {
            // Returning false for ACTION_DOWN leaves the whole gesture to other views, so no later
            // events of that gesture arrive here.
            return false;
        }
        double value = toValue(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // On a tie (thumbs at the same spot) the left thumb moves only for a touch left of
                // it.
                double toLeft = Math.abs(value - leftValue), toRight = Math.abs(value - rightValue);
                // Example: with left 40 and right 60, a touch at 45 gives 5 against 15, so the
                // left thumb is dragged. With both thumbs at 50, a touch at 50 drags the right
                // one.
                draggingLeft = toLeft < toRight || (toLeft == toRight && value < leftValue);
                // This keeps a scrolling parent from taking over the drag once the finger starts
                // moving.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The picked thumb jumps to the touch point on the down event itself, not only
                // once the finger moves.
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel are consumed with nothing to reset, because draggingLeft is chosen
                // again on the next down.
                return true;
        }
        // Any other action, such as a second pointer, falls back to View's default handling.
        return super.onTouchEvent(event);
    }

    private void moveThumb(double value) {
        // A thumb dragged past the other one takes its place and the drag carries on with the
        // other thumb, so left <= right always holds.
        if (draggingLeft) {
            // Example: dragging the left thumb with left 20 and right 60 to the value 70 sets left
            // to 60 and right to 70, and the drag then carries on with the right thumb.
            if (value > rightValue) {
                leftValue = rightValue;
                rightValue = value;
                draggingLeft = false;
            } else {
                leftValue = value;
            }
        } else {
            if (value < leftValue) {
                rightValue = leftValue;
                leftValue = value;
                draggingLeft = true;
            } else {
                rightValue = value;
            }
        }
        // The redraw and the callback run on every down and move, even when the value has not
        // changed.
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue);
        }
    }
}
