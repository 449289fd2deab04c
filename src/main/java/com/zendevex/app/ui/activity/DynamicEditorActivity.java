/*
 * Screen for composing and publishing a post made of text, photos picked from the device and an
 * optional place. onInit sets up the photo grid, the location dialog and the click listeners.
 * Tapping the grid asks for camera permissions and opens the picker, whose result returns through
 * onActivityResult and is turned into file paths in mPhotoPaths. The address button reads a
 * network location and hands its coordinates to LocationChooseDialog, which reports the chosen
 * place back through onSelected. submit passes the text, paths and place to the presenter, and
 * onPublishSuccess closes the screen with RESULT_OK.
 */
package com.zendevex.app.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.button.MaterialButton;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zendevex.R;
import com.zendevex.app.Constant;
import com.zendevex.app.base.BaseActivity;
import com.zendevex.app.presenter.DynamicPresenter;
import com.zendevex.app.presenter.DynamicReleasePresenter;
import com.zendevex.app.ui.adapter.PhotoAdapter;
import com.zendevex.app.ui.dialog.LocationChooseDialog;
import com.zendevex.utils.LocationUtils;
import com.zendevex.utils.MediaUtils;
import com.zendevex.utils.Uri2PathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态发布界面
 */
public class DynamicEditorActivity extends BaseActivity implements LocationChooseDialog.SelectedListener, DynamicReleasePresenter.View {

  @BindView(R.id.im_back) ImageView im_back;
  @BindView(R.id.tv_title) TextView tv_title;
  @BindView(R.id.tv_complete) TextView tv_dynamic_release;
  @BindView(R.id.mb_dynamic_address) MaterialButton mb_dynamic_address;
  @BindView(R.id.ed_dynamic_content) EditText ed_dynamic_content;
  @BindView(R.id.rv_dynamic_photo) RecyclerView rv_dynamic_photo;

  private RxPermissions mPermissions;
  private LocationChooseDialog mLocationDialog;
  private LocationChooseDialog.ItemInfo mSelectedLocation;
  /**
   * Given to mPhotoAdapter and refilled in place by loadSelectedPhotos, so the grid and submit
   * always read the same list.
   */
  private List<String> mPhotoPaths = new ArrayList<>();
  private PhotoAdapter mPhotoAdapter;
  private DynamicPresenter mPresenter;
  /**
   * Last picker result, from which loadSelectedPhotos rebuilds mPhotoPaths; it is null until the
   * first pick.
   */
  private List<LocalMedia> mSelectedMedia;

  @Override
  public int getLayoutId() {
    return R.layout.activity_dynamic_editor;
  }

  @Override
  public void onInit(@Nullable Bundle savedInstanceState) {
    super.onInit(savedInstanceState);

    tv_title.setText(R.string.dynamic_editor_title);
    tv_dynamic_release.setText(R.string.dynamic_editor_release);
    tv_dynamic_release.setVisibility(View.VISIBLE);
    mPermissions = new RxPermissions(this);
    mPresenter = new DynamicPresenter(this);
    // Created with this activity as its SelectedListener, so the place the user chooses arrives in
    // onSelected.
    mLocationDialog = new LocationChooseDialog(this, this);

    initPhotoList();
    bindListeners();
  }

  /** 定义点击监听器 */
  private void bindListeners() {
    im_back.setOnClickListener(v -> finish());
    tv_dynamic_release.setOnClickListener(v -> submit());
    mb_dynamic_address.setOnClickListener(v -> requestLocation());
  }

  /** 初始化照片列表 */
  private void initPhotoList() {
    mPhotoAdapter = new PhotoAdapter(this, mPhotoPaths).setAddEnabled(1);
    rv_dynamic_photo.setAdapter(mPhotoAdapter);
    // Any item click opens the picker. Its result comes back in onActivityResult under request
    // code 0x55, which must match the case handled there.
    mPhotoAdapter.setItemClickListener((v, holder) -> {
      // 选择图片
      mPermissions.request(Constant.CAMERA_PERMISSIONS)
        .subscribe(granted -> {
          if (granted) {
            MediaUtils.selectImages(DynamicEditorActivity.this, null, 9, 0x55);
          } else {
            showMessage(R.string.hint_no_camera_permissions);
          }
        });
    });
  }

