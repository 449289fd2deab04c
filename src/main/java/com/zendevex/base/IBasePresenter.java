/*
 * Presenter base that holds the IView it serves and reaches the host activity, fragment and
 * context through it. Messages go through one reused Toast and are skipped whenever the view
 * returns no context.
 */
package com.zendevex.base;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.zendevex.base.interfaces.IPresenter;
import com.zendevex.base.interfaces.IToast;
import com.zendevex.base.interfaces.IView;

public abstract class IBasePresenter implements IPresenter , IToast {

    private Toast toast ;

    private IView view ;

    public IBasePresenter(@NonNull IView view) {
        // Every host lookup delegates to this view, so it is checked once here.
        if (view == null ) throw new NullPointerException("View is a null object");
        this.view = view;
    }

    @Nullable
    public Activity getHostActivity(){return view.getActivity();}

    /**
     * For an IBaseActivity view this is always null.
     */
    public Fragment getHostFragment(){return view.getFragment();}

    @Override
    @Nullable
    public Context getContext() { return view.getContext();  }

    /**
     * show message info
     *
     * @param message the text show
     */
    @Override
    public void show(CharSequence message) {
        if (getContext() ==null || message == null || message.toString().isEmpty()) return;
        if(toast ==null){
            toast = Toast.makeText(getContext(),message,Toast.LENGTH_SHORT);
        }
        toast.setText(message);
        toast.show();
    }

    /**
     * show message info
     *
     * @param message the text show
     */
    @Override
    public void show(@StringRes int message) {
        if (getContext() == null ) return;
        try {
            // An unknown resource id throws; the exception is caught and printed, so show never
            // throws for a bad id.
            show(getContext().getResources().getString(message));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Unlike the activity's isBlank, this does not trim, so "  " returns false.
     */
    public static boolean isBlank(String text){return text == null || text.isEmpty();}
}
