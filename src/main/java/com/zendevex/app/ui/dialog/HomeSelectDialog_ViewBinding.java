/*
 * Connects HomeSelectDialog's annotated fields to views in its inflated layout and later clears
 * them. ButterKnife.bind in createView builds this object, which looks up each id in the given
 * view and assigns the typed result to the dialog. unbind nulls those fields and may run only
 * once.
 */
package com.zendevex.app.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendevex.R;
import com.zendevex.widget.SeekRangeBar;

public class HomeSelectDialog_ViewBinding implements Unbinder {
    private HomeSelectDialog target;

    @UiThread
    public HomeSelectDialog_ViewBinding(HomeSelectDialog target, View source) {
        this.target = target;

        target.rg_gender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'rg_gender'", RadioGroup.class);
        target.rg_last_time = Utils.findRequiredViewAsType(source, R.id.rg_last_time, "field 'rg_last_time'", RadioGroup.class);
        target.bt_complete = Utils.findRequiredViewAsType(source, R.id.bt_complete, "field 'bt_complete'", Button.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        target.seek_bar = Utils.findRequiredViewAsType(source, R.id.sb_age, "field 'seek_bar'", SeekRangeBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeSelectDialog target = this.target;
        // Clearing target first makes a second unbind fail at once instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rg_gender = null;
        target.rg_last_time = null;
        target.bt_complete = null;
        target.tv_age = null;
        target.seek_bar = null;
    }
}
