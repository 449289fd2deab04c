/*
 * Shows the user agreement layout as a dialog; the static show helper builds a new instance on
 * every call, so repeated calls open separate dialogs.
 */
package com.zendevex.app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.zendevex.R;
import com.zendevex.app.base.BaseDialog;

public class AgreementDialog extends BaseDialog {
    public AgreementDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.dialog_user_agreement, null);
    }

    public static void show(Activity activity) {
        new AgreementDialog(activity).show();
    }
}
