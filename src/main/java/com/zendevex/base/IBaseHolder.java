package com.zendevex.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zendevex.base.interfaces.IHolder;

/**
 * @see IBaseAdapter
 *
 * @param <D> 数据源中的数据类型 范型
 */
public abstract class IBaseHolder<D> implements IHolder<D> {


    /**
     * root 中的子View 的 种类
     */
    public int viewType ;

    /**
     *  最近一次的 item index
     */
    public int position ;

    /**
     * 上一次的 item index
     */
    public int lastPosition;

    /**
     * 上下文环境对象
     */
    public Context context ;

    /**
     * 外界传递的 父布局
     */
    public final ViewGroup parent ;

    /**
     * root
     */
    public final View itemView ;


    /**
     *  外界传递的 父布局
     * @param parent
     * @throws NullPointerException if parent is null
     */
    public IBaseHolder(@NonNull ViewGroup parent){

        if (parent == null) throw new NullPointerException("IBaseHolder : init parent is null object");

        this.parent = parent ;

        context = this.parent.getContext();

        // getLayoutId() is called inside this constructor, before subclass fields are initialized.
        // Without a root, layout_ attributes on the layout's top view are not applied.
        itemView = LayoutInflater.from(context).inflate(getLayoutId(),null) ;

        recycle();
    }

    /**
     *
     * @return 获取当前的viewType
     */
    public synchronized int getViewType() {
        return viewType;
    }

    synchronized void setPosition(int position) {
        // The previous position is saved before it is overwritten. After the first call,
        // lastPosition is 0.
        this.lastPosition = this.position ;
        this.position = position;
    }

    public synchronized int getLastPosition() {
        return lastPosition;
    }

    public synchronized int getPosition() {
        return position;
    }

    public synchronized void setViewType(int viewType) { this.viewType = viewType; }
}
