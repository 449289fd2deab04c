/*
 * Runs the matching screen: a radar view shows the user's head image in the centre. Once the
 * location permission request finishes, requestMatch sends the token, user id and network location
 * to faceMatch. Each response replaces matchList and marks the entry with the highest
 * headImageMark. 2500 ms later refreshRadarTask either hands the list to the radar or shows a
 * no-match hint. Tapping the centre opens CameraActivity. The returned photo is shown, uploaded as
 * the new head image, and then matching runs again. The local photo file is removed after a
 * successful upload and on finish.
 */
package com.zendevex.app.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zendevex.R;
import com.zendevex.app.base.BaseActivity;
import com.zendevex.app.model.UpdateHeaderModel;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.model.entity.FaceMachInfo;
import com.zendevex.app.presenter.UserPresenter;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.http.BaseModel;
import com.zendevex.http.HttpListener;
import com.zendevex.http.HttpUtils;
import com.zendevex.utils.LocationUtils;
import com.zendevex.widget.radar.RadarView;
import com.zendevex.widget.radar.RoundImageView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.FormBody;

/**
 * Function:匹配页面
 */
public class MatchingActivity extends BaseActivity {

    /**
     * Request code for CameraActivity, checked again in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 11;       //拍照
    /**
     * The latest camera photo, kept until deletePhotoFile removes it.
     */
    private File photoFile;
    private ImageView centerImageView;  //中间图像
    @BindView(R.id.radarView)
    RadarView radarView;
    @BindView(R.id.im_back)
    ImageView im_back;
    @BindView(R.id.tv_hint)
    TextView tv_hint;

