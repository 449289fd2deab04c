/*
 * ViewPager adapter over IBaseFragment pages that adds, hides and shows them inside one
 * FragmentTransaction per pager update. startUpdate opens the transaction; instantiateItem,
 * destroyItem and setPrimaryItem queue work on it; finishUpdate commits it allowing state loss.
 * Pages are found in the manager by each fragment's random tag, kept in fragmentTags in list
 * order, so a page added once is reused, not added again. A page still in the list is hidden when
 * it leaves the pager, and one no longer listed is removed.
 */
package com.zendevex.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *  简单实现的 Fragment 分页适配器
 */
public class IFragmentAdapter extends PagerAdapter{

    public final static String TAG = "IFragmentAdapter";

    private FragmentManager fragmentManager;

    /**
     * Valid only between startUpdate and finishUpdate, which the pager calls around each batch of
     * item calls.
     */
    private FragmentTransaction transaction;

    /**
     * Index i holds the tag of fragments.get(i); rebuilt in the constructor and on every
     * notifyDataSetChanged.
     */
    private List<String> fragmentTags = new ArrayList<>();

    private List<IBaseFragment> fragments ;

    private List<String> titles ;

    private IBaseFragment primaryFragment ;

    public IFragmentAdapter(@NonNull FragmentManager fragmentManager){
        this(fragmentManager,null);
    }

    public IFragmentAdapter(@NonNull FragmentManager fragmentManager ,
                            List<IBaseFragment> fragments) {
        this(fragmentManager,fragments,null);
    }

    public IFragmentAdapter(@NonNull FragmentManager fragmentManager ,
                            List<IBaseFragment> fragments , List<String> titles) {
        // A null manager is rejected here, before any transaction is needed.
        if (fragmentManager == null) throw new IllegalStateException("》》 参数异常");
        this.fragmentManager = fragmentManager ;
        this.fragments = fragments;
        this.titles = titles ;
        updateFragmentTags() ;
    }

    public void setFragments(List<IBaseFragment> fragments){
        // Clears titles, so getPageTitle falls back to each fragment's own title.
        setFragmentsAndTitles(fragments , null);
    }

    public void setFragmentsAndTitles(List<IBaseFragment> fragments ,List<String> titles){
        this.fragments = fragments;
        this.titles = titles ;
        // The overridden notifyDataSetChanged rebuilds the tags before the pager asks again.
        notifyDataSetChanged();
    }

    private void updateFragmentTags(){
        fragmentTags.clear();
        // A null list, for example after setFragments(null), becomes empty so getCount and indexOf
        // work.
        if (fragments == null) fragments = new ArrayList<>();
        for (int i = 0; i < fragments.size(); i++) {
            fragmentTags.add(fragments.get(i).tag);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        IBaseFragment baseFragment = (IBaseFragment) object;
        // A fragment dropped from the list is removed from the manager; one still listed is only
        // hidden and keeps its state.
        if (!fragments.contains(baseFragment))
            transaction.remove(baseFragment);
        else
            transaction.hide(baseFragment);

    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        // Allowing state loss lets pager updates after the state is saved go through without
        // throwing.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public int getCount() { return fragments.size(); }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // A fragment no longer in the list is dropped; one still listed moves to its new index.
        int position = fragments.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Example: titles ["A"] with two fragments gives "A" at 0 and the second fragment's title
        // at 1, which is its tag unless a title was given; past both lists it is "".
        if (titles != null && titles.size() > position)
            return titles.get(position);
        else if (fragments !=null && fragments.size() > position)
            return fragments.get(position).getTitle();
        return "";
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // A fragment already in the manager under this tag, such as one destroyItem hid, is reused
        // without adding it again.
        IBaseFragment fragment = (IBaseFragment) fragmentManager.findFragmentByTag(fragmentTags.get(position));

        if (fragment == null){

            fragment = fragments.get(position);

            // Added into the pager itself, which is why startUpdate requires the container to have
            // an id.
            transaction.add(container.getId(), fragment , fragmentTags.get(position));
        }
        // A fragment that destroyItem hid is shown again as soon as the pager places it.
        transaction.show(fragment);
        return fragment;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return ((IBaseFragment) object).getView() == view; }

    @Override
    public void notifyDataSetChanged() {
        updateFragmentTags();
        super.notifyDataSetChanged();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        IBaseFragment baseFragment = (IBaseFragment) object;
        // An empty pager passes null, having no page to make primary.
        if (baseFragment == null) return;

        if (baseFragment != primaryFragment){

            // Only the primary page shows its options menu; the previous primary has its menu
            // turned off.
            if (primaryFragment != null)
                primaryFragment.setMenuVisibility(false);

            primaryFragment = baseFragment ;

        }
        transaction.show(primaryFragment);

        primaryFragment.setMenuVisibility(true);


    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        // The id is needed by transaction.add in instantiateItem.
        if (container.getId() == View.NO_ID)
            throw new IllegalStateException("ViewPager with adapter " + this
                + " requires a view id");

        transaction = fragmentManager.beginTransaction();
    }
}
