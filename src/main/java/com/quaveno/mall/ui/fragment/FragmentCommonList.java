/*
 * Hosts three child fragments in a ViewPager with a MagicIndicator title strip and a create
 * button. init builds the child fragments in tab order, attaches the pager adapter, and then calls
 * initMagicIndicator. That method builds clickable titles, binds the indicator to the pager and
 * installs the page listener that stays in effect. Title clicks and page swipes both update
 * currentPosition and hide tv_create on tab 0, and create() reads currentPosition to choose the
 * fromType extra for CreateTemplateActivity. The titles and mFragments lists must stay aligned,
 * because the adapter reads both by the same page position.
 */
package com.quaveno.mall.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.quaveno.mall.R;
import com.quaveno.mall.base.BaseFragment;
import com.quaveno.mall.ui.activity.CreateTemplateActivity;
import com.quaveno.mall.widget.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 常用清单（常用、模板、菜谱）
 */
public class FragmentCommonList extends BaseFragment {
    @BindView(R.id.indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.tv_create)
    TextView tv_create;

    /**
     * Tab titles in display order; the title at index i names the page holding the fragment at
     * mFragments index i.
     */
    private static final String[] TAB_TITLES = {"常用", "模板", "菜谱"};
    private List<String> titles = Arrays.asList(TAB_TITLES);
    /**
     * Filled in init in tab order: 0 FragmentCommonlyUserdGoods, 1 FragmentTemplateList, 2
     * FragmentMenuList.
     */
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    /**
     * Index of the selected page, updated by title clicks and page selection; it starts at 0,
     * which matches the first page shown.
     */
    private int currentPosition;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_template_and_menu;
    }

    @Override
    public void init() {
        // 设置状态栏，标题栏展示
        ImmersionBar.setTitleBar(getActivity(), ll_title);

        FragmentCommonlyUserdGoods fragmentCommonlyUserdGoods = new FragmentCommonlyUserdGoods();
        FragmentTemplateList fragmentTemplateList = new FragmentTemplateList();
        FragmentMenuList fragmentMenuList = new FragmentMenuList();
        mFragments.add(fragmentCommonlyUserdGoods);
        mFragments.add(fragmentTemplateList);
        mFragments.add(fragmentMenuList);

        // Uses the child fragment manager, so the page fragments are managed under this fragment
        // rather than the host activity.
        final TabPagerAdapter mAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);
        // This listener only records the position; initMagicIndicator later calls
        // setOnPageChangeListener again, and because ViewPager keeps a single listener of this
        // kind, the later one replaces it.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        initMagicIndicator();
    }

    private void initMagicIndicator() {
        CommonNavigator mCommonNavigator = new CommonNavigator(getViewContext());
        mCommonNavigator.setSkimOver(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Sets how many title views the navigator creates, three with the current titles.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the titles are 22sp.
                simplePagerTitleView.setTextSize(2, 22);
                simplePagerTitleView.setNormalColor(Color.parseColor("#586880"));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_text_black));
                simplePagerTitleView.setText(titles.get(index));
                // A title click switches the page and updates the button immediately: index 0
                // hides tv_create, while 1 and 2 show it.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                        currentPosition = index;
                        tv_create.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null gives the navigator no indicator view, so the selected tab is
                // shown only by its title color.
                return null;
            }
        });
        magicIndicator.setNavigator(mCommonNavigator);
        // ViewPagerHelper.bind forwards pager scroll and selection events to the indicator, so the
        // highlighted title follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // This is the listener that stays in effect: after a swipe it keeps tv_create hidden on
        // tab 0 and visible on tabs 1 and 2, and records the position.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tv_create.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
                currentPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 新增模板或者菜谱
     */
    @OnClick(R.id.tv_create)
    void create() {
        Intent intent = new Intent(getViewContext(), CreateTemplateActivity.class);
        // fromType is an empty string when currentPosition is 1 (the FragmentTemplateList page)
        // and "menu" for any other value; for example, currentPosition 2 sends "menu".
        intent.putExtra("fromType", 1 == currentPosition ? "" : "menu");
        startActivity(intent);
    }

    /**
     * Page count and items come from mFragments, and titles come from titles at the same position,
     * so both lists must have the same length.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

}
