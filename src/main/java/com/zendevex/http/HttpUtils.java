/*
 * Builds the Retrofit clients for the main REST API and for a place-search API, and runs their
 * Observables off the main thread. Callers get a service interface from createService and pass its
 * Observable to subscribe. The request then runs on the IO scheduler and its result is delivered
 * on the Android main thread. The place client is made lazily on the first queryLocation call.
 */
package com.zendevex.http;

import com.zendevex.app.model.api.PublicApi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtils {
    private Retrofit retrofit;
    private Retrofit amapRetrofit;

    /**
     * Created eagerly at class load, so the main client exists before any createService call. Its
     * base URL comes from a system property when one is set.
     */
    private static HttpUtils instance = new HttpUtils();

    private HttpUtils() {
        this.retrofit = createRetrofit(System.getProperty("api.base.url", "http://api.example/rest/"));
    }

    private static Retrofit createRetrofit(String baseUrl) {
        // Each Retrofit gets its own client and its own ICookieJar, so cookies stored for the main
        // API are never sent to the place API, and the other way round.
        OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(5000, TimeUnit.SECONDS)
                .readTimeout(5000, TimeUnit.SECONDS)
                .writeTimeout(5000, TimeUnit.SECONDS)
                .cookieJar(new ICookieJar())
                .addInterceptor(new RequestInterceptor())
                .retryOnConnectionFailure(true)
                .build();
        return new Retrofit.Builder().client(httpClient).baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    public static <T> T createService(Class<T> clazz) {
        return instance.retrofit.create(clazz);
    }

    public static void subscribe(Observable observable, Observer observer) {
        Observable scheduled = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // With no observer the request still runs, but its result and errors reach no callback.
        if (observer == null) {
            scheduled.subscribe();
        } else {
            scheduled.subscribe(observer);
        }
    }


    /**
     * Synchronized so that two concurrent first calls cannot both build the place client. A new
     * service proxy is created on every call.
     */
    public static synchronized void queryLocation(String location, Observer observer) {
        if (instance.amapRetrofit == null) {
            instance.amapRetrofit = createRetrofit(System.getProperty("amap.base.url", "https://restapi.amap.com/v3/place/"));
        }
        instance.amapRetrofit
                .create(PublicApi.class)
                .queryLocationInfo(location)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


}
