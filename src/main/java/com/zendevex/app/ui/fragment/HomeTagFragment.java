/*
 * Shows a tag cloud of user items on the home page, loaded through HomePresenter with the filters
 * kept in HomeSelectDialog. It reloads when the user confirms the filter dialog or shakes the
 * device. isRequesting gates loadTags so one request runs at a time: it is set when a request
 * starts and cleared when a result or a type 0 error comes back, or when the filter dialog
 * confirms. The shake listener is registered in onResume and removed in onPause, and onResume also
 * refreshes the message badge. Tag taps open a profile, and the two menu cards send guests to the
 * login hint.
 */
package com.zendevex.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.zendevex.R;
import com.zendevex.app.base.BaseFragment;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.model.entity.HomeItemInfo;
import com.zendevex.app.presenter.HomePresenter;
import com.zendevex.app.ui.activity.AudioCardActivity;
import com.zendevex.app.ui.activity.MatchingActivity;
import com.zendevex.app.ui.activity.PersonalInfoActivity;
import com.zendevex.app.ui.adapter.HomeTagAdapter;
import com.zendevex.app.ui.adapter.holder.HomeTagHolder;
import com.zendevex.app.ui.dialog.HomeSelectDialog;
import com.zendevex.app.ui.dialog.LoginHintDialog;
import com.zendevex.app.ui.listener.SensorManagerHelper;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.http.BaseModel;
import com.zendevex.http.HttpListener;
import com.zendevex.http.HttpUtils;
import com.zendevex.widget.tag.TagCloudView;
import com.zendevex.widget.tag.TagsAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeTagFragment extends BaseFragment implements HomePresenter.HomeView,SensorManagerHelper.OnShakeListener {
    private HomePresenter presenter;
    private SensorManagerHelper sensorHelper;
    @BindView(R.id.ll_menu_screening)
    LinearLayout ll_menu_screening;
    @BindView(R.id.cl_menu_1)
    ConstraintLayout cl_menu_1;
    @BindView(R.id.cl_menu_2)
    ConstraintLayout cl_menu_2;
    @BindView(R.id.tc_tag_group)
    TagCloudView tc_tag_group;
    @BindView(R.id.tv_message_count)
    TextView tv_message_count;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    private HomeSelectDialog screeningDialog;
    private TagsAdapter tagAdapter;
    /**
     * Shared with tagAdapter and replaced in place on each load.
     */
    private List<HomeItemInfo> tagList = new ArrayList<>();
    private static final String TAG = "HomeTagFragment";
    /**
     * True while a load is in flight; reset by onHomeItemsLoaded, by onHomeItemsError for type 0,
     * and by the filter dialog's onConfirm.
     */
    private boolean isRequesting;

    private void initMenus(){
        ll_menu_screening.setOnClickListener(v -> screeningDialog.show());
        cl_menu_1.setOnClickListener(v -> {
            if (UserUtils.isLogin()){
                startActivity(new Intent(getContext(),MatchingActivity.class));
            }else{
                LoginHintDialog.showInFragment(this);
            }
        });
        cl_menu_2.setOnClickListener(v -> {
            if (UserUtils.isLogin()){
                startActivity(new Intent(getContext(),AudioCardActivity.class));
            }else{
                LoginHintDialog.showInFragment(this);
            }
        });
        screeningDialog = new HomeSelectDialog(getActivity()){
            @Override
            public void onConfirm() {
                // Clearing the flag first lets new filters start a request even while an older one
                // is still running.
                isRequesting = false;
                loadTags();
            }
        };
    }

    private void initTagCloud(){
        tagAdapter = new HomeTagAdapter(tagList);
        tc_tag_group.setOnTagClickListener((parent, view, position) -> {
            // The tapped tag view carries its HomeTagHolder as the view tag; other tags, or a
            // holder with no item, are ignored.
            if (view != null && view.getTag() != null && view.getTag() instanceof HomeTagHolder){
                HomeItemInfo itemInfo = ((HomeTagHolder) (view.getTag())).getItemInfo();
                if (itemInfo != null){
                    PersonalInfoActivity.start(getContext(),itemInfo.id);
                }
            }
        });
        tc_tag_group.setAdapter(tagAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_tag;
    }

    public void loadTags(){
        if (!isRequesting){//防抖动控制
            // Calls made while this is true, such as repeated shakes, are dropped.
            isRequesting = true;
            // The empty hint is hidden while loading and shown again only if the result is empty
            // or the load fails.
            tv_hint.setVisibility(View.GONE);
            // load type 0: refresh
            presenter.loadHomeItems(
                    0,
                    1,
                    HomeSelectDialog.genderSelection,
                    HomeSelectDialog.lastTimeSelection,
                    HomeSelectDialog.minAge,
                    HomeSelectDialog.maxAge
            );
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops shake detection while the fragment is not in front; onResume registers it again.
        sensorHelper.unregisterListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorHelper.registerListener();
        // The count of new voice replies, asked again on each resume so it falls once they are
        // heard; hidden at 0 and for a guest.
        if (!UserUtils.isLogin()) {
            tv_message_count.setVisibility(View.GONE);
            return;
        }
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).queryMessageCount(UserUtils.getToken(), UserUtils.getId()),
                new HttpListener<BaseModel<Integer>>() {
                    @Override
                    public void onSuccess(BaseModel<Integer> model) {
                        // Example: 3 shows the badge with "3"; 0 sets the text but hides the
                        // badge.
                        tv_message_count.setText(String.valueOf(model.data));
                        tv_message_count.setVisibility(model.data > 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Throwable ex, int errorCode) {

                    }
                });
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        presenter = new HomePresenter(this);
        sensorHelper = new SensorManagerHelper(getContext());
        sensorHelper.setOnShakeListener(this);
        // initTagCloud must run before loadTags so tagAdapter exists when results arrive, and
        // initMenus creates the screening dialog that the filter menu opens.
        initTagCloud();
        initMenus();
        loadTags();
    }

    @Override
    public void onShake() {
        loadTags();
    }

    @Override
    public void onHomeItemsLoaded(int type, int page, List<HomeItemInfo> list) {
        // The whole cloud is replaced, not appended to; a null list leaves it empty and shows the
        // hint.
        tagList.clear();
        isRequesting = false;
        if (list != null){
            tagList.addAll(list);
        }
        tagAdapter.notifyDataSetChanged();

        if (tagList.size() == 0){
            tv_hint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onHomeItemsError(int type, int page, Throwable ex, int errorCode) {
        // Only type 0, the type loadTags uses, clears the flag and shows the hint; returns true
        // for every type.
        if (type == 0){
            isRequesting = false;
            tv_hint.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
