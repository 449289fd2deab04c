/*
 * Keeps at most one dialog in a static field and builds the two-button agreement dialog.
 * showDoubleButtonDialog inflates the layout, sets texts and listeners, and calls showDialog.
 * showDialog first dismisses any current dialog, then creates a new non-cancelable one sized to
 * 85% of the screen width. dismissDialog closes it and clears the field, so the next show starts
 * fresh.
 */
package com.zendevex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.zendevex.R;

public class DialogUtils {
    /**
     * Shared by all callers; showing a new dialog dismisses and replaces the previous one.
     */
    private static Dialog currentDialog;

    public static void dismissDialog() {
        if (currentDialog != null) {
            if (currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
            currentDialog = null;
        }
    }

    private static void showDialog(final Context context, View view) {
        dismissDialog();
        currentDialog = obtainDialog(context);
        // Not cancelable, so the dialog closes only through dismissDialog.
        currentDialog.setCancelable(false);
        currentDialog.setContentView(view);
        WindowManager.LayoutParams layoutParams = currentDialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        // The context must be an Activity, because its window manager supplies the screen metrics.
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example a 1080 px wide screen gives a 918 px dialog.
        layoutParams.width = (int) (dm.widthPixels * 0.85);
        currentDialog.getWindow().setAttributes(layoutParams);
        currentDialog.show();
    }

    private static Dialog obtainDialog(final Context context) {
        // showDialog has just cleared the field, so from there this always creates a new dialog
        // with the DialogStyle theme.
        if (currentDialog == null) {
            currentDialog = new Dialog(context, R.style.DialogStyle);
        }
        return currentDialog;
    }

    public static void showDoubleButtonDialog(final Context context,
                                              String titleText,
                                              String dialogMsgText,
                                              String policyText,
                                              View.OnClickListener policy,
                                              String cancelText,
                                              View.OnClickListener cancel,
                                              String approveText,
                                              View.OnClickListener approve) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View v = inflater.inflate(R.layout.layout_base_double_btn_dialog, null);
        AppCompatTextView titleView = v.findViewById(R.id.tv_dialog_title);
        AppCompatTextView dialogMsgView1 = v.findViewById(R.id.tv_dialog_msg);
        AppCompatCheckBox approveCheckBox = v.findViewById(R.id.cb_approve);
        AppCompatTextView dialogMsgView2 = v.findViewById(R.id.tv_dialog_msg_2);
        AppCompatButton cancelBtn = v.findViewById(R.id.btn_dialog_left);
        AppCompatButton approveBtn = v.findViewById(R.id.btn_dialog_right);
        titleView.setText(titleText);
        dialogMsgView1.setText(dialogMsgText);
        // policyText is the tappable link text, and policy fires on that text view, not on a
        // button.
        dialogMsgView2.setText(policyText);
        dialogMsgView2.setOnClickListener(policy);
        cancelBtn.setText(cancelText);
        cancelBtn.setOnClickListener(cancel);
        approveBtn.setText(approveText);
        approveBtn.setOnClickListener(approve);
        // Approve stays disabled until the checkbox is ticked and is disabled again if it is
        // unticked.
        approveBtn.setEnabled(false);
        approveCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                approveBtn.setEnabled(isChecked);
            }
        });
        showDialog(context, v);
    }
}
