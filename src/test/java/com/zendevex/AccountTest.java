/*
 * Robolectric tests of the settings screens against the local server. Each test logs a seeded
 * phone number in through the server, then opens screens the way a user's taps would. It checks
 * both the views and the server's stored user record. A screen is reached by clicking a row and
 * opening the activity that the click started. Network results are awaited by running the main
 * looper until a condition holds.
 */
package com.zendevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;


import com.google.gson.JsonObject;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.model.entity.UserInfo;
import com.zendevex.app.ui.MainActivity;
import com.zendevex.app.ui.activity.SettingActivity;
import com.zendevex.app.ui.activity.StockOpenActivity;
import com.zendevex.app.ui.fragment.MyFragment;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.http.HttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.HttpURLConnection;
import java.net.URL;

/** L7 log out, L8 message switches, L9 privacy switches, L10 bind phone, L11 about us, L12 stock account. */
public class AccountTest extends AppTest {

    @Test
    public void l7_logout() {
        UserInfo me = login("13800000002");
        // setup() takes the activity through create, start and resume, and the controller is kept
        // so the test can pause and resume it around the settings screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MyFragment my = tab(main.get(), R.id.rb_tab_my, MyFragment.class);
        my.getView().findViewById(R.id.ll_setting_menu).performClick();
        // The main screen is paused here and resumed at the end, so the my page's name is checked
        // after the same lifecycle steps a return from settings runs.
        main.pause();
        SettingActivity settings = (SettingActivity) openStarted(main.get());
        View logout = settings.findViewById(R.id.bt_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // The logout button hides itself once the click has cleared the stored login.
        assertEquals(View.GONE, logout.getVisibility());
        assertFalse(UserUtils.isLogin());
        UserApi api = HttpUtils.createService(UserApi.class);
        // This polls the server with the old token until it answers 401, so the logout has taken
        // effect on the server as well.
        waitUntil(() -> api.queryMessageSeting(me.token, me.id).blockingFirst().code == 401);
        main.resume();
        assertEquals("未登录", ((TextView) my.getView().findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void l8_messageSwitches() {
        UserInfo me = login("13800000003");
        Activity screen = fromSettings(R.id.ll_setting_message);
        Switch gift = screen.findViewById(R.id.sv_message_gift);
        // The switch becomes checked only once the saved settings have arrived from the server.
        waitUntil(gift::isChecked);
        // This waits for any saves fired while the switches were being set from the loaded values,
        // so they cannot overwrite the toggle that follows.
        settle();
        gift.performClick();
        // Only the gift flag should change, and the other two flags of the same "system" object
        // stay at 1.
        waitUntil(() -> setting(me, "system").get("gift").getAsInt() == 0);
        assertEquals(1, setting(me, "system").get("system").getAsInt());
        assertEquals(1, setting(me, "system").get("information").getAsInt());

        // A new settings screen and message screen are opened, so the checked states are loaded
        // from the server again rather than kept from the first screen's views.
        Activity again = fromSettings(R.id.ll_setting_message);
        Switch system = again.findViewById(R.id.sv_message_system);
        waitUntil(system::isChecked);
        assertTrue(((Switch) again.findViewById(R.id.sv_message_new)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.sv_message_gift)).isChecked());
    }

    @Test
    public void l9_privacySwitches() {
        UserInfo me = login("13800000003");
        Activity screen = fromSettings(R.id.ll_setting_privacy);
        Switch homepage = screen.findViewById(R.id.sv_privacy);
        waitUntil(homepage::isChecked);
        settle();
        homepage.performClick();
        // This follows the same pattern: homepage turns to 0 while sayHello stays at 1.
        waitUntil(() -> setting(me, "privacy").get("homepage").getAsInt() == 0);
        assertEquals(1, setting(me, "privacy").get("sayHello").getAsInt());

        Activity again = fromSettings(R.id.ll_setting_privacy);
        Switch sayHello = again.findViewById(R.id.sv_message);
        waitUntil(sayHello::isChecked);
        assertFalse(((Switch) again.findViewById(R.id.sv_privacy)).isChecked());
    }

    @Test
    public void l10_bindPhone() {
        UserInfo me = login("13800000004");
        Activity screen = fromSettings(R.id.ll_setting_number);
        EditText phone = screen.findViewById(R.id.ed_phone);
        // A ten-digit number is rejected with a toast before any request is sent, so the server
        // holds no code for it.
        phone.setText("1390000000");
        screen.findViewById(R.id.bt_send_code).performClick();
        waitForToast("请输入正确的手机号码");
        assertNull(server.lastCode("1390000000"));

        phone.setText("13900000009");
        screen.findViewById(R.id.bt_send_code).performClick();
        // The code is read from the server, as a user would read it from the SMS.
        waitUntil(() -> server.lastCode("13900000009") != null);
        ((EditText) screen.findViewById(R.id.ed_code)).setText(server.lastCode("13900000009"));
        screen.findViewById(R.id.bt_bind).performClick();
        waitForToast("绑定成功");
        // Binding changes the phone stored in the server's user record.
        assertEquals("13900000009", server.user(me.id).get("phone").getAsString());
    }

    @Test
    public void l11_aboutUs() throws Exception {
        // No login happens in this test, so the about screen's links are checked while logged out.
        Activity about = fromSettings(R.id.ll_about);
        String site = System.getProperty("web.base.url");
        about.findViewById(R.id.tv_user_agreement).performClick();
        // Each link starts a web page activity, and its WebView's last loaded URL must be the page
        // under the web base URL.
        assertEquals(site + "html/userAgreement.html", loadedUrl(openStarted(about)));
        about.findViewById(R.id.tv_privacy).performClick();
        assertEquals(site + "html/userPrivacy.html", loadedUrl(openStarted(about)));
        // These real HTTP requests check that the server actually serves both pages.
        assertEquals(200, ((HttpURLConnection) new URL(site + "html/userAgreement.html").openConnection()).getResponseCode());
        assertEquals(200, ((HttpURLConnection) new URL(site + "html/userPrivacy.html").openConnection()).getResponseCode());
    }

    @Test
    public void l12_stockAccount() {
        login("13800000001");
        MainActivity main = open(MainActivity.class);
        tab(main, R.id.rb_tab_my, MyFragment.class).getView().findViewById(R.id.ll_stock_open).performClick();
        StockOpenActivity stock = (StockOpenActivity) openStarted(main);
        WebView page = (WebView) ((FrameLayout) stock.findViewById(R.id.frame)).getChildAt(0);
        String url = System.getProperty("web.base.url") + "html/stockOpen.html";
        // The page loads asynchronously, so its URL is polled.
        waitUntil(() -> url.equals(shadowOf(page).getLastLoadedUrl()));
        assertTrue(page.getSettings().getJavaScriptEnabled());

        // Logging out first clears the first account's stored session before the second account
        // logs in.
        UserUtils.logout();
        login("13800000002");
        StockOpenActivity closed = open(StockOpenActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("敬请期待", ((TextView) tips.findViewById(R.id.tv_tips)).getText().toString());
        WebView none = (WebView) ((FrameLayout) closed.findViewById(R.id.frame)).getChildAt(0);
        // No URL is ever loaded for the second account, and the tips dialog is shown instead.
        assertNull(shadowOf(none).getLastLoadedUrl());
    }

    /** Opens settings, taps the row and opens the screen it starts. */
    private Activity fromSettings(int row) {
        // A fresh settings activity is built on every call.
        SettingActivity settings = open(SettingActivity.class);
        settings.findViewById(row).performClick();
        return openStarted(settings);
    }

    private JsonObject setting(UserInfo me, String kind) {
        // This reads one nested object of the server's stored user, such as "system" or "privacy".
        return server.user(me.id).getAsJsonObject(kind);
    }

    /** Lets the saves the loaded switches fired reach the server before the next toggle. */
    private void settle() {
        try {
            // A real sleep lets the I/O threads finish, and idle then delivers their results on
            // the main thread.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String loadedUrl(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** The network is down while the message or privacy screen loads: a tap on a switch saves nothing. */
    @Test
    public void switchesWaitForTheSavedSettings() {
        login("13800000003");
        SettingActivity settings = open(SettingActivity.class);
        // The server is stopped before either screen opens, so their settings queries fail.
        server.stop();
        int[][] screens = {{R.id.ll_setting_message, R.id.sv_message_gift}, {R.id.ll_setting_privacy, R.id.sv_privacy}};
        for (int[] screen : screens) {
            // Clearing the log means the wait below sees only this screen's failure.
            ShadowLog.clear();
            settings.findViewById(screen[0]).performClick();
            Switch toggle = openStarted(settings).findViewById(screen[1]);
            // The query's failure has reached the screen (HttpListener logs it).
            waitUntil(() -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.startsWith(">>>")));
            long now = SystemClock.uptimeMillis();
            // A down and an up event at the same time and point make a tap on the switch.
            toggle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            toggle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
            shadowOf(Looper.getMainLooper()).idle();
            // The switch stays unchecked, because a tap made before the saved settings loaded
            // changes nothing.
            assertFalse(toggle.isChecked());
        }
    }
}
