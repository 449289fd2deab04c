/*
 * Prompts for a nickname with cancel and confirm buttons. Confirm trims the input and refuses an
 * empty value with a toast while the dialog stays open; otherwise it passes the name to
 * onNameConfirmed and closes.
 */
package com.zendevex.app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zendevex.R;
import com.zendevex.app.base.BaseDialog;

public class NameEditorDialog extends BaseDialog {

    private EditText nameEdit;

    public NameEditorDialog(@NonNull Activity activity) {
        super(activity);
    }

    public NameEditorDialog(@NonNull Fragment fragment) {
        super(fragment);
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_name_editor, null);

        nameEdit = view.findViewById(R.id.ed_name);


        view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
            String name = nameEdit.getText().toString().trim();
            if (name.isEmpty()) {
                showToast("请输入一个昵称");
                return;
            }
            this.onNameConfirmed(name);
            dismiss();
        });


        return view;
    }

    /**
     * Empty by default; overriding it is how a caller receives the trimmed, non-empty name before
     * the dialog closes.
     */
    public void onNameConfirmed(String name) {

    }



}
