/*
 * Shows a single string in a list row and hides the text view when the string is empty. Taps on
 * the text are handled by the holder itself.
 */
package com.zendevex.app.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendevex.R;
import com.zendevex.app.base.BaseRecyclerHolder;

public class HelloHolder extends BaseRecyclerHolder<String> {
    private TextView textView;

    public HelloHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_hello_item;
    }

    @Override
    public int getViewType() {
        // Returns a fixed view type of -2. PersonalDynamicItemHolder returns the same value.
        return -2;
    }

    @Override
    public void initViews() {
        textView = rootView.findViewById(R.id.tv_hello_item);
        // The holder itself is the click listener for the text.
        textView.setOnClickListener(this);
    }

    @Override
    public void bindData() {
        if (!isEmpty(data)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(data);
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
