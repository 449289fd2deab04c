/*
 * Asks the user to log in, offering cancel or a jump to the login screen. Each static helper
 * builds a dialog for an activity or a fragment, shows it and returns it to the caller. Confirming
 * starts LoginActivity for a result with request code 17 and then closes the dialog.
 */
package com.zendevex.app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zendevex.R;
import com.zendevex.app.base.BaseDialog;
import com.zendevex.app.ui.activity.LoginActivity;

public class LoginHintDialog extends BaseDialog{


    public LoginHintDialog(@NonNull Activity activity) {
        super(activity);

    }

    public LoginHintDialog(@NonNull Fragment fragment) {
        super(fragment);
    }


    static public LoginHintDialog showInActivity(Activity activity) {
        LoginHintDialog dialog = new LoginHintDialog(activity);
        dialog.show();

        return dialog;
    }
    static public LoginHintDialog showInFragment(Fragment fragment) {
        LoginHintDialog dialog = new LoginHintDialog(fragment);
        dialog.show();
        return dialog;
    }

    @Override
    public View createView(Context context) {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_login_hint,null);
        v.findViewById(R.id.dialog_cancel).setOnClickListener(v1 -> dismiss());
        v.findViewById(R.id.dialog_ok).setOnClickListener(o ->{
            Intent intent = new Intent(activity, LoginActivity.class);
            // When a fragment is present, the fragment starts the activity so that its own
            // onActivityResult receives the result; otherwise the activity receives it.
            if (fragment != null) {
                fragment.startActivityForResult(intent,17);
            } else {
                activity.startActivityForResult(intent,17);
            }

            dismiss();
        });
        return v;
    }


}
