/*
 * An ImageView that clips its drawing to a rectangle with separately sized rounded corners. The
 * radii come from layout attributes or setters, and a shared radius fills all four corners before
 * any single corner is changed. On every draw, onDraw builds the clip path from the current four
 * corner values and then lets ImageView paint inside it.
 */
package com.zendevex.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zendevex.R;

@SuppressLint("AppCompatCustomView")
public class RoundedCornersImageView extends ImageView {
	private int bottomLeftRadius;
	private int bottomRightRadius;
	/**
	 * Holds the shared radius as last given; it does not follow later per-corner changes.
	 */
	private int radius;
	private int topLeftRadius;
	private int topRightRadius;

	public RoundedCornersImageView(Context context) {
		super(context);
	}

	public RoundedCornersImageView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundedCornersImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (attrs != null) {
			// The shared radius is copied to every corner first, so each corner attribute
			// overrides it only where set: radius 8 with rc_topLeftRadius at 0 gives top-left 0 and the
			// other corners 8.
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornersImageView);
			// If the attribute is absent the radius is 0, so corners stay square unless a corner
			// attribute sets them.
			radius = typedArray.getDimensionPixelOffset(R.styleable.RoundedCornersImageView_rc_radius, 0);
			setAllRadii(this.radius);
			topLeftRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundedCornersImageView_rc_topLeftRadius, this.topLeftRadius);
			topRightRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundedCornersImageView_rc_topRightRadius, this.topRightRadius);
			bottomLeftRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundedCornersImageView_rc_bottomLeftRadius, this.bottomLeftRadius);
			bottomRightRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundedCornersImageView_rc_bottomRightRadius, this.bottomRightRadius);
			// Called after all reads; the array must not be used afterwards.
			typedArray.recycle();
		}
	}

	private void setAllRadii(int value) {
		topLeftRadius = value;
		topRightRadius = value;
		bottomLeftRadius = value;
		bottomRightRadius = value;
	}

	public int getBottomLeftRadius() {
		return this.bottomLeftRadius;
	}

	public int getBottomRightRadius() {
		return this.bottomRightRadius;
	}

	public int getRadius() {
		return radius;
	}

	public int getTopLeftRadius() {
		return this.topLeftRadius;
	}

	public int getTopRightRadius() {
		return this.topRightRadius;
	}

	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// The path starts where the top-left curve ends and runs clockwise. Each corner is a
		// quadratic curve whose control point is the view's true corner, so a radius of 0 leaves
		// that corner square.
		Path path = new Path();
		path.moveTo(topLeftRadius, 0.0F);
		path.lineTo(width - topRightRadius, 0.0F);
		path.quadTo(width, 0.0F, width, topRightRadius);
		path.lineTo(width, height - bottomRightRadius);
		path.quadTo(width, height, width - bottomRightRadius, height);
		path.lineTo(bottomLeftRadius, height);
		path.quadTo(0.0F, height, 0.0F, height - bottomLeftRadius);
		path.lineTo(0.0F, topLeftRadius);
		path.quadTo(0, 0, topLeftRadius, 0.0F);
		// Clipping before super.onDraw keeps image pixels outside the path from being drawn. The
		// background is drawn before onDraw, so it is not clipped.
		canvas.clipPath(path);
		super.onDraw(canvas);
	}

	public void setBottomLeftRadius(int value) {
		bottomLeftRadius = value;
	}

	public void setBottomRightRadius(int value) {
		bottomRightRadius = value;
	}

	/**
	 * Overwrites all four corners, discarding earlier per-corner values, then invalidates so
	 * onDraw rebuilds the clip.
	 */
	public void setRadius(int value) {
		radius = value;
		setAllRadii(value);
		invalidate();
	}

	public void setTopLeftRadius(int value) {
		topLeftRadius = value;
	}

	public void setTopRightRadius(int value) {
		topRightRadius = value;
	}
}
