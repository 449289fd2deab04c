/*
 * Explains why a set of runtime permissions is needed, then asks the system for them through
 * RxPermissions. Callers first set the permissions and hint with setPermissions, then call
 * requestPermissions. If every permission is already granted, the listener gets true at once and
 * nothing is shown. Otherwise the dialog shows the hint, and its button closes the dialog and
 * starts the real request, whose outcome goes to the same listener.
 */
package com.zendevex.app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zendevex.R;
import com.zendevex.app.base.BaseDialog;

public class PermissionsDialog extends BaseDialog {

    private TextView hintText;
    private Button combineButton;
    private RxPermissions rxPermissions;
    private Listener listener;

    private String[] permissions;
    private String hint;

    public interface Listener{
        void onResult(boolean result);
    }

    public PermissionsDialog(@NonNull FragmentActivity activity) {
        super(activity);
        rxPermissions = new RxPermissions(activity);
        setFocusable(false);
    }

    @Override
    public View createView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_permissions_hint,null);
        hintText = v.findViewById(R.id.tv_hint);
        combineButton = v.findViewById(R.id.bt_combine);

        combineButton.setOnClickListener(v1 -> {
            dismiss();
            // RxPermissions emits a single result that is true only when every requested
            // permission is granted.
            rxPermissions.request(this.permissions).subscribe(result -> {

                if (listener != null) {
                    listener.onResult(result);
                }
            });
        });
        return v;
    }

    @Override
    public void updateViews() {
        // A null hint keeps the text from the layout.
        if (hint != null) {
            hintText.setText(hint);
        }
    }

    public PermissionsDialog setPermissions(String[] permissions, String hint) {
        this.permissions = permissions;
        this.hint = hint;
        return this;
    }

    public void requestPermissions(Listener l) {
        this.listener = l;
        boolean requested = false;
        // setPermissions must have been called first, since this loop reads the array; a single
        // permission that is not granted is enough to show the explanation.
        for (String permission : this.permissions) {
            if (!rxPermissions.isGranted(permission)) {
                requested = true;
                break;
            }
        }
        if (requested) {
            show();
        } else {
            if (listener != null){
                listener.onResult(true);
            }
        }
    }


}
