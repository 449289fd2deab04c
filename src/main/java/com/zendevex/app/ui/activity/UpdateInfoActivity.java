/*
 * Lets a logged-in user set a nickname, gender and avatar photo, then submit them. The fields are
 * filled from UserUtils, and the photo comes back from CameraActivity as a file path. The complete
 * button checks the input and starts one request per changed field. Each request sets a busy flag,
 * clears it in its callback and then calls onUpdateFinished, which acts only once all flags are
 * clear. Any failure shows a message and keeps the screen open; otherwise the result is set and
 * the screen closes. Closing deletes any captured photo file still held.
 */
package com.zendevex.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.zendevex.R;
import com.zendevex.app.base.BaseActivity;
import com.zendevex.app.model.UpdateHeaderModel;
import com.zendevex.app.presenter.UserPresenter;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.widget.CircleImageView;

import java.io.File;

/**
 * 更新基本信息
 */
public class UpdateInfoActivity extends BaseActivity {
    @BindView(R.id.im_user_header)
    CircleImageView im_user_header;
    @BindView(R.id.mb_take_photo)
    MaterialButton mb_take_photo;
    @BindView(R.id.mb_complete)
    MaterialButton mb_complete;
    @BindView(R.id.rg_group)
    RadioGroup rg_group;
    @BindView(R.id.rb_man)
    RadioButton rb_man;
    @BindView(R.id.rb_woman)
    RadioButton rb_woman;
    @BindView(R.id.ed_name)
    EditText ed_name;

    /**
     * Request code that onActivityResult matches to pick out the camera's reply.
     */
    private static final int REQUEST_CODE_CAMERA = 123;

