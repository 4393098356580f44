/*
 * Shows one order's details by hosting a single FragmentOrderDetail inside a view pager whose tab
 * strip is hidden. init reads the order id from the launching intent and builds the pager, and the
 * order id is handed to the fragment as an argument. The share icon forwards to the fragment's
 * shareOrder, which relies on init having created the fragment first. The activity finishes itself
 * when its back button is tapped or when an update-success MessageEvent is delivered on the main
 * thread.
 */
package com.quaveno.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.quaveno.mall.R;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.base.BaseFragment;
import com.quaveno.mall.model.MessageEvent;
import com.quaveno.mall.ui.adapter.ReceiptAdapter;
import com.quaveno.mall.ui.fragment.FragmentOrderDetail;
import com.quaveno.mall.widget.MyViewpager;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends BaseActivity {
    /**
     * Holds one title for the one page. The tab layout needs the titles to line up with the
     * pager's pages.
     */
    public String[] titles;

    private Intent intent;
    private String fromType;
    /**
     * Defaults to 0 when the intent has no "order_no" extra. It is passed on to the fragment under
     * the same key.
     */
    private int orderId;
    private int orderStatus;
    /**
     * Created in initViewPager and used by shareOrderDetail, so sharing depends on init having
     * run.
     */
    private FragmentOrderDetail orderDetailFragment;

    @BindView(R.id.tab)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewpager)
    MyViewpager viewPager;
    @BindView(R.id.ic_share)
    ImageView ic_share;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void init() {
        StatusBarHelper.statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();

        intent = getIntent();
        fromType = intent.getStringExtra("fromType");
        orderId = intent.getIntExtra("order_no", 0);
        orderStatus = intent.getIntExtra("order_status",0);
        initViewPager();
    }

    private void initViewPager() {
        FragmentManager manager = getSupportFragmentManager();
        ArrayList<BaseFragment> fragmentList = new ArrayList<>();

        orderDetailFragment = new FragmentOrderDetail();
        Bundle b1 = new Bundle();
        b1.putInt("order_no", orderId);
        orderDetailFragment.setArguments(b1);
        fragmentList.add(orderDetailFragment);

        // The strip is hidden because there is only one page. It is still linked to the pager
        // below so that setCurrentTab(0) has a tab to select.
        slidingTabLayout.setVisibility(View.GONE);
        titles = new String[]{"订单"};


        ReceiptAdapter mAdapter = new ReceiptAdapter(manager, fragmentList);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);
        slidingTabLayout.setViewPager(viewPager, titles);
        slidingTabLayout.setCurrentTab(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MessageEvent event) {
        // Any other message id is ignored; only a successful order update closes this screen.
        if (event.msgID == MessageEvent.MSG_UPDAT_ORDER_SUCCESS) {//关闭当前页面
            finish();
        }
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    /**
     * Shows or hides the share icon. GONE is used rather than INVISIBLE, so the icon takes no
     * space in the layout when hidden.
     */
    public void setShareVisible(boolean b){
        ic_share.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.ic_share)
    void shareOrderDetail(){
        orderDetailFragment.shareOrder();
    }

}
