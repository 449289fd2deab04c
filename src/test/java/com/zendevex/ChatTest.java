/*
 * Robolectric tests of greetings, chat and gifts between seeded user 1 and user 2. openGreeting
 * logs user 1 in and opens the greeting popup from user 2's profile. greet picks a canned greeting
 * and sends it, and RongIM then records it as a private message. chat opens the conversation page
 * through its URI and finds the message list. Each row in that list is a TextView whose END
 * gravity marks the current user's own messages. The gift tests check the coin balance both on
 * screen and in the server's user record.
 */
package com.zendevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendevex.app.ui.activity.GiftActivity;
import com.zendevex.app.ui.activity.IMActivity;
import com.zendevex.app.ui.activity.PersonalInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** P3 greeting, P4 chat page, P5 gift: from user 1 to 王浩 (user 2, account 13800000002). */
public class ChatTest extends AppTest {

    /**
     * openGreeting stores the profile screen here because openGifts needs it to open the activity
     * the profile started.
     */
    private PersonalInfoActivity profile;

    /** User 1 opens 王浩's profile and taps 打招呼; returns the greeting dialog's input. */
    private EditText openGreeting() {
        login("13800000001");
        profile = ProfileTest.profile(this, 2, "王浩");
        profile.findViewById(R.id.bt_message).performClick();
        // The greeting dialog is a popup window, so its input is found through windowView rather
        // than through the activity.
        waitUntil(() -> windowView(R.id.ed_input) != null);
        return (EditText) windowView(R.id.ed_input);
    }

    private List<Message> messagesToUser2() {
        return RongIM.getMessages(Conversation.ConversationType.PRIVATE, "13800000002");
    }

    private static String text(Message message) {
        return ((TextMessage) message.getContent()).getContent();
    }

    /** Picks the greeting at this position and sends it; returns its text. */
    private String greet(EditText input, int position) {
        RecyclerView greetings = (RecyclerView) windowView(R.id.rv_hello_group);
        // This waits for all five greetings to load before one is tapped.
        waitUntil(() -> greetings.getAdapter().getItemCount() == 5);
        ProfileTest.row(this, greetings, position).findViewById(R.id.tv_hello_item).performClick();
        // Tapping a greeting copies its text into the input, and that text is what gets sent.
        String greeting = input.getText().toString();
        windowView(R.id.bt_send).performClick();
        waitForToast("消息已发送");
        return greeting;
    }

    @Test
    public void p3_greetingIsPickedAndSentThroughIm() {
        EditText input = openGreeting();
        // The count is taken before sending, so the check holds whatever messages earlier tests
        // left.
        int before = messagesToUser2().size();
        assertEquals("王浩", ((TextView) windowView(R.id.tv_name)).getText().toString());
        assertEquals("每天最多可打招呼5次", ((TextView) windowView(R.id.hello_hint)).getText().toString());
        assertEquals("周末有空一起喝杯咖啡吗？", greet(input, 2));
        // The popup closes after sending, so its input is no longer shown.
        assertNull(windowView(R.id.ed_input));
        assertEquals(before + 1, messagesToUser2().size());
        assertEquals("周末有空一起喝杯咖啡吗？", text(messagesToUser2().get(before)));
    }

