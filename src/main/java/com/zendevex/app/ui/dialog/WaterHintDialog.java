/*
 * Hint dialog whose text is a plain part followed by a coloured clickable part. The confirm button
 * and a tap on the clickable part both close it. onContentClick only dismisses here, so a subclass
 * can override it to act on the tap.
 */
package com.zendevex.app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zendevex.R;
import com.zendevex.app.base.BaseDialog;
import com.zendevex.utils.TextUtils;

public class WaterHintDialog extends BaseDialog {
    public WaterHintDialog(@NonNull Activity activity) {
        super(activity);
    }

    private Button btConfirm;
    private TextView tvContent;

    @Override
    public View createView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_energy_hint, null);

        btConfirm = view.findViewById(R.id.bt_confirm);
        tvContent = view.findViewById(R.id.tv_content);

        btConfirm.setOnClickListener(v -> {
            dismiss();
        });
        // The second string becomes clickable and coloured, and its click forwards the root view
        // and the id given by TextUtils to onContentClick.
        new TextUtils.Builder().append(host.getString(R.string.dialog_energy_content))
                .appendClickable(host.getString(R.string.dialog_energy_content_2), "#F15362",
                                 (tv, id) -> onContentClick(view, id))
                .build()
                .applyToTextView(tvContent);

        return view;
    }

    public void onContentClick(View view, String s) {
        dismiss();
    }
}