  /**
   * 选定位置
   */
  @Override
  public void onSelected(LocationChooseDialog.ItemInfo location) {
    mSelectedLocation = location;
    // Only the address text is shown; the whole item is kept in mSelectedLocation for submit.
    mb_dynamic_address.setText(location.address);
  }

  /**
   * 定位请求处理
   */
  private void requestLocation() {
    mPermissions.request(Constant.LOCATION_PERMISSIONS)
      .subscribe(granted -> {
        if (granted) {
          Location location = LocationUtils.getNetworkLocation(DynamicEditorActivity.this);
          // When no network location is available, the user gets a message and no search runs.
          if (location != null) {
            // The query puts longitude first, then a comma, then latitude; for example, longitude
            // 116.4 and latitude 39.9 give "116.4,39.9".
            mLocationDialog.search(String.valueOf(location.getLongitude()) + "," + String.valueOf(location.getLatitude()));
          } else {
            show("无法获取定位信息");
          }
        } else {
          showMessage(R.string.hint_no_location_permissions);
        }
      });
  }

  /** 加载所选的照片列表 */
  private void loadSelectedPhotos() {
    // Rebuilt from scratch on every pick, so a new selection replaces the earlier photos instead
    // of adding to them.
    mPhotoPaths.clear();
    if (mSelectedMedia != null) {
      for (int i = 0, count = mSelectedMedia.size(); i < count; i++) {
        LocalMedia media = mSelectedMedia.get(i);
        String path;
        // Prefers the compressed file, then the cropped one, and falls back to the original path.
        if (media.isCompressed()) {
          path = media.getCompressPath();
        } else if (media.isCut()) {
          path = media.getCutPath();
        } else {
          // 原图
          path = media.getPath();
        }
        // Media with a blank path are skipped rather than added as empty entries.
        if (isBlank(path)) {
          continue;
        }
        // Content URIs are resolved to file paths, so the list holds file paths rather than
        // content URIs.
        if (path.startsWith("content")) {
          // 需要转换为绝对路径
          path = Uri2PathUtil.getPathFromUri(this, Uri.parse(path));
        }
        mPhotoPaths.add(path);
      }
    }
    // Runs even when nothing was selected, so an emptied list also refreshes the grid.
    mPhotoAdapter.notifyDataSetChanged();
  }

  /** 提交发布 */
  private void submit() {
    String content = ed_dynamic_content.getText().toString();
    int imageCount = mPhotoPaths.size();
    // A post needs text or at least one photo. Text with no photos passes, and so do photos with
    // empty text; only both empty is refused.
    if (content.isEmpty() && imageCount == 0) {
      show("请添加内容");
      return;
    }
    // mSelectedLocation is passed as it is and stays null when no place was chosen.
    mPresenter.releaseDynamic(0, content, mPhotoPaths, mSelectedLocation);
  }

  @Override
  public void finish() {
    // The screen closes first. The picker's image cache is then deleted only while storage
    // permission is held, and any exception during that cleanup is swallowed so it cannot disturb
    // closing. This also runs after a successful publish, which calls finish.
    super.finish();
    try {
      if (mPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        PictureFileUtils.deleteCacheDirFile(this, PictureMimeType.ofImage());
      }
    } catch (Exception ignored) {
    }
  }

  /**
   * 图片选择之后的回调处理
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Any result other than RESULT_OK, such as a cancelled pick, leaves the current photos
    // unchanged.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 0x55:
          // 图片选择结果回调
          mSelectedMedia = PictureSelector.obtainMultipleResult(data);
          loadSelectedPhotos();
          break;
      }
    }
  }

  @Override
  public void onPublishSuccess(int type) {
    show("发布成功");
    // RESULT_OK tells the opening screen that a post was made before this one closes.
    setResult(RESULT_OK);
    finish();
  }
}
