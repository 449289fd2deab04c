/*
 * Loads the home feed for one screen. loadHomeItems builds a form with the user's token and id,
 * the page, the location and optional filters, posts it through PublicApi, and hands the result or
 * error back with the same requestCode and pageNum. The view is kept only if it implements
 * HomeView, and both callbacks go to it.
 */
package com.zendevex.app.presenter;

import android.location.Location;

import androidx.annotation.NonNull;

import com.zendevex.app.base.BasePresenter;
import com.zendevex.app.model.HomeModel;
import com.zendevex.app.model.api.PublicApi;
import com.zendevex.app.model.entity.HomeItemInfo;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.base.interfaces.IView;
import com.zendevex.http.HttpListener;
import com.zendevex.http.HttpUtils;
import com.zendevex.utils.LocationUtils;

import java.util.List;

import okhttp3.FormBody;

/**
 * 首页内容服务
 */
public class HomePresenter extends BasePresenter {
    private HomeView homeView;

    public HomePresenter(@NonNull IView view) {
        super(view);
        if (view instanceof HomeView) {
            homeView = (HomeView) view;
        }
    }

    /**
     * 加载首页Item项目
     *
     * @param requestCode
     * @param pageNum     请求分页
     * @param sex         用户性别
     * @param type
     * @param startAge
     * @param endAge
     */
    public void loadHomeItems(int requestCode, int pageNum, int sex, int type, int startAge, int endAge) {
        // Unlike the public post list, coordinates are always sent; without a network location
        // both stay 0 and go out as "0.0".
        Location location = LocationUtils.getNetworkLocation(getContext());
        double longitude = 0, latitude = 0;
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", UserUtils.getToken());
        builder.add("userId", UserUtils.getId() + "");
        builder.add("pageNum", pageNum + "");
        // Pages here hold 20 items.
        builder.add("pageSize", "20");
        builder.add("coordinateJ", longitude + "");
        builder.add("coordinateW", latitude + "");
        // Zero-like values mean "no filter": sex 0 leaves out userSex, and type -1 leaves out
        // dTime.
        if (sex != 0) {
            builder.add("userSex", sex + "");
        }

        if (type != -1) {
            builder.add("dTime", type + "");
        }
        // The age range is sent only when endAge is non-zero and not below startAge: 18 to 30
        // sends num=18 and num1=30, while 30 to 18, or an endAge of 0, sends neither.
        if (endAge != 0 && startAge <= endAge) {
            builder.add("num", startAge + "");
            builder.add("num1", endAge + "");
        }
        HttpUtils.subscribe(HttpUtils.createService(PublicApi.class).getHomeItemList(builder.build())
                , new HttpListener<HomeModel>() {
                    @Override
                    public void onSuccess(HomeModel model) {
                        homeView.onHomeItemsLoaded(requestCode, pageNum, model.getList());
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {
                        homeView.onHomeItemsError(requestCode, pageNum, e, errorCode);
                    }
                });
    }

    /**
     * Screens implementing this get each page together with the pageNum they asked for.
     */
    public interface HomeView extends IView {
        /**
         * @param requestCode  请求码
         * @param pageNum      请求页
         * @param infoList     加载结果
         */
        void onHomeItemsLoaded(int requestCode, int pageNum, List<HomeItemInfo> infoList);

        boolean onHomeItemsError(int requestCode, int pageNum, Throwable e, int errorCode);
    }
}
