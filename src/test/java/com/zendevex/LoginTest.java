/*
 * Drives the login flows end to end under Robolectric against the test server from the base class:
 * the login gate dialog, phone and SMS code login, platform logins through UMShareAPI, the one-key
 * screen, profile completion and the front-camera face photo. Each test opens real activities,
 * clicks their views, waits for toasts and then checks both the screens and the user record the
 * server holds. Platform accounts set by a test live in UMShareAPI, so they are cleared after
 * every test. The helpers at the bottom find fragments by the tags LoginActivity declares and
 * script the camera through reflection.
 */
package com.zendevex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zendevex.app.ui.MainActivity;
import com.zendevex.app.ui.activity.CameraActivity;
import com.zendevex.app.ui.activity.LoginActivity;
import com.zendevex.app.ui.activity.UpdateInfoActivity;
import com.zendevex.app.ui.dialog.LoginHintDialog;
import com.zendevex.app.ui.fragment.MyFragment;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.camera.CameraHelper;
import com.zendevex.camera.PreviewListener;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** L1 login gate, L2 phone and SMS code, L3 WeChat/QQ, L4 one-key screen, L5 profile, L6 face photo. */
public class LoginTest extends AppTest {

    /**
     * Runs after every test so a later test starts with no WeChat or QQ account configured,
     * whatever the earlier one set.
     */
    @After
    public void clearPlatformAccounts() {
        UMShareAPI.setPlatformAccount(SHARE_MEDIA.WEIXIN, null);
        UMShareAPI.setPlatformAccount(SHARE_MEDIA.QQ, null);
    }

    /**
     * Cancel must close the dialog and start nothing, while OK must close it and start
     * LoginActivity for a result with request code 17.
     */
    @Test
    public void l1_loginGate() {
        MainActivity main = open(MainActivity.class);
        View energy = tab(main, R.id.rb_tab_my, MyFragment.class).getView().findViewById(R.id.ll_energy_menu);
        energy.performClick();
        windowView(R.id.dialog_cancel).performClick();
        // A null lookup after the click shows the dialog window is gone.
        assertNull(windowView(R.id.dialog_ok));
        assertNull(shadowOf(main).getNextStartedActivity());
        energy.performClick();
        windowView(R.id.dialog_ok).performClick();
        assertNull(windowView(R.id.dialog_ok));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(17, started.requestCode);
    }

