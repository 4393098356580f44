/*
 * Shows requisitioned goods in five tabs, each backed by its own FragmentInventoryGoods page, with
 * a tab strip linked to a pager. init() builds the fragments, sets the adapter, then links the
 * strip and selects the starting page. Two listeners keep selectedPosition in step with whichever
 * control changes the page.
 */
package com.quaveno.mall.ui.activity.inventorymanager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.quaveno.mall.R;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.base.BaseFragment;
import com.quaveno.mall.ui.fragment.inventorymangement.FragmentInventoryGoods;
import com.quaveno.mall.widget.MyViewpager;

import java.util.ArrayList;

public class RequisitionedGoodsListActivity extends BaseActivity {

    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.tab_layout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.view_pager)
    MyViewpager viewPager;

    /**
     * There is one tab per title. The adapter takes its count from mFragments and its labels from
     * this array, so the two must stay the same length.
     */
    private String[] tabTitles = {"全部","蔬菜","水果","面点","冻品"};
    private ArrayList<BaseFragment> mFragments = new ArrayList<BaseFragment>();
    /**
     * Zero by default, so the first tab shows at start; both listeners below update it.
     */
    private int selectedPosition;


    @Override
    public int getLayoutId() {
        return R.layout.activity_requisitioned_goods;
    }

    @Override
    public void init() {
        immersionBar.statusBarDarkFont(true).titleBar(ll_title).init();


        // One fragment per title, so getCount() equals tabTitles.length and getPageTitle() stays
        // in range.
        for (int i = 0; i < tabTitles.length; ++i) {
            FragmentInventoryGoods fragmentInventoryGoods = new FragmentInventoryGoods();
            mFragments.add(fragmentInventoryGoods);
        }

        InventoryPagerAdapter adapter = new InventoryPagerAdapter(getSupportFragmentManager());

        // The adapter is set before setViewPager, because the strip reads tab titles from the
        // pager's adapter.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(selectedPosition);

        slidingTabLayout.setViewPager(viewPager);

        slidingTabLayout.setCurrentTab(selectedPosition);
        // Calls onPageSelected directly so the strip updates its selected-tab state for the
        // starting tab.
        slidingTabLayout.onPageSelected(selectedPosition);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectedPosition = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });



    }

    private class InventoryPagerAdapter extends FragmentStatePagerAdapter {

        public InventoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance at this index rather than creating a new fragment.
            return mFragments.get(position);
        }


    }
}
