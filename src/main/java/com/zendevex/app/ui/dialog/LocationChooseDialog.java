/*
 * Bottom list dialog for picking a location from the results of a keyword search. search queries
 * the location service, copies the results into the shared items list and shows the dialog. A tap
 * marks that one entry as selected, passes it to the listener and closes the dialog. The adapter
 * is created in the constructor around items, so search can refresh it before the view exists, and
 * createView only attaches it to the list with a divider.
 */
package com.zendevex.app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.zendevex.R;
import com.zendevex.app.base.BaseDialog;
import com.zendevex.app.model.entity.PoiModel;
import com.zendevex.app.ui.adapter.LocationAdapter;
import com.zendevex.app.ui.adapter.holder.LocationHolder;
import com.zendevex.http.HttpUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class LocationChooseDialog extends BaseDialog {

    /**
     * One search result; the three-argument constructor fills only title, address and selected,
     * leaving the place fields null and the coordinates at 0.
     */
    public static class ItemInfo {
        public String title;
        public String address;
        public String city;
        public String district;
        public String province;
        public double latitude;
        public double longitude;
        public boolean selected;


        public ItemInfo(String title, String address, boolean selected) {
            this.title = title;
            this.address = address;
            this.selected = selected;
        }

        public ItemInfo() {
        }


    }

    private RecyclerView recyclerView;
    private LocationAdapter adapter;

    private List<ItemInfo> items = new ArrayList<>();

    private SelectedListener listener;

    public LocationChooseDialog(@NonNull Activity activity) {
        this(activity, null);

    }

    public LocationChooseDialog(@NonNull Activity activity, SelectedListener l) {
        super(activity);
        listener = l;
        // The adapter holds the items list itself, so later changes to its contents appear after a
        // notify.
        adapter = new LocationAdapter(activity, items);
        adapter.setItemClickListener((v, h) -> {
            if (h instanceof LocationHolder) {
                ItemInfo item = (ItemInfo) h.data;
                if (item != null) {
                    // Compares by identity and clears every other flag, so only the tapped entry
                    // stays selected.
                    for (ItemInfo self : items) {
                        if (self == item) {
                            self.selected = true;
                        } else {

                            self.selected = false;
                        }
                    }

                    adapter.notifyDataSetChanged();
                    // The listener may be null, in which case a tap only updates the list and
                    // closes the dialog.
                    if (listener != null) {
                        listener.onSelected(item);
                    }
                    dismiss();
                }
            }
        });

    }

    public void setListener(SelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_location_choose, null);
        recyclerView = view.findViewById(R.id.rv_content);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(activity.getDrawable(R.drawable.divider_v_1dp));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        return view;
    }


    /**
     * 按关键字查询可选位置，成功后刷新列表并显示弹窗
     */
    public void search(String key) {


        // A null key is ignored, but an empty key is still sent.
        if (key == null) {
            return;
        }
        HttpUtils.queryLocation(key, new Observer<PoiModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PoiModel poiModel) {
                // Each result set replaces the previous list rather than adding to it, and the
                // dialog is then shown even when the new list is empty.
                items.clear();
                items.addAll(poiModel.getInfoList());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                show();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the list keeps its old entries and the dialog is not shown.
                showToast("无法获取定位信息");
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {

        // Fixed height read from a dimension resource and truncated to whole pixels.
        return (int) activity.getResources().getDimension(R.dimen.dp450);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    public interface SelectedListener {
        void onSelected(ItemInfo item);
    }
}
