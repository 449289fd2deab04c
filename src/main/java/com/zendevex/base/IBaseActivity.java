/*
 * Base activity that puts a layout and view setup into onCreate, gives a reused toast and keyboard
 * hiding, and answers the IView lookups with itself. onCreate may let content draw under the
 * status bar, then inflates getLayoutId and calls initView. finish hides the soft keyboard before
 * closing. Results from started activities are also passed on to the fragments held by this
 * activity's support fragment manager.
 */
package com.zendevex.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zendevex.base.interfaces.ILayout;
import com.zendevex.base.interfaces.IView;

import java.util.List;

public abstract class IBaseActivity extends AppCompatActivity
        implements ILayout , IView , View.OnClickListener{

    /**
     * One Toast per activity, created on first use and then retargeted with setText, so quick
     * repeated messages replace the shown text instead of queueing.
     */
    private Toast toast ;

    protected CharSequence title ;

    public IBaseActivity(){ this(null); }

    public IBaseActivity(CharSequence title){
        this.title = title ;
    }

    public void showToast(CharSequence message){
        // Null or empty messages are ignored, so callers need not check first.
        if (message == null || message.toString().isEmpty()) return;
        if(toast ==null){
            toast = Toast.makeText(this,message,
                    Toast.LENGTH_SHORT);
        }
        toast.setText(message);
        toast.show();

    }
    public void showToastRes(@StringRes int message){
        showToast(getString(message));
    }

    /**
     * Whitespace-only counts as blank here, so "  " returns true.
     */
    public boolean isBlank(String text){ return text==null || text.trim().isEmpty(); }

    protected void hideKeyboard(){
        // Uses the decor view's window token, so this works whichever view holds focus.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null){
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void finish() {
        // Runs before super.finish, while this window is still showing.
        hideKeyboard();
        super.finish();
    }

    /**
     * state bar use is translucent ?
     *
     * @return true is translucent , or others false
     */
    public boolean isTranslucentStatus() { return false; }


    /**
     * forward Fragment default status{null}
     *
     * @return current host fragment or default null
     */
    @Override
    public Fragment getFragment() {
        // An activity view hosts no single fragment, so presenters built on it get null from
        // getHostFragment.
        return null;
    }

    /**
     * @return current activity
     */
    @Override
    public Activity getActivity() { return this; }

    /**
     * @return  context object
     */
    @Override
    public Context getContext() { return this; }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A result that a fragment asked for itself goes first to that fragment, under its own
        // request code.
        super.onActivityResult(requestCode, resultCode, data);
        // Each fragment in this activity's own manager then gets the same result and request code;
        // fragments nested inside other fragments are not reached by this loop.
        List<Fragment> fragments = getSupportFragmentManager().getFragments() ;
        if (fragments != null && fragments.size() > 0){
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode,resultCode,data);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies only when a subclass overrides isTranslucentStatus to return true and the device
        // runs API 21 or later; the layout flags let the content draw behind the status bar.
        if (isTranslucentStatus() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // The layout must be set before initView, which works on the inflated views.
        setContentView(getLayoutId());
        initView(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
