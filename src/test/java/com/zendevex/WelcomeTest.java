/*
 * Robolectric tests for the welcome screen's consent dialog and for the main screen's tab pager.
 * The consent helper advances the main looper's clock so the dialog is showing before any checks
 * run. assertShown drains the looper and then checks both the pager's current page and that a
 * fragment of the given type is visible. The tests cover agreeing, cancelling, choosing tabs, the
 * page beside the current one, and a drag that must not change pages.
 */
package com.zendevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zendevex.app.ui.MainActivity;
import com.zendevex.app.ui.activity.NoticeDetailActivity;
import com.zendevex.app.ui.activity.WelcomeActivity;
import com.zendevex.app.ui.fragment.DynamicFragment;
import com.zendevex.app.ui.fragment.HomeTagFragment;
import com.zendevex.app.ui.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** S1 start and consent, S2 the main screen's tabs. */
public class WelcomeTest extends AppTest {

    private Dialog consent(WelcomeActivity welcome) {
        // idleFor moves the clock 1500 ms ahead and runs the tasks due in that time, which must
        // include showing the dialog; otherwise getLatestDialog finds nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void s1_agreeOpensMainAndIsRemembered() {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        Dialog dialog = consent(welcome);
        // Tapping the second message text opens the notice page before any choice is made.
        dialog.findViewById(R.id.tv_dialog_msg_2).performClick();
        assertEquals(NoticeDetailActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        View agree = dialog.findViewById(R.id.btn_dialog_right);
        // Agree stays disabled until the approval box is ticked.
        assertFalse(agree.isEnabled());
        ((CheckBox) dialog.findViewById(R.id.cb_approve)).setChecked(true);
        agree.performClick();
        assertTrue(welcome.isFinishing());
        MainActivity main = (MainActivity) openStarted(welcome);

        // A second launch within the same test shows no dialog and starts main directly, which
        // shows that the agreement was kept.
        WelcomeActivity again = open(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void s1_cancelCloses() {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        consent(welcome).findViewById(R.id.btn_dialog_left).performClick();
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void s2_tabsShowTheirPages() {
        MainActivity main = open(MainActivity.class);
        assertShown(main, 0, HomeTagFragment.class);
        main.findViewById(R.id.rb_tab_dynamic).performClick();
        assertShown(main, 1, DynamicFragment.class);
        main.findViewById(R.id.rb_tab_my).performClick();
        assertShown(main, 2, MyFragment.class);
    }

    private void assertShown(MainActivity main, int page, Class<? extends Fragment> type) {
        // Tab clicks commit their fragment changes through the main looper; draining it first
        // makes the pager and fragment state current.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.vp_layout_content);
        assertEquals(page, pager.getCurrentItem());
        // Only the first fragment of the type is checked. A type that was never added fails with
        // its name rather than passing silently.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                assertTrue(fragment.isVisible());
                return;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not added");
    }

    @Test
    public void s2_tabNextToTheShownOneIsNotLeftHidden() {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.rb_tab_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back to the feed: the home page is placed again beside it, ready to be swiped to.
        main.findViewById(R.id.rb_tab_dynamic).performClick();
        assertShown(main, 1, DynamicFragment.class);
        assertShown(main, 1, HomeTagFragment.class);
    }

    @Test
    public void s2_dragDoesNotTurnTheTabs() {
        MainActivity main = open(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.vp_layout_content);
        // A drag from right to left across the page.
        long now = SystemClock.uptimeMillis();
        // Starts 10 px inside the right edge and ends at x = 10, which is nearly the whole page
        // width.
        float y = pager.getHeight() / 2f, right = pager.getWidth() - 10;
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, right, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, right - 50, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 10, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 10, y, 0));
        // A scroll offset of 0 and page 0 still shown mean the pager did not follow the drag.
        assertEquals(0, pager.getScrollX());
        assertShown(main, 0, HomeTagFragment.class);
    }
}
