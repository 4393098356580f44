/*
 * Shows one delivery line item loaded from a scanned link and lets the user record received and
 * returned quantities before submitting them. init() reads the linkUrl extra and starts
 * loadGoodsInfo(). Its callback either fills the form through showGoodsInfo() or shows the message
 * panel. showGoodsInfo() sets accurateFlag and hasSsu; the text watchers and confirm() read both
 * afterwards to decide whether decimals are allowed and whether the second unit's fields count.
 * The reason handlers keep returnReason, which confirm() attaches only when a return quantity is
 * above zero, and submitting blocks a second request until the call answers.
 */
package com.quaveno.mall.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaveno.mall.util.JsonUtils;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.model.delivery.DeliveryProductBean;
import com.quaveno.mall.model.delivery.ScanSingleGoodsInfoBean;
import com.quaveno.mall.model.request.ScanGoodsConfirmRequest;
import com.quaveno.mall.model.request.TaskGoodsRequestBean;
import com.quaveno.mall.util.DateUtils;

import java.math.BigDecimal;

public class ScanQrGoodsInfoActivity extends BaseActivity{

    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.loading_view)
    LinearLayout loading_view;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_order_type)
    TextView tv_order_type;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_order_name)
    TextView tv_order_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_delivery_date)
    TextView tv_delivery_date;
    @BindView(R.id.tv_plan_qty)
    TextView tv_plan_qty;
    @BindView(R.id.tv_spec)
    TextView tv_spec;
    @BindView(R.id.et_sku_qty)
    EditText et_sku_qty;
    @BindView(R.id.tv_sku_unit)
    TextView tv_sku_unit;
    @BindView(R.id.et_ssu_qty)
    EditText et_ssu_qty;
    @BindView(R.id.tv_ssu_unit)
    TextView tv_ssu_unit;
    @BindView(R.id.iv_reason_1)
    ImageView iv_reason_1;
    @BindView(R.id.tv_reason_1)
    TextView tv_reason_1;
    @BindView(R.id.iv_reason_2)
    ImageView iv_reason_2;
    @BindView(R.id.tv_reason_2)
    TextView tv_reason_2;
    @BindView(R.id.iv_reason_3)
    ImageView iv_reason_3;
    @BindView(R.id.tv_reason_3)
    TextView tv_reason_3;
    @BindView(R.id.iv_reason_4)
    ImageView iv_reason_4;
    @BindView(R.id.tv_reason_4)
    TextView tv_reason_4;
    @BindView(R.id.et_return_ssu_qty)
    EditText et_return_ssu_qty;
    @BindView(R.id.tv_return_ssu_unit)
    TextView tv_return_ssu_unit;
    @BindView(R.id.et_return_sku_qty)
    EditText et_return_sku_qty;
    @BindView(R.id.tv_return_sku_unit)
    TextView tv_return_sku_unit;
    @BindView(R.id.ll_ex)
    LinearLayout ll_ex;
    @BindView(R.id.tv_ex_tip)
    TextView tv_ex_tip;
    @BindView(R.id.ll_reason)
    LinearLayout ll_reason;

    private ApiService deliveryApi;
    /**
     * Intent extra "linkUrl", passed as-is to getScanningData.
     */
    private String linkUrl;
    /**
     * Stays null until a load returns parsable data; confirm() and toDeliveryDetail() read its
     * goods, task and delivery ids.
     */
    private ScanSingleGoodsInfoBean goodsInfo;
    /**
     * The watchers and display code test only for 1, so any other value is treated as decimal
     * mode.
     */
    private int accurateFlag;//是否可以填写小数 0可以填写小数 1不可以填写小数
    /**
     * True when the goods' ssuUnit differs from skuUnit; then the second pair of quantity fields
     * is shown, required and sent.
     */
    private boolean hasSsu;
    /**
     * Set once validation passes and cleared in both callbacks of the submit request.
     */
    private boolean submitting;
    /**
     * Label text of the currently chosen reason radio; starts as the first option's text.
     */
    private String returnReason;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_qr_goods_info;
    }

    @Override
    public void init() {
        StatusBarHelper.statusBarDarkFont(false).titleBar(ll_title).init();
        deliveryApi = ApiClients.createGatewayClient().create(ApiService.class);
        linkUrl = getIntent().getStringExtra("linkUrl");
        loadGoodsInfo();
    }

    private void loadGoodsInfo(){
        // Both callback paths hide loading_view first, so the spinner never stays up after the
        // request answers.
        deliveryApi.getScanningData(linkUrl).enqueue(new ResponseCallback() {

            @Override
            protected void handleData(String json) {
                loading_view.setVisibility(View.GONE);
                // A parse result of null is treated like an empty response and shows the "no data"
                // message instead of the form.
                goodsInfo = JsonUtils.fromJson(json, ScanSingleGoodsInfoBean.class);
                if (goodsInfo != null) {
                    showGoodsInfo();
                }else {
                    rl_content.setVisibility(View.GONE);
                    ll_ex.setVisibility(View.VISIBLE);
                    tv_ex_tip.setText("暂无数据");
                }
            }

            @Override
            protected void showError(Throwable e, String msg) {
                loading_view.setVisibility(View.GONE);
                rl_content.setVisibility(View.GONE);
                ll_ex.setVisibility(View.VISIBLE);
                // The server's message is preferred; the fixed fallback text is used only when msg
                // is empty or null.
                tv_ex_tip.setText(TextUtils.isEmpty(msg) ? "数据请求失败" : msg);
                showToast(TextUtils.isEmpty(msg) ? "数据请求失败" : msg);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void showGoodsInfo(){
        rl_content.setVisibility(View.VISIBLE);
        ll_ex.setVisibility(View.GONE);
        DeliveryProductBean goods = goodsInfo.goods;
        accurateFlag = goods.accurateFlag;
        tv_name.setText(goods.ssuName);
        tv_order_type.setText(goodsInfo.orderTypeName);
        tv_address.setText(goodsInfo.receiveAddress);
        tv_order_name.setText(goodsInfo.receiveName);
        tv_phone.setText(goodsInfo.receivePhone);
        tv_delivery_date.setText(DateUtils.formatTimestamp(goodsInfo.deliveryDateL, "yyyy-MM-dd"));
        // Quantity and unit are joined with no separator.
        tv_plan_qty.setText(goods.orderQty + goods.ssuUnit);
        // Shows "spec/unit" when a spec exists, otherwise the unit alone.
        tv_spec.setText(TextUtils.isEmpty(goods.ssuSpec) ? goods.ssuUnit : goods.ssuSpec + "/" + goods.ssuUnit);
        BigDecimal receiveQty = goods.receiveQty;
        BigDecimal returnQty = goods.returnQty;
        // Integer mode truncates through intValue(), so 3.7 shows as "3". Decimal mode uses
        // doubleValue(), so a BigDecimal of 3 shows as "3.0". A null quantity leaves the field
        // empty.
        et_sku_qty.setText(receiveQty == null ? "" : ((1 == accurateFlag) ? (receiveQty.intValue() + "") : (receiveQty.doubleValue() + "")));
        // Puts the cursor after the prefilled value so typing appends to it.
        et_sku_qty.setSelection(et_sku_qty.length());
        et_return_sku_qty.setText(returnQty == null ? "" : ((1 == accurateFlag) ? (returnQty.intValue() + "") : (returnQty.doubleValue() + "")));
        // The watchers are attached only after the prefilled text is set, so the initial values
        // are not filtered and do not toggle ll_reason.
        addQtyWatcher(et_sku_qty);
        addQtyWatcherWithReason(et_return_sku_qty);
        tv_sku_unit.setText(goods.skuUnit);
        tv_return_sku_unit.setText(goods.skuUnit);
        // For example, ssuUnit "box" and skuUnit "kg" give true and show both rows; equal units
        // hide the second row and confirm() then copies the sku values into the ssu fields.
        hasSsu = !goods.ssuUnit.equals(goods.skuUnit);
        findViewById(R.id.ll_ssu).setVisibility(hasSsu ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_return_ssu).setVisibility(hasSsu ? View.VISIBLE : View.GONE);
        if(hasSsu) {
            BigDecimal receiveQtySsu = goods.receiveQtySsu;
            BigDecimal returnQtySsu = goods.returnQtySsu;
            et_ssu_qty.setText(receiveQtySsu == null ? "" : ((1 == accurateFlag) ? (receiveQtySsu.intValue() + "") : (receiveQtySsu.doubleValue() + "")));
            et_ssu_qty.setSelection(et_ssu_qty.length());
            addQtyWatcher(et_ssu_qty);
            tv_ssu_unit.setText(goods.ssuUnit);
            tv_return_ssu_unit.setText(goods.ssuUnit);
            // A null return quantity leaves the field empty; otherwise it uses the same int/double
            // formatting as the other fields.
            if(returnQtySsu == null){
                et_return_ssu_qty.setText("");
            }else {
                et_return_ssu_qty.setText((1 == accurateFlag) ? (goods.returnQtySsu.intValue() + "") : (goods.returnQtySsu.doubleValue() + ""));
            }
            addQtyWatcherWithReason(et_return_ssu_qty);
        }
        // Sets a default reason, so a return submitted without tapping any reason still carries
        // the first option's text.
        returnReason = tv_reason_1.getText().toString();
        // After a 500 ms delay, focuses the receive field and asks the input method to open the
        // keyboard; if the system service is unavailable, nothing happens.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if(inputManager != null) {
                    et_sku_qty.requestFocus();
                    inputManager.showSoftInput(et_sku_qty, 0);
                }
            }
        }, 500);
    }

    private int digits = 2;// 小数点位数
    private int maxQty = 9999999;// 数量上限

    /**
     * Filters input while it is typed. Each correction calls setText, which runs onTextChanged
     * again with the corrected text, so each branch returns right away to stop the outdated pass.
     */
    private void addQtyWatcher(final EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(1 == accurateFlag){//不可以录入小数
                    // Integer mode cuts everything from the first dot, e.g. "12.5" becomes "12".
                    if (s.toString().contains(".")) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf("."));
                        editText.setText(s);
                        editText.setSelection(editText.length());
                        return;
                    }
                    // In integer mode any text of two or more characters starting with 0 collapses
                    // to "0", e.g. "07" becomes "0".
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        s = s.subSequence(0, 1);
                        editText.setText(s);
                        editText.setSelection(1);
                        return;
                    }
                }else {//可以录入小数
                    if (s.toString().contains(".")) {
                        // Counts the characters after the dot; "12.345" has 6 - 1 - 2 = 3 > 2, so
                        // it is cut to subSequence(0, 2 + 2 + 1) = "12.34".
                        if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + digits + 1);
                            editText.setText(s);
                            editText.setSelection(editText.length());
                            return;
                        }
                    }
                    // A lone "." becomes "0." with no return, so the checks below go on with "0.".
                    // That text survives the leading-zero rule because its second character is the
                    // dot.
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        editText.setText(s);
                        editText.setSelection(2);
                    }
                    // In decimal mode a leading zero may only be followed by a dot: "05" collapses
                    // to "0", while "0.5" is kept.
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            s = s.subSequence(0, 1);
                            editText.setText(s);
                            editText.setSelection(1);
                            return;
                        }
                    }
                }
                // Values above maxQty are replaced by it, e.g. "10000000" becomes "9999999". The
                // re-entered pass then finds nothing left to correct.
                if(!TextUtils.isEmpty(s.toString()) && Double.valueOf(s.toString()) > maxQty){
                    String newQty = String.valueOf(maxQty);
                    editText.setText(newQty);
                    editText.setSelection(newQty.length());
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Applies the same input rules as addQtyWatcher. It also shows ll_reason for a positive value
     * and hides it when the field is emptied; a value of zero leaves the panel's visibility as it
     * was.
     */
    private void addQtyWatcherWithReason(final EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(1 == accurateFlag){//不可以录入小数
                    if (s.toString().contains(".")) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf("."));
                        editText.setText(s);
                        editText.setSelection(editText.length());
                        return;
                    }
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        s = s.subSequence(0, 1);
                        editText.setText(s);
                        editText.setSelection(1);
                        return;
                    }
                }else {//可以录入小数
                    if (s.toString().contains(".")) {
                        if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + digits + 1);
                            editText.setText(s);
                            editText.setSelection(editText.length());
                            return;
                        }
                    }
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        editText.setText(s);
                        editText.setSelection(2);
                    }
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            s = s.subSequence(0, 1);
                            editText.setText(s);
                            editText.setSelection(1);
                            return;
                        }
                    }
                }
                // A capped value re-enters this method as 9999999. That value is positive, so the
                // reason panel is shown on that pass.
                if(!TextUtils.isEmpty(s.toString()) && Double.valueOf(s.toString()) > maxQty){
                    String newQty = String.valueOf(maxQty);
                    editText.setText(newQty);
                    editText.setSelection(newQty.length());
                } else if(!TextUtils.isEmpty(s.toString())){
                    if(Double.valueOf(s.toString()) > 0) {
                        ll_reason.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_reason.setVisibility(View.GONE);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Each of the four handlers selects from either the icon or its label, then stores that
     * label's text as the reason to submit.
     */
    @OnClick({R.id.iv_reason_1, R.id.tv_reason_1})
    void selectReason1(){
        updateReasonSelection(1);
        returnReason = tv_reason_1.getText().toString();
    }

    @OnClick({R.id.iv_reason_2, R.id.tv_reason_2})
    void selectReason2(){
        updateReasonSelection(2);
        returnReason = tv_reason_2.getText().toString();
    }

    @OnClick({R.id.iv_reason_3, R.id.tv_reason_3})
    void selectReason3(){
        updateReasonSelection(3);
        returnReason = tv_reason_3.getText().toString();
    }

    @OnClick({R.id.iv_reason_4, R.id.tv_reason_4})
    void selectReason4(){
        updateReasonSelection(4);
        returnReason = tv_reason_4.getText().toString();
    }

    /**
     * Radio-style: only the option numbered reason gets the selected icon and black text; the
     * other three get the unselected icon and grey text.
     */
    private void updateReasonSelection(int reason){
        iv_reason_1.setImageResource(1 == reason ? R.drawable.ic_select_radiobutton : R.drawable.ic_unselect_radiobutton);
        tv_reason_1.setTextColor(Color.parseColor(1 == reason ? "#000000" : "#8c8c8c"));
        iv_reason_2.setImageResource(2 == reason ? R.drawable.ic_select_radiobutton : R.drawable.ic_unselect_radiobutton);
        tv_reason_2.setTextColor(Color.parseColor(2 == reason ? "#000000" : "#8c8c8c"));
        iv_reason_3.setImageResource(3 == reason ? R.drawable.ic_select_radiobutton : R.drawable.ic_unselect_radiobutton);
        tv_reason_3.setTextColor(Color.parseColor(3 == reason ? "#000000" : "#8c8c8c"));
        iv_reason_4.setImageResource(4 == reason ? R.drawable.ic_select_radiobutton : R.drawable.ic_unselect_radiobutton);
        tv_reason_4.setTextColor(Color.parseColor(4 == reason ? "#000000" : "#8c8c8c"));
    }

    /**
     * The checks run in a fixed order, and the first failure shows a toast and stops before any
     * request is built. The order is: receive fields filled; second-unit return consistency;
     * positive receive amounts in both units; no all-zero submission.
     */
    @OnClick(R.id.btn_confirm)
    void confirm(){
        if(TextUtils.isEmpty(et_sku_qty.getText().toString())){
            showToast("请输入签收数");
            return;
        }
        // Read once as text; an empty string means no return was entered.
        String returnSsuQty = et_return_ssu_qty.getText().toString();
        String returnSkuQty = et_return_sku_qty.getText().toString();
        if(hasSsu) {
            if (TextUtils.isEmpty(et_ssu_qty.getText().toString())) {
                showToast("请输入签收数");
                return;
            }
            // With two units, a positive sku return requires a positive ssu return too, e.g. sku
            // return 2 with an empty or 0 ssu return is rejected.
            if(!TextUtils.isEmpty(returnSkuQty) && Double.valueOf(returnSkuQty) > 0 && (TextUtils.isEmpty(returnSsuQty) || Double.valueOf(returnSsuQty) <= 0)){
                showToast("请输入退货数");
                return;
            }
        }
        TaskGoodsRequestBean taskGoods = new TaskGoodsRequestBean();
        // The request's goodsId comes from the goods' ssuId.
        taskGoods.goodsId = goodsInfo.goods.ssuId;
        taskGoods.receiveQty = new BigDecimal(et_sku_qty.getText().toString());//必填
        if(hasSsu) {
            taskGoods.receiveQtySsu = new BigDecimal(et_ssu_qty.getText().toString());//必填
        } else {
            // With a single unit, the ssu amount mirrors the sku field, so both request fields
            // carry the same number.
            taskGoods.receiveQtySsu = new BigDecimal(et_sku_qty.getText().toString());
        }
        // An empty return field is sent as null rather than zero.
        taskGoods.returnQty = TextUtils.isEmpty(returnSkuQty) ? null : new BigDecimal(returnSkuQty);
        if(hasSsu) {
            taskGoods.returnQtySsu = TextUtils.isEmpty(returnSsuQty) ? null : new BigDecimal(returnSsuQty);
        } else {
            taskGoods.returnQtySsu = TextUtils.isEmpty(returnSkuQty) ? null : new BigDecimal(returnSkuQty);
        }
        // A positive ssu receive needs a positive sku receive, e.g. ssu 2 with sku 0 is rejected.
        if(taskGoods.receiveQtySsu.doubleValue() > 0 && taskGoods.receiveQty.doubleValue() <= 0){
            showToast("请填写" + goodsInfo.goods.skuUnit + "的签收数且不能为零");
            return;
        }
        // Same pairing rule for returns: a positive ssu return needs a non-null, positive sku
        // return.
        if(taskGoods.returnQtySsu != null && taskGoods.returnQtySsu.doubleValue() > 0 && (taskGoods.returnQty == null || taskGoods.returnQty.doubleValue() <= 0)){
            showToast("请填写" + goodsInfo.goods.skuUnit + "的退货数且不能为零");
            return;
        }
        // A zero receive is accepted only when a positive return is entered, so a submission
        // cannot leave both at zero.
        if(taskGoods.receiveQty.doubleValue() <= 0){
            if(taskGoods.returnQty == null){
                showToast("请填写退货数");
                return;
            }
            if(taskGoods.returnQty.doubleValue() <= 0){
                showToast("实收数跟退货数不能同时都为零哦");
                return;
            }
        }
        // The reason is attached only when either return amount is above zero; otherwise the
        // request's returnReason stays unset.
        if(taskGoods.returnQtySsu != null && taskGoods.returnQtySsu.doubleValue() > 0 || taskGoods.returnQty != null && taskGoods.returnQty.doubleValue() > 0){
            taskGoods.returnReason = returnReason;
        }
        // Checked after validation, so a form that fails a check never sets the flag; a second tap
        // during a pending request is ignored silently.
        if(submitting){
            return;
        }
        submitting = true;
        loading_view.setVisibility(View.VISIBLE);
        ScanGoodsConfirmRequest scanGoodsConfirmRequest = new ScanGoodsConfirmRequest();
        // Task and task-detail ids come from the loaded goods and tie the update to the scanned
        // line.
        scanGoodsConfirmRequest.deliveryTaskId = goodsInfo.goods.taskId;
        scanGoodsConfirmRequest.deliveryTaskDtlId = goodsInfo.goods.taskDtlId;
        scanGoodsConfirmRequest.taskGoods = taskGoods;
        deliveryApi.updateScanningData(scanGoodsConfirmRequest).enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String data) {
                // On success the flag is cleared and the screen closes.
                submitting = false;
                loading_view.setVisibility(View.GONE);
                showToast("提交成功");
                finish();
            }

            @Override
            protected void showError(Throwable e, String msg) {
                // On failure the flag is cleared so the user can correct the form and submit
                // again.
                submitting = false;
                loading_view.setVisibility(View.GONE);
                showToast(TextUtils.isEmpty(msg) ? "提交失败,请重试" : msg);
            }
        });
    }

    @OnClick(R.id.btn_delivery_detail)
    void toDeliveryDetail(){
        // Opens the delivery order detail for this item's deliveryId and passes the fixed
        // "isCanConfirmReceiptTag" extra as "1".
        Intent intent = new Intent(this, DeliveryOrderDetailActivity.class);
        intent.putExtra("deliveryId", goodsInfo.deliveryId);
        intent.putExtra("isCanConfirmReceiptTag", "1");
        startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }
}
