/*
 * Handles taps on dynamic feed items: as a recycler item-click listener it opens
 * DynamicContentActivity when the tapped holder is a DynamicHolder. The other public methods take
 * the holder for the more, share and comment actions.
 */
package com.zendevex.app.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zendevex.app.ui.activity.DynamicContentActivity;
import com.zendevex.app.ui.adapter.holder.DynamicHolder;
import com.zendevex.base.IBaseRecyclerAdapter;
import com.zendevex.base.IBaseRecyclerHolder;

public class DynamicActionListener implements IBaseRecyclerAdapter.OnItemClickListener {

    public void onMoreClick(DynamicHolder holder) {

    }

    public void openDetail(DynamicHolder holder) {
        // The activity is started from the holder's own context.
        Context context = holder.context;
        Intent intent = new Intent(context, DynamicContentActivity.class);
        context.startActivity(intent);
    }

    public void onShareClick(DynamicHolder holder) {

    }

    public void onCommentClick(DynamicHolder holder) {

    }

    @Override
    public void onItemClick(View view, IBaseRecyclerHolder baseHolder) {
        // Clicks on holders of any other type do nothing.
        if (baseHolder instanceof DynamicHolder){
            openDetail((DynamicHolder)baseHolder);
        }
    }
}
