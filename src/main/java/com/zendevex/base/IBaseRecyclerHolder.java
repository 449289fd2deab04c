/*
 * RecyclerView holder base that wraps its inflated layout in a FrameLayout it creates as itemView.
 * The constructor sizes that frame from getLayoutWidth and getLayoutHeight, inflates getLayoutId
 * into it, then runs initView. initView sets item clicks to go to the listener the adapter assigns
 * and calls initViews. setData stores the item and calls bindData.
 */
package com.zendevex.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.zendevex.base.interfaces.ILayout;
import com.zendevex.base.interfaces.IToast;

public abstract class IBaseRecyclerHolder<D> extends RecyclerView.ViewHolder
               implements ILayout , IToast , View.OnClickListener{

    public static final int ITEM_ID = 307;
    public View contentView ;
    public Context context ;
    public D data ;
    private Toast toast ;
    public IBaseRecyclerAdapter adapter ;
    public IBaseRecyclerAdapter.OnItemClickListener itemClickListener ;

    public IBaseRecyclerHolder(ViewGroup viewGroup) {
        // The frame uses the parent's context; every holder's itemView gets the same id, ITEM_ID.
        super(new FrameLayout(viewGroup.getContext()));
        itemView.setId(ITEM_ID);
        itemView.setLayoutParams(new FrameLayout.LayoutParams(getLayoutWidth(),getLayoutHeight()));
        // The application context is used for string lookups; the toast uses contentView's
        // context.
        context = viewGroup.getContext().getApplicationContext();
        // With attachToRoot true, inflate returns the root, so contentView is the FrameLayout
        // itemView, not the layout's own top view.
        contentView = LayoutInflater.from(viewGroup.getContext()).inflate(getLayoutId(),(ViewGroup) itemView,true);
        // Runs inside the constructor, before a subclass's field initializers, so initViews and
        // getLayoutId must not rely on those fields.
        initView(null);
    }

    @Override
    public final void initView(@Nullable Bundle savedInstanceState) {
        // itemClickListener is read at click time, so the listener set after construction by the
        // adapter is the one called.
        itemView.setOnClickListener(v->{
            if (itemClickListener != null){
                itemClickListener.onItemClick(v,this);
            }
        });
        initViews();
    }

    public boolean isEmpty(CharSequence text){ return text == null || text.toString().isEmpty(); }


    public abstract void initViews() ;

    public int getLayoutWidth(){return ViewGroup.LayoutParams.MATCH_PARENT;}

    public int getLayoutHeight(){return  ViewGroup.LayoutParams.WRAP_CONTENT;}

    @Override
    public void onClick(View v) {
        if (itemClickListener != null){
            itemClickListener.onItemClick(v,this);
        }
    }

    public void setOnItemClickListener(IBaseRecyclerAdapter.OnItemClickListener itemClickListener) { this.itemClickListener = itemClickListener; }

    /**
     * Each call rebinds, so setting the same item again redraws it.
     */
    public final void setData(D data) {
        this.data = data;
        bindData();
    }

    public abstract void bindData();

    @Override
    public void show(@NonNull CharSequence message){
        if (isEmpty(message))return;
        if(toast ==null){
            toast = Toast.makeText(contentView.getContext(),message,Toast.LENGTH_SHORT);
        }
        toast.setText(message);
        toast.show();

    }
    @Override
    public void show(@StringRes int message){
        show(context.getString(message));
    }
}
