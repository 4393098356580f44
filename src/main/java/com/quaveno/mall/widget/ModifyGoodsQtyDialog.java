/*
 * Centred dialog for changing a goods quantity with plus and minus buttons or typed input, then
 * passing the text back through CancelTextListener. onCreate derives the step and lower limit from
 * the minimum-order settings and shows a tip when they apply. The plus and minus handlers read the
 * field, adjust currentQty and write it back. Confirm rejects zero and, when the minimum applies,
 * any quantity that isValidQty refuses, before calling the listener and closing.
 */
package com.quaveno.mall.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.quaveno.mall.R;
import com.quaveno.mall.callback.CancelTextListener;
import com.quaveno.mall.util.NumberUtils;
import com.quaveno.mall.util.ToastUtils;

import java.math.BigDecimal;

public class ModifyGoodsQtyDialog extends CenterPopupView implements View.OnClickListener {

    private Context context;
    private CancelTextListener listener;
    private EditText countEdit;


    /**
     * Re-read from the text field on each plus or minus press.
     */
    private double currentQty;
    /**
     * Set in onCreate: buyStep when minBuyStatus is 1, otherwise 1.
     */
    private double step;
    /**
     * Set in onCreate: minBuyQty when minBuyStatus is 1, otherwise 0.
     */
    private double lowerLimit;

    // 商品库存
    private int stockQty;
    // 起购数量
    private double minBuyQty;
    // 最小下单量状态（0否，1是）
    private int minBuyStatus;
    // 每次的累加量
    private double buyStep;
    /**
     * Built only when minBuyStatus is 1; isValidQty, its only reader, runs only in that case.
     */
    private StringBuffer minQtyTip;

    /**
     * @param context
     * @param listener
     * @param currentQty 当前的数量
     * @param stockQty   商品库存
     * @param minBuyQty  最小下单数量
     * @param minBuyStatus 最小下单量状态（0否，1是）
     * @param buyStep    每次的累加量
     */
    public ModifyGoodsQtyDialog(Context context, CancelTextListener listener, double currentQty, int stockQty, double minBuyQty, int minBuyStatus, double buyStep) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.currentQty = currentQty;
        this.stockQty = stockQty;
        this.minBuyQty = minBuyQty;
        this.minBuyStatus = minBuyStatus;
        this.buyStep = buyStep;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // 起购数量描述
        TextView tvBuyNumTip = findViewById(R.id.tv_buy_number_tip);

        countEdit = findViewById(R.id.et_count);

        countEdit.setText(NumberUtils.formatDouble(currentQty));
        countEdit.setSelection(countEdit.getText().length());
        countEdit.addTextChangedListener(new DecimalInputWatcher(countEdit));

        step = 1 == minBuyStatus ? buyStep : 1; // 每次累加步长
        lowerLimit = 1 == minBuyStatus ? minBuyQty : 0; // 下限

        if (1 == minBuyStatus) { // 起购数量生效
            minQtyTip = new StringBuffer("最少下单量为");
            minQtyTip.append(NumberUtils.formatDouble(minBuyQty)).append(", 每次累加").append(NumberUtils.formatDouble(buyStep));
            tvBuyNumTip.setText(minQtyTip.toString());
            tvBuyNumTip.setVisibility(VISIBLE);
        } else {
            tvBuyNumTip.setVisibility(INVISIBLE);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.iv_add).setOnClickListener(this);
        findViewById(R.id.iv_reduce).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                // 加
                String tempQty = countEdit.getText().toString();

                // An empty field counts as the lower limit before the step is added, so a minimum
                // of 2 with step 0.5 gives 2.5. With no minimum, an empty field becomes 1.
                currentQty = TextUtils.isEmpty(tempQty) ? lowerLimit : Double.valueOf(tempQty); // 切下限

                currentQty += step;

                countEdit.setText(NumberUtils.formatDouble(currentQty));

                countEdit.setSelection(countEdit.getText().length());

                break;
            case R.id.iv_reduce:
                // 减

                tempQty = countEdit.getText().toString();

                // An empty field counts as one step. The value is reduced only while it is above
                // lowerLimit: with no minimum, 3 becomes 2 and 0 stays 0.
                currentQty = TextUtils.isEmpty(tempQty) ? step : Double.valueOf(tempQty);

                if (currentQty <= lowerLimit) { // 不能继续减
                    break;
                }
                currentQty -= step;

                countEdit.setText(NumberUtils.formatDouble(currentQty));

                countEdit.setSelection(countEdit.getText().length());


                break;
            case R.id.tv_cancel:
                listener.cancel();
                dismiss();

                break;
            case R.id.tv_confirm:
                String s = countEdit.getText().toString();
                // An empty field skips both checks and reaches the listener as an empty string.
                if (!TextUtils.isEmpty(s)) {
                    if (0 == Double.valueOf(s)) {
                        ToastUtils.showToast(context, "请选择商品数量");
                        return;
                    }
                    //有起下限并且开启
                    if (1 == minBuyStatus && !isValidQty(Double.valueOf(s), minBuyQty)) {
                        return;
                    }
                }

                listener.confirm(s);
                dismiss();

                break;
        }
    }

    /**
     * 判断购买数量是否合法
     *
     * @param qty    填写的数量
     * @param minQty 起订量
     * @return 合法
     */
    private boolean isValidQty(double qty, double minQty) {
        // Double.toString gives BigDecimal the short decimal form, so 3.5 minus 2.0 is exactly
        // 1.5. The quantity passes when that difference is not negative and
        // NumberUtils.isDivisible accepts it against buyStep; otherwise the minimum-order tip is
        // shown.
        BigDecimal sub = new BigDecimal(Double.toString(qty)).subtract(new BigDecimal(Double.toString(minQty)));
        if (!(NumberUtils.isDivisible(sub, new BigDecimal(Double.toString(buyStep)))) || sub.doubleValue() < 0) { //不能整除
            ToastUtils.showToast(context, minQtyTip.toString());
            return false;
        }
        return true;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_modify_product_count_view;
    }
}
