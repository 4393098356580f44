/*
 * Hosts the app's four bottom tabs as fragments in one container and keeps the cart badge up to
 * date. init turns off swipe-back, requests camera, storage and audio permissions, adds or reuses
 * the tab fragments, shows tab 1003, and then asks the update service about a newer version. Each
 * tab click builds a transaction that switchTab fills with show and hide calls, restyles the
 * status bar and tab icons, and commits. The cart count is fetched on every resume and on
 * cart-added events. A "finishLogin" intent, as sent after password login, brings tab 1003
 * forward.
 */
package com.quaveno.mall.ui.activity;

import io.reactivex.functions.Consumer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.quaveno.mall.MallApplication;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.base.ActivityStack;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.model.MessageEvent;
import com.quaveno.mall.model.UpdateBean;
import com.quaveno.mall.model.UpdateRequestBean;
import com.quaveno.mall.model.User.UserAccountOrderInfo;
import com.quaveno.mall.ui.fragment.FragmentAllCategory;
import com.quaveno.mall.ui.fragment.FragmentCartNew;
import com.quaveno.mall.ui.fragment.FragmentCommonList;
import com.quaveno.mall.ui.fragment.FragmentMine;
import com.quaveno.mall.widget.UpdateDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.alibaba.fastjson.JSON;

