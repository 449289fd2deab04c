/*
 * Shows a user's profile as a refreshable list. A pull, each onStart, and an OK result for request
 * code 17 all start a refresh, whose listener asks PersonalPresenter to load userId under
 * REQUEST_REFRESH. The presenter answers through onPersonalInfoLoaded, which refills the list
 * shared with the adapter, or through handleError, which ends the refresh as failed. userId comes
 * from the constructor or setUserId and is saved with the instance state, so a recreated fragment
 * reloads the same user.
 */
package com.zendevex.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zendevex.R;
import com.zendevex.app.base.BaseFragment;
import com.zendevex.app.model.PersonalModel;
import com.zendevex.app.presenter.PersonalPresenter;
import com.zendevex.app.ui.adapter.PersonalAdapter;
import com.zendevex.app.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalFragment extends BaseFragment implements PersonalPresenter.PersonalView {
    /**
     * Tag passed with each load so handleError can tell this request's failures apart and hand all
     * others to the base class.
     */
    private static final int REQUEST_REFRESH = 101;

    @BindView(R.id.sr_layout_refresh)
    SmartRefreshLayout sr_layout_refresh;

    @BindView(R.id.rv_layout_content)
    RecyclerView rv_layout_content;

    @BindView(R.id.im_back)
    ImageView im_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.bt_message)
    Button bt_message;

    /**
     * Stays 0 when the no-arg constructor is used and setUserId is never called.
     */
    private int userId;

    private PersonalPresenter presenter;
    private PersonalAdapter adapter;
    /**
     * The adapter receives this same list instance, so it is cleared and refilled rather than
     * reassigned; a new list would not reach the adapter.
     */
    private List dataList = new ArrayList();

    public PersonalFragment(){
    }

    /**
     * The system recreates fragments through the no-arg constructor, so a userId given here
     * survives recreation only through onSaveInstanceState.
     */
    public PersonalFragment(int userId){
        this.userId = userId;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("userId", userId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The instance the system recreates comes back to the same user.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getInt("userId");
        }
        presenter = new PersonalPresenter(this);
        tv_title.setText(R.string.personal_title);
        initAdapter();
        bindListeners();
    }

    private void initAdapter() {
        adapter = new PersonalAdapter(getActivity(), dataList);
        rv_layout_content.setAdapter(adapter);
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 17 is distinct from REQUEST_REFRESH; only an OK result for it reloads the
        // profile, any other result is ignored here.
        if (resultCode == Activity.RESULT_OK && requestCode == 17) {
            //重新加载个人信息
            sr_layout_refresh.autoRefresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, so the profile is reloaded
        // each time the fragment becomes visible.
        sr_layout_refresh.autoRefresh();
    }

    private void bindListeners() {
        im_back.setOnClickListener(view -> {
            getActivity().finish();
        });

        sr_layout_refresh.setOnRefreshListener(layout -> {
            presenter.loadPersonalInfo(REQUEST_REFRESH, userId);
        });

        bt_message.setOnClickListener(view -> {
        });
    }

    @Override
    public void onPersonalInfoLoaded(PersonalModel model) {
        sr_layout_refresh.finishRefresh();
        // The list always gets three sections in a fixed order, plus a fourth gift section only
        // when the logged-in user's id equals userId; viewing one's own profile yields four rows,
        // another user's yields three.
        dataList.clear();

        //添加目标用户个人信息
        dataList.add(model.getInfo());
        //添加目标用户最新动态
        dataList.add(model.getDynamicInfo());
        //添加目标用户照片墙
        dataList.add(model.getPhotoInfo());
        //判断当前用户是否登录
        if (UserUtils.isLogin() && UserUtils.getId() == userId){
            //添加目标用户收到的礼物
            dataList.add(model.getGiftInfo());
        }
        // A full notify is used because all rows are replaced and the count can change between
        // three and four.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean handleError(int requestCode, int status, Throwable error) {
        if (requestCode == REQUEST_REFRESH){
            // finishRefresh(false) ends the spinner as failed and the method returns true without
            // calling the base handleError; errors for other request codes fall through to it.
            sr_layout_refresh.finishRefresh(false);
            return true;
        }
        return super.handleError(requestCode, status, error);
    }
}
