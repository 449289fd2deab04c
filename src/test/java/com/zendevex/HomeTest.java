/*
 * Tests the home screen's user cloud, shake-to-reload and filter sheet, and the face-match radar
 * screen with its retake-photo flow, all against the test server with locations set per test. The
 * filter's choices live in static fields of HomeSelectDialog, so resetFilter puts the defaults
 * back before every test. The radar screen has its own settle overload, which steps the main
 * looper until the matching hint has changed. The helpers read views directly: cloud collects user
 * ids from tag holders, radarViews splits the radar's children by whether they carry a tag, and
 * dragAges sends down, move and up to the age bar after laying the sheet out at a fixed width.
 */
package com.zendevex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.model.entity.FaceMachInfo;
import com.zendevex.app.ui.MainActivity;
import com.zendevex.app.ui.activity.CameraActivity;
import com.zendevex.app.ui.activity.FaceImActivity;
import com.zendevex.app.ui.activity.MatchingActivity;
import com.zendevex.app.ui.activity.PersonalInfoActivity;
import com.zendevex.app.ui.adapter.holder.HomeTagHolder;
import com.zendevex.app.ui.dialog.HomeSelectDialog;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.http.HttpUtils;
import com.zendevex.widget.SeekRangeBar;
import com.zendevex.widget.radar.RadarView;
import com.zendevex.widget.tag.TagCloudView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import okhttp3.FormBody;

/** H1-H6: the home cloud, shake, filter, profile, face match and retaking my photo. */
public class HomeTest extends AppTest {
    /**
     * A point near the seeded users. The far tests use another point that has none of them nearby.
     */
    private static final double LAT = 39.9065, LNG = 116.4035;

    @Before
    public void resetFilter() {
        // The filter lives in static fields, which outlive a test.
        HomeSelectDialog.genderSelection = 0;
        HomeSelectDialog.lastTimeSelection = 0;
        HomeSelectDialog.minAge = 18;
        HomeSelectDialog.maxAge = 60;
    }

