/*
 * Exercises the feed and post screens against the test server. It covers browsing by pages,
 * refreshing and the nearby filter, starring, the comments sheet, photo preview, the detail screen
 * with its paged comments and replies, and one user's posts list with deleting. Posts and replies
 * are created directly through UserApi. The screens are then read through their RecyclerView
 * adapters with shown and row, while find and post read the server's stored JSON to check what
 * each tap sent. Lists page by fifteen, as the counts show, and refreshLayout waits for an idle
 * layout before a refresh or load starts.
 */
package com.zendevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.model.entity.DynamicInfo;
import com.zendevex.app.ui.MainActivity;
import com.zendevex.app.ui.activity.DynamicListActivity;
import com.zendevex.app.ui.activity.MyDynamicActivity;
import com.zendevex.app.ui.activity.PersonalInfoActivity;
import com.zendevex.app.ui.dialog.VideoCommentsDialog;
import com.zendevex.app.ui.fragment.DynamicFragment;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.base.IBaseRecyclerAdapter;
import com.zendevex.http.HttpUtils;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

import okhttp3.MultipartBody;

/** F1-F5 and F8: the feed tab, its comments sheet, photo preview, detail screen and a user's posts. */
public class FeedTest extends AppTest {

    @Test
    public void f1_browseRefreshMoreAndNearby() {
        login("13800000002");
        // Twelve new posts on top of the four seeded make sixteen. The first page holds fifteen,
        // newest first, so the oldest seeded post only appears after the load.
        for (int i = 1; i <= 12; i++) publish("第" + i + "条");
        View feed = tab(open(MainActivity.class), R.id.rb_tab_dynamic, DynamicFragment.class).getView();
        settle(() -> shown(feed).size() == 15);
        assertEquals("第12条", text(row(feed, 0), R.id.tv_dynamic_text));
        refreshLayout(feed).autoLoadMore();
        settle(() -> shown(feed).size() == 16);
        // Index 15 is the sixteenth and last post, which is the oldest one.
        assertEquals("发现一家好吃的烤鸭店", shown(feed).get(15).content);

        publish("刚刚发的");
        // A refresh starts again from the first page. Seventeen posts now exist, yet only fifteen
        // are shown, with the newest one on top.
        refreshLayout(feed).autoRefresh();
        settle(() -> shown(feed).size() == 15 && "刚刚发的".equals(shown(feed).get(0).content));

        // The point is set before the nearby tab is tapped, so the nearby list is built from it.
        // That list leads with a post the time-ordered list showed last.
        locate(39.915, 116.385);
        feed.findViewById(R.id.rb_dynamic_nearby).performClick();
        settle(() -> "发现一家好吃的烤鸭店".equals(shown(feed).get(0).content));
        assertEquals("今天的天空特别蓝", shown(feed).get(1).content);
        assertEquals(15, shown(feed).size());
    }

    @Test
    public void f2_starAndUnstarInFeedAndDetail() {
        login("13800000003");
        MainActivity main = open(MainActivity.class);
        View feed = tab(main, R.id.rb_tab_dynamic, DynamicFragment.class).getView();
        settle(() -> shown(feed).size() == 4);
        // Post 3 (by user 4, no stars yet) is the third row.
        row(feed, 2).findViewById(R.id.mb_praise).performClick();
        settle(() -> "1".equals(text(row(feed, 2), R.id.mb_praise)));
        MaterialButton star = row(feed, 2).findViewById(R.id.mb_praise);
        // This is the feed's starred tint. The detail screen asserts a different starred tint
        // below, so each screen is checked against its own value.
        assertEquals(0xFFFF5855, star.getIconTint().getDefaultColor());
        // The server stores likes as an array of user ids, and user 3 is the one logged in.
        assertEquals("[3]", post(3).get("likes").toString());
        star.performClick();
        settle(() -> "0".equals(text(row(feed, 2), R.id.mb_praise)));
        assertEquals("[]", post(3).get("likes").toString());

        // Tapping the row itself, outside its buttons, opens the detail screen for the same post.
        row(feed, 2).performClick();
        Activity detail = openStarted(main);
        MaterialButton detailStar = detail.findViewById(R.id.mb_praise);
        detailStar.performClick();
        // The post starts unstarred here, so one tap in the detail screen brings the count to one
        // and stores user 3 again.
        settle(() -> "1".equals(detailStar.getText().toString()));
        assertEquals(0xFFFF4081, detailStar.getIconTint().getDefaultColor());
        assertEquals("[3]", post(3).get("likes").toString());
    }

