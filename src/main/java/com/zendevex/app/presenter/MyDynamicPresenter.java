package com.zendevex.app.presenter;

import androidx.annotation.NonNull;

import com.zendevex.app.base.BasePresenter;
import com.zendevex.base.interfaces.IView;

/**
 * 我的动态
 */
public class MyDynamicPresenter extends BasePresenter {
    private View dynamicView;

    /**
     * Stored as View, which adds nothing beyond IView.
     */
    public MyDynamicPresenter(@NonNull View view) {
        super(view);
        this.dynamicView = view;
    }

    /**
     * 加载动态内容
     */
    public void loadMyDynamic(int requestCode, int pageNum) {
    }

    public interface View extends IView {
    }
}
