/*
 * Shows a face-match result: the launcher passes a user id, a similarity score and an image URL
 * through intent extras. init reads them back, fills the progress bar and the percentage label,
 * and uses Glide to load the matched image next to the signed-in user's own head image. start and
 * init must use the same extra keys, so both read the constants below. Tapping the home label
 * opens that user's personal page only when a nonzero id arrived.
 */
package com.zendevex.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zendevex.R;
import com.zendevex.app.base.BaseActivity;
import com.zendevex.app.utils.UserUtils;

public class FaceImActivity extends BaseActivity {
    /**
     * Keys shared by start and init; a key changed in only one place makes init silently read the
     * defaults (0 or null).
     */
    private static final String EXTRA_USER_ID = "userId";
    private static final String EXTRA_SIMILARITY = "similarity";
    private static final String EXTRA_IMAGE = "image";
    private static final String EXTRA_TOKEN_R = "tokenR";
    private int userId;
    private double similarity;
    private String image;
    private String tokenR;
    @BindView(R.id.im_back)
    ImageView im_back;
    @BindView(R.id.im_user_header)
    ImageView im_user_header;
    @BindView(R.id.im_user_header2)
    ImageView im_user_header2;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;


    public static void start(Context context, int userId, double similarity, String image, String tokenR) {
        Intent starter = new Intent(context, FaceImActivity.class);
        starter.putExtra(EXTRA_USER_ID, userId);
        starter.putExtra(EXTRA_IMAGE, image);
        starter.putExtra(EXTRA_SIMILARITY, similarity);
        starter.putExtra(EXTRA_TOKEN_R, tokenR);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_im;
    }

    private void initListeners() {
        im_back.setOnClickListener((v) -> finish());
        tv_home.setOnClickListener((v) -> {
            // A missing extra also yields 0 in init, so in that case the tap does nothing.
            if (userId != 0) {
                PersonalInfoActivity.start(this, userId);
            }
        });
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getInt(EXTRA_USER_ID, 0);
            similarity = bundle.getDouble(EXTRA_SIMILARITY, 0);
            image = bundle.getString(EXTRA_IMAGE);
            tokenR = bundle.getString(EXTRA_TOKEN_R);
            // The cast truncates rather than rounds: a similarity of 87.9 sets progress 87 and the
            // label reads "87%".
            progressBar.setProgress((int) similarity);
            tv_hint.setText(((int) similarity) + "%");

            // With no image, the second view keeps whatever its layout shows; the placeholder is
            // used only while a Glide load runs.
            if (!isEmpty(image)) {
                Glide.with(this)
                        .asBitmap()
                        .placeholder(R.mipmap.test_im)
                        .load(image)
                        .into(im_user_header2); //加载成功之后ImageView显示图片
            }
        }

        // This sits outside the extras check, so the user's own head image loads even when the
        // activity was started without extras.
        Glide.with(this)
                .asBitmap()
                .placeholder(R.mipmap.test_im)
                .load(UserUtils.getHeadImage())
                .into(im_user_header);


        initListeners();
    }
}
