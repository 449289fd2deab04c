/*
 * Presenter holding a View for a post's content screen; refreshContent reads the signed-in user's
 * id from UserUtils and keeps 0 when nobody is logged in.
 */
package com.zendevex.app.presenter;

import androidx.annotation.NonNull;

import com.zendevex.app.base.BasePresenter;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.base.interfaces.IView;

/**
 * 动态内容加载
 */
public class DynamicContentPresenter extends BasePresenter {
    private View view;

    public DynamicContentPresenter(@NonNull View view) {
        super(view);
        this.view = view;
    }

    public void refreshContent(int requestCode, int dynamicId, int pageNum, int type) {
        int currentUserId = 0;
        if (UserUtils.isLogin())
            currentUserId = UserUtils.getId();
    }

    public interface View extends IView {
    }
}
