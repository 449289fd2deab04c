/*
 * Robolectric tests that drive the profile screens against the test server that AppTest exposes as
 * server, and check each change both on screen and in the server's stored user records. The
 * helpers open a profile the way the main screen does, wait for list rows to be laid out, answer
 * gallery requests with PictureSelector result intents, fake the microphone, record every media
 * player created, and build the touch sequences for dragging tags. Most tests log in, open a
 * screen, then call settle so the pull-to-refresh started on load finishes before the next
 * interaction. releaseClickGuards is called before taps that open pickers or players.
 */
package com.zendevex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureVideoPlayActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.model.entity.PersonalInfo;
import com.zendevex.app.model.entity.UserInfo;
import com.zendevex.app.ui.MainActivity;
import com.zendevex.app.ui.activity.LikeMeActivity;
import com.zendevex.app.ui.activity.PersonalInfoActivity;
import com.zendevex.app.ui.activity.TagEditorActivity;
import com.zendevex.app.ui.activity.VideoActivity;
import com.zendevex.app.ui.fragment.MyFragment;
import com.zendevex.app.ui.fragment.PersonalFragment;
import com.zendevex.app.ui.fragment.VideoPlayFragment;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.base.IBaseRecyclerAdapter;
import com.zendevex.http.HttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** P1 profile, P2 follow, P6-P9 my head image, name, signature, video, voice, photos, P10 tags, P11 likes, P12 video pager. */
public class ProfileTest extends AppTest {
    /**
     * Every ShadowMediaPlayer created during a test, appended by the create listener that p8
     * installs; playing reads the newest entry. JUnit builds a new instance for each test method,
     * so the list starts empty every time.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** Opens a profile from the main screen as the app does (PersonalInfoActivity.start) and waits for its load. */
    static PersonalInfoActivity profile(AppTest test, int userId, String name) {
        // The profile is started from a real main screen so that openStarted can turn the intent
        // issued by PersonalInfoActivity.start into the running activity.
        MainActivity main = test.open(MainActivity.class);
        PersonalInfoActivity.start(main, userId);
        PersonalInfoActivity activity = (PersonalInfoActivity) test.openStarted(main);
        // The first settle lets the load triggered on open run; the wait then polls until the
        // server's name for the user is displayed, so callers can read every field afterwards.
        settle();
        test.waitUntil(() -> text(activity, R.id.tv_user_name).equals(name));
        // The refresh finishes with an animation; a later autoRefresh is ignored until it ends.
        settle();
        return activity;
    }

    /** Lets the pull-to-refresh animation that autoRefresh starts run to its refresh. */
    static void settle() {
        // Advances the main looper's clock by one second and runs every message and animation
        // frame due in that time; every caller relies on one second covering the refresh
        // animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static int count(View parent, int list) {
        // Counts the adapter's items rather than the laid-out children, so rows scrolled off
        // screen are included; it throws if the list has no adapter.
        return ((RecyclerView) parent.findViewById(list)).getAdapter().getItemCount();
    }

