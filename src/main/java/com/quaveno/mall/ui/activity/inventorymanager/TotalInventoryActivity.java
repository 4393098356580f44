/*
 * Shows total inventory in five category tabs, each a FragmentInventoryGoods page, under a header
 * with back, search, record and receiving actions. init() builds one fragment per title, sets the
 * pager adapter and then ties the tab strip to it. Two listeners copy the selected page into
 * selectedPosition. Search and record open other screens, while receiving opens a confirmation
 * popup that only shows a toast on confirm.
 */
package com.quaveno.mall.ui.activity.inventorymanager;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.quaveno.mall.R;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.base.BaseFragment;
import com.quaveno.mall.callback.CancelConfirmListener;
import com.quaveno.mall.ui.activity.SearchActivity;
import com.quaveno.mall.ui.fragment.inventorymangement.FragmentInventoryGoods;
import com.quaveno.mall.widget.ConfirmRequisitionListWindow;
import com.quaveno.mall.widget.MyViewpager;

import java.util.ArrayList;

public class TotalInventoryActivity extends BaseActivity {

    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.tab_layout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.view_pager)
    MyViewpager viewPager;

    /**
     * The titles drive both the tab count and the labels. mFragments is built from this length, so
     * the two lists line up by index.
     */
    private String[] tabTitles = {"全部","蔬菜","水果","面点","冻品"};
    private ArrayList<BaseFragment> mFragments = new ArrayList<BaseFragment>();
    /**
     * Starts at 0, so the first tab opens; the pager and tab-strip listeners write to it.
     */
    private int selectedPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_total_inventory;
    }

    @Override
    public void init() {
        immersionBar.statusBarDarkFont(true).titleBar(ll_title).init();

        for (int i = 0; i < tabTitles.length; ++i) {
            FragmentInventoryGoods fragmentInventoryGoods = new FragmentInventoryGoods();
            mFragments.add(fragmentInventoryGoods);
        }

        InventoryPagerAdapter adapter = new InventoryPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(adapter);
        // The pager and the strip both start at selectedPosition, so they agree before any swipe.
        viewPager.setCurrentItem(selectedPosition);

        slidingTabLayout.setViewPager(viewPager);

        slidingTabLayout.setCurrentTab(selectedPosition);
        slidingTabLayout.onPageSelected(selectedPosition);

        // Records the index of each page the pager selects, whether from a swipe or a tab tap.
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

        // Tab taps also update selectedPosition; reselecting the current tab does nothing.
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

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.ll_search)
    void toSearch() {
        startActivity(new Intent(this, SearchActivity.class));
    }

    @OnClick(R.id.tv_record)
    void toRecord() {
        startActivity(new Intent(this, RequisitionLogActivity.class));
    }

    @OnClick(R.id.tv_receiving)
    void confirmRequistion() {
        // Tapping outside does not close the popup, so the user must confirm or cancel. It raises
        // the keyboard when it opens, and cancel does nothing.
        new XPopup
                .Builder(this)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .dismissOnTouchOutside(false)
                .autoOpenSoftInput(true)
                .asCustom(new ConfirmRequisitionListWindow(this, new CancelConfirmListener() {
                    @Override
                    public void confirm() {
                        // Confirming only shows a toast; no list or fragment is changed here.
                        showToast("商品领用成功");
                    }

                    @Override
                    public void cancel() {

                    }
                }))
                .show();
    }

    /**
     * Has the same shape as the requisitioned goods pager adapter: the count comes from
     * mFragments, the titles from tabTitles, and getItem returns the prebuilt fragment at that
     * index.
     */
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
            return mFragments.get(position);
        }


    }
}
