/*
 * Shows the profile of the user whose id arrives in the launching intent, loads it from the
 * server, and lets the owner edit the avatar, name, signature, photos, video, tags and a voice
 * clip. initView creates the helpers, adapters and listeners, then starts an auto-refresh whose
 * listener calls loadPersonalInfo. A successful load replaces personalInfo, refills the items and
 * tags lists that the two adapters share, and redraws through refreshUi. Ownership is worked out
 * afresh on every check from the login state and userId, so owner-only controls follow login
 * changes. Picker results come back through onActivityResult by request code, and each edit is
 * posted with the stored token and the viewer's id.
 */
package com.zendevex.app.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zendevex.R;
import com.zendevex.app.base.BaseActivity;
import com.zendevex.app.model.PersonalModel;
import com.zendevex.app.model.UpdateHeaderModel;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.model.entity.Item;
import com.zendevex.app.model.entity.PersonalDynamicInfo;
import com.zendevex.app.model.entity.PersonalGiftInfo;
import com.zendevex.app.model.entity.PersonalInfo;
import com.zendevex.app.model.entity.PersonalPhotoInfo;
import com.zendevex.app.model.entity.TagInfo;
import com.zendevex.app.presenter.UserPresenter;
import com.zendevex.app.ui.adapter.MyTagAdapter;
import com.zendevex.app.ui.adapter.PersonalAdapter;
import com.zendevex.app.ui.dialog.HelloDialog;
import com.zendevex.app.ui.dialog.LoginHintDialog;
import com.zendevex.app.ui.dialog.NameEditorDialog;
import com.zendevex.app.ui.dialog.RecordDialog;
import com.zendevex.app.ui.dialog.SignatureDialog;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.base.IBaseRecyclerAdapter;
import com.zendevex.base.IBaseRecyclerHolder;
import com.zendevex.http.BaseModel;
import com.zendevex.http.HttpListener;
import com.zendevex.http.HttpUtils;
import com.zendevex.utils.AudioRecordUtils;
import com.zendevex.utils.MediaUtils;
import com.zendevex.utils.Uri2PathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 个人信息
 */