    //匹配结果
    private List<FaceMachInfo> matchList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_radar;
    }

    @Override
    public void onInit(@Nullable Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        im_back.setOnClickListener(v -> finish());
        //圆形图标
        centerImageView = new RoundImageView(this);
        centerImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        radarView.setCenterImage(centerImageView);

        Glide.with(this).asBitmap().load(UserUtils.getHeadImage()).into(centerImageView);
        // Each point is a round image loaded with Glide. Tapping the centre opens the camera.
        radarView.setAdapter(new RadarView.Adapter<FaceMachInfo>() {
            //圆形图片
            @NonNull
            @Override
            public ImageView createPointView(Context context) {
                return new RoundImageView(context);
            }

            //圆形头像
            @Override
            public void bindPoint(ImageView img, FaceMachInfo item, int position) {
                try {
                    Glide.with(getActivity()).asBitmap()
                            .placeholder(R.mipmap.test_im).load(item.headImage).into(img);
                } catch (Exception e) {

                }
            }

            @Override
            public void onPointClick(ImageView img, FaceMachInfo item) {
                //只有最佳匹配对象可以点击进入
                if (item != null && item.isSelected) {
                    // Only the entry that onSuccess marked as selected opens FaceImActivity.
                    FaceImActivity.start(MatchingActivity.this, item.id, item.headImageMark, item.headImage, item.tokenR);
                }
            }

            @Override
            public void onCenterClick(ImageView img) {
                startActivityForResult(new Intent(MatchingActivity.this, CameraActivity.class), REQUEST_CAMERA);
            }
        });

        //定位权限 RxPermission
        RxPermissions permissions = new RxPermissions(this);
        // requestMatch runs whether or not permission was granted. A missing location is handled
        // inside requestMatch.
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                requestMatch();
            }
        });
    }

    /**
     * Shows the searching hint and builds the form. With no network location it shows the settings
     * hint, stops the radar and sends nothing.
     */
    private void requestMatch() {
        tv_hint.setVisibility(View.VISIBLE);
        tv_hint.setText("正在为您匹配合适的异性");

        FormBody.Builder param = new FormBody.Builder();
        param.add("token", UserUtils.getToken());
        param.add("userId", "" + UserUtils.getId());

        Location location = LocationUtils.getNetworkLocation(this);
        if (location != null) {
            Log.i("TAG", UserUtils.getId() + "  " + location.getLatitude() + "   " + location.getLongitude());
            // Latitude is sent as coordinateW and longitude as coordinateJ, both as decimal
            // strings.
            param.add("coordinateW", "" + location.getLatitude());
            param.add("coordinateJ", "" + location.getLongitude());
        } else {
            tv_hint.setText("无法获取位置信息，请在设置中打开定位权限再试");
            radarView.setRun(false);
            return;
        }
        radarView.setRun(true);
        //匹配
        Observable<BaseModel<List<FaceMachInfo>>> observable = HttpUtils.createService(UserApi.class).faceMatch(param.build());
        HttpUtils.subscribe(observable, new HttpListener<BaseModel<List<FaceMachInfo>>>() {

            @Override
            public void onFailure(Throwable t, int code) {
                // Removing a pending refresh before posting keeps at most one refreshRadarTask
                // queued. After a failure the list is cleared, so the refresh shows the no-match
                // hint.
                radarView.removeCallbacks(refreshRadarTask);
                radarView.postDelayed(refreshRadarTask, 2500);

                //清空
                matchList.clear();
            }

            @Override
            public void onSuccess(BaseModel<List<FaceMachInfo>> response) {
                // Same rescheduling as on failure. The refresh then reads the list filled below.
                radarView.removeCallbacks(refreshRadarTask);
                radarView.postDelayed(refreshRadarTask, 2500);

                //清空
                matchList.clear();
                //null与size
                if (response.data != null && response.data.size() > 0) {
                    // The highest headImageMark wins, for example 0.905 over 0.9. An empty or null
                    // list selects nothing.
                    FaceMachInfo info = Collections.max(response.data, new FaceComparator());
                    // Only one entry is flagged, and only it can be tapped in onPointClick.
                    info.isSelected = true;
                    matchList.addAll(response.data);
                }
            }
        });
    }

    //人脸匹配比较器
    private static class FaceComparator implements Comparator<FaceMachInfo> {
        @Override
        public int compare(FaceMachInfo thisFaceInfo, FaceMachInfo thatFaceInfo) {
            // Orders ascending by headImageMark, so Collections.max returns the entry with the
            // highest mark.
            return Double.compare(thisFaceInfo.headImageMark, thatFaceInfo.headImageMark);
        }
    }

    /**
     * Runs 2500 ms after a response. A non-empty matchList hides the hint and gives the list to
     * the radar. An empty one stops the radar and shows the no-match text.
     */
    private Runnable refreshRadarTask = new Runnable() {
        @Override
        public void run() {
            //匹配到了
            if (matchList.size() > 0) {
                tv_hint.setVisibility(View.GONE);
                radarView.setData(matchList);
                radarView.populate();
            } else {
                radarView.setRun(false);
                tv_hint.setVisibility(View.VISIBLE);
                tv_hint.setText("暂无合适匹配对象");
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful camera result that carries data. A path whose file does not
        // exist is ignored.
        if (resultCode == RESULT_OK && REQUEST_CAMERA == requestCode && data != null) {
            String path = CameraActivity.getHeaderPath(data);
            File file = new File(path);

            if (file.exists()) {
                // The previous photo is deleted before the field points at the new file, so only
                // the latest file is tracked.
                deletePhotoFile();
                photoFile = file;

                // The decoded bitmap appears at once, before the upload finishes.
                Bitmap bitmap = CameraActivity.decodeFile(file);
                if (bitmap != null && centerImageView != null) {
                    centerImageView.setImageBitmap(bitmap);
                }

                uploadAvatar(file);
            }
        }
    }

    /**
     * A failed upload does nothing. On success with an UpdateHeaderModel it stores the new head
     * image, deletes the local file and starts a new match.
     */
    public void uploadAvatar(File file) {
        UserPresenter.updateHeader(0, file, new UserPresenter.Response() {
            @Override
            public void onError(int code) {

            }

            @Override
            public void onSuccess(int code, Object object) {
                if (object != null && object instanceof UpdateHeaderModel) {
                    UpdateHeaderModel model = (UpdateHeaderModel) object;
                    UserUtils.setHeadImage(model.getHeadImage());
                    deletePhotoFile();
                    requestMatch();
                }
            }
        });

    }

    private void deletePhotoFile() {
        // On API 23 and later without the storage permission, this returns early and keeps both
        // the file and the reference.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        if (photoFile != null && photoFile.exists()) {
            photoFile.delete();
            photoFile = null;
        }
    }

    @Override
    public void finish() {
        // Removes the camera photo before the activity closes.
        deletePhotoFile();
        super.finish();
    }

}
