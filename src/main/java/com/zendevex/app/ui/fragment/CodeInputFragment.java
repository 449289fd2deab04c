/*
 * Four-character code entry: one EditText takes the typing while four TextViews each show one
 * character. After every change the boxes are refilled from the text. At exactly four characters
 * the keyboard hides, the EditText is hidden, and the code goes to the host activity if it
 * implements CodeInputListener. Tapping the group clears everything and reopens the EditText for a
 * new try.
 */
package com.zendevex.app.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zendevex.R;
import com.zendevex.app.base.BaseFragment;
import com.zendevex.app.ui.listener.SimpleTextWatcher;
import com.zendevex.utils.InputUtils;

/**
 * @description 单个数字输入框
 */

public class CodeInputFragment extends BaseFragment {
    /**
     * The host activity when it is a CodeInputListener; else null, and onComplete is skipped.
     */
    private CodeInputListener listener;
    //input
    @BindView(R.id.ll_input_group)
    LinearLayout ll_input_group;
    @BindView(R.id.tv_input_1)
    TextView tv_input_1;
    @BindView(R.id.tv_input_2)
    TextView tv_input_2;
    @BindView(R.id.tv_input_3)
    TextView tv_input_3;
    @BindView(R.id.tv_input_4)
    TextView tv_input_4;
    @BindView(R.id.ed_input_box)
    EditText ed_input_box;

    public CodeInputFragment() {
    }

    /**
     * Resetting the EditText also runs the watcher with empty text, which blanks the boxes again.
     */
    private void clearInputs() {
        tv_input_1.setText("");
        tv_input_2.setText("");
        tv_input_3.setText("");
        tv_input_4.setText("");
        ed_input_box.setText("");
    }

    private void setupListeners() {
        //设置单个输入框的绑定
        ed_input_box.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each box shows the character at its index or nothing, so "73" fills boxes 1 and
                // 2 and blanks 3 and 4.
                tv_input_1.setText(s.length() >= 1 ? String.valueOf(s.charAt(0)) : "");
                tv_input_2.setText(s.length() >= 2 ? String.valueOf(s.charAt(1)) : "");
                tv_input_3.setText(s.length() >= 3 ? String.valueOf(s.charAt(2)) : "");
                tv_input_4.setText(s.length() >= 4 ? String.valueOf(s.charAt(3)) : "");
                // Completion fires only when the length is exactly four.
                if (s.length() == 4) {
                    InputUtils.clearFocusAndHideSoftInput(ed_input_box);
                    // The EditText is hidden after completion, so the group tap below is the way
                    // to enter a new code.
                    ed_input_box.setVisibility(View.GONE);
                    if (listener != null) listener.onComplete(s.toString());
                }
            }
        });
        ll_input_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearInputs();
                ed_input_box.setVisibility(View.VISIBLE);
                InputUtils.focusAndShowSoftInput(ed_input_box);
            }
        });
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The listener is resolved once here; a host activity that is not a CodeInputListener gets
        // no callback.
        if (getActivity() instanceof CodeInputListener) {
            listener = (CodeInputListener) getActivity();
        }
        setupListeners();
        // This runs after setupListeners, so the watcher sees the reset and all boxes start blank.
        clearInputs();
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_code_input;
    }

    /**
     * Implemented by the host activity to receive the four characters once they are entered.
     */
    public interface CodeInputListener {
        void onComplete(String input);
    }
}