public class PersonalInfoActivity extends BaseActivity {
    /**
     * Intent extra key. start writes it and initView reads it with getInt.
     */
    private static final String USER_ID_KEY = "userId";
    /**
     * These request codes are distinct so that onActivityResult can route each picker or editor
     * result to its own case.
     */
    private static final int REQUEST_PICK_PHOTOS = 123;
    private static final int REQUEST_PICK_VIDEO = 124;
    private static final int REQUEST_EDIT_TAG = 125;
    private static final int REQUEST_PICK_HEADER = 126;
    /**
     * Checked by hasAudioPermissions and requested from the long-press handler with request code
     * 0. If they are missing, that press records nothing and the user has to long-press again
     * after granting.
     */
    private static final String[] AUDIO_PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Requested through RxPermissions before the multi-photo picker opens.
     */
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @BindView(R.id.im_user_header)
    ImageView im_user_header;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_signature)
    TextView tv_signature;
    @BindView(R.id.im_back)
    ImageView im_back;
    @BindView(R.id.mb_address)
    MaterialButton mb_address;
    @BindView(R.id.mb_star)
    MaterialButton mb_star;
    @BindView(R.id.bt_message)
    Button bt_message;
    @BindView(R.id.mb_user_info)
    MaterialButton mb_user_info;
    @BindView(R.id.im_video_cover)
    ImageView im_video_cover;
    @BindView(R.id.fl_video)
    FrameLayout fl_video;
    @BindView(R.id.im_name_editor)
    ImageView im_name_editor;
    @BindView(R.id.fl_video_group)
    FrameLayout fl_video_group;
    @BindView(R.id.im_pass_icon)
    ImageView im_pass_icon;
    @BindView(R.id.tv_video_state)
    TextView tv_video_state;
    @BindView(R.id.tv_add_video)
    TextView tv_add_video;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.cl_audio)
    FrameLayout cl_audio;
    @BindView(R.id.mb_audio_play)
    MaterialButton mb_audio_play;
    @BindView(R.id.mb_audio_record)
    MaterialButton mb_audio_record;
    /**
     * Id of the profile being shown. isOwnProfile compares it with the logged-in viewer's id.
     */
    private int userId;
    private NameEditorDialog nameEditorDialog;
    private SignatureDialog signatureDialog;
    /**
     * Stays null until the first successful load, which is why every handler that reads it checks
     * for null first.
     */
    private PersonalInfo personalInfo;
    private PersonalAdapter personalAdapter;
    @BindView(R.id.rv_layout_content)
    RecyclerView rv_layout_content;
    @BindView(R.id.recycler_tag)
    RecyclerView recycler_tag;
    @BindView(R.id.sr_layout_refresh)
    SmartRefreshLayout sr_layout_refresh;
    private MyTagAdapter tagAdapter;
    private ChipsLayoutManager chipsLayoutManager;
    private RxPermissions rxPermissions;
    private AudioRecordUtils audioRecordUtils;
    /**
     * Local voice recording. For playback it takes precedence over the server audioPath, and
     * finish deletes it.
     */
    private File audioFile;
    private RecordDialog recordDialog;
    /**
     * Local path of the video picked in this session. The preview prefers it over the server
     * videoPath.
     */
    private String videoPath;
    /**
     * Recording duration in ms at the last label update. 0 means no update has happened yet, which
     * makes the next progress tick redraw.
     */
    private long lastRecordTime;
    private HelloDialog helloDialog;

    /**
     * The activity sees every touch before its views do, so lifting the finger anywhere ends a
     * recording that a long press started and closes the record dialog. stopRecording is called on
     * every ACTION_UP, including when nothing is recording.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (audioRecordUtils != null) {
                audioRecordUtils.stopRecording();
            }

            if (recordDialog != null && recordDialog.isShowing()) {
                recordDialog.dismiss();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A local recording is discarded when the screen closes, after super.finish has run.
     */
    @Override
    public void finish() {
        super.finish();
        if (audioFile != null && audioFile.exists()) {
            audioFile.delete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A login from the hint (17) answers RESULT_OK or 18: either way the viewer changed.
        if (requestCode == 17) {
            loadPersonalInfo();
            return;
        }

        // Every other non-OK result is ignored, including REQUEST_EDIT_TAG, so a cancelled tag edit
        // does not reload the profile.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Each picker case follows the same rule for choosing a path: the compressed path, then
        // the cropped path, then the original. Content URIs are turned into file paths because the
        // uploads build File objects from them.
        switch (requestCode) {
            case REQUEST_PICK_PHOTOS:
                List<LocalMedia> pickedPhotos = PictureSelector.obtainMultipleResult(data);

                List<String> uploadPhotos = null;
                if (pickedPhotos != null && pickedPhotos.size() > 0) {
                    uploadPhotos = new ArrayList<>();

                    for (LocalMedia photo : pickedPhotos) {
                        String path = photo.getPath();
                        if (photo.isCompressed()) {
                            path = photo.getCompressPath();
                        } else if (photo.isCut()) {
                            path = photo.getCutPath();
                        }

                        // An empty path is skipped rather than aborting the loop, so the other
                        // picked photos still upload.
                        if (isEmpty(path)) {
                            continue;
                        }

                        if (path.startsWith("content")) {
                            path = Uri2PathUtil.getPathFromUri(this, Uri.parse(path));
                        }

                        uploadPhotos.add(path);
                    }
                    // The current server photo list goes in as currentPaths, so the request
                    // carries both the new files and the existing list.
                    uploadPhotos(uploadPhotos,
                            personalInfo != null ? personalInfo.photoList : null,
                            null);
                }

                break;
            case REQUEST_PICK_VIDEO:
                List<LocalMedia> pickedVideos = PictureSelector.obtainMultipleResult(data);
                // Only the first picked video is used.
                if (pickedVideos.size() > 0) {
                    videoPath = pickedVideos.get(0).getPath();
                    if (videoPath == null) {
                        return;
                    }

                    if (videoPath.startsWith("content")) {
                        videoPath = Uri2PathUtil.getPathFromUri(this, Uri.parse(videoPath));
                    }
                    // The thumbnail is shown at once from the local file, before the upload runs.
                    im_video_cover.setImageBitmap(ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND));

                    // The upload callbacks are empty, so the server's cover appears only after a
                    // later reload.
                    uploadVideo(videoPath);
                }
                break;
            case REQUEST_EDIT_TAG:
                loadPersonalInfo();
                break;
            case REQUEST_PICK_HEADER:
                List<LocalMedia> pickedHeader = PictureSelector.obtainMultipleResult(data);

                // Only the first picked image becomes the avatar.
                if (pickedHeader.size() > 0) {
                    LocalMedia photo = pickedHeader.get(0);
                    String path;
                    if (photo.isCompressed()) {
                        path = photo.getCompressPath();
                    } else if (photo.isCut()) {
                        path = photo.getCutPath();
                    } else {
                        path = photo.getPath();
                    }

                    if (isEmpty(path)) {
                        return;
                    }

                    if (path.startsWith("content")) {
                        path = Uri2PathUtil.getPathFromUri(this, Uri.parse(path));
                    }

                    // The local file is previewed immediately, whatever the server then answers.
                    Glide.with(this).asBitmap().placeholder(R.mipmap.test_im)
                            .load(new File(path)).into(im_user_header);

                    // On success the returned image URL is stored through UserUtils.setHeadImage.
                    // On error nothing is undone, so the local preview stays.
                    UserPresenter.updateHeader(0, new File(path), new UserPresenter.Response() {
                        @Override
                        public void onSuccess(int viewId, Object object) {
                            UserUtils.setHeadImage(((UpdateHeaderModel) object).getHeadImage());
                        }

                        @Override
                        public void onError(int viewId) {

                        }
                    });
                }
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (isOwnProfile()) {
            bt_message.setVisibility(View.GONE);
        } else {
            bt_message.setVisibility(View.VISIBLE);
        }
    }
    private void uploadVideo(String filePath) {
        File file = new File(filePath);
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).updateVideo(new MultipartBody.Builder()
                .addFormDataPart("token", UserUtils.getToken())
                .addFormDataPart("userId", "" + UserUtils.getId())
                .addFormDataPart("icon", file.getName(), RequestBody.create(MediaType.parse("video/*"), file))
                .build()
        ), new HttpListener() {
            @Override
            public void onSuccess(BaseModel model) {

            }

            @Override
            public void onFailure(Throwable e, int errorCode) {

            }
        });
    }

    /**
     * Runtime permissions exist only from Android M, so older versions always count as granted.
     * Otherwise every entry in AUDIO_PERMISSIONS must be granted.
     */
    private boolean hasAudioPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : AUDIO_PERMISSIONS) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Guards run in this order: no loaded profile does nothing, a logged-out viewer gets the login
     * hint, and the viewer's own profile cannot be starred. starStatus 0 sends addLike; any other
     * value sends deleteLike.
     */
    private void toggleStar() {
        if (personalInfo == null) {
            return;
        }

        if (!UserUtils.isLogin()) {
            LoginHintDialog.showInActivity(this);
            return;
        }

        if (personalInfo.id == UserUtils.getId()) {
            return;
        }

        if (personalInfo.starStatus == 0) {
            HttpUtils.subscribe(HttpUtils.createService(UserApi.class).addLike(UserUtils.getToken(),
                    UserUtils.getId(), userId),
                    new HttpListener<BaseModel>() {
                        @Override
                        public void onSuccess(BaseModel model) {

                            if (personalInfo != null) {
                                // Local state changes only after the server confirms. For example,
                                // starCount 5 becomes 6 and refreshUi then tints the star icon.
                                personalInfo.starStatus = 1;
                                personalInfo.starCount += 1;
                                refreshUi();
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, int errorCode) {

                        }
                    });
        } else {
            HttpUtils.subscribe(HttpUtils.createService(UserApi.class).deleteLike(UserUtils.getToken(),
                    UserUtils.getId(), userId), new HttpListener<BaseModel>() {
                @Override
                public void onSuccess(BaseModel model) {

                    if (personalInfo != null) {
                        // Mirror of the add case: for example, a count of 6 drops to 5 and the
                        // icon goes back to grey.
                        personalInfo.starStatus = 0;
                        personalInfo.starCount -= 1;
                        refreshUi();
                    }
                }

                @Override
                public void onFailure(Throwable e, int errorCode) {

                }
            });
        }
    }

    /**
     * Must run after initView has created audioRecordUtils, recordDialog and helloDialog, because
     * the listeners call into them. It also creates signatureDialog and nameEditorDialog, which
     * the click handlers use.
     */
    private void initListeners() {
        tv_add_video.setOnClickListener(v -> {
            if (isOwnProfile()) {
                MediaUtils.selectVideo(this, REQUEST_PICK_VIDEO);
            }
        });

        bt_message.setOnClickListener(v -> {
            // Messaging is only for a loaded profile that belongs to someone else, and a
            // logged-out viewer gets the login hint first.
            if (isOwnProfile() || personalInfo == null) {
                return;
            }

            if (!UserUtils.isLogin()) {
                LoginHintDialog.showInActivity(this);
                return;
            }


            // Hands the loaded profile to the dialog created in initView.
            helloDialog.bindPersonalInfo(personalInfo);

        });

        // Only the owner can change the avatar; the picker result comes back as
        // REQUEST_PICK_HEADER.
        im_user_header.setOnClickListener(v -> {
            if (!isOwnProfile()) {
                return;
            }

            MediaUtils.selectCircleImage(this, REQUEST_PICK_HEADER);
        });

        mb_star.setOnClickListener(v -> {
            toggleStar();
        });

        tv_signature.setOnClickListener(v -> {
            if (!isOwnProfile()) {
                return;
            }

            signatureDialog.show();
        });

        signatureDialog = new SignatureDialog(this) {
            @Override
            public void onSignatureConfirmed(String signature) {
                tv_signature.setText(signature);
                HttpUtils.subscribe(HttpUtils.createService(UserApi.class).updateSignature(UserUtils.getToken(),
                        UserUtils.getId(), signature), new HttpListener<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel model) {

                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {

                    }
                });
            }
        };

        nameEditorDialog = new NameEditorDialog(this) {
            @Override
            public void onNameConfirmed(String name) {
                // Unlike the signature, the name changes on screen and in the UserUtils cache only
                // after the server reports success.
                UserPresenter.updateName(0, name, new UserPresenter.Response() {
                    @Override
                    public void onSuccess(int viewId, Object object) {
                        tv_user_name.setText(name);
                        UserUtils.setName(name);
                    }

                    @Override
                    public void onError(int viewId) {

                    }
                });
            }
        };

        // A video picked in this session is previewed in preference to the server copy. With
        // neither one, tapping does nothing.
        fl_video_group.setOnClickListener(v -> {
            if (videoPath != null) {
                MediaUtils.previewExternalFile(this, videoPath);
            } else if (personalInfo != null && !isEmpty(personalInfo.videoPath)) {
                MediaUtils.previewExternalFile(this, personalInfo.videoPath);
            }
        });

        cl_audio.setOnClickListener(v -> {
            showToast("点击");

            // Tapping plays the local recording first, otherwise the server audio, and otherwise
            // does nothing.
            if (audioFile != null) {
                audioRecordUtils.play(audioFile.getPath(), null);
            } else if (personalInfo != null && !isEmpty(personalInfo.audioPath)) {
                audioRecordUtils.play(personalInfo.audioPath, null);
            }
        });

        // Returns true only when recording actually starts, which consumes the press. The release
        // then arrives through dispatchTouchEvent and stops it.
        cl_audio.setOnLongClickListener(v -> {
            if (!isOwnProfile()) {
                return false;
            }

            // Because && binds tighter than ||, this reads as (a loaded profile with server audio)
            // or (a local recording). Either case blocks a new recording until the delete button
            // clears it.
            if (personalInfo != null && personalInfo.audioPath != null || audioFile != null) {
                return false;
            }

            if (hasAudioPermissions()) {
                audioRecordUtils.startRecording(null);
                return true;
            }

            // Asks for the missing permissions. This press does not record.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(AUDIO_PERMISSIONS, 0);
            }
            return false;
        });

        audioRecordUtils.setRecordListener(new AudioRecordUtils.RecordListener() {
            @Override
            public void onRecordStart(@Nullable String filePath) {
                //长按开始录音
                lastRecordTime = 0;

                if (audioFile != null && audioFile.exists()) {
                    audioFile.delete();
                }

                if (!recordDialog.isShowing()) {
                    recordDialog.show();
                }
            }

            @Override
            public void onRecordProgress(@Nullable String filePath, long duration) {
                //录音进度
                if (lastRecordTime == 0) {
                    mb_audio_play.setIconResource(R.mipmap.ic_play_audio_);
                }

                if (lastRecordTime == 0 || (duration - lastRecordTime) > 1000) {
                    lastRecordTime = duration;
                    mb_audio_play.setText((duration) / 1000 + "s");
                }
            }

            @Override
            public void onRecordFinish(@Nullable String filePath, long duration) {
                //录音完成
                lastRecordTime = 0;
                if (recordDialog.isShowing()) {
                    recordDialog.dismiss();
                }

                File recordFile = new File(filePath);
                if (duration > 1000) {
                    if (recordFile.exists()) {
                        audioFile = recordFile;

                        // Shows the delete button so the new clip can be cleared and recorded
                        // again.
                        mb_audio_record.setVisibility(View.VISIBLE);

                        // soundRecordingTime is sent as whole seconds, e.g. 2750 ms becomes "2",
                        // the plain number the profile and the login read back.
                        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).updatePersonalAudio(new MultipartBody.Builder()
                                .addFormDataPart("token", UserUtils.getToken())
                                .addFormDataPart("userId", "" + UserUtils.getId())
                                .addFormDataPart("soundRecordingTime", (duration / 1000) + "")
                                .addFormDataPart("soundR", audioFile.getName(), RequestBody.create(MediaType.parse("video/wav"), audioFile))
                                .build()), new HttpListener<BaseModel>() {
                            @Override
                            public void onSuccess(BaseModel model) {

                            }

                            @Override
                            public void onFailure(Throwable e, int errorCode) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onRecordError(@Nullable String filePath, Throwable cause) {
                //录音出错
            }
        });

        mb_audio_record.setOnClickListener(v -> {
            // Clears the local file and the loaded audio fields on the client only; no request is
            // sent here. Resetting the label lets a long press record again.
            if (audioFile != null && audioFile.exists()) {
                audioFile.delete();
            }

            audioFile = null;
            if (personalInfo != null) {
                personalInfo.audioPath = null;
                personalInfo.audioTime = null;
            }

            mb_audio_play.setIcon(null);
            mb_audio_play.setText("长按录制");
            mb_audio_record.setVisibility(View.GONE);
        });

        im_back.setOnClickListener(v -> finish());

        im_name_editor.setOnClickListener(v -> {
            nameEditorDialog.show();
        });

        // Pull-to-refresh, the autoRefresh in initView, and the autoRefresh after a photo upload
        // all end up reloading through this listener.
        sr_layout_refresh.setOnRefreshListener(layout -> {
            loadPersonalInfo();
        });
    }

    /**
     * A logged-out viewer never counts as owner, whatever userId is.
     */
    private boolean isOwnProfile() {
        return UserUtils.isLogin() && UserUtils.getId() == userId;
    }

    /**
     * Can run before the first load: with personalInfo null, it only applies owner or visitor
     * styling and the audio label. tv_add_video is hidden first and shown again only for the owner
     * while the video is unverified.
     */
    private void refreshUi() {
        if (isOwnProfile()) {
            im_name_editor.setVisibility(View.VISIBLE);

            cl_audio.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#5BA8FF")));
            mb_audio_play.setIconTint(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            mb_audio_play.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            im_name_editor.setVisibility(View.GONE);

            mb_audio_record.setVisibility(View.GONE);
            cl_audio.setBackgroundResource(R.drawable.my_menu_bg);
            mb_audio_play.setIconTint(ColorStateList.valueOf(Color.parseColor("#5BA8FF")));
            mb_audio_play.setTextColor(Color.parseColor("#5BA8FF"));
        }

        tv_add_video.setVisibility(View.GONE);

        // The avatar, name and video cover are replaced only when the server sends a value, so
        // they keep their current image or text otherwise.
        if (personalInfo != null) {
            if (!isEmpty(personalInfo.headImage)) {
                Glide.with(this).asBitmap().placeholder(R.mipmap.test_im).load(personalInfo.headImage).into(im_user_header);
            }

            if (!isEmpty(personalInfo.name)) {
                tv_user_name.setText(personalInfo.name);
            }

            mb_star.setText(personalInfo.starCount + "");
            if (personalInfo.starStatus != 0) {
                mb_star.setIconTint(ColorStateList.valueOf(Color.parseColor("#FF4081")));
            } else {
                mb_star.setIconTint(ColorStateList.valueOf(Color.parseColor("#BCBCBC")));
            }

            // Only videoStatus 1 shows the verified badge and text; any other value counts as
            // unverified.
            if (personalInfo.videoStatus == 1) {
                im_pass_icon.setVisibility(View.VISIBLE);
                tv_video_state.setText("视频已认证");
            } else {
                im_pass_icon.setVisibility(View.GONE);
                tv_video_state.setText("视频未认证");

                if (isOwnProfile()) {
                    tv_add_video.setVisibility(View.VISIBLE);
                }
            }

            mb_user_info.setText(personalInfo.age + "");
            // gender 2 selects the woman icon and tint; every other value, including 0, falls to
            // the man branch.
            if (personalInfo.gender == 2) {
                //女
                mb_user_info.setIconResource(R.mipmap.ic_woman);
                mb_user_info.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FF4081")));
            } else {
                //男
                mb_user_info.setIconResource(R.mipmap.ic_man);
                mb_user_info.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#5BA8FF")));
            }

            if (!isEmpty(personalInfo.videoImage)) {
                Glide.with(this).asBitmap().placeholder(R.mipmap.test_im)
                        .load(personalInfo.videoImage).into(im_video_cover);
            }

            // An empty address or signature is written as "" so that text from an earlier load
            // does not stay on screen.
            if (!isEmpty(personalInfo.address)) {
                mb_address.setText(personalInfo.address);
            } else {
                mb_address.setText("");
            }

            if (!isEmpty(personalInfo.signature)) {
                tv_signature.setText(personalInfo.signature);
            } else {
                tv_signature.setText("");
            }
        }

        // Server audio shows its audioTime as seconds, or "0s" when the time is missing. Without
        // audio, the owner sees the record prompt and a visitor sees the not-uploaded text.
        if (personalInfo != null && !isEmpty(personalInfo.audioPath)) {
            mb_audio_play.setIconResource(R.mipmap.ic_play_audio_);
            mb_audio_play.setText(isEmpty(personalInfo.audioTime) ? "0s" : personalInfo.audioTime + "s");

            if (isOwnProfile()) {
                mb_audio_record.setVisibility(View.VISIBLE);
            }
        } else if (isOwnProfile()) {
            mb_audio_play.setText("长按录制");
            mb_audio_play.setIcon(null);
        } else {
            mb_audio_play.setText("未上传音频");
            mb_audio_play.setIcon(null);
        }
    }

    /**
     * The same list instance is handed to PersonalAdapter, so it is changed in place and followed
     * by notifyDataSetChanged.
     */
    private List<Item> items = new ArrayList<>();

    /**
     * These section objects are reused on every load: their fields are overwritten, never the
     * objects themselves.
     */
    private PersonalDynamicInfo dynamicInfo = new PersonalDynamicInfo();
    private PersonalPhotoInfo photoInfo = new PersonalPhotoInfo();
    private PersonalGiftInfo giftInfo = new PersonalGiftInfo();

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tv_title.setText(R.string.personal_title);
        userId = getIntent().getExtras().getInt(USER_ID_KEY);
        dynamicInfo.id = userId;
        giftInfo.id = userId;
        photoInfo.id = userId;

        rxPermissions = new RxPermissions(this);
        audioRecordUtils = new AudioRecordUtils(this);
        recordDialog = new RecordDialog(this);
        helloDialog = new HelloDialog(this);
        // Hidden until onResume decides, based on ownership.
        bt_message.setVisibility(View.GONE);

        initAdapters();
        initListeners();
        refreshUi();

        sr_layout_refresh.autoRefresh();
    }

    /**
     * Requests the profile with the viewer's token and id plus the id of the profile being shown.
     */
    private void loadPersonalInfo() {
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).queryPersonalInfo(UserUtils.getToken(),
                UserUtils.getId(), userId), new HttpListener<PersonalModel>() {
            @Override
            public void onSuccess(PersonalModel model) {
                personalInfo = model.getInfo();
                giftInfo.id = personalInfo.id;
                giftInfo.count = personalInfo.gifCount;
                giftInfo.giftList = personalInfo.giftInfoList;
                dynamicInfo.id = personalInfo.id;
                dynamicInfo.dynamicList = personalInfo.dynamicList;
                photoInfo.id = personalInfo.id;
                photoInfo.photoPath = personalInfo.photoList;

                // The list is rebuilt as dynamic, photo and then gift, and the gift section is
                // added only on the owner's own profile.
                items.clear();
                items.add(dynamicInfo);
                items.add(photoInfo);
                if (isOwnProfile()) {
                    items.add(giftInfo);
                }

                tags.clear();
                if (personalInfo != null && personalInfo.tags != null) {
                    tags.addAll(personalInfo.tags);
                }

                // The tag row shows when there are tags or when the viewer owns the profile, since
                // the owner always needs the add chip.
                if (tags.size() > 0 || isOwnProfile()) {
                    recycler_tag.setVisibility(View.VISIBLE);
                } else {
                    recycler_tag.setVisibility(View.GONE);
                }

                if (isOwnProfile()) {
                    // The add chip is appended after the real tags, so it always sits last.
                    tags.add(addTag);
                }

                refreshUi();
                personalAdapter.notifyDataSetChanged();
                tagAdapter.notifyDataSetChanged();
                // On failure, finishRefresh(false) marks the refresh as failed and leaves the
                // previous data in the lists.
                sr_layout_refresh.finishRefresh();
            }

            @Override
            public void onFailure(Throwable e, int errorCode) {
                refreshUi();
                sr_layout_refresh.finishRefresh(false);
            }
        });
    }

    /**
     * Seeds the dynamic and photo sections so the adapter has rows to draw before the first load
     * finishes.
     */
    private void initAdapters() {
        items.add(dynamicInfo);
        items.add(photoInfo);
        personalAdapter = new PersonalAdapter(this, items);
        personalAdapter.setItemClickListener(new IBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, IBaseRecyclerHolder holder) {
                switch (view.getId()) {
                    case R.id.im_next:
                    case R.id.im_photo_d:
                        // Both the arrow and the dynamic photo open the dynamic list for this
                        // profile through the "key_user_id" extra.
                        Intent intent = new Intent(PersonalInfoActivity.this, DynamicListActivity.class);
                        intent.putExtra("key_user_id", userId);
                        startActivity(intent);
                        break;
                    case R.id.im_photo:
                        Object data = holder.data;
                        if (data != null && data instanceof PersonalPhotoInfo) {
                            List<String> photoPath = ((PersonalPhotoInfo) data).photoPath;
                            if (photoPath != null && photoPath.size() > 0) {
                                List<LocalMedia> medias = new ArrayList<>();
                                int position = 0;

                                // The tapped photo's position is found by matching the view tag
                                // against each path. With no match, the preview starts at 0; if
                                // several paths match, the last one wins.
                                Object tag = view.getTag();
                                for (int i = 0; i < photoPath.size(); i++) {
                                    LocalMedia media = new LocalMedia();
                                    media.setPath(photoPath.get(i));
                                    medias.add(media);

                                    if (tag != null && photoPath.get(i).equals(tag)) {
                                        position = i;
                                    }
                                }

                                MediaUtils.previewMedia(getActivity(), medias, position);
                            }
                        }
                        break;
                    case R.id.im_add:
                        int localCount = 0;
                        if (personalInfo != null && personalInfo.photoList != null) {
                            localCount = personalInfo.photoList.size();
                        }

                        // At most 12 photos in total. For example, with 9 on the server the picker
                        // allows 3 more, and with 12 or more a toast appears instead.
                        if (12 - localCount <= 0) {
                            showToast("无法上传更多照片了");
                            break;
                        }

                        // An effectively final copy that the lambda below can capture.
                        int selectedCount = localCount;
                        rxPermissions.request(STORAGE_PERMISSIONS)
                                .subscribe(granted -> {
                                    if (granted) {
                                        MediaUtils.selectImages(getActivity(), null, 12 - selectedCount,
                                                REQUEST_PICK_PHOTOS);
                                    }
                                });
                        break;
                }
            }
        });
        rv_layout_content.setAdapter(personalAdapter);

        chipsLayoutManager = ChipsLayoutManager.newBuilder(this)
                .setScrollingEnabled(false)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setRowStrategy(ChipsLayoutManager.STRATEGY_FILL_VIEW)
                .withLastRow(false)
                .build();

        // The isAdd flag is what the tag click listener looks for. Removing the chip before adding
        // it keeps a single instance at the end of the list.
        addTag.isAdd = true;
        recycler_tag.setLayoutManager(chipsLayoutManager);
        initRecyclerView(recycler_tag);
        tags.remove(addTag);
        tags.add(addTag);
        tagAdapter = new MyTagAdapter(this, tags);
        tagAdapter.setItemClickListener(new IBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, IBaseRecyclerHolder holder) {
                Object data = holder.data;
                // Only the add chip reacts to taps; ordinary tags ignore them. A successful edit
                // triggers a reload in onActivityResult.
                if (data != null
                        && data instanceof TagInfo
                        && ((TagInfo) data).isAdd) {
                    startActivityForResult(new Intent(getActivity(), TagEditorActivity.class),
                            REQUEST_EDIT_TAG);
                }
            }
        });
        recycler_tag.setAdapter(tagAdapter);
    }

    private void uploadPhotos(List<String> uploadPaths, List<String> currentPaths, List<String> currentUris) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("token", UserUtils.getToken());
        builder.addFormDataPart("userId", "" + UserUtils.getId());


        boolean shouldUpload = false;
        if (uploadPaths != null && uploadPaths.size() > 0) {
            for (String path : uploadPaths) {
                File file = new File(path);
                if (file.exists()) {
                    shouldUpload = true;

                    builder.addFormDataPart("files", file.getName(),
                            RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }

        //extra
        String joinedPaths = null;
        String joinedUris = null;
        // Joins the existing paths with commas and no trailing separator. For example,
        // ["a","b","c"] becomes "a,b,c".
        if (currentPaths != null && currentPaths.size() > 0) {
            StringBuilder buffer = new StringBuilder();
            for (int i = 0; i < currentPaths.size(); i++) {
                if (i == currentPaths.size() - 1) {
                    buffer.append(currentPaths.get(i));
                } else {
                    buffer.append(currentPaths.get(i) + ",");
                }
            }
            joinedPaths = buffer.toString();

            if (currentUris != null && currentUris.size() > 0) {
                StringBuilder uriBuffer = new StringBuilder();
                for (int i = 0; i < currentUris.size(); i++) {
                    if (i == currentPaths.size() - 1) {
                        uriBuffer.append(currentUris.get(i));
                    } else {
                        uriBuffer.append(currentUris.get(i) + ",");
                    }
                }
                joinedUris = uriBuffer.toString();
            }
        }

        // upload when new files were added or both photo lists are present
        if (!isEmpty(joinedPaths)) {
            builder.addFormDataPart("phone", joinedPaths);

            if (!isEmpty(joinedUris)) {
                builder.addFormDataPart("phoneD", joinedUris);
                shouldUpload = true;
            }
        }

        if (shouldUpload) {
            // On success, autoRefresh reloads the profile, which brings in the new photo list.
            HttpUtils.subscribe(HttpUtils.createService(UserApi.class).updatePhoto(builder.build()),
                    new HttpListener<BaseModel>() {
                        @Override
                        public void onSuccess(BaseModel model) {
                            sr_layout_refresh.autoRefresh();
                        }

                        @Override
                        public void onFailure(Throwable e, int errorCode) {

                        }
                    });
        }
    }

    /**
     * The add chip that opens TagEditorActivity. tags is the list shared with MyTagAdapter.
     */
    private TagInfo addTag = new TagInfo();
    private List<TagInfo> tags = new ArrayList<>();

    /**
     * Entry point that puts the profile id under USER_ID_KEY, which initView requires.
     */
    public static void start(Context context, int userId) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        intent.putExtra(PersonalInfoActivity.USER_ID_KEY, userId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal;
    }
}
