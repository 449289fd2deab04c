package com.zendevex.base.interfaces;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * View-side contract: host access, messages by string resource, and error handling that reports a
 * boolean result.
 */
public interface IView {

	/**
	 * get activity
	 */
	Activity getActivity();

	/**
	 * get context
	 */
	Context getContext();

	/**
	 * get fragment
	 */
	Fragment getFragment();

	/**
	 * show msg
	 */
	void showMessage(int resId);

	/**
	 * handle error
	 */
	boolean handleError(int errorType, int retryWhenHttpError, Throwable e);

}
