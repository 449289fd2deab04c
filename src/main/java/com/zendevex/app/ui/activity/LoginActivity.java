/*
 * Runs the login screen: three login fragments share one container and switchFragment shows one of
 * them at a time. The agreement checkbox must be ticked before a code is sent or a WeChat or QQ
 * login starts. A sent code stores the phone number and shows the code input screen, and a
 * completed code goes to loginByCode. WeChat and QQ authorization results come back through the
 * UMAuthListener methods and become a loginByPlatform call. A successful login either opens
 * UpdateInfoActivity for a result or finishes with a result code. currentTag and phoneNumber are
 * saved and restored across recreation.
 */
package com.zendevex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zendevex.R;
import com.zendevex.app.base.BaseActivity;
import com.zendevex.app.base.BaseFragment;
import com.zendevex.app.model.entity.UserInfo;
import com.zendevex.app.presenter.LoginPresenter;
import com.zendevex.app.ui.dialog.AgreementDialog;
import com.zendevex.app.ui.fragment.CodeInputFragment;
import com.zendevex.app.ui.fragment.CodeLoginFragment;
import com.zendevex.app.ui.fragment.OnekeyLoginFragment;
import com.zendevex.app.utils.PhoneCheckUtils;
import com.zendevex.app.utils.UserUtils;

import java.util.List;
import java.util.Map;

/**
 * Acts as the listener for the presenter's login and code callbacks, for UMShareAPI authorization
 * and for the code input fragment, so all three report back to this activity.
 */
public class LoginActivity extends BaseActivity implements LoginPresenter.Login, LoginPresenter.Code, UMAuthListener, CodeInputFragment.CodeInputListener {
    //发送验证码类型
    private static final int SEND_CODE_TYPE = 2;
    //登录类型：1：微信；3：QQ
    private static final int PLATFORM_WEIXIN_TYPE = 1;
    /**
     * Platform type sent to loginByPlatform. A platform other than WeChat or QQ reaches the
     * presenter as 0.
     */
    private static final int PLATFORM_QQ_TYPE = 3;
    private static final int CODE_LOGIN_TYPE = 6;
    /**
     * Type that verifyCode passes to loginByCode. SEND_CODE_TYPE is the type that sendCode passes
     * to the presenter.
     */
    private static final int VERIFY_CODE_TYPE = 11; //验证码验证

