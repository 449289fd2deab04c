/*
 * Popup base shown over the whole activity window, with optional dimming of that window. show
 * builds the content once through createContentView, runs initViews on every show, and places the
 * popup at getGravity with no offset. While dimBackground is true, showing sets the activity
 * window's alpha to 0.5 and dismissing sets it back to 1. The fragment constructor takes its
 * activity from the fragment.
 */
package com.zendevex.base;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.zendevex.base.interfaces.IToast;

public abstract class IDialog extends PopupWindow
    implements IToast {

    protected View contentView;

    protected boolean dimBackground = true;

    protected Activity activity;

    protected Fragment fragment ;

    private Toast toast ;


    public IDialog(@NonNull Fragment fragment){
        if (fragment ==null) {
            throw new NullPointerException(getClass().getSimpleName()+"  init fragment is null");
        }
        this.fragment = fragment ;
        // The fragment must already be attached; otherwise activity is null and show fails.
        this.activity = fragment.getActivity();
        // Width and height come from overridable getters called during construction, before
        // subclass fields are initialized.
        setWidth(getDialogWidth());
        setHeight(getDialogHeight());
    }

    public IDialog(@NonNull Activity activity) {
        if (activity == null) {
            throw new NullPointerException(getClass().getSimpleName()+"  init activity is null");
        }
        this.activity = activity;
        setWidth(getDialogWidth());
        setHeight(getDialogHeight());
    }

    public boolean isBlank(String text){ return text==null || text.trim().isEmpty(); }

    /**
     * 展示PopupWindow，对于dimBackground=true的PopupWindow，子类可动态控制{@link #dimBackground}
     */
    public void show() {
        // contentView is recorded by the overridden setContentView, so a subclass that set content
        // earlier skips createContentView.
        if (contentView == null) {
            setContentView(createContentView(activity));
        }
        // Runs on every show, so initViews must tolerate repeated calls on the same views.
        initViews();
        // Anchoring to the decor view positions the popup against the whole window.
        showAtLocation(activity.getWindow().getDecorView(), getGravity(), 0, 0);
    }

    /**
     * 创建contentView
     *
     * @param context 上下文
     * @return 此Dialog的根布局
     */
    public abstract View createContentView(Context context);

    /**
     * 初始化界面
     */
    public abstract void initViews();

    /**
     * 获取显示时的gravity，参见 {@link Gravity}
     *
     * @return gravity
     */
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void dismiss() {
        // The restore checks the flag's current value, not its value at show time.
        if (dimBackground) {
            setWindowAlpha(1f);
        }
        super.dismiss();
    }


    public int getDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }


    public int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 设置透明度
     *
     * @param alpha 透明度
     */
    private void setWindowAlpha(@FloatRange(from = 0.0f, to = 1.0f) float alpha) {
        // Alpha on the window attributes fades the whole activity window: 0 is transparent, 1
        // opaque.
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        activity.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        this.contentView = contentView;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (dimBackground) {
            setWindowAlpha(0.5f);
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public  void show(@NonNull CharSequence message){
        if (message ==null || message.toString().isEmpty()) return;
        if(toast ==null){
            // The toast is created on the activity.
            toast = Toast.makeText(activity,message,Toast.LENGTH_SHORT);
        }
        toast.setText(message);
        toast.show();

    }
    public  void show(@StringRes int message){
        show(activity.getString(message));
    }

}
