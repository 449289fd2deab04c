/*
 * Sizes a placeholder view to the system status bar height, optionally giving it a background.
 * Both setters read the height from getStatusBarHeight and write it into the view's layout params,
 * cast to the parent layout type that the type argument names.
 */
package com.zendevex.app.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class StatusBarUtils {
    /**
     * 用一个view充当statusbar，动态设置其高度为状态栏高度并设置背景。
     *
     * @param context （上下文）
     * @param statusBar (状态栏)
     * @param type (布局类型 ：  1--LinearLayout , 2-- RelativeLayout)
     * @param customBackground （自定义背景 ）
     */
    public static  void applyStatusBarHeight(Context context,View statusBar,int type, int customBackground){
        // The cast must match the view's actual parent layout or ClassCastException is thrown; any
        // type other than 1 or 2 leaves the view unchanged, background included.
        switch (type){
            case 1: {
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
                param.height = StatusBarUtils.getStatusBarHeight(context);
                statusBar.setLayoutParams(param);
                // customBackground is a drawable or color resource id, set after the new height is
                // applied.
                statusBar.setBackgroundResource(customBackground);
                break;
            }
            case 2:{
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) statusBar.getLayoutParams();
                param.height = StatusBarUtils.getStatusBarHeight(context);
                statusBar.setLayoutParams(param);
                statusBar.setBackgroundResource(customBackground);
                break;
            }

            default:{
                break;
            }
        }

    }


    /**
     *
     * @param context （上下文）
     * @param statusBar （状态栏）
     * @param type （布局类型 ：  1--LinearLayout , 2-- RelativeLayout）
     */
    public static void setStatusBarHeight(Context context ,View statusBar ,int type) {
        // Same as applyStatusBarHeight, but the background is left as it is.
        switch (type) {
            case 1: {
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
                param.height = StatusBarUtils.getStatusBarHeight(context);
                statusBar.setLayoutParams(param);
                break;
            }
            case 2: {
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) statusBar.getLayoutParams();
                param.height = StatusBarUtils.getStatusBarHeight(context);
                statusBar.setLayoutParams(param);
                break;
            }
            default:{
                break;
            }
        }

    }

    // 读取系统的状态栏高度，读取失败时返回 -1
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = -1;
        // Looks up the platform's status_bar_height dimen by name; getIdentifier returns 0 when it
        // is absent.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // getDimensionPixelSize converts the dimen to whole pixels for this device's density.
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);

        }
        // The setters write this straight into the layout height, where a -1 is read as
        // MATCH_PARENT.
        return statusBarHeight;
    }

}
