/*
 * Sizes a grid item to an equal share of its parent's width, with its height set by a ratio. The
 * screen width and height are cached in static fields after the first nonzero read.
 */
package com.zendevex.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class ViewUtils {
    public static void sizeItemToColumns(@NonNull ViewGroup parent, @NonNull View view, int columns, float heightRatio) {
        //宽高比，
        if (columns == 0) {
            columns = 1;
        }
        // Before layout the parent's width is 0, so the screen width is used instead. For example,
        // 1080 px over 3 columns with ratio 1.5 gives 360 by 540.
        int width = (parent.getWidth() == 0 ? getScreenWidth(view.getContext()) : parent.getWidth()) / columns;
        int height = (int) (width * heightRatio);
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            // A view with no layout params yet gets new plain ViewGroup.LayoutParams.
            p = new ViewGroup.LayoutParams(width, height);
        } else {
            p.width = width;
            p.height = height;
        }
        view.setLayoutParams(p);
    }

    public static int screenWidth;
    public static int screenHeight;

    public synchronized static int getScreenWidth(Context context) {
        // Zero means not yet read, so the lookup repeats on each call until it gets a nonzero
        // width; that value is then kept for the life of the process.
        if (screenWidth == 0) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            screenWidth = displayMetrics != null ? displayMetrics.widthPixels : 0;
        }
        return screenWidth;
    }

    public synchronized static int getScreenHeight(Context context) {
        if (screenHeight == 0) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            screenHeight = displayMetrics != null ? displayMetrics.heightPixels : 0;
        }
        return screenHeight;
    }
}
