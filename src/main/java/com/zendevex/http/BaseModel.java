/*
 * Generic response envelope holding a status code, a message and the data payload, read by the
 * presenters' HttpListener callbacks.
 */
package com.zendevex.http;

import java.util.List;

public class BaseModel<T> {

    public int code;
    public String message;
    public T data;

    protected boolean isEmpty(List list) { return list == null || list.isEmpty(); }
}
