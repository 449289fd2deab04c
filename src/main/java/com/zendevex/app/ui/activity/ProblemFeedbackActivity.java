/*
 * Collects a problem description, a contact phone and up to three photos, then uploads them as one
 * multipart request. Tapping a photo slot asks for camera permissions and opens the image picker.
 * The picker's result comes back in onActivityResult, which refills photoPaths, the list the
 * adapter also holds. submitFeedback reads that same list when the complete button is tapped. On a
 * successful upload the screen closes, and finish clears the picker's image cache if storage
 * permission was granted.
 */
package com.zendevex.app.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zendevex.R;
import com.zendevex.app.Constant;
import com.zendevex.app.base.BaseActivity;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.ui.adapter.PhotoAdapter;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.http.BaseModel;
import com.zendevex.http.HttpListener;
import com.zendevex.http.HttpUtils;
import com.zendevex.utils.MediaUtils;
import com.zendevex.utils.Uri2PathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ProblemFeedbackActivity extends BaseActivity {
    /**
     * Links the picker launched from the photo adapter to onActivityResult, which ignores results
     * that carry any other request code.
     */
    private static final int REQUEST_CODE_PICK = 111;
    /**
     * Caps both the adapter's slots and the number of images the picker lets the user select, so
     * the two limits stay in step.
     */
    private static final int MAX_PHOTO_COUNT = 3;
    @BindView(R.id.im_back)
    ImageView im_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ed_problem_content)
    EditText ed_problem_content;
    @BindView(R.id.ed_problem_phone)
    EditText ed_problem_phone;
    @BindView(R.id.rv_problem_photo)
    RecyclerView rv_problem_photo;
    @BindView(R.id.bt_complete)
    Button bt_complete;

    /**
     * Handed to the adapter and read by submitFeedback. onActivityResult clears and refills this
     * same instance rather than assigning a new list.
     */
    private List<String> photoPaths = new ArrayList<>();

    private PhotoAdapter photoAdapter;

    private RxPermissions rxPermissions;

    /**
     * Runs three checks in order and stops at the first one that fails, showing its message:
     * description, then photos, then phone. It then sends the token, user id, texts and photo
     * files in a single request.
     */
    private void submitFeedback() {
        String question = ed_problem_content.getText().toString();
        String phone = ed_problem_phone.getText().toString();
        // The description is not trimmed, so text made only of spaces passes this check. The phone
        // check further down does trim.
        if (question.isEmpty()) {
            showMessage(R.string.feedback_hint_1);
            return;
        }
        if (photoPaths.isEmpty()) {
            showMessage(R.string.feedback_hint_2);
            return;
        }
        if (phone.trim().isEmpty()) {
            showMessage(R.string.feedback_hint_3);
            return;
        }
        // The user id is turned into a string by concatenating it with an empty string, because
        // form parts take text.
        MultipartBody.Builder builder = new MultipartBody.Builder().addFormDataPart("token", UserUtils.getToken())
                .addFormDataPart("userId", UserUtils.getId() + "")
                .addFormDataPart("question", question)
                .addFormDataPart("phone", phone);
        for (String photoPath : photoPaths) {
            File file = new File(photoPath);
            // A path whose file no longer exists is skipped with no message. If every file is
            // missing, the request still goes out with only the text parts.
            if (!file.exists()) continue;
            builder.addFormDataPart("files", file.getName(), RequestBody.create(
                    MediaType.parse("image/*"), file));
        }
        // On success the message shows first and then the screen closes. On failure the screen
        // stays open with the input kept, so the user can submit again.
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).feedback(builder.build()), new HttpListener<BaseModel>() {
            @Override
            public void onFailure(Throwable e, int code) {
                showMessage(R.string.feedback_hint_5);
            }

            @Override
            public void onSuccess(BaseModel model) {
                showMessage(R.string.feedback_hint_4);
                finish();
            }
        });
    }

    private void initListeners() {
        im_back.setOnClickListener(view -> finish());
        bt_complete.setOnClickListener(view -> submitFeedback());
    }

    private void initPhotoAdapter() {
        photoAdapter = new PhotoAdapter(this, photoPaths)
                .setMaxCount(MAX_PHOTO_COUNT)
                .setAddEnabled(1);
        rv_problem_photo.setAdapter(photoAdapter);
        // The lambda reads rxPermissions when the user taps, not when the listener is set, so the
        // field only has to be assigned before the first tap. Images are picked only if the
        // request returns true.
        photoAdapter.setItemClickListener((view, holder) -> rxPermissions.request(Constant.CAMERA_PERMISSIONS).subscribe(isGranted -> {
            if (isGranted) {
                MediaUtils.selectImages(this, null, MAX_PHOTO_COUNT, REQUEST_CODE_PICK);
            } else {
                showMessage(R.string.hint_no_camera_permissions);
            }
        }));
    }


    @Override
    public void onCreateView(@Nullable Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        tv_title.setText(R.string.feedback_title);
        // Must be set before any tap and before finish can run, because both the photo click
        // handler and finish read this field.
        rxPermissions = new RxPermissions(this);
        initListeners();
        initPhotoAdapter();
    }

    @Override
    public void finish() {
        // Runs on every close, including the back button and the close after a successful upload.
        // The upload has already read the files by then.
        if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            PictureFileUtils.deleteCacheDirFile(this, PictureMimeType.ofImage());
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick fails the result check, so the photos already chosen are kept.
        if (requestCode == REQUEST_CODE_PICK && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // The picker returns the whole selection, so the list is replaced rather than added
            // to. For example, if three photos are shown and the user then picks two, two remain.
            photoPaths.clear();
            if (selectList != null) {
                for (int i = 0; i < selectList.size(); i++) {
                    LocalMedia media = selectList.get(i);
                    String path;
                    // Takes the compressed file if there is one, otherwise the cropped one,
                    // otherwise the original. Entries with no path are dropped.
                    if (media.isCompressed()) {
                        path = media.getCompressPath();
                    } else if (media.isCut()) {
                        path = media.getCutPath();
                    } else {
                        path = media.getPath();
                    }
                    if(path != null){
                        // A content URI is turned into a file path because submitFeedback builds a
                        // File from each entry and skips any that do not exist.
                        if(path.startsWith("content"))
                            path = Uri2PathUtil.getPathFromUri(this, Uri.parse(path));
                        photoPaths.add(path);
                    }
                }
            }

            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_problem_feedback;
    }


}
