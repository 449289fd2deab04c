package com.zendevex.app.presenter;

import androidx.annotation.NonNull;

import com.zendevex.base.IBasePresenter;
import com.zendevex.base.interfaces.IView;

import java.util.List;

public class DynamicReleasePresenter extends IBasePresenter {
    private View releaseView;

    public DynamicReleasePresenter(@NonNull View view) {
        super(view);
        releaseView = view;
    }

    /**
     * 发布动态
     */
    public void releaseDynamic(int requestCode, String content, List<String> localUrls, String location) {
    }

    /**
     * The screen a post is published from: told when the server has taken the post.
     */
    public interface View extends IView {
        void onPublishSuccess(int requestCode);
    }
}
