/*
 * Editor dialog for a signature text: OK passes the trimmed input to onSignatureConfirmed and
 * closes, and Cancel only closes. onSignatureConfirmed does nothing here, so a caller gets the
 * value by overriding it, for example in an anonymous subclass.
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

public class SignatureDialog extends BaseDialog {
    public SignatureDialog(@NonNull Activity activity) {
        super(activity);
    }

    private EditText etSignature;
    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(host).inflate(R.layout.dialog_signature_editor, null);

        etSignature = view.findViewById(R.id.ed_name);
        view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
            dismiss();
        });

        view.findViewById(R.id.dialog_ok).setOnClickListener(v->{
            // Leading and trailing spaces are dropped, so "  hi " arrives as "hi" and blank input
            // arrives as an empty string.
            onSignatureConfirmed(etSignature.getText().toString().trim());
            dismiss();
        });
        return view;
    }

    public SignatureDialog(@NonNull Fragment fragment) {
        super(fragment);
    }

    public void onSignatureConfirmed(String signature) {

    }
}
