/*
 * Turns an RxJava stream of response models into success and failure callbacks. Each emitted model
 * is first logged as JSON, then routed by its code. The item path and the error path both end by
 * calling onComplete, so subclasses get one closing hook either way.
 */
package com.zendevex.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * http响应数据返回监听，需要处理到异常以及正确结果
 */

public abstract class HttpListener<T extends BaseModel> implements Observer<T> {


    public static final int SUCCESS_CODE = 200;

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public final void onNext(T t) {
        Log.i("TAG","》》》》》 "+ JSON.toJSONString(t));
        // A null model reports -1 as its error code; any model whose code is not 200 reports its
        // own code, for example 404.
        if (t == null || t.code != SUCCESS_CODE) {
            onFailure(new Throwable("未知异常"), t == null ? -1 : t.code);
        } else {
            onSuccess(t);
        }
        onComplete();
    }

    @Override
    public final void onError(Throwable e) {
        Log.i("TAG",">>>"+e.toString());
        onFailure(e, -1);
        onComplete();
    }

    @Override
    public void onComplete() {

    }

    /**
     * 返回成功
     *
     * @param t
     */
    public abstract void onSuccess(T t);

    /**
     * 返回失败
     *
     * @param e
     * @param errorCode
     */
    public abstract void onFailure(Throwable e, int errorCode);
}
