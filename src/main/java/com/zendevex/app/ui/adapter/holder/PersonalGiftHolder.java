/*
 * Shows the gifts a profile received as a title, a coloured count and a nested list fed by
 * PersonalGiftListAdapter. initViews builds the list and adapter once and shows a count of 0.
 * bindData rebuilds the title with the real count, refills the same list in place and notifies the
 * adapter.
 */
package com.zendevex.app.ui.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendevex.R;
import com.zendevex.app.base.BaseRecyclerHolder;
import com.zendevex.app.model.entity.GiftInfo;
import com.zendevex.app.model.entity.PersonalGiftInfo;
import com.zendevex.app.ui.adapter.PersonalGiftListAdapter;
import com.zendevex.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalGiftHolder extends BaseRecyclerHolder<PersonalGiftInfo> {
    private List<GiftInfo> giftItems;
    private PersonalGiftListAdapter adapter;
    private RecyclerView recyclerView;
    private TextView titleView;

    public PersonalGiftHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_personal_gift;
    }

    @Override
    public void initViews() {
        giftItems = new ArrayList<>();
        adapter = new PersonalGiftListAdapter(context, giftItems);
        titleView = rootView.findViewById(R.id.tv_gift_title);
        recyclerView = rootView.findViewById(R.id.rv_layout_content);
        recyclerView.setAdapter(adapter);
        titleView.setText(context.getString(R.string.gift_title));
        // append adds the coloured count after the plain title, and the setText just before it
        // resets any earlier text.
        titleView.append(TextUtils.createColorSpan(context.getString(R.string.gift_count, 0),"#FF5855"));
    }

    @Override
    public void bindData() {
        // The list is cleared even when data is null, which empties the inner list. In that case
        // the title keeps the count it last showed.
        giftItems.clear();
        if (data != null) {
            // setText comes first so repeated binds do not stack counts. A second bind with count
            // 5 shows one title followed by one "5" span.
            titleView.setText(context.getString(R.string.gift_title));
            titleView.append(TextUtils.createColorSpan(context.getString(R.string.gift_count, data.count),"#FF5855"));
            if (data.giftList != null) {
                giftItems.addAll(data.giftList);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
