/*
 * Builds a stock-check screen where a sliding tab strip and a pager show four goods fragments, one
 * per entry in tabTitles. init creates the fragments first, then wires the pager to an inner
 * adapter that reads mFragments and tabTitles, then attaches the tab strip to that pager. Both the
 * pager and the tab strip report selection changes into selectedTab. Clicks on the check and back
 * views arrive through the binding class and either show a toast or close the screen.
 */
package com.quaveno.mall.ui.activity.inventorymanager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.quaveno.mall.R;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.base.BaseFragment;
import com.quaveno.mall.ui.fragment.inventorymangement.FragmentInventoryCheckGoods;
import com.quaveno.mall.widget.MyViewpager;

import java.util.ArrayList;

public class InventoryCheckActivity extends BaseActivity {
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.tab_layout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.view_pager)
    MyViewpager viewPager;

    /**
     * The four titles fix both the tab count and the labels; init creates exactly one fragment per
     * entry.
     */
    private String[] tabTitles = new String[]{"蔬菜", "水果", "面点", "冻品"};
    /**
     * Filled once in init and then only read by the adapter, so its size and order must match
     * tabTitles.
     */
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    /**
     * Starts at 0, so the first tab is shown on entry; afterwards both listeners below overwrite
     * it with the latest position.
     */
    private int selectedTab;

    @Override
    public int getLayoutId() {
        return R.layout.activity_inventory_check;
    }

    @Override
    public void init() {
        statusBar.statusBarDarkFont(true).titleBar(ll_title).init();

        // Each tab gets its own fragment instance, all of the same class, so the list ends up with
        // tabTitles.length entries.
        for (int i = 0; i < tabTitles.length; i++) {
            FragmentInventoryCheckGoods fragment = new FragmentInventoryCheckGoods();
            mFragments.add(fragment);
        }
        // The adapter must be set after mFragments is filled, because getCount reads the list size
        // at that point.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(selectedTab);

        // The tab strip takes its tabs from the pager's adapter, so it can only be attached after
        // setAdapter.
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setCurrentTab(selectedTab);
        slidingTabLayout.onPageSelected(selectedTab);

        // Swiping the pager updates selectedTab here.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tapping a tab updates selectedTab here; tapping the tab already selected changes
        // nothing.
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectedTab = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Only shows a fixed toast; nothing else in the screen changes.
     */
    @OnClick(R.id.tv_check)
    void review(){
        showToast("盘点审核通过");
    }

    /**
     * getItem returns the fragment already built in init rather than a new one, so the pager and
     * mFragments share the same fragment objects.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Safe to index by position because the count comes from mFragments, which holds one
            // entry per title.
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }

}
