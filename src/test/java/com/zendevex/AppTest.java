/*
 * Shared Robolectric base for the app's tests. Before each test it starts a local server, or uses
 * the one named by "stub.url". It points the API, place search and web URLs at that server through
 * system properties, releases static click guards and grants permissions. After each test it logs
 * out and stops the server. Helpers drive the app as a user would: they log in with the server's
 * SMS code, open activities and the ones they start, tap tabs, find views in popup windows, and
 * poll conditions while the main looper runs.
 */
package com.zendevex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.robolectric.RuntimeEnvironment;

import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.ui.MainActivity;
import com.zendevex.app.model.entity.UserInfo;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.http.HttpUtils;
import com.zendevex.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: a fresh server stand-in per test on one loopback port, the app's URL
 * settings pointed at it, the app's permissions granted, and waits that let the I/O threads and the
 * main looper finish.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * This field is static, so the server of each later test is started on the port the first one
     * reported.
     */
    private static int port;
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() {
        // The start command runs the server as its own process and names it in "stub.url".
        String base = System.getProperty("stub.url");
        if (base == null) {
            server = StubServer.start(port, new File("stubs/server"));
            port = server.port();
            base = server.baseUrl();
        }
        // These are set before any screen is opened, so every request in the test goes to this
        // server.
        System.setProperty("api.base.url", base + "rest/");
        System.setProperty("amap.base.url", base + "v3/place/");
        System.setProperty("web.base.url", base);
        app = RuntimeEnvironment.getApplication();
        releaseClickGuards();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Releases the click guards kept in static fields: ButterKnife's re-enable message is dropped
     * with the main looper's queue at the end of a test, and PictureSelector's 800 ms guard counts
     * real time. A user's taps come later than both.
     */
    protected static void releaseClickGuards() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field last = Class.forName("com.luck.picture.lib.tools.DoubleUtils").getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stopServer() {
        // The login is stored, so it is cleared here to make the next test start logged out.
        if (UserUtils.isLogin()) {
            UserUtils.logout();
        }
        // server stays null when an outside server is used, so only a server started here is
        // stopped.
        if (server != null) {
            server.stop();
        }
    }

    /** Logs the phone's user in through the server's SMS code, as the login screen does. */
    protected UserInfo login(String phone) {
        UserApi api = HttpUtils.createService(UserApi.class);
        api.sendCode(phone).blockingFirst();
        // The code comes from the server's record of the last code it sent, so sendCode must
        // finish first, and blockingFirst waits for each response.
        UserInfo info = api.loginByCode(phone, server.lastCode(phone)).blockingFirst().getUserInfo();
        UserUtils.saveLogin(info);
        return info;
    }

    /** The device's network location, as the app reads it. */
    protected void locate(double lat, double lng) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    /** Taps a tab of the main screen and returns the page it shows. */
    protected <T extends Fragment> T tab(MainActivity main, int tabId, Class<T> type) {
        main.findViewById(tabId).performClick();
        // Idling lets the tab's fragment transaction commit before the fragments are listed.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not added");
    }

    /** The shown view with this id in the newest window holding one (the app's dialogs are PopupWindows). */
    protected static View windowView(int id) {
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        // Windows are walked from newest to oldest so a popup over the activity wins, and isShown
        // skips hidden views left in older windows.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, letting the I/O threads answer in between. */
    protected void waitUntil(BooleanSupplier condition) {
        // The limit is ten seconds of real time. Each round runs queued main-thread work, checks
        // the condition, then sleeps 10 ms so background threads can post their results.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** Waits as waitUntil does, letting the clock run so animations and delayed posts finish. */
    protected void settle(BooleanSupplier condition) {
        waitUntil(() -> {
            // Each round moves the looper clock on by 100 ms, which runs delayed posts that a
            // plain idle would leave queued.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A private field of a screen, such as a popup dialog it keeps. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            // The cast is unchecked, so a wrong T shows up as a ClassCastException at the caller.
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected void waitForToast(String text) {
        // Only the text of the newest toast is compared.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app, type));
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() creates, starts and resumes the activity, and idle then runs what it posted
        // while starting.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the activity that the given one started last. */
    protected Activity openStarted(Activity from) {
        // The next started intent is taken from the queue, so each started activity can be opened
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            return open(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
