/*
 * Hosts two pages in an IViewPager whose setCanScroll is set to false: VideoPlayFragment at index
 * 0 and PersonalFragment at index 1. The two static starters build an Intent carrying an action
 * and an id extra. initView then finds the pager and calls initFragments, which builds both
 * fragments, passes the id to PersonalFragment and picks the opening page from the Intent's
 * action.
 */
package com.zendevex.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zendevex.R;
import com.zendevex.app.base.BaseActivity;
import com.zendevex.app.ui.fragment.PersonalFragment;
import com.zendevex.app.ui.fragment.VideoPlayFragment;
import com.zendevex.base.IBaseFragment;
import com.zendevex.base.IFragmentAdapter;
import com.zendevex.widget.IViewPager;

import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends BaseActivity {
    private IViewPager viewPager;

    public static String VIDEO_PLAY_ACTION = "intent.action.VIDEO_PLAY";
    public static String PERSONAL_INFO_ACTION = "intent.action.PERSONAL_INFO";
    private static final String ID_EXTRA = "id";
    /**
     * Opens the activity on page 0; the id travels in the id extra, which only PersonalFragment
     * reads.
     */
    public static void startVideoPlay(Context context, int id) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.setAction(VIDEO_PLAY_ACTION);
        intent.putExtra(ID_EXTRA, id);
        context.startActivity(intent);
    }

    private VideoPlayFragment  videoPlayFragment;
    private PersonalFragment personalFragment;
    private List<IBaseFragment> fragments = new ArrayList<>();
    private void initFragments()
    {
        videoPlayFragment = new VideoPlayFragment();
        // A missing id extra falls back to 0.
        personalFragment = new PersonalFragment(getIntent().getIntExtra(ID_EXTRA,0));
        // The order of adding fixes the page indices used by setCurrentItem below.
        fragments.add(videoPlayFragment);
        fragments.add(personalFragment);
        viewPager.setAdapter(new IFragmentAdapter(getSupportFragmentManager(), fragments));
        String action = getIntent().getAction();
        // An action other than the two constants selects no page here.
        if(action.equals(VIDEO_PLAY_ACTION))
            viewPager.setCurrentItem(0);
        else if(action.equals(PERSONAL_INFO_ACTION))
            viewPager.setCurrentItem(1);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        viewPager = findViewById(R.id.vp_layout_content);
        // viewPager must be assigned first, since initFragments sets its adapter and current item.
        initFragments();
        viewPager.setCanScroll(false);
    }

    /**
     * Builds the same Intent as startVideoPlay but with PERSONAL_INFO_ACTION, so the activity
     * opens on page 1.
     */
    public static void startPersonalInfo(Context context, int id) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.setAction(PERSONAL_INFO_ACTION);
        intent.putExtra(ID_EXTRA, id);
        context.startActivity(intent);
    }
}
