/*
 * Launches the app from its welcome screen with native graphics, so views really render into
 * bitmaps. It sets a device location, lets the welcome delay pass, then captures and accepts the
 * consent dialog. It then visits the home, feed and my tabs and saves each one as a 1080x1920 PNG.
 */
package com.zendevex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.zendevex.app.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The start command (README): launches the launcher activity with its permissions granted,
 * accepts the consent dialog and saves each screen it reaches as a PNG under target/screens/.
 * Not a test: surefire runs it only when named with -Dtest=AppStart.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws IOException {
        // The device reports a location near the seeded users, as a phone always reports one.
        locate(39.9065, 116.4035);
        WelcomeActivity welcome = open(WelcomeActivity.class);
        // Advancing the looper by 1.5 s of its clock lets the welcome screen reach the consent
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Dialog consent = ShadowDialog.getLatestDialog();
        save(consent.getWindow().getDecorView(), "1-consent");
        ((CheckBox) consent.findViewById(R.id.cb_approve)).setChecked(true);
        consent.findViewById(R.id.btn_dialog_right).performClick();
        Activity main = openStarted(welcome);
        int[] tabs = {R.id.rb_tab_home, R.id.rb_tab_dynamic, R.id.rb_tab_my};
        String[] names = {"2-home", "3-feed", "4-me"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Two seconds of looper time per tab let its loading and animations finish before the
            // capture.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            save(main.getWindow().getDecorView(), names[i]);
        }
    }

    private void save(View view, String name) throws IOException {
        // Measuring and laying out at exactly 1080x1920 sizes the view to the bitmap, whatever the
        // emulated display is.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // This creates the screens directory on the first save, and later saves find it already
        // there.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