    @Test
    public void f3_commentsSheet() {
        login("13800000003");
        DynamicFragment fragment = tab(open(MainActivity.class), R.id.rb_tab_dynamic, DynamicFragment.class);
        View feed = fragment.getView();
        settle(() -> shown(feed).size() == 4);
        row(feed, 0).findViewById(R.id.mb_comments).performClick();
        // The sheet is read from the fragment's commentsDialog field. It must already be showing
        // after the tap, with no wait.
        VideoCommentsDialog sheet = field(fragment, "commentsDialog");
        assertTrue(sheet.isShowing());
        View content = sheet.getContentView();
        // Post 1 starts with two comments, which the title shows once they have loaded.
        settle(() -> "2条评论".equals(text(content, R.id.tv_comments_title)));
        ((EditText) content.findViewById(R.id.ed_input)).setText("写得真好");
        content.findViewById(R.id.tv_complete).performClick();
        // Sending adds a third comment and empties the input. The new comment is the list's first
        // row but the server's last, at index 2.
        settle(() -> "3条评论".equals(text(content, R.id.tv_comments_title)));
        assertEquals("", text(content, R.id.ed_input));
        RecyclerView list = content.findViewById(R.id.rv_layout_content);
        settle(() -> list.getChildCount() == 3);
        assertEquals("写得真好", text(list.getChildAt(0), R.id.tv_comments));
        JsonObject comment = post(1).getAsJsonArray("comments").get(2).getAsJsonObject();
        assertEquals("写得真好", comment.get("content").getAsString());
        assertEquals(3, comment.get("userId").getAsInt());
    }

    @Test
    public void f4_previewOpensAtTappedPhoto() {
        MainActivity main = open(MainActivity.class);
        View feed = tab(main, R.id.rb_tab_dynamic, DynamicFragment.class).getView();
        settle(() -> shown(feed).size() == 4);
        RecyclerView photos = row(feed, 0).findViewById(R.id.rv_dynamic_photo);
        // The first post has two photos, and the second one is tapped.
        settle(() -> photos.getChildCount() == 2);
        photos.getChildAt(1).findViewById(R.id.im_photo).performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(PictureExternalPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview intent carries the tapped index 1 and both photos, which is why the preview
        // page's title reads 2/2.
        assertEquals(1, preview.getIntExtra(PictureConfig.EXTRA_POSITION, -1));
        assertEquals(2, preview.getParcelableArrayListExtra(PictureConfig.EXTRA_PREVIEW_SELECT_LIST).size());
        Activity page = open(PictureExternalPreviewActivity.class, preview);
        assertEquals("2/2", text(page, com.luck.picture.lib.R.id.picture_title));
        // The page at the tapped position shows its photo once Glide has loaded it.
        SparseArray<View> pages = field(field(page, "adapter"), "mCacheView");
        ImageView image = pages.get(1).findViewById(com.luck.picture.lib.R.id.preview_image);
        settle(() -> image.getDrawable() != null);
    }

    @Test
    public void f5_detailCommentsByPagesCommentAndAuthor() {
        login("13800000003");
        UserApi api = HttpUtils.createService(UserApi.class);
        // Sixteen replies added to post 2 through the API join its one seeded comment, making
        // seventeen. The eighteenth comes from the send below.
        for (int i = 1; i <= 16; i++) {
            api.replyDynamic(UserUtils.getToken(), UserUtils.getId(), 2, 2, "评论" + i).blockingFirst();
        }
        MainActivity main = open(MainActivity.class);
        View feed = tab(main, R.id.rb_tab_dynamic, DynamicFragment.class).getView();
        settle(() -> shown(feed).size() == 4);
        row(feed, 1).performClick();
        Activity detail = openStarted(main);
        assertEquals("王浩", text(detail.getWindow().getDecorView(), R.id.tv_user_name));
        assertEquals("周末有人一起打篮球吗", text(detail.getWindow().getDecorView(), R.id.tv_dynamic_text));
        TextView count = detail.findViewById(R.id.tv_comments_count);
        // The label counts the comments loaded so far: fifteen from the first page, then seventeen
        // after the load.
        settle(() -> "15条评论".equals(count.getText().toString()));
        refreshLayout(detail.getWindow().getDecorView()).autoLoadMore();
        settle(() -> "17条评论".equals(count.getText().toString()));

        ((EditText) detail.findViewById(R.id.ed_input)).setText("说得对");
        detail.findViewById(R.id.tv_send).performClick();
        // After a send the comments reload from the first page. The label drops back to fifteen
        // while the server holds eighteen, and the new comment leads the list.
        settle(() -> "15条评论".equals(count.getText().toString()));
        assertEquals(18, post(2).getAsJsonArray("comments").size());
        assertEquals("说得对", text(row(detail.getWindow().getDecorView(), 0), R.id.tv_comments));

        // Tapping the author's block opens that user's profile, passing userId 2.
        detail.findViewById(R.id.ll_user_info).performClick();
        Intent profile = shadowOf(detail).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(2, profile.getIntExtra("userId", -1));
    }

    @Test
    public void f8_myPostsAndDelete() {
        login("13800000001");
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.rb_tab_my).performClick();
        // The my tab is switched and the main looper run, so the posts menu row exists before it
        // is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_dynamic_menu).performClick();
        Activity mine = openStarted(main);
        View list = mine.getWindow().getDecorView();
        assertEquals("我的动态", text(list, R.id.tv_title));
        settle(() -> shown(list).size() == 1);
        assertEquals("今天的天空特别蓝", text(row(list, 0), R.id.tv_dynamic_text));
        // User 1 has a single post. Deleting it from the list empties the list and removes post 1
        // from the server.
        row(list, 0).findViewById(R.id.mb_delete).performClick();
        settle(() -> shown(list).isEmpty());
        assertNull(find(1));
        // The empty row opens nothing.
        row(list, 0).performClick();
        assertNull(shadowOf(mine).getNextStartedActivity());

        // Another user's posts are reached from their profile. The next arrow only exists once the
        // profile's sections have loaded, and the list it opens hides the delete button on that
        // user's post.
        PersonalInfoActivity profile = open(PersonalInfoActivity.class, new Intent(app, PersonalInfoActivity.class).putExtra("userId", 2));
        RecyclerView sections = profile.findViewById(R.id.rv_layout_content);
        settle(() -> sections.findViewById(R.id.im_next) != null);
        sections.findViewById(R.id.im_next).performClick();
        View other = openStarted(profile).getWindow().getDecorView();
        assertEquals("Ta的动态", text(other, R.id.tv_title));
        settle(() -> shown(other).size() == 1 && shown(other).get(0).id == 2);
        assertEquals(View.GONE, row(other, 0).findViewById(R.id.mb_delete).getVisibility());
    }