    /**
     * 0 means no gender chosen; 1 matches rb_man and 2 matches rb_woman.
     */
    private int gender = 0;//默认未设置
    private boolean nicknameUpdating;//是否正在更新昵称
    private boolean genderUpdating;//是否正在更新性别
    private boolean avatarUpdating;//是否正在更新照片
    private boolean nicknameFailed;//昵称更新失败
    private boolean updateFailed;//更新失败
    private boolean avatarFailed;
    /**
     * Latest photo returned by the camera; finish deletes it from disk and nulls it.
     */
    private File photoFile;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_info;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initUserInfo();
        initListeners();
    }

    /**
     * 初始化用户信息
     */
    private void initUserInfo() {
        // When not logged in, nothing is filled and gender stays 0.
        if (UserUtils.isLogin()) {
            gender = UserUtils.getGender();

            // The stored name is shown only if it is not blank and not one of the two listed
            // strings; in those cases the field starts empty.
            if (!isBlank(UserUtils.getName()) && !UserUtils.getName().equals("未登录") && !UserUtils.getName().equals("未设置")) {
                ed_name.setText(UserUtils.getName());
            }

            if (!isBlank(UserUtils.getHeadImage())) {
                Glide.with(this).asBitmap().placeholder(R.mipmap.test_im).load(UserUtils.getHeadImage()).into(im_user_header);
            }

            if (gender == 1) {
                rb_man.setChecked(true);
                rb_woman.setChecked(false);
            } else if (gender == 2) {
                rb_man.setChecked(false);
                rb_woman.setChecked(true);
            } else {
                // Any stored gender other than 1 or 2 is reset to 0 with both buttons unchecked,
                // so submit asks for a choice.
                rb_man.setChecked(false);
                rb_woman.setChecked(false);
                gender = 0;
            }
        }
    }

    private void initListeners() {
        mb_take_photo.setOnClickListener(v -> {
            startActivityForResult(new Intent(this, CameraActivity.class), REQUEST_CODE_CAMERA);
        });

        rg_group.setOnCheckedChangeListener((group, checkedId) -> {
            // Any checked id other than rb_man counts as 2.
            if (checkedId == R.id.rb_man) {
                gender = 1;
            } else {
                gender = 2;
            }
        });

        mb_complete.setOnClickListener(v -> {
            // A tap while any request is still running is refused, so a new round does not start
            // on top of an unfinished one.
            if (avatarUpdating || genderUpdating || nicknameUpdating) {
                show("信息更新中");
                return;
            }

            String nickname = ed_name.getText().toString();
            if (isBlank(nickname)) {
                show("请输入一个昵称");
                return;
            }
            // A photo is required only if the user has no stored head image and none has been
            // captured.
            if (isBlank(UserUtils.getHeadImage()) && photoFile == null) {
                show("请拍摄一张您的头像");
                return;
            }
            if (gender == 0) {
                show("请选择您的性别");
                return;
            }

            // Failure flags are reset so an earlier round's results do not carry over.
            updateFailed = false;
            avatarFailed = false;
            nicknameFailed = false;

            // Only changed fields are sent. If nothing changed and there is no new photo, no
            // request starts, and the onUpdateFinished call below closes the screen at once.
            if (!nickname.equals(UserUtils.getName())) {
                //更新名字
                updateNickname(nickname);
            }

            // Values are compared with the stored ones, which change only on success. After a
            // partly failed round, a retry resends just the fields that still differ, while a held
            // photo is uploaded again.
            if (gender != UserUtils.getGender()) {
                //上传性别
                updateGender(gender);
            }

            if (photoFile != null && photoFile.exists()) {
                //上传头像
                uploadAvatar(photoFile);
            }
            onUpdateFinished();
        });
    }

    /**
     * 更新头像
     *
     * @param photoFile 本地头像文件
     */
    private void uploadAvatar(File photoFile) {
        avatarUpdating = true;
        UserPresenter.updateHeader(0, photoFile, new UserPresenter.Response() {
            @Override
            public void onSuccess(int code, Object data) {
                UserUtils.setHeadImage(((UpdateHeaderModel) data).getHeadImage());
                avatarUpdating = false;
                onUpdateFinished();
            }

            @Override
            public void onError(int code) {
                avatarUpdating = false;
                // An avatar failure sets updateFailed, the same flag the gender request uses.
                updateFailed = true;
                onUpdateFinished();
            }
        });
    }

    private void updateGender(int gender) {
        genderUpdating = true;
        UserPresenter.updateGender(0, gender, new UserPresenter.Response() {
            @Override
            public void onSuccess(int code, Object data) {
                // The gender passed in is stored, not the field, so changing the choice while the
                // request runs does not leak into the saved value.
                UserUtils.setGender(gender);
                genderUpdating = false;
                onUpdateFinished();
            }

            @Override
            public void onError(int code) {
                updateFailed = true;
                genderUpdating = false;
                onUpdateFinished();
            }
        });
    }

    /**
     * 更新昵称
     *
     * @param name 昵称
     */
    private void updateNickname(String name) {
        nicknameUpdating = true;
        UserPresenter.updateName(0, name, new UserPresenter.Response() {
            @Override
            public void onSuccess(int code, Object data) {
                // The name that was sent is stored only once the server accepts it.
                UserUtils.setName(name);
                nicknameUpdating = false;
                onUpdateFinished();
            }

            @Override
            public void onError(int code) {
                nicknameUpdating = false;
                nicknameFailed = true;
                onUpdateFinished();
            }
        });
    }

    private void onUpdateFinished() {
        // Runs after the submit and as each request ends, and acts only once no request is left.
        if (nicknameUpdating || genderUpdating || avatarUpdating) {
            return;
        }

        // The flags are cleared and the screen stays open, so the user can submit again.
        if (nicknameFailed || avatarFailed || updateFailed) {
            nicknameFailed = false;
            avatarFailed = false;
            updateFailed = false;
            //失败
            show("更新失败");
            return;
        }
        //更新成功
        show("更新成功");
        // Success sets RESULT_OK before finish, and finish also deletes the photo file.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void finish() {
        // The captured file is deleted on every finish call, both after a successful save and when
        // leaving without saving.
        if (photoFile != null) {
            if (photoFile.exists()) {
                photoFile.delete();
            }
            photoFile = null;
        }

        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera's OK reply is handled; a blank path or a file that does not exist leaves
        // the current photo unchanged.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            //获取头像
            String headerPath = CameraActivity.getHeaderPath(data);
            if (isBlank(headerPath)) {
                return;
            }
            File file = new File(headerPath);
            if (file.exists()) {
                // The previous capture is deleted before the new file replaces it, so at most one
                // captured file is kept.
                if (photoFile != null && photoFile.exists()) {
                    photoFile.delete();
                }
                photoFile = file;

                Bitmap bitmap = CameraActivity.decodeFile(photoFile);
                // If decoding fails, the file is still kept for upload, but the old image stays
                // shown.
                if (bitmap != null) {
                    im_user_header.setImageBitmap(bitmap);
                }
            }
        }
    }
}
