/*
 * Butter Knife binding for OnekeyLoginFragment: the constructor looks up five views by id inside
 * the given root and assigns them to the fragment's fields, and unbind clears those fields again.
 * Each binding instance can be unbound once, since a second call finds target already null and
 * throws.
 */
package com.zendevex.app.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendevex.R;

public class OnekeyLoginFragment_ViewBinding implements Unbinder {
	private OnekeyLoginFragment target;

	@UiThread
	public OnekeyLoginFragment_ViewBinding(OnekeyLoginFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType fails if the id is absent under source or the view is not of the
		// given class; the quoted field name goes into that error message.
		target.tv_login_number = Utils.findRequiredViewAsType(source, R.id.tv_login_number, "field 'tv_login_number'", TextView.class);
		target.tv_code_login = Utils.findRequiredViewAsType(source, R.id.tv_code_login, "field 'tv_code_login'", TextView.class);
		target.im_login_qq = Utils.findRequiredViewAsType(source, R.id.im_login_qq, "field 'im_login_qq'", ImageView.class);
		target.im_login_wechat = Utils.findRequiredViewAsType(source, R.id.im_login_wechat, "field 'im_login_wechat'", ImageView.class);
		target.bt_login = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'bt_login'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		OnekeyLoginFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target before the fields makes any later unbind call throw instead of clearing
		// the fields a second time.
		this.target = null;

		target.tv_login_number = null;
		target.tv_code_login = null;
		target.im_login_qq = null;
		target.im_login_wechat = null;
		target.bt_login = null;
	}
}