    @Test
    public void l2_phoneAndSmsCode() {
        // A returning user, from the me tab: back logged in, and the me tab shows the name.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The me tab is opened before the login so the same fragment can be checked afterwards for
        // the refreshed name.
        MyFragment me = tab(main.get(), R.id.rb_tab_my, MyFragment.class);
        me.getView().findViewById(R.id.ll_info_group).performClick();
        windowView(R.id.dialog_ok).performClick();
        // The host is paused while the login screen is in front and resumed after it, so the name
        // is read only once main is back in the foreground.
        main.pause();
        LoginActivity login = (LoginActivity) openStarted(main.get());
        ((CheckBox) login.findViewById(R.id.cb_box)).setChecked(true);
        codeLogin(login, "13800000001");
        assertTrue(login.isFinishing());
        // A known phone finishes the login screen with result code 18 rather than opening profile
        // completion.
        assertEquals(18, shadowOf(login).getResultCode());
        main.resume();
        assertEquals("林小雨", ((TextView) me.getView().findViewById(R.id.tv_user_name)).getText().toString());

        // A first login (a new phone) opens UpdateInfoActivity.
        UserUtils.logout();
        login = loginScreen();
        codeLogin(login, "13912345678");
        assertEquals(UpdateInfoActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertFalse(login.isFinishing());
        assertEquals("13912345678", server.user(UserUtils.getId()).get("phone").getAsString());
    }

    /**
     * Checks run in order: the agreement box first, then the number length (ten digits fails),
     * then the code itself.
     */
    @Test
    public void l2_agreementNumberAndWrongCode() {
        LoginActivity login = open(LoginActivity.class);
        sendCode(login, "13912345678");
        waitForToast("请同意用户协议");
        ((CheckBox) login.findViewById(R.id.cb_box)).setChecked(true);
        sendCode(login, "1391234567");
        waitForToast(login.getString(R.string.login_hint));
        sendCode(login, "13912345678");
        EditText box = codeBox(login);
        // Picks a code that is sure to differ from the one the server sent: if the server made
        // "0000" the box gets "1111", otherwise "0000".
        box.setText("0000".equals(server.lastCode("13912345678")) ? "1111" : "0000");
        waitForToast(login.getString(R.string.login_error));
        assertFalse(UserUtils.isLogin());
        // Back on the code screen returns to the phone entry.
        login.findViewById(R.id.im_back).performClick();
        // Fragment changes are posted to the main looper, so it is drained before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(login, LoginActivity.CODE_LOGIN_TAG).isVisible());
        assertFalse(login.isFinishing());
    }

    @Test
    public void l3_weChatAndQQ() {
        // The head image URL points at the test server so the stored headImage can be compared
        // exactly.
        String head = server.baseUrl() + "files/head2.png";
        UMShareAPI.setPlatformAccount(SHARE_MEDIA.WEIXIN, account("wx-1001", "微信用户", "男", head));
        LoginActivity login = loginScreen();
        view(login, LoginActivity.CODE_LOGIN_TAG, R.id.im_login_wechat).performClick();
        waitForToast("登录成功");
        JsonObject user = server.user(UserUtils.getId());
        assertEquals("微信用户", user.get("userName").getAsString());
        // The platform's "男" gender reaches the server as userSex 1.
        assertEquals(1, user.get("userSex").getAsInt());
        assertEquals(head, user.get("headImage").getAsString());

        // Name, sex and head image came with the platform login: 完成 finishes the profile at once.
        UpdateInfoActivity update = (UpdateInfoActivity) openStarted(login);
        assertEquals("微信用户", ((EditText) update.findViewById(R.id.ed_name)).getText().toString());
        update.findViewById(R.id.mb_complete).performClick();
        waitForToast("更新成功");
        assertTrue(update.isFinishing());

        UserUtils.logout();
        // An empty uid must be refused with the authorization-failure toast and leave the user
        // logged out.
        UMShareAPI.setPlatformAccount(SHARE_MEDIA.QQ, account("", "QQ用户", "女", head));
        // The same login screen is reused; its code fragment still holds the QQ button.
        view(login, LoginActivity.CODE_LOGIN_TAG, R.id.im_login_qq).performClick();
        waitForToast("授权失败");
        assertFalse(UserUtils.isLogin());
    }

    @Test
    public void l4_oneKeyScreen() {
        UMShareAPI.setPlatformAccount(SHARE_MEDIA.QQ, account("qq-2002", "QQ用户", "女", ""));
        LoginActivity login = open(LoginActivity.class);
        // The link switches from the code fragment to the one-key fragment; after the looper is
        // drained only the one-key one may be visible.
        view(login, LoginActivity.CODE_LOGIN_TAG, R.id.tv_onekey_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(login, LoginActivity.ONEKEY_LOGIN_TAG).isVisible());
        assertFalse(fragment(login, LoginActivity.CODE_LOGIN_TAG).isVisible());
        // The one-key button is refused while the agreement box is unchecked.
        view(login, LoginActivity.ONEKEY_LOGIN_TAG, R.id.bt_login).performClick();
        waitForToast("请同意用户协议");

        ((CheckBox) login.findViewById(R.id.cb_box)).setChecked(true);
        view(login, LoginActivity.ONEKEY_LOGIN_TAG, R.id.im_login_qq).performClick();
        waitForToast("登录成功");
        assertEquals("QQ用户", server.user(UserUtils.getId()).get("userName").getAsString());

        // The code link switches back, and the two fragments swap visibility again.
        view(login, LoginActivity.ONEKEY_LOGIN_TAG, R.id.tv_code_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(login, LoginActivity.CODE_LOGIN_TAG).isVisible());
        assertFalse(fragment(login, LoginActivity.ONEKEY_LOGIN_TAG).isVisible());
    }

    /**
     * Completing the profile demands a name, then a head photo, then a sex, one toast at a time,
     * before it saves.
     */
    @Test
    public void l5_completeProfile() throws Exception {
        LoginActivity login = loginScreen();
        codeLogin(login, "13911112222");
        UpdateInfoActivity update = (UpdateInfoActivity) openStarted(login);
        View complete = update.findViewById(R.id.mb_complete);
        complete.performClick();
        waitForToast("请输入一个昵称");
        ((EditText) update.findViewById(R.id.ed_name)).setText("小明");
        complete.performClick();
        waitForToast("请拍摄一张您的头像");

        update.findViewById(R.id.mb_take_photo).performClick();
        // The camera intent is taken from the shadow and opened directly so its result intent can
        // be fed back to the profile screen.
        Intent toCamera = shadowOf(update).getNextStartedActivity();
        CameraActivity camera = open(CameraActivity.class, toCamera);
        String path = capture(camera);
        byte[] photo = Files.readAllBytes(new File(path).toPath());
        shadowOf(update).receiveResult(toCamera, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        complete.performClick();
        waitForToast("请选择您的性别");

        update.findViewById(R.id.rb_woman).performClick();
        complete.performClick();
        waitForToast("更新成功");
        assertTrue(update.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
        // The captured file is gone after the save, while its bytes were read beforehand to
        // compare with the server copy.
        assertFalse(new File(path).exists());
        JsonObject user = server.user(UserUtils.getId());
        assertEquals("小明", user.get("userName").getAsString());
        // The woman button is stored as userSex 2.
        assertEquals(2, user.get("userSex").getAsInt());
        assertArrayEquals(photo, server.file(user.get("headImage").getAsString()));
        // A restart (MyApplication's init) keeps what was completed.
        UserUtils.init(app);
        View me = tab(open(MainActivity.class), R.id.rb_tab_my, MyFragment.class).getView();
        assertEquals("小明", text(me, R.id.tv_user_name));
        assertEquals(2, UserUtils.getGender());
        assertEquals(user.get("headImage").getAsString(), UserUtils.getHeadImage());

        // An OK answer from UpdateInfoActivity must finish the login screen that started it.
        shadowOf(login).receiveResult(new Intent(login, UpdateInfoActivity.class), Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void l6_facePhoto() throws Exception {
        CameraActivity camera = open(CameraActivity.class);
        String path = capture(camera);
        // The camera screen finishes with RESULT_OK once the face is captured.
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        byte[] png = Files.readAllBytes(new File(path).toPath());
        assertTrue(path.endsWith(".png"));
        // Bytes 1 to 3 of any PNG file spell "PNG" in ASCII, so this checks the saved format and
        // not just the extension.
        assertEquals("PNG", new String(png, 1, 3, StandardCharsets.US_ASCII));
    }

    /**
     * Plays the front camera for CameraActivity: its texture becomes available (which opens the
     * camera), then a face, with any others given, holds still for 3 s. Returns the header_path
     * the screen answered.
     */
    private String capture(CameraActivity activity, Camera.Face... others) {
        // The front camera's info is registered with ShadowCamera first, as the screen looks for a
        // front-facing camera when the texture becomes available.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, front);
        TextureView texture = activity.findViewById(R.id.textureView);
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        // Calling the listener by hand plays the moment the texture becomes ready, which is what
        // opens the camera.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, texture.getWidth(), texture.getHeight());
        // The open Camera sits in the private cameraHelper field, and its face listener in the
        // Camera's mFaceListener field; both are read by reflection because no accessor exists in
        // the shown code.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "cameraHelper"), "camera");
        Camera.FaceDetectionListener listener = ReflectionHelpers.getField(camera, "mFaceListener");
        Camera.Face face = new Camera.Face();
        face.id = 1;
        // The rect is centred on zero in the camera's face coordinates, so the main face sits in
        // the middle of the preview.
        face.rect = new Rect(-300, -300, 300, 300);
        // The main face always comes first at index 0; any extra faces follow from index 1, so two
        // others give an array of three.
        Camera.Face[] faces = new Camera.Face[others.length + 1];
        faces[0] = face;
        System.arraycopy(others, 0, faces, 1, others.length);
        listener.onFaceDetection(faces, camera);
        // Faces are reported, three seconds of main-looper time pass, then the same faces are
        // reported again, so the face has stayed put across the hold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        listener.onFaceDetection(faces, camera);
        waitUntil(activity::isFinishing);
        // The path is read from the finished activity's result intent through CameraActivity's own
        // accessor.
        return CameraActivity.getHeaderPath(shadowOf(activity).getResultIntent());
    }

    private LoginActivity loginScreen() {
        LoginActivity login = open(LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.cb_box)).setChecked(true);
        return login;
    }

    private static Fragment fragment(LoginActivity login, String tag) {
        return login.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static View view(LoginActivity login, String tag, int id) {
        // Fails with a NullPointerException if no fragment has the tag or its view is not created
        // yet.
        return fragment(login, tag).getView().findViewById(id);
    }

    private void sendCode(LoginActivity login, String phone) {
        ((EditText) view(login, LoginActivity.CODE_LOGIN_TAG, R.id.ed_input_number)).setText(phone);
        view(login, LoginActivity.CODE_LOGIN_TAG, R.id.bt_next_step).performClick();
    }

    /** Waits for the code screen and gives its input box. */
    private EditText codeBox(LoginActivity login) {
        waitUntil(() -> fragment(login, LoginActivity.CODE_INPUT_LOGIN_TAG).isVisible());
        return (EditText) view(login, LoginActivity.CODE_INPUT_LOGIN_TAG, R.id.ed_input_box);
    }

    /** Logs in on the login screen with the SMS code the server made for the phone. */
    private void codeLogin(LoginActivity login, String phone) {
        // Old toasts are cleared so the success wait below cannot match a toast from an earlier
        // login.
        ShadowToast.reset();
        sendCode(login, phone);
        // The code typed is the last one the server made for that phone, so it is always the valid
        // code.
        codeBox(login).setText(server.lastCode(phone));
        waitForToast("登录成功");
    }

    /**
     * Builds the platform account map with the keys uid, name, gender and iconurl that the
     * platform login reads.
     */
    private static Map<String, String> account(String uid, String name, String gender, String icon) {
        Map<String, String> account = new HashMap<>();
        account.put("uid", uid);
        account.put("name", name);
        account.put("gender", gender);
        account.put("iconurl", icon);
        return account;
    }

    @Test
    public void l6_twoFacesInViewStillGiveAPhoto() {
        CameraActivity camera = open(CameraActivity.class);
        Camera.Face other = new Camera.Face();
        other.id = 2;
        // The second face lies outside the main face's rect; a capture must still happen and leave
        // a file.
        other.rect = new Rect(400, 400, 800, 800);
        assertTrue(new File(capture(camera, other)).exists());
    }

    @Test
    public void l6_theFaceBitmapReachesTheScreenUnrecycled() {
        CameraActivity camera = open(CameraActivity.class);
        CameraHelper helper = field(camera, "cameraHelper");
        PreviewListener screen = field(helper, "previewListener");
        List<Boolean> recycled = new ArrayList<>();
        // Wraps the screen's own listener: every call is forwarded unchanged, and onFaceSaved
        // first records whether the bitmap is already recycled when it arrives.
        helper.setPreviewListener(new PreviewListener() {
            @Override
            public void onSurfaceChanged(SurfaceTexture surface, int width, int height) {
                screen.onSurfaceChanged(surface, width, height);
            }

            @Override
            public void onFaceCountChanged(int faceCount) {
                screen.onFaceCountChanged(faceCount);
            }

            @Override
            public void onFaceSaved(String path, Bitmap bitmap) {
                recycled.add(bitmap.isRecycled());
                screen.onFaceSaved(path, bitmap);
            }
        });
        assertTrue(new File(capture(camera)).exists());
        // Exactly one save is expected, and its bitmap must not have been recycled before the
        // screen got it.
        assertEquals(List.of(false), recycled);
    }

    @Test
    public void l2_aRecreatedLoginScreenKeepsItsStepAndLogsIn() {
        // An ActivityController is kept so the same activity can be recreated, as on a rotation.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        ((CheckBox) controller.get().findViewById(R.id.cb_box)).setChecked(true);
        sendCode(controller.get(), "13800000001");
        codeBox(controller.get());
        // A rotation on the code screen: the same three screens, still at the code.
        LoginActivity login = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation the fragment manager must hold exactly three fragments, with no
        // duplicates added on top of the restored ones.
        assertEquals(3, login.getSupportFragmentManager().getFragments().size());
        codeBox(login).setText(server.lastCode("13800000001"));
        waitForToast("登录成功");
    }

    /** A page that asks for the login itself and keeps the request codes it is answered with. */
    public static class GatedPage extends Fragment {
        /**
         * Request codes in the order this fragment receives them.
         */
        final List<Integer> answered = new ArrayList<>();

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            answered.add(requestCode);
        }
    }

    @Test
    public void l1_loginGateOfAPageAnswersThatPage() {
        MainActivity main = open(MainActivity.class);
        GatedPage page = new GatedPage();
        main.getSupportFragmentManager().beginTransaction().add(page, "gated").commitNow();
        // The dialog is tied to the fragment, so the login result must be routed back to the
        // fragment rather than only to the activity.
        LoginHintDialog.showInFragment(page);
        windowView(R.id.dialog_ok).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The result is delivered to the activity, and the fragment must still see request code
        // 17.
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        assertTrue(page.answered.contains(17));
    }
}
