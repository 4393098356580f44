/*
 * Builds the account tab. On every resume it re-parses the cached user profile from SpUtils, fills
 * in the name, customer, avatar and service phone, and shows or hides the scan, switch-account and
 * unconfirmed-order entries from flags in that profile. It then asks the gateway for the
 * pending-order count. The parsed userAccountInfo is shared state: the order-list click handlers
 * read its appVerify flag to choose the tab index passed to OrderListActivity, and toPhone reads
 * its custSerPhone. The other handlers start activities, open the dialer, show a logout dialog, or
 * launch a QR scan whose text is forwarded to the goods-info screen.
 */
package com.quaveno.mall.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.quaveno.mall.MallApplication;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.base.BaseFragment;
import com.quaveno.mall.model.User.UserAccountInfo;
import com.quaveno.mall.model.User.UserAccountOrderInfo;
import com.quaveno.mall.ui.activity.MallWebActivity;
import com.quaveno.mall.ui.activity.OrderListActivity;
import com.quaveno.mall.ui.activity.ScanQrGoodsInfoActivity;
import com.quaveno.mall.ui.activity.SwitchUserAccoutActivity;
import com.quaveno.mall.ui.activity.inventorymanager.ReceiptDocumentsActivity;
import com.quaveno.mall.ui.activity.inventorymanager.RequisitionedGoodsListActivity;
import com.quaveno.mall.util.SpUtils;
import com.quaveno.mall.widget.LogoutDialog;

