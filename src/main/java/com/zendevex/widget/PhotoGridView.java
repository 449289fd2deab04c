/*
 * A GridView that measures its height as tall as its rows require, so every row is laid out at
 * once instead of being scrolled within a limited height.
 */
package com.zendevex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PhotoGridView extends GridView {

	public PhotoGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PhotoGridView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}

	public PhotoGridView(Context context) {
		super(context);
	}

	/** 
     * 重写onMeasure方法，高度以AT_MOST最大值测量，使全部内容展开显示。
     * @see android.view.View#measure(int, int)
     */  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // The shift keeps the size inside the 30 bits a MeasureSpec leaves beside its two mode
        // bits. AT_MOST with this near-unlimited bound lets the grid take its full content height,
        // while the width spec passes through unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
                MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);  
    }
}
