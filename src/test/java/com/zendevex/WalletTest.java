/*
 * Robolectric tests for the screens opened from the me tab: the account balance and recharge list,
 * daily and task energy claims, the coin-to-energy exchange, and feedback with photos. Each test
 * logs in a seeded user, opens a screen through openFromMe, taps views, and waits with waitUntil
 * or waitForToast. It then checks both the shown text and the server's stored record through
 * server.user, server.feedback and server.file. The row and rowText helpers wait for a
 * RecyclerView holder to be bound before reading it, because the lists fill only after their data
 * arrives. pick answers the PictureSelector request itself, so feedback uploads run without a
 * gallery.
 */
package com.zendevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.ui.MainActivity;
import com.zendevex.app.ui.fragment.MyFragment;
import com.zendevex.app.ui.activity.EnergyExchangeActivity;
import com.zendevex.app.ui.activity.MyEnergyActivity;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.http.HttpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** W2 my account, W3 my energy, W4 coins to energy, W5 feedback: each opened from the me tab. */
public class WalletTest extends AppTest {

    /** Logs the user in and opens the screen behind a me tab row. */
    private Activity openFromMe(String phone, int row) {
        login(phone);
        MainActivity main = open(MainActivity.class);
        tab(main, R.id.rb_tab_my, MyFragment.class).getView().findViewById(row).performClick();
        // The row click only records a start intent on main; the screen it names is brought up by
        // openStarted, so callers get the opened activity itself.
        return openStarted(main);
    }

