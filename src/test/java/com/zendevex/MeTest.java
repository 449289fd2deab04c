/*
 * Checks the me tab for a logged-in user and for a guest, and the share sheet that sends the app
 * to QQ and WeChat. Each test opens MainActivity, switches to the me tab through the base class
 * and clicks its rows. The started screen, the login gate dialog or the recorded ShareAction is
 * then checked.
 */
package com.zendevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.bumptech.glide.request.Request;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zendevex.app.ui.MainActivity;
import com.zendevex.app.ui.activity.DynamicListActivity;
import com.zendevex.app.ui.activity.LikeMeActivity;
import com.zendevex.app.ui.activity.MyAccountActivity;
import com.zendevex.app.ui.activity.MyEnergyActivity;
import com.zendevex.app.ui.activity.PersonalInfoActivity;
import com.zendevex.app.ui.activity.ProblemFeedbackActivity;
import com.zendevex.app.ui.activity.SettingActivity;
import com.zendevex.app.ui.activity.StockOpenActivity;
import com.zendevex.app.ui.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


/** W1 the me tab and W6 sharing the app. */
public class MeTest extends AppTest {

    /**
     * Pops the next started intent from the shadow, so each call consumes one start; it fails if
     * nothing was started.
     */
    private String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void w1_meTabShowsMeAndOpensEachRow() {
        login("13800000001");
        MainActivity main = open(MainActivity.class);
        View me = tab(main, R.id.rb_tab_my, MyFragment.class).getView();
        assertEquals("林小雨", ((TextView) me.findViewById(R.id.tv_user_name)).getText().toString());
        // The user info row shows "24" for this user and the address row shows "北京".
        assertEquals("24", ((TextView) me.findViewById(R.id.mb_user_info)).getText().toString());
        assertEquals("北京", ((TextView) me.findViewById(R.id.mb_address)).getText().toString());
        ImageView head = me.findViewById(R.id.im_user_header);
        // Glide keeps its request on the view: complete once the server's image is shown.
        waitUntil(() -> ((Request) head.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).isComplete());

        // Rows and screens are parallel arrays: row i must start screens[i], so they must be kept
        // in the same order.
        int[] rows = {R.id.ll_info_group, R.id.ll_dynamic_menu, R.id.ll_like_menu, R.id.ll_account_menu,
                R.id.ll_energy_menu, R.id.ll_problem_menu, R.id.ll_stock_open, R.id.ll_setting_menu};
        Class<?>[] screens = {PersonalInfoActivity.class, DynamicListActivity.class, LikeMeActivity.class,
                MyAccountActivity.class, MyEnergyActivity.class, ProblemFeedbackActivity.class,
                StockOpenActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), started(main));
        }
    }

    @Test
    public void guestsGetTheLoginGateOnTheirRows() {
        MainActivity main = open(MainActivity.class);
        View me = tab(main, R.id.rb_tab_my, MyFragment.class).getView();
        // A guest sees the "未登录" label, and the info and address rows are hidden.
        assertEquals("未登录", ((TextView) me.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.GONE, me.findViewById(R.id.mb_user_info).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.mb_address).getVisibility());
        // Every row except settings is gated: each click must show the dialog and start nothing,
        // and cancel must close it before the next row.
        int[] gated = {R.id.ll_info_group, R.id.ll_dynamic_menu, R.id.ll_like_menu, R.id.ll_account_menu,
                R.id.ll_energy_menu, R.id.ll_problem_menu, R.id.ll_stock_open};
        for (int row : gated) {
            me.findViewById(row).performClick();
            waitUntil(() -> true);
            View cancel = windowView(R.id.dialog_cancel);
            assertNotNull(cancel);
            assertNull(shadowOf(main).getNextStartedActivity());
            cancel.performClick();
            waitUntil(() -> windowView(R.id.dialog_cancel) == null);
        }
        // Settings stays open to guests and starts directly.
        me.findViewById(R.id.ll_setting_menu).performClick();
        assertEquals(SettingActivity.class.getName(), started(main));
    }

    @Test
    public void w6_shareTheAppToQqAndWechat() {
        MainActivity main = open(MainActivity.class);
        View me = tab(main, R.id.rb_tab_my, MyFragment.class).getView();
        me.findViewById(R.id.ll_share_menu).performClick();
        // The share panel is awaited before its QQ icon is clicked.
        waitUntil(() -> windowView(R.id.im_qq) != null);
        windowView(R.id.im_qq).performClick();
        waitForToast("分享成功");
        assertEquals(SHARE_MEDIA.QQ, ShareAction.lastShared().getPlatform());
        // The shared text must start with "有约", and the panel must be gone after the share.
        assertTrue(ShareAction.lastShared().getText().startsWith("有约"));
        assertNull(windowView(R.id.im_qq));

        // Clears the first share's success toast so the second wait needs a new one.
        ShadowToast.reset();
        me.findViewById(R.id.ll_share_menu).performClick();
        waitUntil(() -> windowView(R.id.im_wechat) != null);
        windowView(R.id.im_wechat).performClick();
        waitForToast("分享成功");
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShared().getPlatform());
    }
}
