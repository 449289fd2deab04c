/*
 * Robolectric tests for the voice card stack and the voice replies list, run against AppTest's
 * test server. Every media player reports a 3 second duration, and a scripted microphone feeds a
 * fixed number of bytes, at 44100 bytes per second of sound, before going silent, so hold-to-reply
 * produces recordings of a known length. Tests open the card screen from the home menu, read the
 * top card's user after letting a second of animation run, and drive swipes, long presses and
 * lifts with hand-built touch events.
 */
package com.zendevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.ui.MainActivity;
import com.zendevex.app.ui.activity.AudioCardActivity;
import com.zendevex.app.ui.activity.AudioReplyActivity;
import com.zendevex.app.ui.adapter.holder.AudioCardHolder;
import com.zendevex.app.ui.adapter.holder.AudioReplyHolder;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.base.IBaseRecyclerAdapter;
import com.zendevex.http.HttpUtils;
import com.zendevex.utils.AudioRecordUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** H7 voice cards, H8 voice replies. */
public class VoiceTest extends AppTest {

    /**
     * Runs before each test, so every test plays recordings of the same length.
     */
    @Before
    public void media() {
        // Every recording plays for 3 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /**
     * Opens the card screen from the home menu entry and waits until the top row is bound as a
     * card holder.
     */
    private AudioCardActivity openCards() {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.cl_menu_2).performClick();
        AudioCardActivity cards = (AudioCardActivity) openStarted(main);
        waitUntil(() -> topCard(cards) != null);
        return cards;
    }

    private AudioCardHolder topCard(AudioCardActivity cards) {
        RecyclerView list = cards.findViewById(R.id.rv_layout_content);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // Returns null when position 0 is not laid out or holds a non-card row such as the empty
        // hint.
        return holder instanceof AudioCardHolder ? (AudioCardHolder) holder : null;
    }

    private int topUser(AudioCardActivity cards) {
        // A second of main looper time first lets any fly-out or reload finish before the top
        // card's user is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return topCard(cards).data.userId;
    }

