/*
 * Butter Knife binding for VideoPlayFragment: the constructor finds the refresh layout and the
 * list by id inside the given root and stores them in the fragment's fields, and unbind sets both
 * fields back to null. Each binding can be unbound only once.
 */
package com.zendevex.app.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zendevex.R;

public class VideoPlayFragment_ViewBinding implements Unbinder {
	private VideoPlayFragment target;

	@UiThread
	public VideoPlayFragment_ViewBinding(VideoPlayFragment target, View source) {
		this.target = target;

		target.sr_layout_refresh = Utils.findRequiredViewAsType(source, R.id.sr_layout_refresh, "field 'sr_layout_refresh'", SmartRefreshLayout.class);
		target.rv_layout_content = Utils.findRequiredViewAsType(source, R.id.rv_layout_content, "field 'rv_layout_content'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		VideoPlayFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target before the fields turns a second unbind call into an
		// IllegalStateException.
		this.target = null;

		target.sr_layout_refresh = null;
		target.rv_layout_content = null;
	}
}
