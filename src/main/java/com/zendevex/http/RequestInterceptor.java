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
        Request request = chain.T();


        Response response = chain.proceed(request);

        return response;
    }


    private Request interceptRequest(Request request) {
        if (request.e().equals("POST")) {
            collectFormParams(request);


        } else if (request.e().equals("GET")) {
            request = processGet(request);
        }

        return request;
    }

    private Request processGet(Request request) {


        return request;
    }

    private Request collectFormParams(Request request) {
        HashMap<String, String> paramsMap = new HashMap<>();

        RequestBody requestBody = request.a();
        if (requestBody instanceof FormBody) {
            FormBody oldFormBody = (FormBody) requestBody;
            int paramSize = (oldFormBody == null ? 0 : oldFormBody.e());
            String key, value;
            for (int i = 0; i < paramSize; i++) {
                key = oldFormBody.c(i);
                value = oldFormBody.d(i);
                paramsMap.put(key, value);
            }
        } else if (requestBody instanceof MultipartBody) {
            MultipartBody oldFormBody = (MultipartBody) requestBody;
            if (oldFormBody != null) {


                for (int k = 0; k < oldFormBody.g(); k++) {
                    MultipartBody.Part part = oldFormBody.part(k);
                    if (part.a().b() == null || part.a().b().c().equals("text")) {
                        try {
                            Buffer buffer = new Buffer();
                            part.a().writeTo(buffer);
                            String str = buffer.m();
                            //multi的数据比较复杂
                            Headers headers = part.b();
                            if (headers != null) {
                                for (String name : headers.b()) {
                                    String value = headers.b(name);
                                    if (!TextUtils.isEmpty(value)) {
                                        String[] split = value.split("name=\"");
                                        if (split.length == 2) {
                                            String realName = split[1].split("\"")[0];
                                            paramsMap.put(realName, str);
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