    private static boolean animating(ImageView view) {
        // The cast requires the play icon's drawable to be an AnimationDrawable.
        return ((AnimationDrawable) view.getDrawable()).isRunning();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event carries its own down time equal to its event time; idling the looper
        // afterwards lets its handlers run.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void h7_voiceCards() {
        login("13800000001");
        AudioCardActivity cards = openCards();
        // Others with a voice intro, most recently active first: 孙悦, 王浩, 赵磊.
        assertEquals(5, topUser(cards));
        AudioCardHolder top = topCard(cards);
        assertEquals("3s", ((TextView) top.itemView.findViewById(R.id.tv_audio_time)).getText().toString());
        // Two replies to my voice are unheard.
        TextView count = cards.findViewById(R.id.tv_message_count);
        waitUntil(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("2", count.getText().toString());

        top.itemView.findViewById(R.id.ll_audio_button).performClick();
        // Playing animates the icon; 4 s later, past the 3 s duration, the animation has stopped.
        assertTrue(animating(top.getImPlayAnim()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(animating(top.getImPlayAnim()));

        // Swipe the top card off to the right.
        RecyclerView list = cards.findViewById(R.id.rv_layout_content);
        // The swipe starts at the card's center, moves 30 px, then moves past the list's width
        // before the lift.
        float x = top.itemView.getX() + top.itemView.getWidth() / 2f, y = top.itemView.getY() + top.itemView.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_MOVE, x + 30, y);
        touch(list, MotionEvent.ACTION_MOVE, x + list.getWidth(), y);
        touch(list, MotionEvent.ACTION_UP, x + list.getWidth(), y);
        // The swiped card leaves and the next user in order becomes the top card.
        assertEquals(2, topUser(cards));

        cards.findViewById(R.id.bt_skip).performClick();
        assertEquals(4, topUser(cards));
        // Skipping the last card leaves no more pages.
        cards.findViewById(R.id.bt_skip).performClick();
        // No more pages: the hint row, which reloads when tapped.
        settle(() -> list.getAdapter().getItemViewType(0) == IBaseRecyclerAdapter.TYPE_EMPTY
                && list.findViewHolderForAdapterPosition(0) != null);
        // The empty row shows a hint saying there is no data and inviting a tap to refresh.
        TextView hint = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_hint);
        assertEquals("暂无数据，点击刷新", hint.getText().toString());
        // Tapping the hint reloads from the start, so the first user is on top again.
        hint.performClick();
        waitUntil(() -> topCard(cards) != null);
        assertEquals(5, topUser(cards));

        // The message area opens the replies screen.
        cards.findViewById(R.id.ll_message).performClick();
        assertEquals(AudioReplyActivity.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void h7_homeTabBadgeCountsNewReplies() {
        login("13800000001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView badge = main.get().findViewById(R.id.tv_message_count);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        // A guest sees none.
        main.pause();
        // The badge is refreshed on resume: hidden while logged out, shown again once logged back
        // in.
        UserUtils.logout();
        main.resume();
        assertEquals(View.GONE, badge.getVisibility());
        login("13800000001");
        main.pause().resume();
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);

        // Once the replies screen has loaded them, the home tab's badge falls.
        main.pause();
        // Loading the replies marks them heard on the server, so main's next resume hides the
        // badge.
        RecyclerView replies = open(AudioReplyActivity.class).findViewById(R.id.rv_layout_content);
        settle(() -> replies.getAdapter().getItemCount() > 0);
        main.resume();
        waitUntil(() -> badge.getVisibility() == View.GONE);
    }

    /** The microphone gives this many bytes of sound (44100 a second), then silence until stopped. */
    private AtomicInteger microphone(int bytes) {
        // left is shared with the caller, which waits for it to reach zero.
        AtomicInteger left = new AtomicInteger(bytes);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // A read returns at most the bytes still left and never more than the buffer, so
                // left never drops below zero.
                int n = Math.max(0, Math.min(size, left.get()));
                // Once the sound is used up, each read sleeps 5 ms and returns 0, giving silence
                // until the recording stops.
                if (n == 0) SystemClock.sleep(5);
                left.addAndGet(-n);
                return n;
            }
        });
        return left;
    }

    private void holdToReply(AudioCardActivity cards, int bytes) {
        AtomicInteger left = microphone(bytes);
        View record = cards.findViewById(R.id.bt_record);
        // The long click must report that it was handled.
        assertTrue(record.performLongClick());
        // Released once the sound is read and the recording dialog shows.
        waitUntil(() -> left.get() <= 0 && shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().isShowing());
        // The lift is sent to the record button itself at (0, 0).
        touch(record, MotionEvent.ACTION_UP, 0, 0);
    }

    @Test
    public void h7_replyToTopCard() {
        login("13800000001");
        AudioCardActivity cards = openCards();
        assertEquals(5, topUser(cards));

        // Under a second: nothing is sent.
        holdToReply(cards, 20000);
        waitUntil(() -> !shadowOf(app).getLatestPopupWindow().isShowing());
        // The three replies already stored stay three, and the same card stays on top.
        assertEquals(3, server.replies().size());
        assertEquals(5, topUser(cards));

        // 2 * 44100 bytes is two seconds of sound.
        holdToReply(cards, 2 * 44100);
        waitForToast("回复已发送");
        JsonObject reply = server.replies().get(3).getAsJsonObject();
        assertEquals(1, reply.get("fromUserId").getAsInt());
        assertEquals(5, reply.get("toUserId").getAsInt());
        // The stored length is 2 seconds.
        assertEquals(2, reply.get("seconds").getAsInt());
        // The stored file is larger than the raw sound bytes alone.
        assertTrue(server.file(reply.get("recording").getAsString()).length > 2 * 44100);
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        // The answered card leaves.
        assertEquals(2, topUser(cards));
    }

