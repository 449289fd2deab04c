/*
 * Plain message dialog that shows the text given at construction in the tips layout and closes on
 * its OK button, a back press or a touch outside.
 */
package com.zendevex.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zendevex.R;

public class TipsDialog extends Dialog {
    private Context context;
    private String message;

    public TipsDialog(Context context, String message) {
        super(context, R.style.dialog);
        this.context = context;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built in onCreate, so the message is read only here, when the dialog is
        // first created; the field has no setter.
        View view = View.inflate(context, R.layout.tips_dialog_layout, null);
        setContentView(view);
        TextView tv_tips = view.findViewById(R.id.tv_tips);
        tv_tips.setText(message);

        Button dialog_ok = view.findViewById(R.id.dialog_ok);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


}
