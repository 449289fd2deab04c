/*
 * Fetches one user's profile as seen by the signed-in user: the request carries the current token
 * and id plus targeUserId, and the PersonalModel goes whole to a view that implements
 * PersonalView.
 */
package com.zendevex.app.presenter;

import androidx.annotation.NonNull;

import com.zendevex.app.base.BasePresenter;
import com.zendevex.app.model.PersonalModel;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.base.interfaces.IView;
import com.zendevex.http.HttpListener;
import com.zendevex.http.HttpUtils;

/**
 * 个人信息加载
 */
public class PersonalPresenter extends BasePresenter {
    private PersonalView personalView;

    public PersonalPresenter(@NonNull IView view) {
        super(view);
        // personalView stays null for a view that doesn't implement PersonalView, and both
        // callbacks use it, so such a view must be passed.
        if (view instanceof PersonalView)
            personalView = (PersonalView) view;
    }

    public void loadPersonalInfo(int requestCode, int targeUserId) {
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).queryPersonalInfo(UserUtils.getToken(), UserUtils.getId(), targeUserId), new HttpListener<PersonalModel>() {
            @Override
            public void onSuccess(PersonalModel model) {
                personalView.onPersonalInfoLoaded(model);
            }

            @Override
            public void onFailure(Throwable e, int errorCode) {
                // Failures reach the view only through handleError; nothing else is shown here.
                if (!personalView.handleError(requestCode, errorCode, e)) {

                }
            }
        });
    }

    public interface PersonalView extends IView {
        void onPersonalInfoLoaded(PersonalModel model);
    }
}
