/*
 * Lets the user edit a product quantity with a text field and plus and minus buttons, and passes
 * the chosen text to a CancelTextListener. It can enforce a minimum order amount and a step.
 * setupView(), run from onCreate(), fills the field, attaches a DecimalInputWatcher, derives
 * stepQty and minQty from minBuyStatus, and shows or hides the minimum tip. onClick() reads the
 * field on every press, so typed text and button changes share one value, and confirm goes through
 * checkQuantity() before reaching the listener. The overridden dismiss() also hides the soft
 * keyboard.
 */
package com.quaveno.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quaveno.mall.R;
import com.quaveno.mall.callback.CancelTextListener;
import com.quaveno.mall.util.DensityUtil;
import com.quaveno.mall.util.NumberUtils;
import com.quaveno.mall.util.ToastUtils;

import java.math.BigDecimal;

/**
 * 修改商品数量Dialog
 */
public class ModifyProductCountDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private CancelTextListener listener;

    /**
     * 商品数量
     */
    private double quantity;

    private int inputType;

    /**
     * 最少下单量
     */
    private double minBuyQty;
    /**
     * 最小值是否限制 1:限制
     */
    private int minBuyStatus;
    /**
     * 限制最小值时每次累加的步长
     */
    private double buyStep;

    private EditText inputEdit;

    private double stepQty;
    private double minQty;
    /**
     * Built only when minBuyStatus is 1. checkQuantity() is only reached in that case, so its
     * toast never reads a null buffer.
     */
    private StringBuffer minBuyTip;

    public ModifyProductCountDialog(@NonNull Context context, CancelTextListener listener, double quantity, int inputType, double minBuyQty, int minBuyStatus, double buyStep) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.quantity = quantity;
        this.inputType = inputType;
        this.minBuyQty = minBuyQty;
        this.minBuyStatus = minBuyStatus;
        this.buyStep = buyStep;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
    }

    private void setupView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_modify_product_count_view, null);
        setContentView(view);

        // Looked up on the dialog instead of the inflated view. This works because setContentView
        // has just installed that view.
        TextView tvMinBuyTip = (TextView)findViewById (R.id.tv_buy_number_tip);
        inputEdit = findViewById(R.id.et_count);

        inputEdit.setText(NumberUtils.formatDouble(quantity));
        inputEdit.setSelection(inputEdit.getText().length());

        //限制小数位数和最大数量
        inputEdit.addTextChangedListener(new DecimalInputWatcher(inputEdit));
        // With minBuyStatus 1, minBuyQty 5 and buyStep 2, the buttons step by 2 and stop at 5.
        // With any other status they step by 1 and stop at 0.
        stepQty = (1 == minBuyStatus ? buyStep : 1.0);
        minQty = (1 == minBuyStatus ? minBuyQty : 0.0);

        if(1 == minBuyStatus){
            minBuyTip = new StringBuffer("最少下单量为");
            minBuyTip.append(NumberUtils.formatDouble(minBuyQty)).append(", ").append("每次累加"
            ).append(NumberUtils.formatDouble(buyStep));
            tvMinBuyTip.setText(minBuyTip.toString()) ;
            tvMinBuyTip.setVisibility(View.VISIBLE);
        }else{
            tvMinBuyTip.setVisibility(View.INVISIBLE);
        }

        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        view.findViewById(R.id.iv_add).setOnClickListener(this);
        view.findViewById(R.id.iv_reduce).setOnClickListener(this);

        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.width = DensityUtil.dp2px(context, 260f);
        attributes.height = DensityUtil.dp2px(context, 170f);
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setWindowAnimations(R.style.dialog_anim_style);                // 添加动画
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //弹出后直接出现键盘
        this.getWindow().getDecorView().postDelayed(new Runnable() {
            public void run() {
                // Runs 300 ms after setup on the decor view's handler, once the window is showing.
                // It then focuses the field and asks for the keyboard, and skips both if the
                // service is missing.
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputEdit.requestFocus();
                    inputManager.showSoftInput(inputEdit, 0);
                }
            }
        }, 300);

        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                // An empty field counts as minQty, so one press gives minQty + stepQty, for
                // example 0 + 1 = 1 or 5 + 2 = 7. There is no upper bound here; the watcher clamps
                // anything above 10000 once the text is set.
                String addBuyQty = inputEdit.getText().toString();
                if (!TextUtils.isEmpty(addBuyQty)) {
                    quantity = Double.valueOf(addBuyQty);
                } else {
                    quantity = minQty;
                }

                quantity += stepQty;
                inputEdit.setText(NumberUtils.formatDouble(quantity));
                inputEdit.setSelection(inputEdit.getText().length());
                break;
            case R.id.iv_reduce:
                // An empty field counts as stepQty. The value is lowered only while it is above
                // minQty. With min 5 and step 2, 9 becomes 7 and 5 stays. Without a minimum, 1
                // becomes 0.
                String buyQty = inputEdit.getText().toString();
                if (!TextUtils.isEmpty(buyQty)) {
                    quantity = Double.valueOf(buyQty);
                } else {
                    quantity = stepQty;
                }

                if(quantity <= minQty){
                    break;
                }
                quantity -= stepQty;
                inputEdit.setText(NumberUtils.formatDouble(quantity));
                inputEdit.setSelection(inputEdit.getText().length());
                break;
            case R.id.tv_cancel:
                listener.cancel();
                dismiss();
                break;
            case R.id.tv_confirm:
                String confirmBuyQty = inputEdit.getText().toString();

                // A zero entry shows a toast and keeps the dialog open. Under a minimum rule,
                // checkQuantity() can also keep it open. An empty field skips both checks and
                // reaches confirm() as "".
                if(!TextUtils.isEmpty(confirmBuyQty)){
                    if(0 == Double.valueOf(confirmBuyQty)){
                        ToastUtils.showToast(context, "请选择商品数量");
                        break;
                    }else if(1 == minBuyStatus){
                        if(!checkQuantity(Double.valueOf(confirmBuyQty), minBuyQty)) break;
                    }
                }
                listener.confirm(confirmBuyQty);
                dismiss();

                break;
            default:
                break;
        }
    }

    /**
     * Hides the keyboard after closing, using the field's window token, so both the cancel and
     * confirm buttons leave it hidden. It relies on inputEdit, which is assigned in setupView().
     */
    @Override
    public void dismiss() {
        super.dismiss();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive()){
            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(),0);
        }
    }

    /**
     *  校验数量是否不小于最少下单量且超出部分为累加步长的整数倍
     */
    private boolean checkQuantity(double actualQuanity , double minBuyQty){
        // Double.toString keeps the decimal text, so 7.1 - 5 gives exactly 2.1 rather than a
        // binary fraction. With min 5, an input of 9 gives a difference of 4. An input of 3 gives
        // -2, which fails whatever NumberUtils.isDivisible returns.
        BigDecimal  inputBuyQtyDecimal = new BigDecimal(Double.toString(actualQuanity));
        BigDecimal  minBuyQtyDecimal = new BigDecimal(Double.toString(minBuyQty));
        BigDecimal difference = inputBuyQtyDecimal.subtract(minBuyQtyDecimal);

        if(NumberUtils.isDivisible(difference, new BigDecimal(Double.toString(buyStep))) && !(0 > difference.doubleValue() )){
            return true;
        }else{
            ToastUtils.showToast(context, minBuyTip.toString());
            return false;
        }
    }

}