public class FragmentMine extends BaseFragment {
    @BindView(R.id.rl_title)
    RelativeLayout title_bar;
    @BindView(R.id.tv_cust_name)
    TextView tv_cust_name;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_pending_num)
    TextView tv_pending_num;
    @BindView(R.id.iv_avator)
    ImageView iv_avator;
    @BindView(R.id.tv_version_name)
    TextView tv_version_name;
    @BindView(R.id.tv_cust_phone)
    TextView tv_cust_phone;
    @BindView(R.id.tv_scan_code)
    TextView tv_scan_code;
    @BindView(R.id.rl_switch_user_account)
    LinearLayout rl_switch_user_account;
    /**
     * Replaced on every onResume. When parsing yields null, all handlers fall back to their
     * defaults: the unshifted tab indexes and the built-in phone string resource.
     */
    private UserAccountInfo userAccountInfo;
    /**
     * Written only by the pending-count callback and read only inside that callback.
     */
    private UserAccountOrderInfo accountOrderInfo;
    @BindView(R.id.ll_unconfirm_order)
    LinearLayout ll_unconfirm_order;

    @Override
    public void init() {
        // ImmersionBar pads the title bar by the status-bar height, so the title is not drawn
        // under a translucent status bar.
        ImmersionBar.setTitleBar(getActivity(), title_bar);
        tv_version_name.setText("v" + MallApplication.getInstance().getAppVersion());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each resume, so profile changes stored while another screen was in front
        // appear when this tab comes back.
        userAccountInfo = JSON.parseObject(SpUtils.getUserInfo(), UserAccountInfo.class);
        tv_user_name.setText(SpUtils.getUserName());
        tv_cust_name.setText(SpUtils.getCustName());
        // Both fallback (null model) and error (failed load) use the default avatar, so an empty
        // or unreachable avatar source still shows an image.
        RequestOptions requestOptions = new RequestOptions().fallback(R.drawable.ic_avator).error(R.drawable.ic_avator);
        Glide.with(getViewContext()).load(SpUtils.getUserAvator()).apply(requestOptions).into(iv_avator);
        // The switch-account row shows only when the stored parent flag is exactly 1; any other
        // value hides it.
        rl_switch_user_account.setVisibility(1 == SpUtils.getIsParent() ? View.VISIBLE : View.GONE);
        // This cached value is used only for display; toPhone works out the dialled number on its
        // own with an emptiness check.
        if (userAccountInfo != null) {
            custSerPhone = userAccountInfo.custSerPhone;
        } else {
            custSerPhone = getString(R.string.server_phone);
        }
        tv_cust_phone.setText(custSerPhone);

        // With a null profile, both views keep the visibility they already had from the layout or
        // an earlier resume.
        if (userAccountInfo != null) {
            tv_scan_code.setVisibility(1 == userAccountInfo.appSign ? View.VISIBLE : View.GONE);
            if (1 == userAccountInfo.appVerify) {
                ll_unconfirm_order.setVisibility(View.VISIBLE);
            } else {
                ll_unconfirm_order.setVisibility(View.GONE);
            }
        }
        // Sent on every resume, so the badge shows the server count each time the tab reappears.
        loadPendingCount();
    }

    /**
     * Drives the tv_pending_num badge from the server count. A positive count is shown capped at
     * 99, and zero, a negative count or an error hides the badge. For example, 150 shows "99", 5
     * shows "5" and 0 hides it.
     */
    private void loadPendingCount() {
        ApiClients.createGatewayClient().create(ApiService.class).getUserCount().enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String response) {
                accountOrderInfo = JSON.parseObject(response, UserAccountOrderInfo.class);
                // A null parse leaves the badge exactly as it was before this call.
                if (accountOrderInfo != null) {
                    if (accountOrderInfo.pendingCount > 0) {
                        tv_pending_num.setText((accountOrderInfo.pendingCount <= 99 ? accountOrderInfo.pendingCount : 99) + "");
                        tv_pending_num.setVisibility(View.VISIBLE);
                    } else {
                        tv_pending_num.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            protected void showError(Throwable e, String errorMsg) {
                // On failure the badge is hidden, so a stale count from an earlier resume does not
                // stay on screen.
                tv_pending_num.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(R.id.ll_pending_receipt)
    void toOrderList() {
        Intent intent = new Intent(getViewContext(), OrderListActivity.class);
        // When appVerify is 1, position 1 belongs to unconfirmed orders (toUnconfirmedList). Pending,
        // delivering and received then shift up by one, so pending opens 2 instead of 1.
        if (userAccountInfo != null && 1 == userAccountInfo.appVerify) {
            intent.putExtra("position", 2);
        } else {
            intent.putExtra("position", 1);
        }
        startActivity(intent);
    }

    @OnClick(R.id.ll_in_delivery)
    void toInDeliveryList() {
        Intent intent = new Intent(getViewContext(), OrderListActivity.class);
        // The shift matches toOrderList: with appVerify 1 the delivery tab is 3, otherwise 2.
        if (userAccountInfo != null && 1 == userAccountInfo.appVerify) {
            intent.putExtra("position", 3);
        } else {
            intent.putExtra("position", 2);
        }
        startActivity(intent);
    }

    @OnClick(R.id.ll_received)
    void toReceivedList() {
        Intent intent = new Intent(getViewContext(), OrderListActivity.class);
        // Received likewise moves from 3 to 4 when the unconfirmed tab exists.
        if (userAccountInfo != null && 1 == userAccountInfo.appVerify) {
            intent.putExtra("position", 4);
        } else {
            intent.putExtra("position", 3);
        }
        startActivity(intent);
    }

    @OnClick(R.id.ll_cancel_order)
    void toCancelledList() {
        Intent intent = new Intent(getViewContext(), OrderListActivity.class);
        // Cancelled and all-orders use fixed indexes 5 and 0 whatever appVerify is.
        intent.putExtra("position", 5);
        startActivity(intent);
    }

    @OnClick(R.id.ll_all_order)
    void toAllOrderList() {
        Intent intent = new Intent(getViewContext(), OrderListActivity.class);
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    @OnClick(R.id.ll_unconfirm_order)
    void toUnconfirmedList() {
        Intent intent = new Intent(getViewContext(), OrderListActivity.class);
        // Index 1 matches the slot that the shifted handlers give up when appVerify is 1.
        intent.putExtra("position", 1);
        startActivity(intent);
    }

    private String custSerPhone;

    @OnClick(R.id.rl_server_phone)
    void toPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The profile phone is used only when it is non-empty, otherwise the string resource.
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        Uri data = Uri.parse("tel:" + (userAccountInfo != null && !TextUtils.isEmpty(userAccountInfo.custSerPhone) ? userAccountInfo.custSerPhone : getString(R.string.server_phone)));
        intent.setData(data);
        startActivity(intent);
    }

    @OnClick(R.id.rl_protocol)
    void toUserProtocol() {
        Intent intent = new Intent(getViewContext(), MallWebActivity.class);
        intent.putExtra("url", "http://h5.mall.example/app/index.html");
        intent.putExtra("title", "示例商城用户服务协议");
        startActivity(intent);
    }

    @OnClick(R.id.rl_logout)
    void logout() {
        // This handler only shows LogoutDialog; the logout behaviour lives in that dialog.
        LogoutDialog dialog = new LogoutDialog(getViewContext());
        dialog.show();
    }

    @OnClick(R.id.rl_switch_user_account)
    void switchAccount() {
        startActivity(new Intent(getViewContext(), SwitchUserAccoutActivity.class));
    }

    @OnClick(R.id.ll_receipt_warehouse)
    void toReceiptWarehouse() {
        startActivity(new Intent(getViewContext(), ReceiptDocumentsActivity.class));
    }

    @OnClick(R.id.ll_out_warehouse)
    void toOutWarehouse() {
        startActivity(new Intent(getViewContext(), RequisitionedGoodsListActivity.class));
    }

    @OnClick(R.id.tv_scan_code)
    void toScancode() {
        // Request code 10001 is the value checked in onActivityResult. The analyzer options limit
        // recognition to QR codes.
        ScanUtil.startScan(getActivity(), 10001, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or a missing result Intent ends here with no action.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 10001) {
            // SCAN_RESULT carries the HmsScan. Its raw text is forwarded as linkUrl, and a null
            // scan or empty text is ignored.
            HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
            if (obj != null && !TextUtils.isEmpty(obj.originalValue)) {
                Intent intent = new Intent(getViewContext(), ScanQrGoodsInfoActivity.class);
                intent.putExtra("linkUrl", obj.originalValue);
                startActivity(intent);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }
}
