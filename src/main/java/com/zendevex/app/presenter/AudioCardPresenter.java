/*
 * Presenter for the voice-card screen. Each method sends one UserApi request with the stored token
 * and user id and routes the answer to the Results view. Success goes to onAudioCount or
 * onAudioResult and failure goes to handleError, each tagged with the caller's requestCode so that
 * one view can tell its requests apart.
 */
package com.zendevex.app.presenter;

import androidx.annotation.NonNull;

import com.zendevex.app.base.BasePresenter;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.base.interfaces.IView;
import com.zendevex.http.BaseModel;
import com.zendevex.http.HttpListener;
import com.zendevex.http.HttpUtils;

/**
 * 语音房间卡片
 */
public class AudioCardPresenter extends BasePresenter {
    /**
     * Kept as the Results type so the callbacks can reach onAudioCount and onAudioResult without a
     * cast.
     */
    private Results results;

    public AudioCardPresenter(@NonNull Results results) {
        // The same object serves as the base presenter's IView and as the typed Results callback.
        super(results);
        this.results = results;
    }

    /**
     * Sends the current token and user id; a failure goes to the view's handleError with the
     * caller's requestCode.
     */
    public void loadAudioCount(int requestCode) {
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).getAudioCount(UserUtils.getToken(), UserUtils.getId()), new HttpListener<BaseModel>() {
            @Override
            public void onFailure(Throwable e, int errorCode) {
                results.handleError(requestCode, errorCode, e);
            }

            @Override
            public void onSuccess(BaseModel model) {
                // data is read as a Number, so any numeric value is accepted and truncated: 3.0 or
                // 3.7 gives 3.
                results.onAudioCount(requestCode, ((Number) model.data).intValue());
            }
        });
    }

    /*
     * 语音房间卡片
     * */
    public void loadAudioCards(int requestCode, int pageNum) {
        // Pages are requested 15 items at a time, and pageNum is handed back unchanged so the view
        // can tell which page answered.
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).getAudioCard(UserUtils.getToken(), UserUtils.getId(), pageNum, 15), new HttpListener<BaseModel>() {
            @Override
            public void onFailure(Throwable e, int errorCode) {
                results.handleError(requestCode, errorCode, e);
            }

            @Override
            public void onSuccess(BaseModel model) {
                // data is passed on raw; the view casts it to its list type.
                results.onAudioResult(requestCode, pageNum, model.data);
            }
        });
    }

    public interface Results extends IView {
        void onAudioResult(int requestCode, int pageNum, Object data);

        void onAudioCount(int requestCode, int count);
    }
}
