/*
 * Sends the network requests behind posts: the public and per-user post lists, publishing a post
 * with images and a place, and loading and replying to comments. The constructor keeps the view
 * and, by checking which of ContentView and Comments it implements, also keeps it under those
 * types; the list loaders report through contentView and loadDynamicComments through commentsView.
 * Every request reads the token and user id from UserUtils at call time and goes through
 * HttpUtils.subscribe. Results come back with the caller's requestCode, and pageNum or dynamicId,
 * so a screen can match answers to requests. loadComments and replyToDynamic are static, need no
 * view, and answer through an IResponse.
 */
package com.zendevex.app.presenter;

import android.location.Location;

import androidx.annotation.NonNull;

import com.zendevex.app.model.CommentsModel;
import com.zendevex.app.model.DynamicListModel;
import com.zendevex.app.model.DynamicReleaseModel;
import com.zendevex.app.model.api.PublicApi;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.model.entity.CommentsInfo;
import com.zendevex.app.model.entity.DynamicInfo;
import com.zendevex.app.ui.dialog.LocationChooseDialog;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.base.IBasePresenter;
import com.zendevex.base.interfaces.IView;
import com.zendevex.http.BaseModel;
import com.zendevex.http.HttpListener;
import com.zendevex.http.HttpUtils;
import com.zendevex.http.IResponse;
import com.zendevex.utils.LocationUtils;

import java.io.File;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 动态加载
 */
public class DynamicPresenter extends IBasePresenter {
    private IView view;
    /**
     * Set only when the constructor's view implements ContentView; both list loaders call it from
     * their callbacks, so they need such a view.
     */
    private ContentView contentView;
    /**
     * Set only when the view implements Comments; loadDynamicComments reports through it.
     */
    private Comments commentsView;

    public DynamicPresenter(@NonNull IView view) {
        super(view);
        this.view = view;
        if (view instanceof ContentView) {
            contentView = (ContentView) view;
        }
        if (view instanceof Comments) {
            commentsView = (Comments) view;
        }
    }

    /**
     * 加载动态列表
     */
    public void loadPublicDynamicList(int requestCode, int pageNum, int type, boolean isInside) {
        // Form fields for the public list; the page size is fixed at 15, so pageNum steps through
        // the list 15 posts at a time.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", UserUtils.getToken());
        builder.add("userId", String.valueOf(UserUtils.getId()));
        builder.add("pageNum", String.valueOf(pageNum));
        builder.add("pageSize", "15");
        // Coordinates are attached only when isInside is true and a network location is available;
        // otherwise the request goes without them rather than with zeros.
        Location location = LocationUtils.getNetworkLocation(getContext());
        //传递经纬度
        if (isInside && location != null) {
            // coordinateJ carries longitude and coordinateW latitude, the same pairing
            // HomePresenter and releaseDynamic use.
            builder.add("coordinateJ", String.valueOf(location.getLongitude()));
            builder.add("coordinateW", String.valueOf(location.getLatitude()));
        }

        HttpUtils.subscribe(HttpUtils.createService(PublicApi.class).queryDynamicList(builder.build()), new HttpListener<DynamicListModel>() {
            @Override
            public void onSuccess(DynamicListModel model) {
                // requestCode and pageNum are handed back so the screen can tell which request,
                // and which page, the list belongs to.
                contentView.onDynamicListLoaded(requestCode, pageNum, model.getDynamicList());
            }

            @Override
            public void onFailure(Throwable e, int errorCode) {
                contentView.onDynamicListError(requestCode, pageNum, e, errorCode);
            }
        });
    }

