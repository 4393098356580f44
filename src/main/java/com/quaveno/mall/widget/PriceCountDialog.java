/*
 * Lets the user edit a unit price and a quantity in a centred dialog, prefilled from the
 * constructor values, and returns both through the callback's onPriceQty on confirm. The
 * constructor only stores state; onCreate builds the views, so priceEditText and countEditText
 * exist only after the dialog has been created. The add, reduce and confirm handlers share the qty
 * field, and each rereads the count text before using it, so numbers typed by hand are picked up.
 * Dismissing also hides the soft keyboard that is opened on the price field at start-up.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quaveno.mall.R;
import com.quaveno.mall.callback.LocationListener;
import com.quaveno.mall.util.NumberUtils;
import com.quaveno.mall.util.ToastUtils;

/**
 * 类描述：手动输入商品的价格和数量
 */

public class PriceCountDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private LocationListener callback;
    private EditText priceEditText;
    private EditText countEditText;
    /**
     * Starting values for the two fields; confirm overwrites both, and add or reduce overwrite
     * qty.
     */
    private double price;
    private double qty;
    public PriceCountDialog(@NonNull Context context, LocationListener callback,double price,double qty) {
        super(context);
        this.context=context;
        this.callback=callback;
        this.price=price;
        this.qty=qty;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_receipt_price_and_count_view, null);
        setContentView(view);
        priceEditText=(EditText)findViewById(R.id.et_price);
        priceEditText.setText(NumberUtils.formatDouble(price));
        // Moves the cursor past the prefilled text so that typing appends instead of inserting
        // before the existing digits.
        priceEditText.setSelection(priceEditText.getText().length());

        countEditText=(EditText)findViewById(R.id.et_count);
        countEditText.setText(NumberUtils.formatDouble(qty));
        countEditText.setSelection(countEditText.getText().length());
        // Only the count field gets this watcher; the price text is checked only at confirm, where
        // a value that does not parse shows a toast.
        countEditText.addTextChangedListener(new DecimalInputWatcher(countEditText));

        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        view.findViewById(R.id.iv_add).setOnClickListener(this);
        view.findViewById(R.id.iv_reduce).setOnClickListener(this);


        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.dialog_anim_style);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Keyboard and focus are requested 300 ms later, once the window has had time to appear,
        // so showSoftInput targets a focused, visible price field.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    priceEditText.requestFocus();
                    imm.showSoftInput(priceEditText, 0);
                }
            }
        }, 300L);
        // Tapping outside does nothing here; the back key still cancels by default, and that also
        // goes through the overridden dismiss.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_add:
                // An empty field counts as 0, so one press of add shows 1; a typed 2.5 becomes
                // 3.5.
                String addStr=countEditText.getText().toString();
                if(TextUtils.isEmpty(addStr)){
                    qty=0;
                }else{
                    qty=java.lang.Double.valueOf(addStr);
                }
                qty=qty+1d;
                countEditText.setText(NumberUtils.formatDouble(qty));
                countEditText.setSelection(countEditText.getText().length());
                break;
            case R.id.iv_reduce:
                String reduceStr=countEditText.getText().toString();
                // Empty text counts as 1, and a count at or below 1 returns without touching the
                // field, so pressing reduce at 1 does nothing; a count of 3 becomes 2.
                if(TextUtils.isEmpty(reduceStr)){
                    qty=1;
                }else{
                    qty=java.lang.Double.valueOf(reduceStr);
                }
                if(qty<=1){
                    return;
                }
                qty=qty-1d;
                countEditText.setText(NumberUtils.formatDouble(qty));
                countEditText.setSelection(countEditText.getText().length());
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // The count is checked before the price, so with both fields empty only the
                // quantity toast appears and the dialog stays open.
                String countStr = countEditText.getText().toString();
                String priceStr = priceEditText.getText().toString();
                if(TextUtils.isEmpty(countStr)){
                    ToastUtils.showToast(context,"请确认签收数量");
                    return;
                }
                if(TextUtils.isEmpty(priceStr)){
                    ToastUtils.showToast(context,"请确认签收单价");
                    return;
                }
                // A price such as "." fails to parse, which shows the price toast and keeps the
                // dialog open with the text unchanged.
                try {
                    price=Double.valueOf(priceStr);
                } catch (NumberFormatException e) {
                    ToastUtils.showToast(context,"请确认签收单价");
                    return;
                }
                qty=Double.valueOf(countStr);
                // The callback receives the parsed values, which also stay in price and qty before
                // the dialog closes.
                callback.onPriceQty(price,qty);
                dismiss();
                break;
        }
    }



    @Override
    public void dismiss() {
        super.dismiss();
        // Runs for cancel, confirm and a back-key cancel alike; both fields share the dialog
        // window, so the count field's token serves to hide the keyboard for either.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(countEditText.getWindowToken(), 0);
        }
    }
}
