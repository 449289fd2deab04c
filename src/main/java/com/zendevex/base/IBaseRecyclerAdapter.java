/*
 * RecyclerView adapter base over a raw item list that can show placeholder rows when the list is
 * empty. onCreateViewHolder calls createHolder, then hands the holder the current item click
 * listener; binding goes to bindHolder. Positions inside the list take their type from
 * getViewTypeAt, and positions past its end take theirs from getEmptyViewType.
 */
package com.zendevex.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class IBaseRecyclerAdapter extends RecyclerView.Adapter<IBaseRecyclerHolder> {

    /**
     * Negative values mark rows that are not list items.
     */
    public final static int TYPE_EMPTY = -1;

    public final static int TYPE_LOADING = -2;

    public final static int TYPE_CONTENT = 0;

    public final static int TYPE_DEFAULT = TYPE_CONTENT;

    public interface OnItemClickListener {
        void onItemClick(View v, IBaseRecyclerHolder holder);
    }

    @SuppressWarnings("unchecked")
    public List getItems() { return items; }

    protected OnItemClickListener itemClickListener ;

    protected List items ;

    public IBaseRecyclerAdapter(List items) { this.items = items; }

    public abstract @NonNull
    IBaseRecyclerHolder createHolder(@NonNull ViewGroup parent, int viewType);


    public abstract void bindHolder(@NonNull IBaseRecyclerHolder holder, int position);

    public void bindClickListener(IBaseRecyclerHolder holder, int viewType) {
        if (null != holder) {
            // The listener is handed over at creation, so calling setItemClickListener later
            // affects only holders created afterwards.
            holder.setOnItemClickListener(itemClickListener);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onBindViewHolder(@NonNull IBaseRecyclerHolder holder, int position) { bindHolder(holder,position);}

    @Override
    public int getItemCount() { return items !=null && items.size() > 0 ? items.size() : getEmptyCount(); }

    public int getEmptyCount() { return 0 ; }

    @Override
    @SuppressWarnings("unchecked")
    public final int getItemViewType( int position) {
        // This also covers a null list, so placeholder positions never index into items.
        return items !=null && items.size() > position ?
                getViewTypeAt(position) : getEmptyViewType(position);
    }

    public int getEmptyViewType(int position) { return TYPE_EMPTY ; }

    public int getViewTypeAt(int position) { return TYPE_DEFAULT;}

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public final void onBindViewHolder(@NonNull IBaseRecyclerHolder holder, int position, @NonNull List<Object> payloads) {
        // The base implementation calls the two-argument onBindViewHolder, so payloads are never
        // seen and every bind is a full bindHolder.
        super.onBindViewHolder(holder, position, payloads);
    }

    @NonNull
    @Override
    public final IBaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        IBaseRecyclerHolder holder = createHolder(parent,viewType) ;
        bindClickListener(holder,viewType);
        return holder;
    }
}