    /**
     * findViewHolderForAdapterPosition gives null until the adapter has bound that position.
     * Waiting first keeps the read below from failing on a list whose data is still loading.
     */
    private View row(Activity activity, int list, int position) {
        RecyclerView recycler = activity.findViewById(list);
        waitUntil(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowText(Activity activity, int list, int position, int id) {
        return ((TextView) row(activity, list, position).findViewById(id)).getText().toString();
    }

    /**
     * Reads an integer field of the user's server record, so a test can prove that a change was
     * stored and not only shown.
     */
    private int userNum(int id, String key) {
        return server.user(id).get(key).getAsInt();
    }

    @Test
    public void w2_myAccountShowsBalanceAndRechargeOptions() {
        Activity account = openFromMe("13800000001", R.id.ll_account_menu);
        // Waiting for user 1's balance of 200 also ensures the recharge list below has been loaded
        // before it is counted.
        waitUntil(() -> text(account, R.id.tv_water_balance).equals("200"));
        assertEquals(3, ((RecyclerView) account.findViewById(R.id.rv_layout_content)).getAdapter().getItemCount());
        assertEquals("60水滴", rowText(account, R.id.rv_layout_content, 0, R.id.tv_water_count));
        assertEquals("6元", rowText(account, R.id.rv_layout_content, 0, R.id.tv_money));
        // The first option carries no bonus, so its bonus text is hidden; the second option shows
        // one.
        assertEquals(View.GONE, row(account, R.id.rv_layout_content, 0).findViewById(R.id.tv_water_send).getVisibility());
        assertEquals("赠送30水滴", rowText(account, R.id.rv_layout_content, 1, R.id.tv_water_send));
    }

    /** User 4 (no energy) has finished the profile and post tasks, not the follow task. */
    private Activity openMyEnergyOfUser4() {
        Activity energy = openFromMe("13800000004", R.id.ll_energy_menu);
        // Waiting for the 0 count ensures the task list has loaded before the tests read its rows.
        waitUntil(() -> text(energy, R.id.tv_energy_count).equals("0"));
        return energy;
    }

    @Test
    public void w3_myEnergyDailyAndTaskClaims() {
        Activity energy = openMyEnergyOfUser4();
        assertEquals("领取今日能量", text(energy, R.id.tv_energy_get));
        assertEquals("完善个人资料", rowText(energy, R.id.rv_layout_content, 0, R.id.tv_task_info));
        assertEquals("领取20", rowText(energy, R.id.rv_layout_content, 0, R.id.tv_do_task));
        // Row 2 is the unfinished follow task, so it offers 10 without allowing a claim.
        assertEquals("未完成10", rowText(energy, R.id.rv_layout_content, 2, R.id.tv_do_task));

        energy.findViewById(R.id.tv_energy_get).performClick();
        waitForToast("领取成功");
        // The daily claim adds 100 to the starting 0; the server value is checked as well, so it
        // is stored and not only shown.
        waitUntil(() -> text(energy, R.id.tv_energy_count).equals("100"));
        assertEquals("今日已领取", text(energy, R.id.tv_energy_get));
        assertEquals(100, userNum(4, "energyNum"));

        // The earlier success toast is still the latest one; without a reset, waitForToast would
        // match it at once, before the task claim has answered.
        ShadowToast.reset();
        row(energy, R.id.rv_layout_content, 0).findViewById(R.id.tv_do_task).performClick();
        waitForToast("领取成功");
        // 100 from the daily claim plus 20 from the profile task gives 120.
        waitUntil(() -> text(energy, R.id.tv_energy_count).equals("120"));
        waitUntil(() -> rowText(energy, R.id.rv_layout_content, 0, R.id.tv_do_task).equals("已领取20"));
        assertEquals(120, userNum(4, "energyNum"));
    }

    @Test
    public void energyIsClaimedOnceADayAndOnlyForFinishedTasks() {
        Activity energy = openMyEnergyOfUser4();
        energy.findViewById(R.id.tv_energy_get).performClick();
        waitUntil(() -> text(energy, R.id.tv_energy_count).equals("100"));
        ShadowToast.reset();
        energy.findViewById(R.id.tv_energy_get).performClick();
        // A second daily claim on the same day is refused and the count stays at 100.
        waitForToast("领取失败，请稍后重试");
        assertEquals(100, userNum(4, "energyNum"));
        // The unfinished task's tap sends nothing: only the finished one's energy is added.
        row(energy, R.id.rv_layout_content, 2).findViewById(R.id.tv_do_task).performClick();
        row(energy, R.id.rv_layout_content, 1).findViewById(R.id.tv_do_task).performClick();
        // 100 plus the post task's 30 gives 130.
        waitUntil(() -> text(energy, R.id.tv_energy_count).equals("130"));
        assertEquals(130, userNum(4, "energyNum"));
        assertEquals("未完成10", rowText(energy, R.id.rv_layout_content, 2, R.id.tv_do_task));
    }

    /** Opens the exchange from my energy (200 coins). */
    private EnergyExchangeActivity openExchange(MyEnergyActivity energy) {
        energy.findViewById(R.id.tv_energy_exchange).performClick();
        // peek leaves the start intent queued, so w4 can later take it with getNextStartedActivity
        // to route the exchange's result back to my energy.
        EnergyExchangeActivity exchange = (EnergyExchangeActivity) open(EnergyExchangeActivity.class,
                shadowOf(energy).peekNextStartedActivity());
        // 200 coins give 1000 energy, a rate of 5 energy per coin; w4 relies on this rate.
        waitUntil(() -> text(exchange, R.id.tv_hint).equals("当前水滴余额：200，可兑换1000能量"));
        return exchange;
    }

    /**
     * Nothing waits after the click, so the checks in exchangeChecksTheCount read toasts that the
     * click has already shown.
     */
    private void submit(EnergyExchangeActivity exchange, String count) {
        ((EditText) exchange.findViewById(R.id.ed_count)).setText(count);
        exchange.findViewById(R.id.tv_complete).performClick();
    }

    @Test
    public void w4_exchangeCoinsForEnergyShowsBackOnMyEnergy() {
        MyEnergyActivity energy = (MyEnergyActivity) openFromMe("13800000001", R.id.ll_energy_menu);
        waitUntil(() -> text(energy, R.id.tv_energy_count).equals("50"));
        EnergyExchangeActivity exchange = openExchange(energy);
        submit(exchange, "10");
        waitForToast("兑换成功");
        assertTrue(exchange.isFinishing());
        // Trading 10 coins: 200 - 10 = 190 coins, and 50 + 10 × 5 = 100 energy.
        assertEquals(190, userNum(1, "waterNum"));
        assertEquals(100, userNum(1, "energyNum"));
        // Robolectric does not pass results between activities on its own, so this hands the
        // exchange's result code and intent to my energy, keyed to the intent that started it;
        // only then does the count refresh to 100.
        shadowOf(energy).receiveResult(shadowOf(energy).getNextStartedActivity(), shadowOf(exchange).getResultCode(), shadowOf(exchange).getResultIntent());
        waitUntil(() -> text(energy, R.id.tv_energy_count).equals("100"));
    }

    @Test
    public void exchangeChecksTheCount() {
        MyEnergyActivity energy = (MyEnergyActivity) openFromMe("13800000001", R.id.ll_energy_menu);
        // Empty input, non-numeric input, zero, and 201, which is one more than the balance of
        // 200.
        String[][] cases = {{"", "请输入要兑换的水滴数量"}, {"abc", "请输入正确的水滴数量"}, {"0", "请输入正确的水滴数量"},
                {"201", "水滴余额不足"}};
        EnergyExchangeActivity exchange = openExchange(energy);
        for (String[] c : cases) {
            submit(exchange, c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the rejected counts closed the screen or spent coins.
        assertFalse(exchange.isFinishing());
        assertEquals(200, userNum(1, "waterNum"));
    }

    /**
     * A relative path, so it is resolved against the directory the tests run from.
     */
    private static final File PHOTO = new File("stubs/server/files/photo1.png");

    /**
     * Taps the add cell, which opens PictureSelector's gallery, and answers as the gallery does: small
     * PNG files in the app's cache dir.
     */
    private void pick(Activity feedback, int count) throws IOException {
        row(feedback, R.id.rv_problem_photo, 0).findViewById(R.id.im_add).performClick();
        // The add cell starts the gallery for a result; the wait covers the case where that start
        // happens after the click returns.
        waitUntil(() -> shadowOf(feedback).peekNextStartedActivityForResult() != null);
        // get, unlike peek, takes the intent off the queue, so a later pick in the same test sees
        // only its own request.
        Intent gallery = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(PictureSelectorActivity.class.getName(), gallery.getComponent().getClassName());
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each copy gets its own file name; REPLACE_EXISTING lets repeated picks overwrite
            // files left by earlier calls.
            File file = new File(app.getCacheDir(), "pick" + i + ".png");
            Files.copy(PHOTO.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            list.add(media);
        }
        // putIntentResult builds the result intent in the form PictureSelector returns, so the
        // screen reads these files as chosen photos.
        shadowOf(feedback).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(list));
    }

    private void fill(Activity feedback, String question, String phone) {
        ((EditText) feedback.findViewById(R.id.ed_problem_content)).setText(question);
        ((EditText) feedback.findViewById(R.id.ed_problem_phone)).setText(phone);
    }

    @Test
    public void w5_feedbackWithPhotosReachesTheServer() throws IOException {
        Activity feedback = openFromMe("13800000001", R.id.ll_problem_menu);
        pick(feedback, 3);
        RecyclerView photos = feedback.findViewById(R.id.rv_problem_photo);
        // Waiting for the list to show three entries ensures the picked photos have been added
        // before submitting.
        waitUntil(() -> photos.getAdapter().getItemCount() == 3);
        fill(feedback, "闪退了", "13800000001");
        feedback.findViewById(R.id.bt_complete).performClick();
        waitForToast("提交成功，感谢您的反馈");
        assertTrue(feedback.isFinishing());
        JsonObject item = server.feedback().get(0).getAsJsonObject();
        assertEquals("闪退了", item.get("question").getAsString());
        assertEquals("13800000001", item.get("phone").getAsString());
        assertEquals(3, item.getAsJsonArray("photos").size());
        // Comparing the stored size of the third photo with the source file shows that the
        // uploaded bytes reached the server whole.
        assertEquals(PHOTO.length(), server.file(item.getAsJsonArray("photos").get(2).getAsString()).length);
    }

    @Test
    public void feedbackNeedsTextPhotoAndPhone() throws IOException {
        Activity feedback = openFromMe("13800000001", R.id.ll_problem_menu);
        // The checks run in order: description first, then at least one photo, then phone. Each
        // step fixes the previous problem to reach the next message.
        fill(feedback, "", "13800000001");
        feedback.findViewById(R.id.bt_complete).performClick();
        assertEquals("请描述您遇到的问题", ShadowToast.getTextOfLatestToast());
        fill(feedback, "闪退了", "13800000001");
        feedback.findViewById(R.id.bt_complete).performClick();
        assertEquals("请至少上传一张图片", ShadowToast.getTextOfLatestToast());
        pick(feedback, 1);
        // A phone of only a space is treated as missing.
        fill(feedback, "闪退了", " ");
        feedback.findViewById(R.id.bt_complete).performClick();
        assertEquals("请填写您的手机号码", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> true);
        // No rejected submit reached the server, and the screen stays open.
        assertEquals(0, server.feedback().size());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void feedbackAsParts() {
        login("13800000001");
        MediaType text = MediaType.parse("text/plain");
        // Calls the upload API directly, bypassing the screen. The parts are token, user id, phone
        // and question as plain text, plus one 3-byte PNG in the files part. blockingFirst holds
        // the test until the first response arrives.
        HttpUtils.createService(UserApi.class).feedback(RequestBody.create(text, UserUtils.getToken()),
                RequestBody.create(text, String.valueOf(UserUtils.getId())), RequestBody.create(text, "13800000001"),
                RequestBody.create(text, "闪退了"), MultipartBody.Part.createFormData("files", "a.png",
                        RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}))).blockingFirst();
        JsonObject item = server.feedback().get(0).getAsJsonObject();
        assertEquals("闪退了", item.get("question").getAsString());
        // The stored file keeps the 3 bytes sent.
        assertEquals(3, server.file(item.getAsJsonArray("photos").get(0).getAsString()).length);
    }
}
