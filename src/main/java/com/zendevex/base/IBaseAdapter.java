package com.zendevex.base;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 简化 原 {@link android.widget.BaseAdapter} 的方法定义，做一层简单的基础封装
 *
 * 可直接子类实现 不再被要求 子类方法中手动实现 原 BaseAdapter 中的
 * <ul>
 *     <li>{@link BaseAdapter#getView(int, View, ViewGroup)}</li>
 *     <li>{@link BaseAdapter#getItem(int)}</li>
 *     <li>{@link BaseAdapter#getItemId(int)}</li>
 * </ul>
 * <p></p>
 *
 * <br/><font color = "#e15ff2">使用步骤：</font><br/>
 *
 * <p></p>
 * <ul>
 *     <li>create a subclass extends IBaseAdapter<H extends {@link IBaseHolder},D></li>
 *     <li>support constructor methods</li>
 *     </ul>
 * <p></p>
 *
 * <p></p>
 * <br/><font color = "#e15ff2">使用示例：</font><br/>
 * <pre>{@code
 *          //直接使用 匿名内部类
 *          IBaseAdapter<IDemoHolder,String> adapter = new IBaseAdapter<IDemoHolder, String>(null) {
 *
 *             @Override
 *             public IDemoHolder createHolder(ViewGroup container, int viewType) {
 *                 return new IDemoHolder(container);
 *             }
 *         };
 * }</pre>
 *
 * @param <H> 来自 {@link IBaseHolder}的继承子类 范型
 * @param <D> 数据源数据列表 范型
 */
public abstract class IBaseAdapter<H extends IBaseHolder , D> extends BaseAdapter {


    /**
     * 数据源
     */
    protected List<D> data ;

    public IBaseAdapter(List<D> data) {
        this.data = data;
    }

    /**
     * 更新数据源数据中指定的index位置
     */
    public void bindHolder(IBaseHolder holder , int position){
        // A null data list or a position past its end binds null, so holders must accept a null
        // item.
        holder.bind(data == null || data.size() <= position ? null:data.get(position));

    }
    /**
     * Only a null list uses getEmptyCount(). An empty non-null list reports 0.
     */
    @Override
    public int getCount() { return data == null ? getEmptyCount():data.size(); }

    /**
     * 数据源数据为空 不用复写此 int 点来确定 {@link List#size()} 的大小
     * @return 默认为零，必须 >= 0
     */
    public int getEmptyCount() { return 0; }

    @Override
    public Object getItem(int position) {
        // A null list or an out-of-range position goes to getFallbackItem. For example, position 3
        // with 2 items.
        return data !=null && data.size()> position ?
                data.get(position) : getFallbackItem(position);
    }

    /**
     * 数据源中没有 position 对应的数据时调用
     * @param position
     * @return 默认为 null
     */
    public Object getFallbackItem(int position){ return null;}

    /**
     * The id is the position itself, so ids shift when items are inserted or removed.
     */
    @Override
    public long getItemId(int position) { return position ; }

    /**
     *
     * @param position item ;
     * @return 获取 item 的 type
     */
    public int getItemViewType(int position){
        // Returning anything but 0 also needs BaseAdapter's getViewTypeCount() raised to match,
        // since recycled views are grouped by type.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position) ;
        Log.i("TAG" , ">>>>>" + viewType +"   "+ position);
        H holder = null ;

        // 仅复用相同 viewType 的 holder
        if (convertView != null && convertView.getTag() !=null
        && convertView.getTag() instanceof IBaseHolder
        && ((IBaseHolder) convertView.getTag()).viewType == viewType)
            holder = (H) convertView.getTag();
        else {
            // A new holder gets its viewType and is stored as the view's tag. The reuse check
            // above depends on both.
            holder = createHolder(parent, viewType) ;
            holder.viewType = viewType;
            holder.itemView.setTag(holder);
        }
        //设置最新位置
        holder.setPosition(position);
        //子类创建成功的holder
        bindHolder(holder, position);

        return holder.itemView ;
    }

    /**
     *
     * @param container root cycle view
     * @param viewType holder 类型，用来区分是什么类型的 holder
     * @return 自定义的holder，需集成 {@link IBaseHolder}模版
     */
    public abstract H createHolder(ViewGroup container, int viewType);
}
