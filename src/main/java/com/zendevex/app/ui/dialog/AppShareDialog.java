/*
 * Inflates the share-app layout as the dialog's content and sets no listeners on it, so the class
 * adds nothing beyond that view.
 */
package com.zendevex.app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.zendevex.R;
import com.zendevex.app.base.BaseDialog;

public class AppShareDialog extends BaseDialog {
    public AppShareDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.dialog_share_app, null);
    }
}
