/*
 * Shows the recording animation layout as a dialog, and the constructor turns touch off through
 * both BaseDialog's touchable field and setTouchable(false).
 */
package com.zendevex.app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.zendevex.R;
import com.zendevex.app.base.BaseDialog;

public class RecordDialog extends BaseDialog {
    public RecordDialog(@NonNull Activity activity) {
        super(activity);
        touchable = false;
        setTouchable(false);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.dialog_record_animation, null);
    }


}