    @Test
    public void h8_voiceReplies() {
        // 王浩 sends 13 more replies: 16 in all, so a second page.
        login("13800000002");
        UserApi api = HttpUtils.createService(UserApi.class);
        for (int i = 0; i < 13; i++) {
            // Each upload is a multipart form from user 2 to user 1, with a 1s time and a 64-byte
            // wav.
            api.updateAudio(new MultipartBody.Builder()
                    .addFormDataPart("token", UserUtils.getToken())
                    .addFormDataPart("userId", "" + UserUtils.getId())
                    .addFormDataPart("byUserId", "1")
                    .addFormDataPart("recordingTime", "1s")
                    .addFormDataPart("recordingInfo", "r.wav", RequestBody.create(MediaType.parse("audio/wav"), new byte[64]))
                    .build()).blockingFirst();
        }
        login("13800000001");
        AudioReplyActivity replies = (AudioReplyActivity) open(AudioReplyActivity.class);
        RecyclerView list = replies.findViewById(R.id.rv_layout_content);
        // It loads on open, newest first.
        settle(() -> list.getAdapter().getItemCount() == 15);
        ((SmartRefreshLayout) replies.findViewById(R.id.sr_layout_refresh)).autoLoadMore();
        // Loading more brings in the 16th reply.
        settle(() -> list.getAdapter().getItemCount() == 16);
        // The server marks loaded replies as heard.
        assertTrue(server.replies().get(1).getAsJsonObject().get("heard").getAsBoolean());

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        AudioReplyHolder row = (AudioReplyHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("1s", ((TextView) row.itemView.findViewById(R.id.tv_audio_time)).getText().toString());
        // Playing the newest reply animates its icon until the 3 s duration has passed.
        row.itemView.findViewById(R.id.ll_play_group).performClick();
        assertTrue(animating(row.getImPlayAnim()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(animating(row.getImPlayAnim()));
    }

    @Test
    public void h7_leavingTheCardsReleasesMicrophoneAndPlayer() {
        login("13800000001");
        ActivityController<AudioCardActivity> screen = Robolectric.buildActivity(AudioCardActivity.class).setup();
        AudioCardActivity cards = screen.get();
        waitUntil(() -> topCard(cards) != null);
        holdToReply(cards, 2 * 44100);
        waitForToast("回复已发送");
        topCard(cards).itemView.findViewById(R.id.ll_audio_button).performClick();
        // field reads the named private fields, so their state can be checked after the screen is
        // gone.
        AudioRecordUtils audio = field(cards, "audioRecordUtils");
        AudioRecord microphone = field(audio, "audioRecord");
        MediaPlayer player = field(audio, "mediaPlayer");
        // After pause, stop and destroy, the recorder must be uninitialized, the player ended and
        // the executor shut down.
        screen.pause().stop().destroy();
        assertEquals(AudioRecord.STATE_UNINITIALIZED, microphone.getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(((ExecutorService) field(audio, "executor")).isShutdown());
    }

    @Test
    public void h7_cardsStackAndASkippedCardLeaves() {
        login("13800000001");
        AudioCardActivity cards = openCards();
        RecyclerView list = cards.findViewById(R.id.rv_layout_content);
        // The card behind the top one is smaller in both directions.
        View behind = list.findViewHolderForAdapterPosition(1).itemView;
        // The card behind is scaled to 0.95 on both axes.
        assertEquals(0.95f, behind.getScaleX(), 1e-4);
        assertEquals(0.95f, behind.getScaleY(), 1e-4);

        cards.findViewById(R.id.bt_skip).performClick();
        // A second of looper time lets the skipped card finish flying out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The skipped card has flown out and is gone; the two left are the stack.
        assertEquals(2, list.getChildCount());
        assertEquals(2, topUser(cards));
    }
}
