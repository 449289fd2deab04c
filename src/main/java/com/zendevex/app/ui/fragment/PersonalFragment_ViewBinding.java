/*
 * Butter Knife binding for PersonalFragment: the constructor finds the refresh layout, the list,
 * the back icon, the title and the message button by id inside the given root and assigns them to
 * the fragment's fields, and unbind clears them again. A binding can be unbound once; a second
 * call throws because target is already null.
 */
package com.zendevex.app.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zendevex.R;

public class PersonalFragment_ViewBinding implements Unbinder {
	private PersonalFragment target;

	@UiThread
	public PersonalFragment_ViewBinding(PersonalFragment target, View source) {
		this.target = target;

		// Fails if the id is missing under source or the view is of another class; the field name
		// is only used in the error message.
		target.sr_layout_refresh = Utils.findRequiredViewAsType(source, R.id.sr_layout_refresh, "field 'sr_layout_refresh'", SmartRefreshLayout.class);
		target.rv_layout_content = Utils.findRequiredViewAsType(source, R.id.rv_layout_content, "field 'rv_layout_content'", RecyclerView.class);
		target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
		target.bt_message = Utils.findRequiredViewAsType(source, R.id.bt_message, "field 'bt_message'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PersonalFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulling target first is what makes a repeated unbind throw instead of silently clearing
		// the fields again.
		this.target = null;

		target.sr_layout_refresh = null;
		target.rv_layout_content = null;
		target.im_back = null;
		target.tv_title = null;
		target.bt_message = null;
	}
}
