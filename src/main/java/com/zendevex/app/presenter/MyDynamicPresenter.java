/*
 * Loads the signed-in user's own posts page by page for a screen that implements View, passing
 * each page, or the failure, back with the caller's requestCode and pageNum.
 */
package com.zendevex.app.presenter;

import androidx.annotation.NonNull;

import com.zendevex.app.base.BasePresenter;
import com.zendevex.app.model.DynamicListModel;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.model.entity.DynamicInfo;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.base.interfaces.IView;
import com.zendevex.http.HttpListener;
import com.zendevex.http.HttpUtils;

import java.util.List;

/**
 * 我的动态
 */
public class MyDynamicPresenter extends BasePresenter {
    private View dynamicView;

    /**
     * Stored as View, which takes the results of loadMyDynamic.
     */
    public MyDynamicPresenter(@NonNull View view) {
        super(view);
        this.dynamicView = view;
    }

    /**
     * 加载动态内容
     */
    public void loadMyDynamic(int requestCode, int pageNum) {
        // The signed-in user's own posts, 15 per page; results reach the View with the same
        // requestCode and pageNum.
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).queryDynamicList(UserUtils.getToken(), UserUtils.getId(), UserUtils.getId(), pageNum, 15), new HttpListener<DynamicListModel>() {
            @Override
            public void onSuccess(DynamicListModel model) {
                dynamicView.onMyDynamicLoaded(requestCode, pageNum, model.getDynamicList());
            }

            @Override
            public void onFailure(Throwable e, int errorCode) {
                // The throwable and error code go no further; the view learns only which request
                // and page failed, and nothing is shown here.
                dynamicView.onMyDynamicError(requestCode, pageNum);
            }
        });
    }

    /**
     * Unlike the login and publish calls, failures skip handleError and come straight to
     * onMyDynamicError.
     */
    public interface View extends IView {
        void onMyDynamicLoaded(int requestCode, int pageNum, List<DynamicInfo> list);

        void onMyDynamicError(int requestCode, int pageNum);
    }
}
