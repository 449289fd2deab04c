/*
 * Base fragment that inflates getLayoutId without attaching it, runs initView, and keeps the root
 * for findView. Each instance gets a random 16-character tag when it is constructed, and that tag
 * also serves as its title when none is given. IFragmentAdapter uses the tag to find the fragment
 * again in the fragment manager. A single main-thread Handler shared by all instances runs delayed
 * tasks.
 */
package com.zendevex.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.zendevex.base.interfaces.ILayout;
import com.zendevex.base.interfaces.IView;

import java.util.Random;

/**
 * <Br/>The simple implementation base of {@link Fragment}
 */
public abstract class IBaseFragment extends Fragment
        implements ILayout , IView ,View.OnClickListener {

    /**
     * Static, so every fragment posts to the same queue; posted tasks are not tied to any
     * fragment's lifecycle and run unless removed.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    protected View rootView ;

    private Toast toast ;

    public final String tag ;

    private CharSequence title ;
    public IBaseFragment() { this(null);}

    public IBaseFragment(CharSequence title) {
        // Each character is drawn from 62 letters and digits, so two fragments get the same tag
        // only with negligible chance.
        this.tag = randomString(16);
        this.title = title ==null?tag:title;
    }

    /**
     * For example, length 3 can give "aZ3"; a length of 0 or less gives an empty string.
     */
    public static String randomString(int length){
        Random random = new Random() ;
        String src = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuffer buffer = new StringBuffer() ;
        for (int i = 0; i < length; i++) {
            buffer.append(src.charAt(random.nextInt(src.length())));
        }
        return buffer.toString();
    }

    public void showToast(@NonNull CharSequence message){
        if (message ==null || message.toString().isEmpty()) return;
        if(toast ==null){
            toast = Toast.makeText(getContext(),message,Toast.LENGTH_SHORT);
        }
        toast.setText(message);
        toast.show();

    }
    public void showToastRes(@StringRes int message){
        // Needs the fragment to be attached, because getContext() supplies the string.
        showToast(getContext().getString(message));
    }


    /**
     *
     * find a View of selected attached root view .
     * @param id -> id resource identification
     * @param <T> child of View
     * @return the found view, or null
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id){
        // Valid only after onCreateView has set rootView; T is inferred from the caller's
        // assignment.
        return rootView.findViewById(id);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView(savedInstanceState);
        return rootView;
    }

    /**
     * Returns this, cast to the caller's type for chaining; a wrong F fails with
     * ClassCastException where the result is used.
     */
    @SuppressWarnings("unchecked")
    public <F extends Fragment>F setTitle(CharSequence title){
        this.title = title ;
        return (F)this;
    }

    @Nullable
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public Fragment getFragment() { return this;}


    /**
     * r runs on the main thread; removeCallbacks removes it no matter which fragment posted it.
     */
    public  void postDelayed(Runnable r , long delayMillis){ handler.postDelayed(r,delayMillis);}

    public void removeCallbacks(Runnable r){handler.removeCallbacks(r);}
}