    /**
     * These tags name the fragments in the FragmentManager, and they are also the values that
     * currentTag holds and onSaveInstanceState stores.
     */
    public static final String ONEKEY_LOGIN_TAG = "OnekeyLogin";
    public static final String CODE_LOGIN_TAG = "CodeLogin";
    public static final String CODE_INPUT_LOGIN_TAG = "CodeInputLogin";

    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.cb_box)
    CheckBox cb_box;  //同意用户协议 CheckBox
    @BindView(R.id.im_back)
    ImageView im_back;  //返回按钮
    @BindView(R.id.ll_agreement)
    LinearLayout ll_agreement;  //用户协议同意框是否隐藏

    //当前显示 Fragment
    private String currentTag = CODE_LOGIN_TAG;

    /**
     * Created in onInit. Its results arrive through onCodeSent and onLoginSuccess.
     */
    private LoginPresenter loginPresenter;
    //本地缓存手机号
    private String phoneNumber;
    //Fragment 管理者
    private FragmentManager fragmentManager;
    //QQ微信登录 shareApi
    private UMShareAPI shareApi;
    /**
     * Filled by initFragments, either as new instances or looked up by tag. switchFragment
     * compares fragments against these fields by identity.
     */
    private OnekeyLoginFragment onekeyLoginFragment;
    private CodeLoginFragment codeLoginFragment;
    private CodeInputFragment codeInputFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Must run before any switchFragment call, because switchFragment uses fragmentManager and the
     * three fragment fields.
     */
    private void initFragments() {
        //获取Fragment管理者
        fragmentManager = getSupportFragmentManager();
        // A recreated activity (rotation, process restore) gets the three fragments back from the
        // manager, shown or hidden as they were; only a first start creates and adds them.
        if (fragmentManager.findFragmentByTag(CODE_LOGIN_TAG) != null) {
            onekeyLoginFragment = (OnekeyLoginFragment) fragmentManager.findFragmentByTag(ONEKEY_LOGIN_TAG);
            codeLoginFragment = (CodeLoginFragment) fragmentManager.findFragmentByTag(CODE_LOGIN_TAG);
            codeInputFragment = (CodeInputFragment) fragmentManager.findFragmentByTag(CODE_INPUT_LOGIN_TAG);
            return;
        }
        //创建Fragment
        onekeyLoginFragment = new OnekeyLoginFragment();
        codeLoginFragment = new CodeLoginFragment();
        codeInputFragment = new CodeInputFragment();

        //初始化Fragment
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        //全部添加到 fl_layout_group 并先隐藏，只显示验证码登录
        transaction.add(R.id.fl_layout_group, onekeyLoginFragment, ONEKEY_LOGIN_TAG).hide(onekeyLoginFragment);
        transaction.add(R.id.fl_layout_group, codeLoginFragment, CODE_LOGIN_TAG).hide(codeLoginFragment);
        transaction.add(R.id.fl_layout_group, codeInputFragment, CODE_INPUT_LOGIN_TAG).hide(codeInputFragment);
        // The show comes after the hides in the same transaction, so the code login fragment ends
        // up visible. That matches the initial value of currentTag.
        transaction.show(codeLoginFragment).commit();

    }

    private void initListeners() {
        //返回按钮
        im_back.setOnClickListener(v -> {
            // Same rule as onBackPressed, except that otherwise this calls finish directly.
            if (currentTag != null && currentTag.equals(CODE_INPUT_LOGIN_TAG)) {
                //如果当前是验证码输入界面，则返回到手机号码输入界面
                switchFragment(CODE_LOGIN_TAG);
            } else {
                finish();
            }

        });
        //同意用户协议 Dialog
        tv_agreement.setOnClickListener(v -> AgreementDialog.show(this));
    }

    @Override
    public void onInit(@Nullable Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        //获取微信、QQ登录回调
        shareApi = UMShareAPI.get(this);
        //登录、验证码 Presenter
        loginPresenter = new LoginPresenter(this);
        //初始化一键登录、验证码登录、验证码输入三个Fragment
        initFragments();
        // initFragments runs before the restore step below, because switchFragment needs the
        // manager and fragments in place.
        initListeners();
        // A recreated activity shows the screen it showed, and keeps the phone the code was sent to.
        if (savedInstanceState != null) {
            phoneNumber = savedInstanceState.getString("phoneNumber");
            // If the saved tag is missing, switchFragment gets null. It sets currentTag to "" and
            // leaves the restored fragments shown or hidden as they were.
            switchFragment(savedInstanceState.getString("currentTag"));
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are the ones onInit reads back.
        outState.putString("currentTag", currentTag);
        outState.putString("phoneNumber", phoneNumber);
    }

    //发送验证码
    public void sendCode(String phone) {
        //检查用户协议是否勾选
        if (cb_box.isChecked()) {
            //校验手机号是否符合规范
            if (PhoneCheckUtils.isPhoneNumber(phone)) {
                //发送验证码
                loginPresenter.sendCode(SEND_CODE_TYPE, phone);
            } else {
                // A phone number that fails PhoneCheckUtils shows the hint and sends no request.
                showMessage(R.string.login_hint);
            }
        } else {
            // The same unticked-agreement message also stops loginWithWeixin and loginWithQQ.
            show("请同意用户协议");
        }
    }

    //验证码输入完成
    @Override
    public void onComplete(String input) {
        // The code from the input fragment is passed through unchanged.
        verifyCode(input);
    }

    //验证码验证
    public void verifyCode(String code) {
        if (!isBlank(code)) {
            // phoneNumber is only set in onCodeSent (and kept across a recreation), so this relies
            // on a code having been sent first. A blank code sends nothing.
            loginPresenter.loginByCode(VERIFY_CODE_TYPE, phoneNumber, code);
        }
    }

    /**
     * Forwarding to UMShareAPI lets WeChat and QQ authorization results reach this activity's
     * listener methods.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // 17 is the request code that onLoginSuccess uses for UpdateInfoActivity. Only a RESULT_OK
        // from that screen is passed on before this activity closes.
        if (requestCode == 17 && resultCode == RESULT_OK) {
            setResult(resultCode);
            finish();
        }
    }

    //Fragment切换，控制同意框显示、隐藏
    public void switchFragment(String tag) {
        // Turning null into "" keeps the equals checks below from throwing.
        if (tag == null) {
            tag = "";
        }

        currentTag = tag;
        BaseFragment targetFragment = null;

        // The agreement box is visible on the one-key and code login screens and hidden on the
        // code input screen.
        if (tag.equals(ONEKEY_LOGIN_TAG)) {
            //一键登录 Fragment
            ll_agreement.setVisibility(View.VISIBLE);
            targetFragment = onekeyLoginFragment;
        } else if (tag.equals(CODE_LOGIN_TAG)) {
            //验证码登录 Fragment
            ll_agreement.setVisibility(View.VISIBLE);
            targetFragment = codeLoginFragment;
        } else if (tag.equals(CODE_INPUT_LOGIN_TAG)) {
            //验证码输入 Fragment
            ll_agreement.setVisibility(View.GONE);
            targetFragment = codeInputFragment;
        } else {
            // An unknown tag, for example "x", leaves targetFragment null. currentTag becomes ""
            // and nothing on screen changes.
            currentTag = "";
        }

        if (targetFragment != null) {
            //开启事务
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            //getFragments 所有add到Activity的Fragment。
            List<Fragment> fragments = fragmentManager.getFragments();
            // Every fragment the manager holds is hidden except the target, not just the three
            // added here.
            for (Fragment fragment : fragments) {
                if (fragment == targetFragment) {
                    //需要显示的Fragment
                    transaction.show(fragment);
                } else {
                    //需要隐藏的Fragment
                    transaction.hide(fragment);
                }
            }

            //提交
            transaction.commit();
        }
    }

    //显示用户协议消息框
    public void showAgreementTip() {
        // Only shows a message; unlike isAgreementChecked it returns nothing.
        if (!cb_box.isChecked()) {
            show("请同意用户协议");
        }
    }

    //微信登录
    public void loginWithWeixin() {
        //检查是否勾选同意用户协议
        if (cb_box.isChecked()) {
            //如果已有授权，则删除授权，然后获取授权信息
            if (shareApi.isAuthorize(this, SHARE_MEDIA.WEIXIN)) {
                // Any existing WeChat authorization is removed so the user authorizes again. No
                // listener is passed, and getPlatformInfo is called right after without waiting.
                shareApi.deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
            }

            // Passing this activity as the listener routes the result to onComplete, onError or
            // onCancel below.
            shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, this);
        } else {
            show("请同意用户协议");
        }
    }

    //QQ登录
    public void loginWithQQ() {
        if (cb_box.isChecked()) {
            // Same flow as WeChat, for QQ.
            if (shareApi.isAuthorize(this, SHARE_MEDIA.QQ)) {
                shareApi.deleteOauth(this, SHARE_MEDIA.QQ, null);
            }

            shareApi.getPlatformInfo(this, SHARE_MEDIA.QQ, this);
        } else {
            show("请同意用户协议");
        }

    }

    /**
     * Reports the checkbox state without showing any message.
     */
    public boolean isAgreementChecked() {
        return cb_box.isChecked();
    }

    @Override
    public void onBackPressed() {
        //如果是验证码输入界面，则返回到手机号码输入界面
        if (currentTag != null && currentTag.equals(CODE_INPUT_LOGIN_TAG)) {
            switchFragment(CODE_LOGIN_TAG);
        } else {
            super.onBackPressed();
        }
    }

    //登录授权 Callback
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * Maps WeChat to 1 and QQ to 3. It reads uid, name, gender and iconurl from the data map.
     * Gender "男" becomes 1, "女" becomes 2, and anything else becomes 0. For example, QQ with
     * gender "女" calls loginByPlatform(3, uid, name, iconurl, 2).
     */
    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        //登录平台
        int thirdLoginType = 0;
        if (platform == SHARE_MEDIA.WEIXIN) {
            thirdLoginType = PLATFORM_WEIXIN_TYPE;
        } else if (platform == SHARE_MEDIA.QQ) {
            thirdLoginType = PLATFORM_QQ_TYPE;
        }

        //授权数据
        String unionId = null;
        String nickName = null;
        String gender = null;
        String headImage = null;
        int intGender = 0;
        // With null data every field stays null, so the blank unionId branch below shows the
        // failure message.
        if (data != null) {
            unionId = data.get("uid");
            nickName = data.get("name");
            gender = data.get("gender");
            headImage = data.get("iconurl");
        }

        //授权性别
        if (!isBlank(gender)) {
            if (gender.equals("男")) {
                intGender = 1;
            } else if (gender.equals("女")) {
                intGender = 2;
            }
        }

        // Without a uid no login request is made.
        if (!isBlank(unionId)) {
            loginPresenter.loginByPlatform(thirdLoginType, unionId, nickName, headImage, intGender);
        } else {
            show("授权失败");
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        // Only logs the error; the user sees no message.
        Log.i("TAG", "错误  " + throwable.toString());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {

    }

    /**
     * loginType is not read. If saveLogin fails, only the failure message is shown. On a first
     * login the activity stays open until UpdateInfoActivity returns RESULT_OK to
     * onActivityResult. Otherwise it sets result 18 and finishes.
     */
    @Override
    public void onLoginSuccess(int loginType, UserInfo info) {
        //保存信息成功
        if (UserUtils.saveLogin(info)) {
            show("登录成功");
            //是否是第一次登录
            if (UserUtils.isFirstLogin()) {
                //更新信息
                Intent intent = new Intent(this, UpdateInfoActivity.class);
                startActivityForResult(intent, 17);
            } else {
                setResult(18);
                finish();
            }
        } else {
            show("登录失败");
        }
    }

    @Override
    public void onCodeSent(int codeType, String phone) {
        // This stored phone is the one verifyCode sends with the entered code.
        phoneNumber = phone;
        switchFragment(CODE_INPUT_LOGIN_TAG);
    }

}