public class MainActivity extends BaseActivity {
    @BindView(R.id.iv_all)
    ImageView iv_all;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.ll_bottom)
    View ll_bottom;
    @BindView(R.id.iv_list)
    ImageView iv_list;
    @BindView(R.id.tv_list)
    TextView tv_list;
    @BindView(R.id.iv_cart)
    ImageView iv_cart;
    @BindView(R.id.tv_cart)
    TextView tv_cart;
    @BindView(R.id.iv_cart_guide)
    ImageView iv_cart_guide;
    @BindView(R.id.iv_mine)
    ImageView iv_mine;
    @BindView(R.id.tv_mine)
    TextView tv_mine;
    @BindView(R.id.tv_cart_num)
    TextView tv_cart_num;

    /**
     * Time of the last back press that showed the quit hint. Starting at 0 makes the first press
     * always show it.
     */
    private long lastBackPressTime = 0;
    private RxPermissions permissions;
    private FragmentManager fragmentManager;
    /**
     * Holds the open transaction while initFragments runs. findOrAdd queues its adds on it, so
     * findOrAdd is only valid while this holds an uncommitted transaction.
     */
    private FragmentTransaction fragmentTransaction;
    FragmentAllCategory allCategoryFragment;
    FragmentCartNew cartFragment;
    private FragmentCommonList commonListFragment;
    FragmentMine mineFragment;
    /**
     * The last parsed cart-count response.
     */
    private UserAccountOrderInfo orderInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void init() {
        getSwipeBackLayout().setEnableGesture(false);
        requestPermissions();
        initFragments();
        checkUpdate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the "finishLogin" action is handled; any other new intent is ignored. A fresh
        // transaction is started because a committed one cannot be reused.
        if ("finishLogin".equals(intent.getAction())) {
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            switchTab(fragmentTransaction, 1003);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the first resume after init, so the badge is fetched as soon as the screen
        // shows.
        refreshCartCount();
    }

    /**
     * All four fragments are added in one transaction, which switchTab commits, or reused by tag
     * when the fragment manager has restored them. They stay
     * attached, so switching tabs only toggles visibility and each fragment keeps its state.
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        allCategoryFragment = findOrAdd(new FragmentAllCategory(), "tab_all");
        commonListFragment = findOrAdd(new FragmentCommonList(), "tab_list");
        cartFragment = findOrAdd(new FragmentCartNew(), "tab_cart");
        mineFragment = findOrAdd(new FragmentMine(), "tab_mine");
        switchTab(fragmentTransaction, 1003);
        ActivityStack.getInstance().addExcludedClass(getClass());
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T findOrAdd(T fragment, String tag) {
        // A fragment found by tag, for example one restored after the activity is recreated, is
        // returned as is. The new instance passed in is then discarded, and no duplicate is added.
        Fragment existing = fragmentManager.findFragmentByTag(tag);
        if (existing != null) {
            return (T) existing;
        }
        // Only queued here. The add takes effect when switchTab commits the shared transaction.
        fragmentTransaction.add(R.id.content_layout, fragment, tag);
        return fragment;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only the two cart-added message ids trigger a refresh. All other events are ignored
        // here.
        if (event.msgID == MessageEvent.MSG_ADD_CART_SUCCESS_FROM_MAIN || event.msgID == MessageEvent.MSG_ADD_CART_SUCCESS_FROM_MAIN_UPDATE) {
            refreshCartCount();
        }
    }

    @SuppressLint("CheckResult")
    private void requestPermissions() {
        permissions = new RxPermissions(this);
        // All four permissions are requested together. RxPermissions emits a single Boolean that
        // is true only if every one is granted.
        permissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
                .permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {

                } else {
                }
            }
        });
    }

    //1001全部商品 1002购物车 1003常用清单 1004我的
    private void switchTab(FragmentTransaction fragmentTransaction, int position) {
        // Each known position shows one fragment and hides the other three, so exactly one tab is
        // visible; 1002, for example, shows only the cart. An unknown position changes no
        // visibility but still marks all icons unselected and commits.
        switch (position) {
            case 1001:
                fragmentTransaction.show(allCategoryFragment);
                fragmentTransaction.hide(cartFragment);
                fragmentTransaction.hide(commonListFragment);
                fragmentTransaction.hide(mineFragment);
                statusBarHelper.statusBarDarkFont(true, 0.2f).transparentStatusBar().init();
                break;
            case 1002:
                fragmentTransaction.hide(allCategoryFragment);
                fragmentTransaction.show(cartFragment);
                fragmentTransaction.hide(commonListFragment);
                fragmentTransaction.hide(mineFragment);
                statusBarHelper.statusBarDarkFont(true, 0.2f).transparentStatusBar().init();
                break;
            case 1003:
                fragmentTransaction.hide(allCategoryFragment);
                fragmentTransaction.hide(cartFragment);
                fragmentTransaction.show(commonListFragment);
                fragmentTransaction.hide(mineFragment);
                statusBarHelper.statusBarDarkFont(true, 0.2f).transparentStatusBar().init();
                break;
            case 1004:
                fragmentTransaction.hide(allCategoryFragment);
                fragmentTransaction.hide(cartFragment);
                fragmentTransaction.hide(commonListFragment);
                fragmentTransaction.show(mineFragment);
                // The "mine" tab is the only one that sets the status bar font to light rather
                // than dark.
                statusBarHelper.statusBarDarkFont(false, 0.2f).transparentStatusBar().init();
                break;
            default:
                break;
        }
        updateTabIcons(position);
        // Allows committing after the activity state is saved without throwing, at the cost of
        // that change possibly not being kept in the saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Each icon and label is compared with the position on its own. For 1003, only the list icon
     * and text use the selected drawable and green color, and the other three revert.
     */
    private void updateTabIcons(int position) {
        iv_all.setImageResource(position == 1001 ? R.drawable.ic_main_all_product_selected : R.drawable
                .ic_main_all_product_unselect);
        tv_all.setTextColor(position == 1001 ? getResources().getColor(R.color.color_green_main) :
                getResources().getColor(R.color.colorTextAssistant));
        iv_list.setImageResource(position == 1003 ? R.drawable.ic_main_template_select : R.drawable
                .ic_main_template_unselect);
        tv_list.setTextColor(position == 1003 ? getResources().getColor(R.color.color_green_main) :
                getResources().getColor(R.color.colorTextAssistant));
        iv_cart.setImageResource(position == 1002 ? R.drawable.ic_cart : R.drawable.ic_cart_unselect);
        tv_cart.setTextColor(position == 1002 ? getResources().getColor(R.color.color_green_main) :
                getResources().getColor(R.color.colorTextAssistant));
        iv_mine.setImageResource(position == 1004 ? R.drawable.ic_main_mine_select : R.drawable
                .ic_main_mine_unselect);
        tv_mine.setTextColor(position == 1004 ? getResources().getColor(R.color.color_green_main) :
                getResources().getColor(R.color.colorTextAssistant));
    }

    private void checkUpdate() {
        ApiService service = ApiClients.createOssClient().create(ApiService.class);
        UpdateRequestBean requestBean = new UpdateRequestBean();
        // Sends the package name and the current app version. The dialog opens whenever the
        // response parses to a non-null bean; no version comparison happens here.
        requestBean.app = "com.quaveno.mall";
        requestBean.version = MallApplication.getInstance().getAppVersion();
        service.checkUpdate(requestBean).enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String json) {
                UpdateBean updateBean = JSON.parseObject(json, UpdateBean.class);
                if (updateBean != null) {
                    new UpdateDialog(MainActivity.this, updateBean).show();
                }
            }

            @Override
            protected void showError(Throwable throwable, String errInfo) {
            }
        });
    }

    @OnClick(R.id.ll_all)
    void selectAllProduct() {
        switchTab(getSupportFragmentManager().beginTransaction(), 1001);
    }

    @OnClick(R.id.ll_cart)
    void selectOrder() {
        switchTab(getSupportFragmentManager().beginTransaction(), 1002);
    }

    @OnClick(R.id.ll_receipt)
    void selectReceipt() {
        switchTab(getSupportFragmentManager().beginTransaction(), 1003);
    }

    @OnClick(R.id.ll_mine)
    void selectMine() {
        // Uses the stored fragmentManager, set from getSupportFragmentManager in initFragments, so
        // it is the same manager the other tab handlers use.
        switchTab(fragmentManager.beginTransaction(), 1004);
    }

    private void refreshCartCount() {
        ApiClients.createGatewayClient().create(ApiService.class)
                .getUserCount()
                .enqueue(new ResponseCallback() {
                    @Override
                    protected void handleData(String json) {
                        orderInfo = JSON.parseObject(json, UserAccountOrderInfo.class);
                        if (orderInfo != null) {
                            if (orderInfo.goodsCount > 0) {
                                // Counts above 99 show as "99": 150 shows "99" and 42 shows "42".
                                // Zero or a negative count hides the badge. A response that parses
                                // to null leaves the badge unchanged.
                                if (orderInfo.goodsCount > 99) {
                                    tv_cart_num.setText("99");
                                } else {
                                    tv_cart_num.setText("" + orderInfo.goodsCount);
                                }
                                tv_cart_num.setVisibility(View.VISIBLE);
                            } else {
                                tv_cart_num.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    protected void showError(Throwable throwable, String errInfo) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to every fragment the manager holds, including hidden tabs, so
        // each receives request codes it did not start.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() >
                0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A press more than 2000 ms after the last hint shows the hint again and consumes the key.
        // A second press within 2000 ms calls ActivityStack exit and then falls through to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long time = System.currentTimeMillis();
            if (time - lastBackPressTime > 2000) {
                showToast(getString(R.string.press_again_to_quit));
                lastBackPressTime = time;
                return true;
            } else {
                ActivityStack.getInstance().exit();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
