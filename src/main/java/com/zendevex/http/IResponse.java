/*
 * Callback reporting a typed result or a failure, each tagged with the request code.
 */
package com.zendevex.http;

public interface IResponse<D> {
    void onSuccess(int requestCode, D response);

    void onError(int requestCode);
}
