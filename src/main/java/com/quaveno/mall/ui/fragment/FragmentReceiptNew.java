/*
 * Shows five order lists as swipeable tabs. Each page is a FragmentOrderListNew whose
 * "orderfromType" argument picks which orders it lists. The pages go to a ReceiptAdapter inside
 * the MyViewpager, and the SlidingTabLayout labels them. The fragment's own arguments set the
 * starting tab and whether the back arrow appears. With no arguments, ImmersionBar adjusts the
 * title bar for the status bar instead.
 */
package com.quaveno.mall.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.quaveno.mall.R;
import com.quaveno.mall.base.BaseFragment;
import com.quaveno.mall.ui.adapter.ReceiptAdapter;
import com.quaveno.mall.widget.MyViewpager;

import java.util.ArrayList;

public class FragmentReceiptNew extends BaseFragment {

	@BindView(R.id.ll_title)
	LinearLayout ll_title;
	@BindView(R.id.tab)
	SlidingTabLayout slidingTabLayout;
	@BindView(R.id.viewpager)
	MyViewpager viewPager;

	@BindView(R.id.iv_back)
	ImageView iv_back;

	private String fromType;
	/**
	 * Starting page index. It stays 0, the first tab, when no arguments arrive, and Bundle.getInt
	 * also returns 0 when "position" is missing.
	 */
	private int position = 0;

	@OnClick(R.id.iv_back)
	void back() {
		getActivity().finish();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_commom_list;
	}

	@Override
	public void init() {
		if (getArguments() != null) {
			fromType = getArguments().getString("fromType");
			position = getArguments().getInt("position");
			// Comparing from the literal side keeps a missing "fromType" from throwing. The back
			// arrow is made visible only for "mine".
			if ("mine".equals(fromType)) {
				iv_back.setVisibility(View.VISIBLE);
			}
		} else {
			// The title bar is adjusted only on the no-arguments path, so a caller that passes
			// arguments skips this step.
			ImmersionBar.setTitleBar(getActivity(), ll_title);
		}

		FragmentManager manager = getActivity().getSupportFragmentManager();

		ArrayList<BaseFragment> fragmentList = new ArrayList<>();
		FragmentOrderListNew fragmentOrderListAll = new FragmentOrderListNew();
		Bundle bundleAll = new Bundle();
		// Codes in tab order are "0", "1", "2", "3" and "5", with "4" not used here.
		bundleAll.putString("orderfromType", "0");
		fragmentOrderListAll.setArguments(bundleAll);
		FragmentOrderListNew fragmentOrderListToDeliver = new FragmentOrderListNew();
		Bundle bundleToDeliver = new Bundle();
		bundleToDeliver.putString("orderfromType", "1");
		fragmentOrderListToDeliver.setArguments(bundleToDeliver);
		FragmentOrderListNew fragmentOrderListDelivering = new FragmentOrderListNew();
		Bundle bundleDelivering = new Bundle();
		bundleDelivering.putString("orderfromType", "2");
		fragmentOrderListDelivering.setArguments(bundleDelivering);
		FragmentOrderListNew fragmentOrderListCompleted = new FragmentOrderListNew();
		Bundle bundleCompleted = new Bundle();
		bundleCompleted.putString("orderfromType", "3");
		fragmentOrderListCompleted.setArguments(bundleCompleted);
		FragmentOrderListNew fragmentOrderListCancelled = new FragmentOrderListNew();
		Bundle bundleCancelled = new Bundle();
		bundleCancelled.putString("orderfromType", "5");
		fragmentOrderListCancelled.setArguments(bundleCancelled);

		// This add order must match the five titles passed to setViewPager below, or the labels
		// will sit over the wrong lists.
		fragmentList.add(fragmentOrderListAll);
		fragmentList.add(fragmentOrderListToDeliver);
		fragmentList.add(fragmentOrderListDelivering);
		fragmentList.add(fragmentOrderListCompleted);
		fragmentList.add(fragmentOrderListCancelled);

		ReceiptAdapter adapter = new ReceiptAdapter(manager, fragmentList);
		viewPager.setAdapter(adapter);
		// The index must be 0 to 4 to match the five pages.
		viewPager.setCurrentItem(position);
		slidingTabLayout.setViewPager(viewPager, new String[]{"全部", "待配送", "配送中", "已完成", "已取消"});
		// setCurrentTab and onPageSelected run after setViewPager so the tab strip highlights the
		// same page as the pager.
		slidingTabLayout.setCurrentTab(position);
		slidingTabLayout.onPageSelected(position);
	}
}
