/*
 * Bottom-sheet filter for the home list, covering gender, last-active time and an age range. The
 * choices live in static fields, so they outlast each dialog and every new instance starts from
 * the last values. createView restores the radio groups and the range bar from those fields, then
 * installs listeners that write back to them as the user changes the controls. toAge and toValue
 * convert between the bar's 0 to 100 scale and ages 18 to 60, and the complete button calls the
 * onConfirm hook before closing.
 */
package com.zendevex.app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendevex.R;
import com.zendevex.app.base.BaseDialog;
import com.zendevex.widget.SeekRangeBar;

public class HomeSelectDialog extends BaseDialog {

    private static final int DEFAULT_MAX_AGE = 60;
    private static final int DEFAULT_MIN_AGE = 18;
    /**
     * Public static filter state that the listeners update immediately, not only on confirm.
     * Gender and last-time use the codes 0, 1 and 2, with 0 as the default.
     */
    public static int minAge = DEFAULT_MIN_AGE, maxAge = DEFAULT_MAX_AGE;
    public static int genderSelection = 0;
    public static int lastTimeSelection = 0;

    @BindView(R.id.rg_gender)
    RadioGroup rg_gender;
    @BindView(R.id.rg_last_time)
    RadioGroup rg_last_time;

    @BindView(R.id.bt_complete)
    Button bt_complete;

    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.sb_age)
    SeekRangeBar seek_bar;

    public HomeSelectDialog(@NonNull Activity activity) {
        super(activity);

    }

    @Override
    public View createView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_home_select, null);
        ButterKnife.bind(this, v);
        // Restores the saved codes; a code outside 0 to 2 matches no case and leaves the layout's
        // default check.
        switch (genderSelection) {
            case 0:
                rg_gender.check(R.id.rb_gender_no);
                break;
            case 1:
                rg_gender.check(R.id.rb_gender_man);
                break;
            case 2:
                rg_gender.check(R.id.rb_gender_woman);
                break;
        }

        switch (lastTimeSelection) {
            case 0:
                rg_last_time.check(R.id.rb_last_time_1);
                break;
            case 1:
                rg_last_time.check(R.id.rb_last_time_2);
                break;
            case 2:
                rg_last_time.check(R.id.rb_last_time_3);
                break;
        }
        // The saved age range is shown the same way, so confirming keeps the range the user sees.
        seek_bar.setValues(toValue(minAge), toValue(maxAge));
        tv_age.setText(activity.getString(R.string.dialog_select_age, minAge, maxAge));
        seek_bar.setEditable(true);
        // Dragging rewrites both ages and the label. For example, bar values 0 and 50 give ages 18
        // and 39.
        seek_bar.setOnSeekBarChangeListener((seekRangeBar, leftValue, rightValue) -> {
            minAge = toAge(leftValue);
            maxAge = toAge(rightValue);
            tv_age.setText(activity.getString(R.string.dialog_select_age, minAge, maxAge));
        });

        // onConfirm runs before dismiss, at a point where the static fields already hold the new
        // choices.
        bt_complete.setOnClickListener(v1 -> {
            onConfirm();
            dismiss();
        });

        // Any id other than the two gender buttons, including the no-preference button, maps to
        // code 0.
        rg_gender.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rb_gender_man:
                    genderSelection = 1;
                    break;
                case R.id.rb_gender_woman:
                    genderSelection = 2;
                    break;
                default:
                    genderSelection = 0;
            }
        });
        rg_last_time.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rb_last_time_1:
                    lastTimeSelection = 0;
                    break;
                case R.id.rb_last_time_2:
                    lastTimeSelection = 1;
                    break;
                case R.id.rb_last_time_3:
                    lastTimeSelection = 2;
                    break;
                default:
                    lastTimeSelection = 0;
            }
        });
        return v;
    }

    /**
     * Maps a bar value in 0 to 100 linearly onto 18 to 60, truncating toward zero. A value of 50
     * gives 18 + (int) 21.0 = 39, and 99 gives 18 + (int) 41.58 = 59.
     */
    private int toAge(double input) {
        return DEFAULT_MIN_AGE + (int) (input * (DEFAULT_MAX_AGE - DEFAULT_MIN_AGE) / 100.0);
    }

    /**
     * The inverse of toAge: the smallest bar value that toAge maps back to the same age, so 39
     * gives 50 and 60 gives 100.
     */
    private double toValue(int age) {
        return Math.ceil((age - DEFAULT_MIN_AGE) * 100.0 / (DEFAULT_MAX_AGE - DEFAULT_MIN_AGE));
    }

    /**
     * Empty by default; overriding it is how a caller reacts to the confirmed filter values.
     */
    public void onConfirm() {

    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getAnimationStyle() {
        return R.style.DialogBottomAnimation;
    }


}
