/*
 * An OkHttp interceptor that passes every request through unchanged, alongside helpers that read a
 * request's form parameters. For POST, the helper copies plain form fields, or the text parts of a
 * multipart body, into a name-to-value map. GET requests are returned as they are. Neither helper
 * alters the request it receives.
 */
package com.zendevex.http;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 对请求链暂时没其他要求，做字段提取等操作
 **/

public class RequestInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();


        // The request goes on exactly as the caller built it; no header or parameter is added
        // here.
        return chain.proceed(request);
    }


    private Request interceptRequest(Request request) {
        if (request.method().equals("POST")) {
            collectFormParams(request);


        } else if (request.method().equals("GET")) {
            request = processGet(request);
        }

        return request;
    }

    private Request processGet(Request request) {


        return request;
    }

    private Request collectFormParams(Request request) {
        HashMap<String, String> paramsMap = new HashMap<>();

        RequestBody requestBody = request.body();
        if (requestBody instanceof FormBody) {
            FormBody oldFormBody = (FormBody) requestBody;
            int paramSize = (oldFormBody == null ? 0 : oldFormBody.size());
            String key, value;
            for (int i = 0; i < paramSize; i++) {
                key = oldFormBody.name(i);
                value = oldFormBody.value(i);
                // A repeated field name keeps only its last value in the map.
                paramsMap.put(key, value);
            }
        } else if (requestBody instanceof MultipartBody) {
            MultipartBody oldFormBody = (MultipartBody) requestBody;
            if (oldFormBody != null) {


                for (int k = 0; k < oldFormBody.size(); k++) {
                    MultipartBody.Part part = oldFormBody.part(k);
                    if (part.body().contentType() == null || part.body().contentType().type().equals("text")) {
                        try {
                            Buffer buffer = new Buffer();
                            part.body().writeTo(buffer);
                            // The whole part body is copied into a buffer and decoded as UTF-8 to
                            // become the field value.
                            String str = buffer.readUtf8();
                            //multi的数据比较复杂
                            Headers headers = part.headers();
                            if (headers != null) {
                                for (String name : headers.names()) {
                                    String value = headers.get(name);
                                    if (!TextUtils.isEmpty(value)) {
                                        // For a header such as form-data; name="user", splitting
                                        // on name=" yields two pieces, and the field name is user.
                                        // A header that also has filename="a.txt" yields three
                                        // pieces and adds nothing.
                                        String[] split = value.split("name=\"");
                                        if (split.length == 2) {
                                            String realName = split[1].split("\"")[0];
                                            paramsMap.put(realName, str);
                                            // Stops at the first header that yields a name.
                                            break;
                                        }
                                    }
                                }

                            }
                        } catch (Exception e) {

                        }
                    }
                }

            }


        }
        return request;
    }
}