    /**
     * 加载动态列表
     */
    public void loadUserDynamicList(int requestCode, int pageNum, int type) {
        // Same callbacks as the public list, but the request goes through UserApi with type and a
        // fixed page size of 15, and sends no location.
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).queryDynamicList(UserUtils.getToken(), UserUtils.getId(), type, pageNum, 15), new HttpListener<DynamicListModel>() {
            @Override
            public void onSuccess(DynamicListModel model) {
                contentView.onDynamicListLoaded(requestCode, pageNum, model.getDynamicList());
            }

            @Override
            public void onFailure(Throwable e, int errorCode) {
                contentView.onDynamicListError(requestCode, pageNum, e, errorCode);
            }
        });
    }

    //发布动态
    public void releaseDynamic(int requestCode, String content, List<String> localPaths, LocationChooseDialog.ItemInfo locationItemInfo) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("token", UserUtils.getToken());
        builder.addFormDataPart("userId", UserUtils.getId() + "");
        // A null content is sent as an empty string rather than left out.
        builder.addFormDataPart("context", content == null ? "" : content);
        // Without a chosen place the post carries no coordinates and no cityName.
        if (locationItemInfo != null) {
            builder.addFormDataPart("coordinateJ", locationItemInfo.longitude + "");
            builder.addFormDataPart("coordinateW", locationItemInfo.latitude + "");
            if (locationItemInfo != null)
                builder.addFormDataPart("cityName", locationItemInfo.address + "");
        }

        if (localPaths != null) {
            for (String localPath : localPaths) {
                File file = new File(localPath);
                if (file.exists()) {
                    builder.addFormDataPart("dynamicP", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }

        // On success the stored view is cast to DynamicReleasePresenter.View, so a presenter used
        // for publishing must be built with a view that implements that interface.
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).releaseDynamic(builder.build()), new HttpListener<DynamicReleaseModel>() {
            @Override
            public void onSuccess(DynamicReleaseModel model) {
                ((DynamicReleasePresenter.View) view).onPublishSuccess(requestCode);
            }

            @Override
            public void onFailure(Throwable e, int errorCode) {
                // The view gets first say on the error; the generic publish-failed message is
                // shown only when handleError returns false.
                if (!view.handleError(requestCode, errorCode, e))
                    show("发布失败");
            }
        });
    }

    public static void checkUserLogin(int requestCode, int dynamicId, int pageNum) {
        int currentUserId = 0;
        if (UserUtils.isLogin())
            currentUserId = UserUtils.getId();
    }

    /**
     * 获取动态详情
     */
    public void loadDynamicContent(int requestCode, int dynamicId) {
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).queryDynamicContent(UserUtils.getToken(), UserUtils.getId(), dynamicId), new HttpListener<DynamicListModel>() {
            @Override
            public void onSuccess(DynamicListModel model) {
            }

            @Override
            public void onFailure(Throwable e, int errorCode) {
            }
        });
    }

    public void loadDynamicComments(int requestCode, int dynamicId, int pageNum, int type) {
        // Comments for one post, by page and type; results reach the Comments view tagged with
        // dynamicId so a screen can route them to the right post.
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).dynamicComments(UserUtils.getToken(), UserUtils.getId(), dynamicId, pageNum, type), new HttpListener<CommentsModel>() {
            @Override
            public void onSuccess(CommentsModel model) {
                commentsView.onCommentsLoaded(requestCode, dynamicId, model.getComments());
            }

            @Override
            public void onFailure(Throwable e, int errorCode) {
                commentsView.onCommentsError(requestCode, dynamicId, e, errorCode);
            }
        });
    }

    public static void loadComments(int requestCode, int dynamicId, int pageNum, IResponse response) {
        // Static variant with no view: 15 comments per page go to the IResponse. A null response
        // means the result is dropped, and a failure passes on only the requestCode.
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).queryComments(UserUtils.getToken(), UserUtils.getId(), pageNum, 15, dynamicId), new HttpListener<CommentsModel>() {
            @Override
            public void onSuccess(CommentsModel model) {
                if (response != null)
                    response.onSuccess(requestCode, model.getComments());
            }

            @Override
            public void onFailure(Throwable e, int errorCode) {
                if (response != null)
                    response.onError(requestCode);
            }
        });
    }

    /**
     * comId and content are passed through to the reply request; on success the raw BaseModel goes
     * to the response, and a null response drops the outcome.
     */
    public static void replyToDynamic(int requestCode, int dynamicId, int comId, String content, IResponse response) {
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).replyDynamic(UserUtils.getToken(), UserUtils.getId(), dynamicId, comId, content), new HttpListener<BaseModel>() {
            @Override
            public void onFailure(Throwable e, int errorCode) {
                if (response != null)
                    response.onError(requestCode);
            }

            @Override
            public void onSuccess(BaseModel model) {
                if (response != null)
                    response.onSuccess(requestCode, model);
            }
        });
    }

    public void onDynamicChanged(int requestCode, int dynamicId, int state) {

    }

    public interface ContentView extends IView {
        void onDynamicListLoaded(int requestCode, int pageNum, List<DynamicInfo> dataList);

        boolean onDynamicListError(int requestCode, int pageNum, Throwable e, int errorCode);
    }

    public interface Comments extends IView {
        void onCommentsLoaded(int requestCode, int dynamicId, List<CommentsInfo> dataList);

        boolean onCommentsError(int requestCode, int dynamicId, Throwable e, int errorCode);
    }
}
