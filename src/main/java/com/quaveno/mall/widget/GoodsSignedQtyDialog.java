/*
 * Bottom-sheet dialog for editing how much of one delivered product was signed for and returned,
 * then handing the result to a ScanConfirmListener. initViews fills the screen from the
 * DeliveryProductBean. It shows a second pair of quantity fields only when the product's ssu unit
 * differs from its sku unit, and it attaches text watchers that keep each field a well-formed
 * number. Clicks on the reason options go through onClick, which updates returnReason and, via
 * selectReason, the radio look. confirm reads the fields, checks them, builds a
 * ScanGoodsConfirmRequest and passes it to the listener without closing the dialog.
 */
package com.quaveno.mall.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaveno.mall.R;
import com.quaveno.mall.callback.ScanConfirmListener;
import com.quaveno.mall.model.delivery.DeliveryProductBean;
import com.quaveno.mall.model.request.ScanGoodsConfirmRequest;
import com.quaveno.mall.model.request.TaskGoodsRequestBean;
import com.quaveno.mall.util.ToastUtils;

import java.math.BigDecimal;

/**
 * Views are only looked up in onCreate, so every view field stays null until the dialog has been
 * shown for the first time.
 */
public class GoodsSignedQtyDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private DeliveryProductBean productBean;
    private ScanConfirmListener callback;
    private EditText et_sku_qty;
    private EditText et_ssu_qty;
    /**
     * True when the ssu unit text differs from the sku unit. It decides whether the ssu rows are
     * shown, prefilled and validated, and whether the request's ssu quantities come from their own
     * fields or copy the sku ones.
     */
    private boolean hasSsuUnit;
    private EditText et_return_sku_qty;
    private EditText et_return_ssu_qty;
    private LinearLayout ll_reason;
    private ImageView iv_reason_1;
    private ImageView iv_reason_2;
    private ImageView iv_reason_3;
    private ImageView iv_reason_4;
    private TextView tv_reason_1;
    private TextView tv_reason_2;
    private TextView tv_reason_3;
    private TextView tv_reason_4;
    /**
     * Most decimal places kept in decimal mode; with 2, typing 12.345 leaves 12.34.
     */
    private int digits = 2;
    /**
     * Upper cap for a typed quantity; any larger value is replaced by the text 9999999.
     */
    private int maxQty = 9999999;
    /**
     * Label text of the chosen return reason, sent only when some return quantity is above zero;
     * starts as the first label's text without any click.
     */
    private String returnReason;
    private int accurateFlag;    //为1时数量只取整数

    /**
     * Only stores the arguments; nothing is inflated until onCreate.
     */
    public GoodsSignedQtyDialog(@NonNull Context context, DeliveryProductBean  productBean, ScanConfirmListener callback) {
        super(context);
        this.mContext = context;
        this.productBean = productBean;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.layout_update_goods_signed_qty_view, null, false));
        // Copied before any watcher is attached, because the watchers read it on every keystroke
        // to choose integer or decimal rules.
        accurateFlag = productBean.accurateFlag;
        ll_reason = findViewById(R.id.ll_reason);
        TextView tv_name = findViewById(R.id.tv_name);
        tv_name.setText(productBean.ssuName);

        TextView tv_spec = findViewById(R.id.tv_spec);
        // Falls back to the ssu unit when the product has no spec text.
        tv_spec.setText("规格:  " + (TextUtils.isEmpty(productBean.ssuSpec) ? productBean.ssuUnit : productBean.ssuSpec));

        TextView tv_plan_qty = findViewById(R.id.tv_plan_qty);
        tv_plan_qty.setText("预定数:  " + productBean.orderQty + productBean.ssuUnit);

        et_return_sku_qty = findViewById(R.id.et_return_sku_qty);
        et_return_ssu_qty = findViewById(R.id.et_return_ssu_qty);
        et_sku_qty = findViewById(R.id.et_sku_qty);
        et_ssu_qty = findViewById(R.id.et_ssu_qty);
        // The limiter is attached before the prefill below, so the prefilled receive text already
        // passes through it. The return watcher is likewise in place before its prefill, which
        // lets a positive stored return quantity show the reason panel at once.
        attachQtyLimiter(et_sku_qty);
        attachReturnWatcher(et_return_sku_qty);
        TextView tv_sku_unit = findViewById(R.id.tv_sku_unit);
        TextView tv_ssu_unit = findViewById(R.id.tv_ssu_unit);
        TextView tv_return_sku_unit = findViewById(R.id.tv_return_sku_unit);
        TextView tv_return_ssu_unit = findViewById(R.id.tv_return_ssu_unit);

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        iv_reason_1 = findViewById(R.id.iv_reason_1);
        iv_reason_2 = findViewById(R.id.iv_reason_2);
        iv_reason_3 = findViewById(R.id.iv_reason_3);
        iv_reason_4 = findViewById(R.id.iv_reason_4);
        iv_reason_1.setOnClickListener(this);
        iv_reason_2.setOnClickListener(this);
        iv_reason_3.setOnClickListener(this);
        iv_reason_4.setOnClickListener(this);

        tv_reason_1 = findViewById(R.id.tv_reason_1);
        tv_reason_2 = findViewById(R.id.tv_reason_2);
        tv_reason_3 = findViewById(R.id.tv_reason_3);
        tv_reason_4 = findViewById(R.id.tv_reason_4);
        findViewById(R.id.tv_reason_1).setOnClickListener(this);
        findViewById(R.id.tv_reason_2).setOnClickListener(this);
        findViewById(R.id.tv_reason_3).setOnClickListener(this);
        findViewById(R.id.tv_reason_4).setOnClickListener(this);

        // Units are compared as text; equal units hide both ssu rows and leave the ssu fields out
        // of validation.
        hasSsuUnit = !productBean.ssuUnit.equals(productBean.skuUnit);
        findViewById(R.id.ll_ssu).setVisibility(hasSsuUnit ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_return_ssu).setVisibility(hasSsuUnit ? View.VISIBLE : View.GONE);

        BigDecimal receiveQty = productBean.receiveQty;
        BigDecimal returnQty = productBean.returnQty;
        // Integer mode truncates with intValue, so 2.7 shows as 2; otherwise the double text is
        // used, so a stored 3 shows as 3.0 and a null quantity gives an empty field.
        et_sku_qty.setText(receiveQty == null ? "" : (1 == accurateFlag ? receiveQty.intValue() + "" : receiveQty.doubleValue() + ""));
        et_sku_qty.setSelection(et_sku_qty.length());
        et_return_sku_qty.setText(returnQty == null ? "" : (1 == accurateFlag ? returnQty.intValue() + "" : returnQty.doubleValue() + ""));

        tv_sku_unit.setText(productBean.skuUnit);
        tv_return_sku_unit.setText(productBean.skuUnit);

        // Default reason, so a return confirmed without touching the options still carries the
        // first label's text.
        returnReason = tv_reason_1.getText().toString();

        // Here the ssu texts are set before their watchers are attached, so the prefilled ssu
        // values are not trimmed or capped and do not toggle the reason panel.
        if (hasSsuUnit) {
            BigDecimal receiveQtySsu = productBean.receiveQtySsu;
            BigDecimal returnQtySsu = productBean.returnQtySsu;
            et_ssu_qty.setText(receiveQtySsu == null ? "" : (1 == accurateFlag ? receiveQtySsu.intValue() + "" : receiveQtySsu.doubleValue() + ""));
            et_ssu_qty.setSelection(et_ssu_qty.length());
            attachQtyLimiter(et_ssu_qty);
            tv_ssu_unit.setText(productBean.ssuUnit);
            tv_return_ssu_unit.setText(productBean.ssuUnit);
            if (returnQtySsu == null) {
                et_return_ssu_qty.setText("");
            } else {
                et_return_ssu_qty.setText(1 == accurateFlag ? productBean.returnQtySsu.intValue() + "" : productBean.returnQtySsu.doubleValue() + "");
            }
            attachReturnWatcher(et_return_ssu_qty);
        }
        // Window setup runs after setContentView: full width, content height, transparent
        // background, anchored to the bottom with a slide animation.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialog_anim_style); //设置动画
        setCanceledOnTouchOutside(true);
        //键盘
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posted 500 ms after setup so the window exists before focus moves to the sku
                // receive field and the soft keyboard is requested.
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // No input service means no keyboard is shown; the dialog still works.
                if (imm == null) {
                    return;
                }
                et_sku_qty.requestFocus();
                imm.showSoftInput(et_sku_qty, 0);
            }
        }, 500);
    }

    /**
     * Keeps a receive field a valid number while typing. Each correction calls setText, which runs
     * this watcher again on the new text, so each branch that rewrites returns at once and leaves
     * the rest of the checks to that nested call. Integer mode (accurateFlag 1) cuts at the dot,
     * so 12.5 becomes 12. Decimal mode keeps at most digits places. Both modes cap the value at
     * maxQty.
     */
    private void attachQtyLimiter(final EditText et_num) {
        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (1 == accurateFlag) {
                    if (sequence.toString().contains(".")) {
                        sequence = sequence.toString().subSequence(0, sequence.toString().indexOf("."));
                        et_num.setText(sequence);
                        et_num.setSelection(et_num.length());
                        return;
                    }
                    // In integer mode any text starting with 0 and longer than one character
                    // collapses to 0, so 05 becomes 0.
                    if (sequence.toString().startsWith("0") && sequence.toString().trim().length() > 1) {
                        et_num.setText(sequence.subSequence(0, 1));
                        et_num.setSelection(1);
                        return;
                    }
                } else {
                    if (sequence.toString().contains(".")) {
                        // Counts characters after the dot: for 12.345 that is 6 - 1 - 2 = 3, above
                        // 2, so the text is cut at index 2 + 2 + 1 = 5, giving 12.34.
                        if (sequence.length() - 1 - sequence.toString().indexOf(".") > digits) {
                            sequence = sequence.toString().subSequence(0, sequence.toString().indexOf(".") + digits + 1);
                            et_num.setText(sequence);
                            et_num.setSelection(et_num.length());
                            return;
                        }
                    }

                    // A lone dot becomes 0. with the cursor after it. There is no return, so the
                    // checks below go on with the 0. text, which passes them.
                    if (sequence.toString().trim().substring(0).equals(".")) {
                        sequence = "0" + sequence;
                        et_num.setText(sequence);
                        et_num.setSelection(2);
                    }

                    // A leading zero followed by a dot is kept, so 0.5 stays; otherwise the text
                    // collapses to 0, so 007 becomes 0.
                    if (sequence.toString().startsWith("0") && sequence.toString().trim().length() > 1) {
                        if (!sequence.toString().substring(1, 2).equals(".")) {
                            et_num.setText(sequence.subSequence(0, 1));
                            et_num.setSelection(1);
                            return;
                        }
                    }
                }
                if (!TextUtils.isEmpty(sequence.toString())) {
                    // Reached by both modes once the text is well formed; 10000000 is above
                    // 9999999 and is replaced by 9999999 with the cursor at the end.
                    if (Double.valueOf(sequence.toString()) > maxQty) {
                        CharSequence s1 = String.valueOf(maxQty);
                        et_num.setText(s1);
                        et_num.setSelection(s1.length());
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Applies the same typing rules to a return field, except that the maxQty cap is checked only
     * inside the decimal branch. After a text passes the checks, its value also decides whether
     * the reason options are shown.
     */
    private void attachReturnWatcher(final EditText et_num) {
        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (1 == accurateFlag) {
                    if (sequence.toString().contains(".")) {
                        sequence = sequence.toString().subSequence(0, sequence.toString().indexOf("."));
                        et_num.setText(sequence);
                        et_num.setSelection(et_num.length());
                        return;
                    }
                    if (sequence.toString().startsWith("0") && sequence.toString().trim().length() > 1) {
                        et_num.setText(sequence.subSequence(0, 1));
                        et_num.setSelection(1);
                        return;
                    }
                } else {
                    if (sequence.toString().contains(".")) {
                        if (sequence.length() - 1 - sequence.toString().indexOf(".") > digits) {
                            sequence = sequence.toString().subSequence(0, sequence.toString().indexOf(".") + digits + 1);
                            et_num.setText(sequence);
                            et_num.setSelection(et_num.length());
                            return;
                        }
                    }

                    // Same lone-dot repair as the receive fields; the nested call triggered by
                    // setText reaches the reason-panel step with 0. and leaves the panel as it
                    // was.
                    if (sequence.toString().trim().substring(0).equals(".")) {
                        sequence = "0" + sequence;
                        et_num.setText(sequence);
                        et_num.setSelection(2);
                    }

                    if (sequence.toString().startsWith("0") && sequence.toString().trim().length() > 1) {
                        if (!sequence.toString().substring(1, 2).equals(".")) {
                            et_num.setText(sequence.subSequence(0, 1));
                            et_num.setSelection(1);
                            return;
                        }
                    }
                    if (!TextUtils.isEmpty(sequence.toString())) {
                        if (Double.valueOf(sequence.toString()) > maxQty) {
                            CharSequence s1 = String.valueOf(maxQty);
                            et_num.setText(s1);
                            et_num.setSelection(s1.length());
                            return;
                        }
                    }
                }
                // A value above zero shows the reasons and empty text hides them. A text of
                // exactly 0 leaves the panel unchanged.
                if (!TextUtils.isEmpty(sequence.toString())) {
                    if (Double.valueOf(sequence.toString()) > 0) {
                        ll_reason.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_reason.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Icon and label of each reason share a case, so tapping either one selects it;
        // returnReason is then read from that label.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_confirm:
                confirm();
                break;
            case R.id.iv_reason_1:
            case R.id.tv_reason_1:
                selectReason(1);
                returnReason = tv_reason_1.getText().toString();
                break;
            case R.id.iv_reason_2:
            case R.id.tv_reason_2:
                selectReason(2);
                returnReason = tv_reason_2.getText().toString();
                break;
            case R.id.iv_reason_3:
            case R.id.tv_reason_3:
                selectReason(3);
                returnReason = tv_reason_3.getText().toString();
                break;
            case R.id.iv_reason_4:
            case R.id.tv_reason_4:
                selectReason(4);
                returnReason = tv_reason_4.getText().toString();
                break;
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns without calling
     * the listener. The sku receive field must never be empty; that is checked first because the
     * BigDecimal parse below relies on it.
     */
    private void confirm() {
        if (TextUtils.isEmpty(et_sku_qty.getText().toString())) {
            ToastUtils.showToastMessage(mContext, "请输入签收数");
            return;
        }

        String returnSsuQty = et_return_ssu_qty.getText().toString();
        String returnSkuQty = et_return_sku_qty.getText().toString();
        // With two units the ssu receive field must be filled too, since it is parsed on its own.
        if (hasSsuUnit) {
            if (TextUtils.isEmpty(et_ssu_qty.getText().toString())) {
                ToastUtils.showToastMessage(mContext, "请输入签收数");
                return;
            }
            // A positive sku return needs a positive ssu return; 2 in sku with a blank or 0 ssu
            // return is refused.
            if (!TextUtils.isEmpty(returnSkuQty) && Double.valueOf(returnSkuQty) > 0) {
                if (TextUtils.isEmpty(returnSsuQty) || Double.valueOf(returnSsuQty) <= 0) {
                    ToastUtils.showToastMessage(mContext, "请输入退货数");
                    return;
                }
            }
        }

        TaskGoodsRequestBean taskGoodsInfo = new TaskGoodsRequestBean();
        taskGoodsInfo.goodsId = productBean.ssuId;
        taskGoodsInfo.receiveQty = new BigDecimal(et_sku_qty.getText().toString());
        // Without a separate ssu unit the ssu quantities copy the sku ones, so the request's
        // receiveQtySsu is filled in both cases.
        taskGoodsInfo.receiveQtySsu = hasSsuUnit ? new BigDecimal(et_ssu_qty.getText().toString()) : new BigDecimal(et_sku_qty.getText().toString());
        // A blank return field becomes null rather than zero; the later checks treat null and zero
        // separately.
        taskGoodsInfo.returnQty = TextUtils.isEmpty(returnSkuQty) ? null : new BigDecimal(returnSkuQty);
        taskGoodsInfo.returnQtySsu = hasSsuUnit ? (!TextUtils.isEmpty(returnSsuQty) ? new BigDecimal(returnSsuQty) : null) : (!TextUtils.isEmpty(returnSkuQty) ? new BigDecimal(returnSkuQty) : null);

        // Refuses an ssu receive above zero while the sku receive is zero or less, such as ssu 3
        // with sku 0.
        if (taskGoodsInfo.receiveQtySsu.doubleValue() > 0 && taskGoodsInfo.receiveQty.doubleValue() <= 0) {
            ToastUtils.showToastMessage(mContext, "请填写" + productBean.skuUnit + "的签收数且不能为零");
            return;
        }

        // Same pairing rule for returns: a positive ssu return with a null or zero sku return is
        // refused.
        if (taskGoodsInfo.returnQtySsu != null && taskGoodsInfo.returnQtySsu.doubleValue() > 0 && (taskGoodsInfo.returnQty == null || taskGoodsInfo.returnQty.doubleValue() <= 0)) {
            ToastUtils.showToastMessage(mContext, "请填写" + productBean.skuUnit + "的退货数且不能为零");
            return;
        }
        // A zero receive is allowed only with a positive return. Receive 0 with return 1 passes,
        // while receive 0 with a blank return or a return of 0 is refused with its own message.
        if (taskGoodsInfo.receiveQty.doubleValue() <= 0) {
            if (taskGoodsInfo.returnQty == null) {
                ToastUtils.showToastMessage(mContext, "请填写退货数");
                return;
            }
            if (taskGoodsInfo.returnQty.doubleValue() <= 0) {
                ToastUtils.showToastMessage(mContext, "实收数跟退货数不能同时都为零哦");
                return;
            }
        }
        // The reason is attached only when either return quantity is above zero; otherwise
        // returnReason stays unset in the request.
        if ((taskGoodsInfo.returnQtySsu != null && taskGoodsInfo.returnQtySsu.doubleValue() > 0 || taskGoodsInfo.returnQty != null && taskGoodsInfo.returnQty.doubleValue() > 0)) {
            taskGoodsInfo.returnReason = this.returnReason;
        }
        ScanGoodsConfirmRequest request = new ScanGoodsConfirmRequest();
        request.deliveryTaskId = productBean.taskId;
        request.deliveryTaskDtlId = productBean.taskDtlId;
        request.taskGoods = taskGoodsInfo;
        // confirm does not dismiss the dialog.
        callback.onScanConfirm(request);
    }

    /**
     * Marks the option at index 1 to 4 with the selected icon and black text, and sets every other
     * option to the unselected icon and grey text; any other index leaves all four unselected.
     */
    private void selectReason(int index) {
        iv_reason_1.setImageResource(1 == index ? R.drawable.ic_select_radiobutton : R.drawable.ic_unselect_radiobutton);
        tv_reason_1.setTextColor(Color.parseColor(1 == index ? "#000000" : "#8c8c8c"));
        iv_reason_2.setImageResource(2 == index ? R.drawable.ic_select_radiobutton : R.drawable.ic_unselect_radiobutton);
        tv_reason_2.setTextColor(Color.parseColor(2 == index ? "#000000" : "#8c8c8c"));
        iv_reason_3.setImageResource(3 == index ? R.drawable.ic_select_radiobutton : R.drawable.ic_unselect_radiobutton);
        tv_reason_3.setTextColor(Color.parseColor(3 == index ? "#000000" : "#8c8c8c"));
        iv_reason_4.setImageResource(4 == index ? R.drawable.ic_select_radiobutton : R.drawable.ic_unselect_radiobutton);
        tv_reason_4.setTextColor(Color.parseColor(4 == index ? "#000000" : "#8c8c8c"));
    }
}
