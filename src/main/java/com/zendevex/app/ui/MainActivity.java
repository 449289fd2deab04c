/*
 * Sets up the three-page home pager in initView. This replaces BaseActivity's initView, so no
 * ButterKnife binding or hooks run and views are found by id.
 */
package com.zendevex.app.ui;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.zendevex.R;
import com.zendevex.app.base.BaseActivity;
import com.zendevex.app.ui.fragment.DynamicFragment;
import com.zendevex.app.ui.fragment.HomeTagFragment;
import com.zendevex.app.ui.fragment.MyFragment;
import com.zendevex.base.IBaseFragment;
import com.zendevex.base.IFragmentAdapter;
import com.zendevex.widget.IViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's home: home, feed and me pages in one pager, switched by the tab bar.
 */
public class MainActivity extends BaseActivity {
    private IViewPager viewPager;
    /**
     * Order matters: index 0 is home, 1 the feed and 2 me, matching the tab listener below.
     */
    private List<IBaseFragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        viewPager = findViewById(R.id.vp_layout_content);
        fragments.add(new HomeTagFragment());
        fragments.add(new DynamicFragment());
        fragments.add(new MyFragment());
        viewPager.setAdapter(new IFragmentAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCanScroll(false);
        RadioGroup tabs = findViewById(R.id.rg_main_tab);
        // Any checked id other than the home or feed tab selects page 2: rb_tab_dynamic gives 1,
        // and an unknown id gives 2.
        tabs.setOnCheckedChangeListener((group, checkedId) -> viewPager.setCurrentItem(
                checkedId == R.id.rb_tab_home ? 0 : checkedId == R.id.rb_tab_dynamic ? 1 : 2, false));
    }
}