    /** The user ids the cloud shows. */
    private Set<Integer> cloud(MainActivity main) {
        // Each child's tag is its HomeTagHolder, whose item gives the user id. Collecting into a
        // set drops order and duplicates, so tests compare membership only.
        TagCloudView view = main.findViewById(R.id.tc_tag_group);
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            ids.add(((HomeTagHolder) view.getChildAt(i).getTag()).getItemInfo().id);
        }
        return ids;
    }

    private View hint(MainActivity main) {
        return main.findViewById(R.id.tv_hint);
    }

    private MainActivity openHome() {
        MainActivity main = open(MainActivity.class);
        TagCloudView view = main.findViewById(R.id.tc_tag_group);
        // Accepts either outcome, users shown or the hint, so the same helper serves tests where
        // someone is near and tests where no one is.
        waitUntil(() -> view.getChildCount() > 0 || hint(main).getVisibility() == View.VISIBLE);
        return main;
    }

    @Test
    public void h1_nearbyCloud() {
        login("13800000001");
        // Logged in as user 1, the cloud shows the four other users near the point. Each shows a
        // distance with one decimal, such as 1.2km.
        locate(LAT, LNG);
        MainActivity main = openHome();
        TagCloudView view = main.findViewById(R.id.tc_tag_group);
        assertEquals(Set.of(2, 3, 4, 5), cloud(main));
        for (int i = 0; i < view.getChildCount(); i++) {
            assertTrue(((TextView) view.getChildAt(i).findViewById(R.id.tv_distance)).getText().toString().matches("\\d+\\.\\dkm"));
        }
        assertEquals(View.GONE, hint(main).getVisibility());
    }

    @Test
    public void h1_noneNearbyOrNoLocationShowsHint() {
        // With a far location the hint shows and the cloud is empty. Clearing the network
        // provider's last known location leads to the hint as well.
        locate(31.23, 121.47);
        MainActivity far = openHome();
        assertEquals(View.VISIBLE, hint(far).getVisibility());
        assertEquals(0, ((TagCloudView) far.findViewById(R.id.tc_tag_group)).getChildCount());

        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        assertEquals(View.VISIBLE, hint(openHome()).getVisibility());
    }

    @Test
    public void h2_shakeReloads() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is registered with the shadow SensorManager before the home screen
        // opens, because the events below reach only listeners registered on it.
        shadowOf(sensors).addSensor(accelerometer);
        locate(31.23, 121.47);
        MainActivity main = openHome();
        assertEquals(View.VISIBLE, hint(main).getVisibility());

        // The location moves near the users, but the cloud must only reload on a shake, which the
        // still reading below checks.
        locate(LAT, LNG);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.8f}).build());
        // The helper times events by the wall clock and drops those under 50 ms apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(100);
        // Lying still is no shake.
        assertEquals(View.VISIBLE, hint(main).getVisibility());
        // A strong sideways reading counts as a shake. It reloads from the new point and shows all
        // five users, the same cloud h3 sees there without a login.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{1000, 0, 9.8f}).build());
        TagCloudView view = main.findViewById(R.id.tc_tag_group);
        waitUntil(() -> view.getChildCount() == 5);
        assertEquals(View.GONE, hint(main).getVisibility());
    }

    @Test
    public void h3_filterReloadsWithChoices() {
        locate(LAT, LNG);
        MainActivity main = openHome();
        TagCloudView view = main.findViewById(R.id.tc_tag_group);
        assertEquals(5, view.getChildCount());

        main.findViewById(R.id.ll_menu_screening).performClick();
        View sheet = shadowOf(app).getLatestPopupWindow().getContentView();
        ((RadioButton) sheet.findViewById(R.id.rb_gender_woman)).setChecked(true);
        SeekRangeBar ages = sheet.findViewById(R.id.sb_age);
        // The popup's content is measured and laid out at 1000 px wide, which gives the bar a real
        // width for the touch coordinates.
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        sheet.layout(0, 0, 1000, sheet.getMeasuredHeight());
        // Drag the right thumb from 100 down to about 40: 18 + 42 * 40 / 100 = 34.
        float y = ages.getHeight() / 2f, x = ages.getWidth() * 0.4f;
        long now = SystemClock.uptimeMillis();
        // Touching down at 90% of the width grabs the right thumb, which starts at the far end of
        // the bar.
        ages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, ages.getWidth() * 0.9f, y, 0));
        ages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        ages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Only the prefix is checked: the low end stays at 18, and the high end is in the
        // thirties, at about 34.
        assertTrue(((TextView) sheet.findViewById(R.id.tv_age)).getText().toString().startsWith("18岁 - 3"));
        sheet.findViewById(R.id.bt_complete).performClick();
        // Women of 18 to about 34 near me: 林小雨 (24) and 陈静 (22), not 孙悦 (35).
        waitUntil(() -> view.getChildCount() == 2);
        assertEquals(Set.of(1, 3), cloud(main));

        // Active within a day: 陈静 was last seen two days ago.
        main.findViewById(R.id.ll_menu_screening).performClick();
        // The sheet is a fresh popup. The gender and age choices already made still apply
        // alongside the last-active choice, leaving one user.
        sheet = shadowOf(app).getLatestPopupWindow().getContentView();
        ((RadioButton) sheet.findViewById(R.id.rb_last_time_2)).setChecked(true);
        sheet.findViewById(R.id.bt_complete).performClick();
        waitUntil(() -> view.getChildCount() == 1);
        assertEquals(Set.of(1), cloud(main));
    }

    @Test
    public void h4_tapOpensProfile() {
        locate(LAT, LNG);
        MainActivity main = openHome();
        View tag = ((TagCloudView) main.findViewById(R.id.tc_tag_group)).getChildAt(0);
        int id = ((HomeTagHolder) tag.getTag()).getItemInfo().id;
        tag.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getIntExtra("userId", 0));
    }

    private MatchingActivity openMatching() {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.cl_menu_1).performClick();
        return (MatchingActivity) openStarted(main);
    }

    /** Lets the request answer and the 2.5 s refresh run. */
    private void settle(MatchingActivity matching) {
        // Each pass runs 100 ms of looper time. It stops once the hint no longer shows the
        // matching message or is no longer visible.
        TextView hint = matching.findViewById(R.id.tv_hint);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !hint.getText().toString().equals("正在为您匹配合适的异性") || hint.getVisibility() != View.VISIBLE;
        });
    }

    /** The radar's point views (tagged), or its centre image (untagged). */
    private List<View> radarViews(MatchingActivity matching, boolean points) {
        RadarView radar = matching.findViewById(R.id.radarView);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < radar.getChildCount(); i++) {
            if ((radar.getChildAt(i).getTag() != null) == points) views.add(radar.getChildAt(i));
        }
        return views;
    }

    /** Taps every point; returns what the taps started. */
    private List<Intent> tapPoints(MatchingActivity matching) {
        List<Intent> started = new ArrayList<>();
        for (View point : radarViews(matching, true)) {
            point.performClick();
            // getNextStartedActivity consumes the intent, so a point whose tap starts nothing adds
            // nothing rather than repeating an earlier intent.
            Intent intent = shadowOf(matching).getNextStartedActivity();
            if (intent != null) started.add(intent);
        }
        return started;
    }

    @Test
    public void h5_faceMatch() {
        login("13800000001");
        locate(LAT, LNG);
        MatchingActivity matching = openMatching();
        settle(matching);
        assertEquals(View.GONE, matching.findViewById(R.id.tv_hint).getVisibility());
        // 王浩 and 赵磊, the men near me; only the best match opens.
        assertEquals(2, radarViews(matching, true).size());
        List<Intent> started = tapPoints(matching);
        assertEquals(1, started.size());
        Intent best = started.get(0);
        assertEquals(FaceImActivity.class.getName(), best.getComponent().getClassName());
        double mark = best.getDoubleExtra("similarity", 0);
        int id = best.getIntExtra("userId", 0);
        // The server's best match for my head image.
        List<FaceMachInfo> matches = HttpUtils.createService(UserApi.class).faceMatch(new FormBody.Builder()
                .add("token", UserUtils.getToken()).add("userId", "1")
                .add("coordinateW", "" + LAT).add("coordinateJ", "" + LNG).build()).blockingFirst().data;
        // The entry with the highest headImageMark among the server's matches must be the one the
        // screen opened, with the same id and mark.
        FaceMachInfo top = Collections.max(matches, Comparator.comparingDouble(m -> m.headImageMark));
        assertEquals(top.id, id);
        assertEquals(top.headImageMark, mark, 0);

        FaceImActivity face = (FaceImActivity) open(FaceImActivity.class, best);
        // The progress bar and label use the mark cut down to an int, so a mark of 87.6 would show
        // 87 and 87%.
        assertEquals((int) mark, ((ProgressBar) face.findViewById(R.id.progress_bar)).getProgress());
        assertEquals((int) mark + "%", ((TextView) face.findViewById(R.id.tv_hint)).getText().toString());
        face.findViewById(R.id.tv_home).performClick();
        Intent profile = shadowOf(face).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(id, profile.getIntExtra("userId", 0));
    }

    @Test
    public void h5_noLocationOrNoMatchShowsHints() {
        login("13800000001");
        MatchingActivity matching = openMatching();
        // With no location set, the hint already shows this message right after opening, with no
        // settle.
        assertEquals("无法获取位置信息，请在设置中打开定位权限再试", ((TextView) matching.findViewById(R.id.tv_hint)).getText().toString());

        locate(31.23, 121.47);
        // A far location reaches the server and finds no one, so the no-match hint shows once the
        // request answers.
        matching = openMatching();
        settle(matching);
        assertEquals("暂无合适匹配对象", ((TextView) matching.findViewById(R.id.tv_hint)).getText().toString());
    }

    @Test
    public void h6_retakePhotoFromRadarCentre() throws Exception {
        login("13800000001");
        locate(LAT, LNG);
        MatchingActivity matching = openMatching();
        settle(matching);
        // The untagged centre view starts the camera screen for a result.
        radarViews(matching, false).get(0).performClick();
        Intent camera = shadowOf(matching).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());

        // A 64×64 filled PNG is written to the external cache and its bytes are kept, because the
        // file disappears after the upload.
        File photo = new File(app.getExternalCacheDir(), "face.png");
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(0, 0, 64, 64);
        ImageIO.write(image, "png", photo);
        byte[] png = Files.readAllBytes(photo.toPath());
        shadowOf(matching).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("header_path", photo.getPath()));
        TextView hint = matching.findViewById(R.id.tv_hint);
        // The file's disappearance marks the end of the upload. From then on, user 1's headImage
        // on the server holds these bytes, UserUtils holds the same name, and the hint shows the
        // matching message until matching runs again.
        waitUntil(() -> !photo.exists());
        String head = server.user(1).get("headImage").getAsString();
        assertArrayEquals(png, server.file(head));
        assertEquals(head, UserUtils.getHeadImage());
        assertEquals("正在为您匹配合适的异性", hint.getText().toString());
        settle(matching);
        assertEquals(View.GONE, hint.getVisibility());
        assertEquals(2, radarViews(matching, true).size());
    }

    @Test
    public void h1_withoutLocationPermissionOnAndroid6ShowsHint() {
        login("13800000001");
        locate(LAT, LNG);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to M so the runtime permission path runs with coarse location denied. The
        // finally block restores it because the static field outlives the test.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            assertEquals(View.VISIBLE, hint(openHome()).getVisibility());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void h3_aNewFilterSheetShowsTheSavedAgeRange() {
        locate(LAT, LNG);
        openHome().findViewById(R.id.ll_menu_screening).performClick();
        View sheet = shadowOf(app).getLatestPopupWindow().getContentView();
        // Drags the right thumb from 90% down to 40% of the width, applies the choice and keeps
        // the label.
        String range = dragAges(sheet, 0.9f, 0.4f);
        sheet.findViewById(R.id.bt_complete).performClick();

        // A new home screen makes a new sheet: it shows the range that still filters, and moving
        // the left thumb leaves the right one where it was.
        openHome().findViewById(R.id.ll_menu_screening).performClick();
        sheet = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(range, text(sheet, R.id.tv_age));
        // Dragging the left thumb to where it already sits, at 0, must leave the label unchanged.
        // This shows the new sheet's thumbs hold the saved range, not just its label.
        assertEquals(range, dragAges(sheet, 0f, 0f));
    }

    /** Drags the age bar's nearer thumb from one fraction of its width to another; gives the label. */
    private static String dragAges(View sheet, float from, float to) {
        // Uses the same fixed 1000 px layout as h3, so a given fraction maps to the same pixel
        // every time.
        SeekRangeBar ages = sheet.findViewById(R.id.sb_age);
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        sheet.layout(0, 0, 1000, sheet.getMeasuredHeight());
        float y = ages.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        ages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, ages.getWidth() * from, y, 0));
        ages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, ages.getWidth() * to, y, 0));
        ages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, ages.getWidth() * to, y, 0));
        return text(sheet, R.id.tv_age);
    }

    /** Takes the radar off the screen and puts it back, times times; returns the degrees it then turns. */
    private int turnedAfterReattach(RadarView radar, int times) {
        // The radar goes back at its old index each time, and its scan angle is read before and
        // after one second of looper time.
        ViewGroup parent = (ViewGroup) radar.getParent();
        int index = parent.indexOfChild(radar);
        for (int i = 0; i < times; i++) {
            parent.removeView(radar);
            parent.addView(radar, index);
        }
        int start = field(radar, "scanAngle");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int end = field(radar, "scanAngle");
        // Adding 360 before the modulo keeps a wrap past zero positive: turning from 350 to 20
        // gives 30.
        return (end - start + 360) % 360;
    }

    @Test
    public void h5_radarDrawsItsRingsAndKeepsItsSpeed() {
        login("13800000001");
        MatchingActivity matching = openMatching();
        RadarView radar = matching.findViewById(R.id.radarView);
        // The window drawn as the screen shows it: the rings are among the circles drawn.
        List<Integer> colours = new ArrayList<>();
        View decor = matching.getWindow().getDecorView();
        // A Canvas subclass records the paint colour of every drawCircle call while the whole
        // window draws into a bitmap the size of the decor view.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                colours.add(paint.getColor());
            }
        });
        assertTrue(colours.contains(Color.parseColor("#259B24")));

        // Taken off the screen and put back, once or twice in a row, the radar turns at one speed
        // (each start ticks once at once).
        int once = turnedAfterReattach(radar, 1);
        assertTrue(once > 0);
        // Two reattaches in a row must turn within one degree of a single reattach over the same
        // second, so repeated reattaching must not speed the radar up.
        assertEquals(once, turnedAfterReattach(radar, 2), 1);
    }
}