    @Test
    public void detailDeletesMyPost() {
        login("13800000001");
        MainActivity main = open(MainActivity.class);
        View feed = tab(main, R.id.rb_tab_dynamic, DynamicFragment.class).getView();
        settle(() -> shown(feed).size() == 4);
        row(feed, 0).performClick();
        Activity detail = openStarted(main);
        // The delete button shows in the detail screen because user 1 wrote post 1. Deleting
        // closes the screen and removes the post from the server.
        View delete = detail.findViewById(R.id.mb_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        settle(detail::isFinishing);
        assertNull(find(1));
    }

    @Test
    public void ownPostsAndBlankCommentsSendNothing() {
        login("13800000001");
        DynamicFragment fragment = tab(open(MainActivity.class), R.id.rb_tab_dynamic, DynamicFragment.class);
        View feed = fragment.getView();
        settle(() -> shown(feed).size() == 4);
        // User 1 stars and comments on their own post 1. Both the star tap and the blank comment
        // must leave the server and the row unchanged.
        row(feed, 0).findViewById(R.id.mb_praise).performClick();
        row(feed, 0).findViewById(R.id.mb_comments).performClick();
        View sheet = ((VideoCommentsDialog) field(fragment, "commentsDialog")).getContentView();
        settle(() -> "2条评论".equals(text(sheet, R.id.tv_comments_title)));
        ((EditText) sheet.findViewById(R.id.ed_input)).setText("   ");
        sheet.findViewById(R.id.tv_complete).performClick();
        // One second of looper time lets any request from the taps finish before the server is
        // read. Likes stay the seeded pair, comments stay at two, and the row still shows 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[2,3]", post(1).get("likes").toString());
        assertEquals(2, post(1).getAsJsonArray("comments").size());
        assertEquals("2", text(row(feed, 0), R.id.mb_praise));
    }

    // ---------------------------------------------------------------- helpers

    /** The screen's refresh layout, once it is done with its last refresh or load. */
    private SmartRefreshLayout refreshLayout(View screen) {
        // Waits for RefreshState.None, so the caller's autoRefresh or autoLoadMore always starts
        // from an idle layout rather than mid-operation.
        SmartRefreshLayout layout = screen.findViewById(R.id.sr_layout_refresh);
        settle(() -> layout.getState() == RefreshState.None);
        return layout;
    }

    @SuppressWarnings("unchecked")
    private static List<DynamicInfo> shown(View screen) {
        RecyclerView list = screen.findViewById(R.id.rv_layout_content);
        return ((IBaseRecyclerAdapter) list.getAdapter()).getItems();
    }

    /**
     * A RecyclerView only holds view holders for rows near the screen. This helper scrolls to the
     * position and waits until that holder exists before returning its itemView.
     */
    private View row(View screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rv_layout_content);
        list.scrollToPosition(position);
        settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Publishes text as the logged-in user directly through the API, blocking until the server
     * answers. The text goes in the context form field.
     */
    private void publish(String text) {
        HttpUtils.createService(UserApi.class).releaseDynamic(new MultipartBody.Builder()
                .addFormDataPart("token", UserUtils.getToken())
                .addFormDataPart("userId", String.valueOf(UserUtils.getId()))
                .addFormDataPart("context", text).build()).blockingFirst();
    }

    /**
     * Searches the server's stored posts in order by id and returns null when none matches, as
     * happens after a delete.
     */
    private JsonObject find(int id) {
        for (JsonElement post : server.posts()) {
            if (post.getAsJsonObject().get("id").getAsInt() == id) return post.getAsJsonObject();
        }
        return null;
    }

    /**
     * Works like find, but fails the test with the id in the message when the post is missing.
     */
    private JsonObject post(int id) {
        JsonObject post = find(id);
        assertFalse("no post " + id, post == null);
        return post;
    }

    @Test
    public void f8_myDynamicScreenRefreshesAndLoadsMoreByPages() {
        login("13800000001");
        // Sixteen new posts plus user 1's seeded one make seventeen. The first page runs from 第16条
        // down to 第2条 at index 14, and the load adds 第1条 and then the seeded post at index 16.
        for (int i = 1; i <= 16; i++) publish("第" + i + "条");
        View mine = open(MyDynamicActivity.class).getWindow().getDecorView();
        refreshLayout(mine).autoRefresh();
        settle(() -> shown(mine).size() == 15 && "第16条".equals(shown(mine).get(0).content));
        refreshLayout(mine).autoLoadMore();
        settle(() -> shown(mine).size() == 17);
        assertEquals("第2条", shown(mine).get(14).content);
        assertEquals("今天的天空特别蓝", shown(mine).get(16).content);
    }

    @Test
    public void f4_detailAndUsersPostsPreviewAtTheTappedPhoto() {
        MainActivity main = open(MainActivity.class);
        View feed = tab(main, R.id.rb_tab_dynamic, DynamicFragment.class).getView();
        settle(() -> shown(feed).size() == 4);
        row(feed, 0).performClick();
        Activity detail = openStarted(main);
        assertEquals(0, previewOfFirstPhoto(detail, detail.getWindow().getDecorView()));
        releaseClickGuards();
        // The user's posts list is opened with key_user_id 1. Its only row is post 1, which has
        // two photos.
        Activity posts = open(DynamicListActivity.class, new Intent(app, DynamicListActivity.class).putExtra("key_user_id", 1));
        View list = posts.getWindow().getDecorView();
        settle(() -> shown(list).size() == 1);
        // Both the detail screen and the posts list must open the preview at position 0 when the
        // first photo is tapped.
        assertEquals(0, previewOfFirstPhoto(posts, row(list, 0)));
    }

    @Test
    public void f5_detailRepliesToAPostWhoseIdIsMyUserId() {
        // Post 3 is 赵磊's (user 4); 陈静 is user 3.
        login("13800000003");
        MainActivity main = open(MainActivity.class);
        View feed = tab(main, R.id.rb_tab_dynamic, DynamicFragment.class).getView();
        settle(() -> shown(feed).size() == 4);
        // Row 2 is post 3, whose id equals the logged-in user's id 3. The reply must land on post
        // 3 at index 0 of its comments, and the label counts one.
        row(feed, 2).performClick();
        Activity detail = openStarted(main);
        ((EditText) detail.findViewById(R.id.ed_input)).setText("加油");
        detail.findViewById(R.id.tv_send).performClick();
        TextView count = detail.findViewById(R.id.tv_comments_count);
        settle(() -> "1条评论".equals(count.getText().toString()));
        assertEquals("加油", post(3).getAsJsonArray("comments").get(0).getAsJsonObject().get("content").getAsString());
    }

    /** Taps the first photo of the post's two and returns the position the preview opens at. */
    private int previewOfFirstPhoto(Activity screen, View post) {
        // Returns -1 when the intent has no position extra, so a missing extra fails the callers'
        // comparison with 0.
        RecyclerView photos = post.findViewById(R.id.rv_dynamic_photo);
        settle(() -> photos.getChildCount() == 2);
        photos.getChildAt(0).findViewById(R.id.im_photo).performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(PictureExternalPreviewActivity.class.getName(), preview.getComponent().getClassName());
        return preview.getIntExtra(PictureConfig.EXTRA_POSITION, -1);
    }
}