    /** Opens the chat page with this user as the app's conversation URI does; returns its message list. */
    private LinearLayout chat(String targetId, String title) {
        // Resolving the URI checks that it routes to IMActivity before the activity is opened with
        // it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.zendevex/conversation/private?targetId=" + targetId + "&title=" + title));
        assertEquals(IMActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // A login's IM connect has answered by the time a user opens a chat.
        shadowOf(Looper.getMainLooper()).idle();
        IMActivity chat = open(IMActivity.class, intent);
        assertEquals(title, text(chat, R.id.tv_title));
        ViewGroup page = chat.findViewById(R.id.fl_im);
        waitUntil(() -> page.getChildCount() > 0);
        // The chain of first children leads from the page container down to the message list.
        return (LinearLayout) ((ViewGroup) ((ViewGroup) page.getChildAt(0)).getChildAt(0)).getChildAt(0);
    }

    /** Types and sends a message on the chat page holding this list; waits until it shows. */
    private void send(LinearLayout list, String message) {
        int count = list.getChildCount();
        // The input bar is the second child of the list's grandparent, with the text field first
        // and the send button second.
        ViewGroup bar = (ViewGroup) ((ViewGroup) list.getParent().getParent()).getChildAt(1);
        ((EditText) bar.getChildAt(0)).setText(message);
        ((Button) bar.getChildAt(1)).performClick();
        // This waits for the new row to appear, then checks that it holds the sent text.
        waitUntil(() -> list.getChildCount() == count + 1);
        assertEquals(message, row(list, count).getText().toString());
    }

    private static TextView row(LinearLayout list, int index) {
        return (TextView) list.getChildAt(index);
    }

    private static boolean mine(TextView row) {
        // Only the horizontal part of the gravity is compared, and a user's own messages sit at
        // END.
        return (row.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.END;
    }

    @Test
    public void p4_chatPageShowsTheConversationToBothUsersAndSends() {
        EditText input = openGreeting();
        int before = messagesToUser2().size();
        String greeting = greet(input, 0);
        LinearLayout mine = chat("13800000002", "王浩");
        // The greeting sent just before appears as the newest row.
        assertEquals(before + 1, mine.getChildCount());
        assertEquals(greeting, row(mine, before).getText().toString());
        send(mine, "明天下午有空吗");
        assertEquals("明天下午有空吗", text(messagesToUser2().get(before + 1)));
        assertTrue(mine(row(mine, before + 1)));

        // 王浩 opens the conversation with her: her messages, as hers; his answer reaches her.
        login("13800000002");
        LinearLayout his = chat("13800000001", "林小雨");
        assertEquals(before + 2, his.getChildCount());
        assertEquals(greeting, row(his, before).getText().toString());
        // After switching to user 2, the row sent by user 1 is not marked as the current user's.
        assertFalse(mine(row(his, before + 1)));
        send(his, "好啊");
        assertTrue(mine(row(his, before + 2)));
        login("13800000001");
        LinearLayout hers = chat("13800000002", "王浩");
        assertEquals("好啊", row(hers, before + 2).getText().toString());
        // Back as user 1, the reply shows as another user's row, while user 1's greeting is still
        // shown as user 1's own.
        assertFalse(mine(row(hers, before + 2)));
        assertTrue(mine(row(hers, before)));
    }

    /** Opens the gift list from the greeting dialog (user 1 has 200 coins). */
    private GiftActivity openGifts() {
        openGreeting();
        windowView(R.id.tv_send_gift).performClick();
        GiftActivity gifts = (GiftActivity) openStarted(profile);
        ProfileTest.settle();
        // This waits for the balance of 200 to show before any gift is picked.
        waitUntil(() -> text(gifts, R.id.tv_count).equals("200"));
        return gifts;
    }

    private void pick(Activity gifts, int position) {
        ProfileTest.row(this, gifts.findViewById(R.id.rv_content_group), position).performClick();
        // The condition is already true, so the looper is idled just once, which runs the pick's
        // view updates.
        waitUntil(() -> true);
    }

    @Test
    public void p5_sendAGiftFromTheGreeting() {
        GiftActivity gifts = openGifts();
        RecyclerView list = gifts.findViewById(R.id.rv_content_group);
        // The list has four gifts, and the first one costs 10.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("玫瑰", ((TextView) ProfileTest.row(this, list, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("10", ((TextView) ProfileTest.row(this, list, 0).findViewById(R.id.tv_count)).getText().toString());
        View send = gifts.findViewById(R.id.bt_send);
        assertEquals(View.GONE, send.getVisibility());

        // Picking a gift shows the send button and a mark on the picked row.
        pick(gifts, 1);
        assertEquals(View.VISIBLE, send.getVisibility());
        assertEquals(View.VISIBLE, ProfileTest.row(this, list, 1).findViewById(R.id.icon).getVisibility());
        send.performClick();
        waitForToast("赠送成功");
        // The gift at position 1 costs 30 here, so 200 - 30 leaves 170. The server also records
        // one entry in user 2's giftsReceived.
        waitUntil(() -> text(gifts, R.id.tv_count).equals("170"));
        assertEquals(170, server.user(1).get("waterNum").getAsInt());
        assertEquals("{\"2\":1}", server.user(2).getAsJsonObject("giftsReceived").toString());
        // Sending clears the pick, so the button hides again.
        assertEquals(View.GONE, send.getVisibility());
    }

    @Test
    public void giftNeedsAPickAndEnoughCoins() {
        GiftActivity gifts = openGifts();
        View send = gifts.findViewById(R.id.bt_send);
        send.performClick();
        // With no gift picked, sending only shows a toast asking for a pick.
        waitForToast("请选中需要赠送的礼物");

        // The gift at position 3 costs more than the 200 left, so sending it is refused.
        pick(gifts, 3);
        // The reset makes the wait below see only the new toast.
        ShadowToast.reset();
        send.performClick();
        waitForToast("所选礼物金额超过剩余水滴");
        // Tapping the picked gift again unpicks it and hides the button.
        pick(gifts, 3);
        assertEquals(View.GONE, send.getVisibility());
        // The refused send leaves the balance and the received gifts unchanged.
        assertEquals(200, server.user(1).get("waterNum").getAsInt());
        assertEquals("{}", server.user(2).getAsJsonObject("giftsReceived").toString());
    }
}
