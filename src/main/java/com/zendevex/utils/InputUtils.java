/*
 * Shows and hides the soft keyboard through the system InputMethodManager. Each call looks the
 * service up from the given context or view, and all but isSoftInputActive do nothing when the
 * service is absent. The focus variants move focus first so the keyboard opens for that view or
 * leaves it, and the forced show is meant to pair with the flag-free hide.
 */
package com.zendevex.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputUtils {
    /**
     * No flags, so a keyboard opened with SHOW_FORCED, as in showSoftInput below, is closed too.
     */
    public static void hideSoftInput(Context context, View focusView) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Context context, View focusView) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(focusView, InputMethodManager.SHOW_FORCED);
        }
    }

    public static void focusAndShowSoftInput(View view) {
        // Focus is requested before the show call because the input method shows the keyboard for
        // the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void clearFocusAndHideSoftInput(View view) {
        view.clearFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // HIDE_NOT_ALWAYS does not close a keyboard opened with SHOW_FORCED, so after
            // showSoftInput use hideSoftInput instead.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static boolean isSoftInputActive(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The manager is used here without a null check; this is true only when view is the view
        // the input method is currently serving.
        return manager.isActive(view);
    }
}
