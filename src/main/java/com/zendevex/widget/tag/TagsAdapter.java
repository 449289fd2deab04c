/*
 * Abstract source of a tag cloud's views, item count and weights. It keeps a reference to the
 * cloud it is attached to, so notifyDataSetChanged can rebuild that cloud.
 */
package com.zendevex.widget.tag;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the views of a TagCloudView. notifyDataSetChanged makes the attached view re-read
 * every item.
 */
public abstract class TagsAdapter {
    /**
     * The view this adapter was last given to with setAdapter, or null.
     */
    TagCloudView attachedView;

    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    public abstract Object getItem(int position);

    /**
     * Items with a larger weight are placed nearer the centre of the cloud.
     */
    public abstract int getWeight(int position);

    /**
     * Called for each view after it has been added to the cloud.
     */
    public abstract void updateView(View view, int position);

    public void notifyDataSetChanged() {
        // This does nothing until setAdapter has run. After that, it removes every view and
        // requests each one again from getView.
        if (attachedView != null) {
            attachedView.reloadTags();
        }
    }
}
