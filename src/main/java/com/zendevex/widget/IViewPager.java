/*
 * Wraps the support ViewPager with a flag that gates touch paging. While the flag is off, both
 * touch hooks return false before reaching the pager's own handling, so drags neither page nor get
 * consumed.
 */
package com.zendevex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class IViewPager extends ViewPager {
	/**
	 * Starts true, so the pager pages normally until setCanScroll(false) is called.
	 */
	private boolean scrollEnabled = true;

	public IViewPager(@NonNull Context context) {
		super(context);
	}

	public IViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanScroll(boolean scrollEnabled) {
		this.scrollEnabled = scrollEnabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false here leaves the gesture with the children instead of the pager claiming
		// it as a swipe.
		if (!this.scrollEnabled) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A drag that no child takes reaches the pager itself, which must not page either.
		if (!this.scrollEnabled) {
			return false;
		}
		return super.onTouchEvent(ev);
	}
}
