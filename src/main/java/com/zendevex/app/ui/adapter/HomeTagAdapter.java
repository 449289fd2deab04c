/*
 * Supplies HomeItemInfo items to a TagsAdapter-based tag view, one HomeTagHolder per item. Holders
 * are created lazily in getView and kept in a list whose index matches the item index, so holder i
 * always binds item i.
 */
package com.zendevex.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendevex.app.model.entity.HomeItemInfo;
import com.zendevex.app.ui.adapter.holder.HomeTagHolder;
import com.zendevex.widget.tag.TagsAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeTagAdapter extends TagsAdapter {
    private List<HomeItemInfo> items;
    /**
     * This list grows to match items but never shrinks; extra holders stay unused if the item list
     * gets shorter.
     */
    private List<HomeTagHolder> holders = new ArrayList<>();
    private LayoutInflater inflater;

    public HomeTagAdapter(List<HomeItemInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public View getView(Context context, int i, ViewGroup parent) {
        if (items != null && items.size() > i) {
            // Tops up holders only when there are fewer of them than items; for example, 5 items
            // and 3 holders adds 2.
            if (holders.size() < items.size()) {
                ensureHolders(context);
            }
            return holders.get(i).bind(items.get(i));
        }
        return null;
    }

    private void ensureHolders(Context context) {
        int newHolderCount = items.size() - holders.size();
        // The inflater comes from the first context passed in and is reused after that.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        for (int i = 0; i < newHolderCount; i++) {
            holders.add(new HomeTagHolder(inflater));
        }
    }

    @Override
    public int getWeight(int position) {
        return 1;
    }

    @Override
    public void updateView(View view, int position) {

    }

    @Override
    public Object getItem(int position) {
        return items != null && items.size() > position ? items.get(position) : null;
    }
}