    /** The laid-out row of a list. */
    static View row(AppTest test, RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null until the row at that position is bound
        // and laid out, so polling covers data or layout that arrives after the call.
        test.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Instance shortcut that takes the list as a plain View, as findViewById returns it in these
     * tests.
     */
    private View row(View list, int position) {
        return row(this, (RecyclerView) list, position);
    }

    /** A row of the profile's list: 0 posts, 1 photos, 2 gifts (mine only). */
    private View section(Activity activity, int position) {
        // Each section row of the profile's content list holds its own nested RecyclerView under
        // the same id.
        return row(activity.findViewById(R.id.rv_layout_content), position);
    }

    private View photo(Activity activity, int position) {
        // Photo tiles come from the nested list inside section 1, counted from 0; the add tile
        // follows the photos, so it sits at position 2 when there are two photos.
        return row(section(activity, 1).findViewById(R.id.rv_layout_content), position);
    }

    private String userText(int id, String key) {
        // Reads a string field of the stored user record, with a missing key read as empty; the
        // upload waits rely on this to tell that nothing has landed yet.
        return server.user(id).has(key) ? server.user(id).get(key).getAsString() : "";
    }

    @Test
    public void p1_myProfileAndAnotherUsersShowEveryPart() {
        login("13800000001");
        PersonalInfoActivity mine = profile(this, 1, "林小雨");
        assertEquals("24", text(mine, R.id.mb_user_info));
        assertEquals("北京", text(mine, R.id.mb_address));
        assertEquals("喜欢拍照和旅行", text(mine, R.id.tv_signature));
        assertEquals("2", text(mine, R.id.mb_star));
        assertEquals("视频已认证", text(mine, R.id.tv_video_state));
        assertEquals("3s", text(mine, R.id.mb_audio_play));
        // User 1 views their own profile, so the message button is hidden and a third section with
        // received gifts appears.
        assertEquals(View.GONE, mine.findViewById(R.id.bt_message).getVisibility());
        // Searching from the decor view finds the first recycler_tag in the window, which is the
        // profile's tag chips.
        assertEquals(4, count(mine.getWindow().getDecorView(), R.id.recycler_tag));
        assertEquals("音乐", text(row(mine.findViewById(R.id.recycler_tag), 2), R.id.tv_tag));
        // The photo section's count of 3 is two photos plus the add tile.
        assertEquals(1, count(section(mine, 0), R.id.rv_layout_content));
        assertEquals(3, count(section(mine, 1), R.id.rv_layout_content));
        assertEquals("收到的礼物（3）", text(section(mine, 2), R.id.tv_gift_title));
        assertEquals(2, count(section(mine, 2), R.id.rv_layout_content));

        PersonalInfoActivity other = profile(this, 2, "王浩");
        assertEquals("周末一起打球", text(other, R.id.tv_signature));
        assertEquals("视频未认证", text(other, R.id.tv_video_state));
        assertEquals(View.VISIBLE, other.findViewById(R.id.bt_message).getVisibility());
        // Another user's profile has only the posts and photos sections, so its content list holds
        // two items.
        assertEquals(2, count(other.getWindow().getDecorView(), R.id.rv_layout_content));
        assertEquals(1, count(section(other, 1), R.id.rv_layout_content));
    }

    @Test
    public void p2_followAndUnfollow() {
        // A guest's tap goes through the login hint; back logged in, the page shows the user's own follow.
        PersonalInfoActivity page = profile(this, 2, "王浩");
        MaterialButton star = page.findViewById(R.id.mb_star);
        assertEquals("1", star.getText().toString());
        star.performClick();
        // Confirming the dialog that a guest's tap brings up starts the login hint for a result,
        // which is then answered after logging in.
        windowView(R.id.dialog_ok).performClick();
        ShadowActivity.IntentForResult hint = shadowOf(page).getNextStartedActivityForResult();
        login("13800000001");
        // The hint's own intent is returned to the page with result code 18, after which the page
        // shows the follow state of the logged-in user.
        shadowOf(page).receiveResult(hint.intent, 18, null);
        // User 1 already follows user 2 in the server data, so the star turns to the followed tint
        // while its count stays at 1.
        waitUntil(() -> star.getIconTint().getDefaultColor() == Color.parseColor("#FF4081"));
        assertEquals("1", star.getText().toString());
        // Unfollowing drops the count to 0, greys the star and empties user 1's follows list on
        // the server.
        star.performClick();
        waitUntil(() -> star.getText().toString().equals("0"));
        assertEquals(Color.parseColor("#BCBCBC"), star.getIconTint().getDefaultColor());
        assertEquals("[]", server.user(1).getAsJsonArray("follows").toString());
        // Following again restores a count of 1, the followed tint, and user 2 in the follows
        // list.
        star.performClick();
        waitUntil(() -> star.getText().toString().equals("1"));
        assertEquals(Color.parseColor("#FF4081"), star.getIconTint().getDefaultColor());
        assertEquals("[2]", server.user(1).getAsJsonArray("follows").toString());
    }

    /**
     * Writes a small file with distinct contents into the app cache, so each upload can be
     * compared byte for byte with what the server stored.
     */
    private File file(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), ("picked " + name).getBytes());
        return file;
    }

    /** Answers the gallery the screen opened for this request with PictureSelector's result intent. */
    private void pick(Activity activity, int requestCode, File... files) {
        // Takes the latest request the screen started for a result and fails unless it used the
        // expected request code.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (File file : files) {
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            // Only request code 126 marks the media as compressed; compressPath is set to the same
            // file either way, so whichever path the screen reads points at the picked file.
            media.setCompressed(requestCode == 126);
            media.setCompressPath(file.getPath());
            picked.add(media);
        }
        // putIntentResult builds PictureSelector's result intent, which is delivered with
        // RESULT_OK as if the gallery had returned it.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
    }

    private EditText dialogInput(View opener) {
        // Clicks the opener, waits until the input dialog's edit field appears in a window, and
        // returns that field.
        opener.performClick();
        waitUntil(() -> windowView(R.id.ed_name) != null);
        return (EditText) windowView(R.id.ed_name);
    }

    @Test
    public void p6_headImageNicknameAndSignature() throws Exception {
        login("13800000001");
        PersonalInfoActivity mine = profile(this, 1, "林小雨");
        releaseClickGuards();
        mine.findViewById(R.id.im_user_header).performClick();
        File head = file("head.png");
        // The head image pick is expected under request code 126, so its media are marked
        // compressed.
        pick(mine, 126, head);
        // The wait ends once the stored head image no longer ends with head1.png; the stored bytes
        // must then equal the picked file.
        waitUntil(() -> !userText(1, "headImage").endsWith("head1.png"));
        assertArrayEquals(Files.readAllBytes(head.toPath()), server.file(userText(1, "headImage")));

        // The name is typed with spaces around it; the screen and the server both end up with the
        // trimmed name.
        dialogInput(mine.findViewById(R.id.im_name_editor)).setText(" 小雨 ");
        windowView(R.id.dialog_ok).performClick();
        waitUntil(() -> text(mine, R.id.tv_user_name).equals("小雨"));
        assertEquals("小雨", userText(1, "userName"));
        // The main screen's my tab also shows the new name.
        View me = tab(open(MainActivity.class), R.id.rb_tab_my, MyFragment.class).getView();
        assertEquals("小雨", text(me, R.id.tv_user_name));
        // The head image kept in UserUtils catches up with the server's value.
        waitUntil(() -> UserUtils.getHeadImage().equals(userText(1, "headImage")));

        // The signature shows on screen at once, while the server write is waited for.
        dialogInput(mine.findViewById(R.id.tv_signature)).setText("爱摄影");
        windowView(R.id.dialog_ok).performClick();
        assertEquals("爱摄影", text(mine, R.id.tv_signature));
        waitUntil(() -> userText(1, "remark").equals("爱摄影"));
    }

    @Test
    public void nicknameMustNotBeBlankAndTappingAFieldKeepsItsDialog() {
        login("13800000001");
        PersonalInfoActivity mine = profile(this, 1, "林小雨");
        for (int opener : new int[]{R.id.im_name_editor, R.id.tv_signature}) {
            EditText input = dialogInput(mine.findViewById(opener));
            // Clicking inside the field must leave its dialog open.
            input.performClick();
            assertNotNull(windowView(R.id.ed_name));
            if (opener == R.id.im_name_editor) {
                // A blank name is refused with a toast and the dialog stays open.
                input.setText("  ");
                windowView(R.id.dialog_ok).performClick();
                waitForToast("请输入一个昵称");
                assertNotNull(windowView(R.id.ed_name));
            }
            // Cancel closes the dialog without saving, which the server values checked after the
            // loop confirm.
            windowView(R.id.dialog_cancel).performClick();
            assertNull(windowView(R.id.ed_name));
        }
        assertEquals("林小雨", userText(1, "userName"));
        assertEquals("喜欢拍照和旅行", userText(1, "remark"));
    }

    private String played(Activity activity) {
        // Requires the next started activity to be PictureVideoPlayActivity and returns its
        // videoPath extra.
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureVideoPlayActivity.class.getName(), player.getComponent().getClassName());
        return player.getStringExtra("videoPath");
    }

    @Test
    public void p7_uploadMyVideoAndPlayIt() throws Exception {
        login("13800000003");
        PersonalInfoActivity mine = profile(this, 3, "陈静");
        releaseClickGuards();
        // Tapping the add-video slot opens the picker, expected under request code 124.
        mine.findViewById(R.id.tv_add_video).performClick();
        File video = file("clip.mp4");
        pick(mine, 124, video);
        waitUntil(() -> !userText(3, "video").isEmpty());
        assertArrayEquals(Files.readAllBytes(video.toPath()), server.file(userText(3, "video")));
        releaseClickGuards();
        mine.findViewById(R.id.fl_video_group).performClick();
        // The owner plays the local file just picked.
        assertEquals(video.getPath(), played(mine));

        login("13800000001");
        PersonalInfoActivity theirs = profile(this, 3, "陈静");
        releaseClickGuards();
        theirs.findViewById(R.id.fl_video_group).performClick();
        // Another viewer plays the path stored on the server instead.
        assertEquals(userText(3, "video"), played(theirs));
    }

    /** Robolectric's microphone: each read of a buffer takes this long. */
    private static void microphone(long millisPerRead) {
        // Each read sleeps for the given time and then reports the whole buffer as filled, so the
        // recording's length grows with elapsed time; an interrupt ends the read with 0 bytes.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(millisPerRead);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
    }

    /** Long-press on the voice slot; returns the take's file. */
    private File record(Activity activity) {
        // The returned path is where the test expects the take to be written.
        activity.findViewById(R.id.cl_audio).performLongClick();
        return new File(Environment.getExternalStorageDirectory(), "audio/personal_audio.wav");
    }

    /** Lifts the finger, wherever it is. */
    private static void release(Activity activity) {
        // An ACTION_UP at (10, 10) with down time 0 is sent to the activity, ending the long press
        // that started recording.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private DataSource playing() {
        // Takes the newest player, requires it to be in STARTED state, and returns its data source
        // for comparison.
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        return player.getDataSource();
    }

    @Test
    public void p8_recordPlayAndDiscardMyVoiceIntro() throws Exception {
        // Reads of 2 ms make recording time pass quickly; every player reports a 3000 ms duration,
        // and every player created is collected into players.
        microphone(2);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        login("13800000003");
        PersonalInfoActivity mine = profile(this, 3, "陈静");
        TextView label = mine.findViewById(R.id.mb_audio_play);
        assertEquals("长按录制", label.getText().toString());
        File take = record(mine);
        // The lift waits until the label shows at least one second, so the take is long enough to
        // keep.
        waitUntil(() -> label.getText().toString().matches("[1-9]\\d*s"));
        release(mine);
        waitUntil(() -> !userText(3, "soundRecording").isEmpty());
        assertArrayEquals(Files.readAllBytes(take.toPath()), server.file(userText(3, "soundRecording")));
        // RIFF sizes are stored little-endian, so the buffer is read in that order.
        ByteBuffer wav = ByteBuffer.wrap(server.file(userText(3, "soundRecording"))).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF chunk is all of the file after its 8-byte chunk header.
        assertEquals(wav.capacity() - 8, wav.getInt(4));
        // The data chunk's size at byte 40 is everything after the standard 44-byte header.
        assertEquals(wav.capacity() - 44, wav.getInt(40));
        String seconds = userText(3, "soundRecordingTime");
        assertTrue(Integer.parseInt(seconds) >= 1);

        // Tapping the voice slot plays the local take.
        mine.findViewById(R.id.cl_audio).performClick();
        assertEquals(DataSource.toDataSource(take.getPath()), playing());
        View discard = mine.findViewById(R.id.mb_audio_record);
        // Discarding resets the label, hides the discard button and deletes the local file.
        discard.performClick();
        assertEquals("长按录制", label.getText().toString());
        assertEquals(View.GONE, discard.getVisibility());
        assertFalse(take.exists());

        login("13800000001");
        PersonalInfoActivity theirs = profile(this, 3, "陈静");
        // Another user sees the stored seconds with an s suffix and plays the server's path.
        assertEquals(seconds + "s", text(theirs, R.id.mb_audio_play));
        theirs.findViewById(R.id.cl_audio).performClick();
        assertEquals(DataSource.toDataSource(userText(3, "soundRecording")), playing());
    }

    @Test
    public void aTakeOfASecondOrLessIsDropped() {
        // With 20 ms reads the label still shows 0s at the lift, so the take stays under a second.
        microphone(20);
        login("13800000003");
        PersonalInfoActivity mine = profile(this, 3, "陈静");
        File take = record(mine);
        waitUntil(() -> text(mine, R.id.mb_audio_play).equals("0s"));
        release(mine);
        // The short take's file is deleted.
        waitUntil(() -> !take.exists());
        waitUntil(() -> true);
        assertEquals(View.GONE, mine.findViewById(R.id.mb_audio_record).getVisibility());
        // Nothing was uploaded: the stored field is still missing or empty.
        assertEquals("", userText(3, "soundRecording"));
    }

    /** Taps the add tile after the two photos and picks these files. */
    private void addPhotos(Activity activity, File... files) throws Exception {
        releaseClickGuards();
        photo(activity, 2).findViewById(R.id.im_add).performClick();
        waitUntil(() -> true);
        // Two of the twelve slots are already used, so the picker allows 12 - 2 = 10 more.
        assertEquals(10, PictureSelectionConfig.getInstance().maxSelectNum);
        pick(activity, 123, files);
        // The server's album grows by the number of picked files.
        waitUntil(() -> server.user(1).getAsJsonArray("photoAlbums").size() == 2 + files.length);
        settle();
        // The section shows the photos plus the add tile, capped at 12: two picks give 2 + 2 + 1 =
        // 5; ten picks give 12 photos and no add tile, so 12.
        waitUntil(() -> count(section(activity, 1), R.id.rv_layout_content) == Math.min(12, 3 + files.length));
    }

    @Test
    public void p9_addPhotosAndPreviewTheTappedOne() throws Exception {
        login("13800000001");
        PersonalInfoActivity mine = profile(this, 1, "林小雨");
        // The photo section's hint states the limit of 12.
        assertEquals("最多可上传12张照片", text(section(mine, 1), R.id.tv_photo_hint));
        addPhotos(mine, file("a.png"), file("b.png"));
        releaseClickGuards();
        // Index 2 is the first newly added photo; the preview opens at that index, and its entry 2
        // is the server's stored path.
        photo(mine, 2).findViewById(R.id.im_photo).performClick();
        Intent preview = shadowOf(mine).getNextStartedActivity();
        assertEquals(PictureExternalPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(2, preview.getIntExtra("position", -1));
        List<LocalMedia> shown = preview.getParcelableArrayListExtra("previewSelectList");
        assertEquals(server.user(1).getAsJsonArray("photoAlbums").get(2).getAsString(), shown.get(2).getPath());
    }

    @Test
    public void photosStopAtTwelve() throws Exception {
        login("13800000001");
        PersonalInfoActivity mine = profile(this, 1, "林小雨");
        File[] ten = new File[10];
        for (int i = 0; i < ten.length; i++) {
            ten[i] = file("p" + i + ".png");
        }
        addPhotos(mine, ten);
        // With ten picks the album is full, and the last tile at index 11 is a photo with no add
        // button.
        assertNull(photo(mine, 11).findViewById(R.id.im_add));
    }

    private String tag(View list, int position) {
        return text(row(list, position), R.id.tv_tag);
    }

    /** A long-press on one chip, a drag in one move just past the chip at {@code to}, and the lift. */
    private void drag(RecyclerView list, int from, int to) {
        View chip = row(list, from);
        float x = chip.getX() + chip.getWidth() / 2f, y = chip.getY() + chip.getHeight() / 2f;
        // The touch moves from the dragged chip's center by the gap between the two chips' right
        // edges plus 2 px, which lands just past the target chip.
        float toX = x + row(list, to).getRight() - chip.getRight() + 2;
        long down = SystemClock.uptimeMillis();
        // After the DOWN, settle lets the long-press timeout pass so the drag starts.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        settle();
        // Two moves to the same point and then the lift, all at toX and sharing the original down
        // time.
        for (int action : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, toX, y, 0));
        }
        settle();
    }

    @Test
    public void p10_selectReorderAndSaveMyTags() {
        login("13800000001");
        PersonalInfoActivity mine = profile(this, 1, "林小雨");
        // Tapping a tag chip opens the tag editor for a result.
        row(mine.findViewById(R.id.recycler_tag), 3).performClick();
        TagEditorActivity editor = (TagEditorActivity) openStarted(mine);
        settle();
        RecyclerView tags = editor.findViewById(R.id.rv_layout_content);
        // The editor lists 14 tags; user 1 starts with three selected, ids 1, 3 and 5, as
        // aFailedTagSaveIsShown shows.
        waitUntil(() -> tags.getAdapter().getItemCount() == 14);
        assertEquals("摄影", tag(tags, 1));

        // The first tap on tv_complete switches the editor into editing, and its label becomes the
        // save text.
        editor.findViewById(R.id.tv_complete).performClick();
        assertEquals("保存", text(editor, R.id.tv_complete));
        // Rows 5 to 7 add three tags to the three already chosen, making six; the tap on row 8 is
        // then refused with a toast, and that row's tag stays where it was.
        for (int position = 5; position <= 7; position++) {
            row(tags, position).performClick();
        }
        assertEquals("读书", tag(tags, 6));
        row(tags, 8).performClick();
        waitForToast("已超过最大数量");
        assertEquals("美食", tag(tags, 8));

        // Dragging chip 1 just past chip 2 swaps the two.
        drag(tags, 1, 2);
        assertEquals("旅行", tag(tags, 1));
        assertEquals("摄影", tag(tags, 2));
        // A drop past the next chip onto the one after swaps the two on the screen as in the saved order.
        drag(tags, 1, 3);
        assertEquals("音乐", tag(tags, 1));
        assertEquals("摄影", tag(tags, 2));
        assertEquals("旅行", tag(tags, 3));
        editor.findViewById(R.id.tv_complete).performClick();
        // The saved order matches the chips as reordered on screen.
        waitUntil(() -> server.user(1).getAsJsonArray("tags").toString().equals("[5,1,3,2,4,6]"));
        // The server holds the tags before its reply reaches the screen, which then sets the result.
        waitUntil(() -> shadowOf(editor).getResultCode() == Activity.RESULT_OK);

        // Answering the profile's request with RESULT_OK makes it reload its chips, now seven
        // items.
        shadowOf(mine).receiveResult(shadowOf(mine).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        RecyclerView chips = mine.findViewById(R.id.recycler_tag);
        waitUntil(() -> chips.getAdapter().getItemCount() == 7);
        assertEquals("音乐", tag(chips, 0));
        assertEquals("读书", tag(chips, 5));
    }

    @Test
    public void p11_whoLikedMeByPagesOpensTheirProfile() {
        UserApi api = HttpUtils.createService(UserApi.class);
        // Fourteen users, with phone numbers ending 10 to 23, each log in and like user 1; with
        // the two likes already stored that makes 16, which is one page of 15 and a second page of
        // 1.
        for (int i = 10; i < 24; i++) {
            UserInfo fan = login("139000000" + i);
            api.addLike(fan.token, fan.id, 1).blockingFirst();
        }
        login("13800000001");
        LikeMeActivity likes = open(LikeMeActivity.class);
        settle();
        RecyclerView list = likes.findViewById(R.id.rv_layout_content);
        waitUntil(() -> list.getAdapter().getItemCount() == 15);
        settle();
        assertEquals("王浩", text(row(list, 0), R.id.tv_user_name));
        assertEquals("22", text(row(list, 1), R.id.mb_user_info));
        SmartRefreshLayout refresh = likes.findViewById(R.id.sr_layout_refresh);
        // autoLoadMore returns true when it starts loading the next page; once the single
        // remaining like has arrived it returns false.
        assertTrue(refresh.autoLoadMore());
        settle();
        waitUntil(() -> list.getAdapter().getItemCount() == 16);
        settle();
        assertFalse(refresh.autoLoadMore());

        // Tapping a liker finishes the list and opens that user's profile.
        row(list, 0).performClick();
        assertTrue(likes.isFinishing());
        PersonalInfoActivity profile = (PersonalInfoActivity) openStarted(likes);
        settle();
        waitUntil(() -> text(profile, R.id.tv_user_name).equals("王浩"));
    }

    private View page(VideoActivity activity, int index, Class<?> type) {
        waitUntil(() -> true);
        // Fails unless the pager shows the expected page, then returns the rows list of the first
        // attached fragment of the given type.
        assertEquals(index, ((ViewPager) activity.findViewById(R.id.vp_layout_content)).getCurrentItem());
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.rv_layout_content);
            }
        }
        // Reached only when no fragment of that type is attached.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @Test
    public void p12_videoPagerShowsAProfileOrTheVideoPages() {
        login("13800000001");
        MainActivity main = open(MainActivity.class);
        // startPersonalInfo opens the pager on page 1, where the profile fragment lives.
        VideoActivity.startPersonalInfo(main, 2);
        VideoActivity personal = (VideoActivity) openStarted(main);
        settle();
        View rows = page(personal, 1, PersonalFragment.class);
        // Another user's profile page has three rows.
        waitUntil(() -> ((RecyclerView) rows).getAdapter().getItemCount() == 3);
        View info = row(rows, 0);
        assertEquals("王浩", text(info, R.id.tv_user_name));
        // Another user's name has no edit icon.
        assertNull(((TextView) info.findViewById(R.id.tv_user_name)).getCompoundDrawables()[2]);
        assertEquals("27", text(info, R.id.mb_user_info));
        assertEquals("3s", text(info, R.id.mb_audio_play));
        assertEquals(1, count(row(rows, 1), R.id.rv_layout_content));

        // startVideoPlay opens the pager on page 0 with three video pages.
        VideoActivity.startVideoPlay(main, 2);
        View pages = page((VideoActivity) openStarted(main), 0, VideoPlayFragment.class);
        assertEquals(3, ((RecyclerView) pages).getAdapter().getItemCount());
        View first = row(pages, 0);
        TextView likes = first.findViewById(R.id.tv_video_like);
        // A like turns the count's text red, and a second tap returns it to white.
        first.findViewById(R.id.ll_like_group).performClick();
        assertEquals(Color.parseColor("#FF5855"), likes.getCurrentTextColor());
        first.findViewById(R.id.ll_like_group).performClick();
        assertEquals(Color.WHITE, likes.getCurrentTextColor());
        // Tapping the comments group opens the comments window.
        first.findViewById(R.id.ll_comments_group).performClick();
        waitUntil(() -> windowView(R.id.tv_comments_title) != null);
    }

    @Test
    public void aFailedTagSaveIsShown() {
        UserInfo me = login("13800000001");
        TagEditorActivity editor = open(TagEditorActivity.class);
        settle();
        RecyclerView tags = editor.findViewById(R.id.rv_layout_content);
        waitUntil(() -> tags.getAdapter().getItemCount() == 14);
        // Enters editing and selects one more tag before the session is ended.
        editor.findViewById(R.id.tv_complete).performClick();
        row(tags, 5).performClick();
        // The session ends on the server before the save.
        HttpUtils.createService(UserApi.class).logout(me.token).blockingFirst();
        editor.findViewById(R.id.tv_complete).performClick();
        waitForToast("保存失败");
        // The stored tags keep their earlier value, and the editor leaves its result as
        // RESULT_CANCELED.
        assertEquals("[1,3,5]", server.user(1).getAsJsonArray("tags").toString());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }

    @Test
    public void p8_aVoiceSentAsAFileReachesTheServer() {
        login("13800000003");
        MediaType text = MediaType.parse("text/plain");
        byte[] voice = {1, 2, 3, 4};
        // Calls the upload API directly with a multipart part named soundR, and checks that the
        // server stores exactly those four bytes as user 3's recording.
        HttpUtils.createService(UserApi.class).uplodeAudio(RequestBody.create(text, UserUtils.getToken()),
                RequestBody.create(text, String.valueOf(UserUtils.getId())), MultipartBody.Part.createFormData("soundR",
                        "voice.wav", RequestBody.create(MediaType.parse("audio/wav"), voice))).blockingFirst();
        assertArrayEquals(voice, server.file(userText(3, "soundRecording")));
    }

    @Test
    public void p12_myPageShowsTheEditIconAndKeepsItsUserWhenRecreated() {
        login("13800000001");
        MainActivity main = open(MainActivity.class);
        VideoActivity.startPersonalInfo(main, 1);
        // The pager is built through a controller so it can be recreated later in the test.
        ActivityController<VideoActivity> pager = Robolectric.buildActivity(VideoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        settle();
        View rows = page(pager.get(), 1, PersonalFragment.class);
        // The owner's profile page has four rows, one more than another user's.
        waitUntil(() -> ((RecyclerView) rows).getAdapter().getItemCount() == 4);
        TextView name = row(rows, 0).findViewById(R.id.tv_user_name);
        assertEquals("林小雨", name.getText().toString());
        // Index 2 of getCompoundDrawables is the right drawable; non-empty bounds mean the edit
        // icon is actually laid out.
        assertFalse(name.getCompoundDrawables()[2].getBounds().isEmpty());

        // A rotation: each profile page the pager holds again shows the same user.
        pager.recreate();
        settle();
        // Every PersonalFragment restored after recreation must reload four items with user 1's
        // name first.
        for (Fragment fragment : pager.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonalFragment) {
                List<?> items = ((IBaseRecyclerAdapter) ((RecyclerView) fragment.getView().findViewById(R.id.rv_layout_content)).getAdapter()).getItems();
                waitUntil(() -> items.size() == 4 && "林小雨".equals(((PersonalInfo) items.get(0)).name));
            }
        }
    }

    @Test
    public void p12_theShownVideoPagePlays() {
        login("13800000001");
        MainActivity main = open(MainActivity.class);
        VideoActivity.startVideoPlay(main, 2);
        View pages = page((VideoActivity) openStarted(main), 0, VideoPlayFragment.class);
        // The first video page's VideoView is playing without any tap.
        assertTrue(((VideoView) row(pages, 0).findViewById(R.id.vv_video_player)).isPlaying());
    }
}
