/*
 * Shows a bottom-anchored purchase dialog for one product group, where the user picks a spec,
 * edits a quantity and a note, and hands the result to an AddItemCallback. setUpViews picks the
 * product marked selected, binds it through bindProduct, wires the spec tags, the quantity watcher
 * and the template list, and uses pageType to set the confirm-button layout and at most one of the
 * template, menu, secondary or batch flags. bindProduct copies the product's minimum-buy rules
 * into fields that the plus and minus buttons, updateTotal and checkMinBuy all read, so it must
 * run before any of them. Every path that submits reads the quantity text, rejects empty or zero,
 * applies the minimum-buy check, writes the note back into productBean, calls one callback method
 * and then dismisses.
 */
package com.quaveno.mall.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaveno.mall.MallApplication;
import com.quaveno.mall.R;
import com.quaveno.mall.callback.AddItemCallback;
import com.quaveno.mall.model.menu.AddMenuRequestBean;
import com.quaveno.mall.model.product.NewProductBean;
import com.quaveno.mall.model.product.ProductBaseListBean;
import com.quaveno.mall.model.request.AddCartRequestBean;
import com.quaveno.mall.model.request.AddTemplateRequestBean;
import com.quaveno.mall.model.request.TemplateRequestBean;
import com.quaveno.mall.model.template.NewTemplateBean;
import com.quaveno.mall.ui.adapter.AddTemplateListAdapter;
import com.quaveno.mall.ui.adapter.ProductSpecFlowAdapter;
import com.quaveno.mall.util.DensityUtil;
import com.quaveno.mall.util.NumberUtils;
import com.quaveno.mall.util.SpecialCharFilter;
import com.quaveno.mall.util.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * The dialog is its own click listener, and onClick dispatches on the view id of each button wired
 * in bindProduct and initTemplateList.
 */
public class ProductBuyDialog extends Dialog implements View.OnClickListener {
    private EditText quantityInput;
    private TextView tv_total_price;
    private EditText et_remarks;
    private TextView totalQuantityText;
    private TextView confirmButton;

    /**
     * The product currently shown: set in setUpViews to the last entry whose isSelected is 1, and
     * replaced on each spec tag click; note and qty are written back into it on submit.
     */
    private NewProductBean productBean;
    private Animation animation;
    private LinearLayout bottomBar;
    private View templateListView;
    private boolean isMenuMode;
    private boolean isTemplateMode;
    private boolean isBatchOrderMode;
    /**
     * Multiplier applied to the unit price in both the header price and the total; any value other
     * than 1 adds the "约" marker to the quantity line.
     */
    private double skuNumber;
    /**
     * True when the single confirm button is shown instead of the bottom bar; onClick uses it to
     * decide what that button submits.
     */
    private boolean isConfirmMode;
    /**
     * Only consulted in confirm mode when none of the batch, menu or template flags is set: true
     * adds to cart, false opens the template panel.
     */
    private boolean addCartOnConfirm;
    /**
     * Only consulted for page types 2001 and 4001, where it chooses the single confirm button over
     * the bottom bar.
     */
    private boolean showTemplateConfirm;
    // 用户在编辑框输入改变值
    private double quantity;
    private boolean isSecondaryMode;
    // 最小下单量相关控制
    private int minBuyStatus;
    private double minBuyQty;
    /**
     * Raw step from the bean; checkMinBuy always measures against this value, even though the
     * buttons use quantityStep.
     */
    private double buyStep;
    /**
     * Amount the plus and minus buttons move by: buyStep when minBuyStatus is 1, otherwise 1.
     */
    private double quantityStep;
    /**
     * Floor for the minus button and starting value for an empty field: minBuyQty when
     * minBuyStatus is 1, otherwise 0.
     */
    private double minQuantity;
    /**
     * Built only when minBuyStatus is 1; checkMinBuy shows it as the error toast, and every call
     * of checkMinBuy in this class is guarded by the same status test.
     */
    private StringBuffer minBuyTipBuilder;
    // 控制小数点右侧位数
    private int digits = 2;
    // 最多可购买的数量
    private int maxQuantity = 9999999;
    private Context context;
    private ProductBaseListBean productList;
    private AddItemCallback orderListener;
    /**
     * Selection lives in each template's isSelected and is toggled in place on this list, the one
     * the caller passed in, so it carries over between the panel and addTemplates.
     */
    private ArrayList<NewTemplateBean> templates;
    private String pageType;

    /**
     * Only stores the arguments; no views exist until onCreate runs setUpViews.
     */
    public ProductBuyDialog(@NonNull Context context, ProductBaseListBean data
            , ArrayList<NewTemplateBean> allTemplates, AddItemCallback addItemListener, String page,
            boolean showTemplateConfirm, boolean addCartOnConfirm) {
        super(context);
        this.context = context;
        productList = data;
        orderListener = addItemListener;
        templates = allTemplates;
        pageType = page;
        this.showTemplateConfirm = showTemplateConfirm;
        this.addCartOnConfirm = addCartOnConfirm;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setUpViews() {
        // After setContentView, the dialog's own findViewById and dialogView.findViewById reach
        // the same inflated tree.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_buy_view, null);
        setContentView(dialogView);
        bottomBar = findViewById(R.id.ll_bottom_1);
        confirmButton = findViewById(R.id.tv_common_confirm);
        quantityInput = dialogView.findViewById(R.id.et_product_count);
        et_remarks = dialogView.findViewById(R.id.et_remarks);
        // No break, so if several products are marked selected the last one wins.
        final ArrayList<NewProductBean> products = productList.products;
        for (int i = 0; i < products.size(); i++) {
            if (1 == products.get(i).isSelected) {
                productBean = products.get(i);
            }
        }
        // Bound before the quantity watcher below is attached, so the initial setText inside
        // bindProduct does not pass through that watcher.
        bindProduct(productBean);
        TagFlowLayout flowLayout = dialogView.findViewById(R.id.ll_pros);
        final ProductSpecFlowAdapter adapter = new ProductSpecFlowAdapter(products, flowLayout, context);
        flowLayout.setAdapter(adapter);
        // 选择规格/商品切换
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View v, int position, FlowLayout parent) {
                // 修改之前选中商品的状态
                for (int i = 0; i < products.size(); i++) {
                    if (i == position) {
                        products.get(i).isSelected = 1;
                    } else {
                        products.get(i).isSelected = 0;
                    }
                }
                adapter.notifyDataChanged();
                productBean = products.get(position);
                // Rebinding resets the quantity field to the new product's qty (or its minBuyQty
                // when the rule is on) and replaces the note with that product's note.
                bindProduct(productBean);
                return true;
            }
        });
        // 触发键盘显示
        quantityInput.requestFocus();
        quantityInput.setSelection(quantityInput.getText().length());
        // Remarks are capped at 15 characters, with SpecialCharFilter applied as a second filter.
        et_remarks.setText(productBean.note);
        et_remarks.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15), new SpecialCharFilter()});
        // 点击时光标移到末尾
        quantityInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quantityInput.setSelection(quantityInput.getText().length());
            }
        });
        // 输入框小数点后描述限制
        quantityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // DecimalInputWatcher runs first; if it rewrote the field, its nested call has
                // already handled the new text and this call carries the old one.
                if (!TextUtils.equals(charSequence, quantityInput.getText())) return;
                // Cuts extra decimals to the digits limit: with digits 2, "1.234" has its dot at
                // index 1 and 3 digits after it, so it is cut to subSequence(0, 4) = "1.23"; the
                // setText re-enters this watcher with the shorter text.
                if (charSequence.toString().contains(".")) {
                    if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > digits) {
                        charSequence = charSequence.toString()
                                .subSequence(0, charSequence.toString().indexOf(".") + digits + 1);
                        quantityInput.setText(charSequence);
                        quantityInput.setSelection(charSequence.length());
                    }
                }
                // A lone "." becomes "0." with the cursor placed after both characters.
                if (charSequence.toString().trim().substring(0).equals(".")) {
                    charSequence = "0" + charSequence;
                    quantityInput.setText(charSequence);
                    quantityInput.setSelection(2);
                }

                // A leading zero followed by anything but a dot collapses to "0", e.g. "05"
                // becomes "0"; the re-entered call then computes the total for 0.
                if (charSequence.toString().startsWith("0")
                        && charSequence.toString().trim().length() > 1) {
                    if (!charSequence.toString().substring(1, 2).equals(".")) {
                        quantityInput.setText(charSequence.subSequence(0, 1));
                        quantityInput.setSelection(1);
                        return;
                    }
                }
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    // Values above maxQuantity are replaced by 9999999 and a toast is shown; the
                    // setText re-enters the watcher, which updates the total from the clamped
                    // value.
                    if (Double.valueOf(charSequence.toString()) > maxQuantity) {
                        CharSequence maxQuantityChar = String.valueOf(maxQuantity);
                        quantityInput.setText(maxQuantityChar);
                        ToastUtils.showToast(MallApplication.getInstance().getApplicationContext(),
                                "最多可购买" + maxQuantity);
                        quantityInput.setSelection(maxQuantityChar.length());
                        return;
                    }
                }
                // Only a non-empty text updates the quantity field and the totals; an empty field
                // shows ¥0 and a zero count but leaves the quantity field at its last value.
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    quantity = Double.valueOf(charSequence.toString());
                    updateTotal(quantity);
                    quantityInput.setSelection(charSequence.length());
                } else {
                    tv_total_price.setText("¥0");
                    totalQuantityText.setText("共0" + productBean.unit);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        initTemplateList();
        // Page types 2001 and 4001 follow showTemplateConfirm; every other type always uses the
        // single confirm button.
        if ("2001".equals(pageType) || "4001".equals(pageType)) {
            if (showTemplateConfirm) {
                confirmButton.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.GONE);
                isConfirmMode = true;
            } else {
                confirmButton.setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
                isConfirmMode = false;
            }
        } else {
            confirmButton.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
            isConfirmMode = true;
        }
        // The branches are exclusive, so a dialog has at most one mode flag set; the flags are
        // read when the confirm button is tapped.
        if ("3001".equals(pageType)) {
            isTemplateMode = true;
        } else if ("8001".equals(pageType)) {
            isMenuMode = true;
        } else if ("4001".equals(pageType) || "1001".equals(pageType)) {
            isSecondaryMode = true;
        } else if ("5001".equals(pageType) || "6001".equals(pageType)) {
            isBatchOrderMode = true;
        }
        // Full-width sheet, 396dp tall, pinned to the bottom on a transparent background so the
        // layout draws its own corners and shading.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = DensityUtil.dp2px(context, 396);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialog_anim_style);
        // 延迟弹出软键盘
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager manager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    quantityInput.requestFocus();
                    //显示软键盘
                    manager.showSoftInput(quantityInput, 0);
                }
            }
        }, 500);
        setCanceledOnTouchOutside(true);
    }

    @SuppressLint("SetTextI18n")
    public void bindProduct(NewProductBean bean) {
        TextView productName = findViewById(R.id.tv_name);
        productName.setText(bean.goodsDesc);
        TextView firstDesc = findViewById(R.id.tv_first_desc);
        // Header price is unit price times skuNumber, computed by NumberUtils.
        firstDesc.setText("¥" + NumberUtils.multiplyToString(bean.price, bean.skuNumber));
        TextView secondDesc = findViewById(R.id.tv_second_desc);
        secondDesc.setText("/" + bean.unit);
        TextView minBuyTip = findViewById(R.id.tv_buy_number_tip);
        Glide.with(context)
                .load(bean.imageUrl)
                .into((ImageView) findViewById(R.id.iv_pic));
        minBuyStatus = bean.minBuyStatus;
        minBuyQty = bean.minBuyQty;
        buyStep = bean.buyStep;
        skuNumber = bean.skuNumber;
        // Example: minBuyStatus 1, minBuyQty 2, buyStep 0.5 gives a floor of 2 and a step of 0.5;
        // any other status gives floor 0 and step 1.
        quantityStep = 1 == minBuyStatus ? buyStep : 1;
        minQuantity = 1 == minBuyStatus ? minBuyQty : 0;
        if (1 == minBuyStatus) {
            minBuyTip.setVisibility(View.VISIBLE);
            minBuyTipBuilder = new StringBuffer("最少下单量为");
            minBuyTipBuilder.append(NumberUtils.formatDouble(minBuyQty)).append(bean.unit)
                    .append(", 每次累加").append(NumberUtils.formatDouble(buyStep)).append(bean.unit);
            minBuyTip.setText(minBuyTipBuilder.toString());
        } else {
            minBuyTip.setVisibility(View.GONE);
        }
        // A new DecimalInputWatcher is added on each call.
        quantityInput.addTextChangedListener(new DecimalInputWatcher(quantityInput));
        if (1 == minBuyStatus) {
            // With the rule on, the bean's own qty is overwritten so each bind starts at the
            // minimum quantity.
            bean.qty = minBuyQty;
        }
        // A qty of zero or less shows an empty field rather than "0".
        quantityInput.setText(0 < bean.qty ? NumberUtils.formatDouble(bean.qty) : "");
        et_remarks.setText(bean.note);
        // Looked up here, before updateTotal uses them and before any typing can reach the
        // setUpViews watcher.
        tv_total_price = findViewById(R.id.tv_total_price);
        totalQuantityText = findViewById(R.id.tv_total_quantity);
        updateTotal(bean.qty);
        // 点击事件监听
        findViewById(R.id.iv_reduce_proudct).setOnClickListener(this);
        findViewById(R.id.iv_add_proudct).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_add_cart).setOnClickListener(this);
        findViewById(R.id.tv_add_template).setOnClickListener(this);
        findViewById(R.id.tv_confirm_add_template).setOnClickListener(this);
        findViewById(R.id.tv_common_confirm).setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    private void updateTotal(Double num) {
        if (1 != skuNumber) {
            totalQuantityText.setText("共 " + NumberUtils.formatDouble(num) + " "
                    + productBean.unit + "   " + "约");
        } else {
            totalQuantityText.setText("共 " + NumberUtils.formatDouble(num) + " "
                    + productBean.unit + "   ");
        }
        tv_total_price.setText("¥" + NumberUtils.formatDouble(productBean.price * num * skuNumber));
    }

    private void initTemplateList() {
        // The panel starts hidden; showTemplatePanel and the cancel button slide it in and out
        // over the product view.
        templateListView = findViewById(R.id.rl_temlate_list);
        findViewById(R.id.tv_confirm_add_template).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        animation = AnimationUtils.loadAnimation(context, R.anim.out_to_left_animation);
        animation.setFillAfter(true);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        final AddTemplateListAdapter adapter = new AddTemplateListAdapter(R.layout.layout_add_template_list_item
                , templates);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Each tap flips the tapped template between 0 and 1 and redraws the list; addTemplates
        // later collects the ids of those with isSelected 1.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                NewTemplateBean template = templates.get(position);
                if (1 == template.isSelected) {
                    template.isSelected = 0;
                } else {
                    template.isSelected = 1;
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_reduce_proudct:
                // Empty text counts as minQuantity, so minus on an empty field does nothing.
                String remarksText = quantityInput.getText().toString();
                if (TextUtils.isEmpty(remarksText)) {
                    quantity = minQuantity;
                } else {
                    quantity = Double.valueOf(remarksText);
                }
                // Already at or below the floor: leave the text alone instead of stepping further
                // down.
                if (quantity <= minQuantity) {
                    // 不能小于最小购买数量
                    return;
                }
                // Clamped to the floor: with floor 2 and step 0.5, "2.5" becomes 2 and "2.2" also
                // becomes 2 rather than 1.7.
                quantity = Math.max(quantity - quantityStep, minQuantity);
                quantityInput.setText(NumberUtils.formatDouble(quantity));
                NumberFormat.getInstance().format(quantity);
                updateTotal(quantity);
                break;

            case R.id.iv_add_proudct:
                remarksText = quantityInput.getText().toString();
                // Plus on an empty field starts from the floor, so with floor 2 and step 0.5 the
                // first tap gives 2.5, and without the rule it gives 0 + 1 = 1.
                if (TextUtils.isEmpty(remarksText)) {
                    quantity = minQuantity;
                } else {
                    quantity = Double.valueOf(remarksText);
                }
                quantity += quantityStep;
                // The setText also runs the text watcher, which clamps values above maxQuantity.
                quantityInput.setText(NumberUtils.formatDouble(quantity));
                updateTotal(quantity);
                break;

            case R.id.iv_close:
                dismiss();
                break;

            case R.id.tv_add_cart:
                addToCart();
                break;

            case R.id.tv_add_template:
                showTemplatePanel();
                break;

            case R.id.tv_confirm_add_template:
                addTemplates();
                break;

            case R.id.tv_cancel:
                // Focus returns to the quantity field; the panel is hidden at once, then animated
                // out by app_width to the right.
                quantityInput.requestFocus();
                templateListView.setVisibility(View.GONE);
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(templateListView, "translationX",
                        0, context.getResources().getDimension(R.dimen.app_width));
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(templateListView, "translationY", 0, 0);
                AnimatorSet mAnimatorSet = new AnimatorSet();
                mAnimatorSet.playTogether(objectAnimator, objectAnimator2);
                mAnimatorSet.setDuration(500);
                mAnimatorSet.start();
                break;

            case R.id.tv_common_confirm:
                if (isConfirmMode) {
                    // Batch mode hands the product bean itself, carrying the new qty and note, to
                    // addProduct instead of building a request.
                    if (isBatchOrderMode) {
                        String remarks = et_remarks.getText().toString();
                        if (TextUtils.isEmpty(quantityInput.getText().toString())) {
                            ToastUtils.showToast(context, "请选择商品数量");
                            return;
                        }
                        quantity = Double.valueOf(quantityInput.getText().toString());
                        if (0 == quantity) {
                            ToastUtils.showToast(context, "请选择商品数量");
                            return;
                        }
                        if (1 == minBuyStatus && !checkMinBuy(quantity, minBuyQty)) {
                            return;
                        }
                        productBean.note = remarks;
                        productBean.qty = quantity;
                        orderListener.addProduct(productBean);
                        dismiss();
                    } else if (isMenuMode) {
                        String dtlNote = et_remarks.getText().toString();
                        if (TextUtils.isEmpty(quantityInput.getText().toString())) {
                            ToastUtils.showToast(context, "请选择商品数量");
                            return;
                        }
                        quantity = Double.valueOf(quantityInput.getText().toString());
                        if (0 == quantity) {
                            ToastUtils.showToast(context, "请选择商品数量");
                            return;
                        }
                        if (1 == minBuyStatus && !checkMinBuy(quantity, minBuyQty)) {
                            return;
                        }
                        productBean.note = dtlNote;
                        final AddMenuRequestBean requestBean = new AddMenuRequestBean();
                        requestBean.goodsId = this.productBean.goodsId;
                        requestBean.qty = this.quantity;
                        requestBean.note = dtlNote;
                        requestBean.unit = productBean.unit;
                        orderListener.addMenu(requestBean);
                        dismiss();
                    } else if (isTemplateMode) {
                        String itemRemarks = et_remarks.getText().toString();
                        if (TextUtils.isEmpty(quantityInput.getText().toString())) {
                            ToastUtils.showToast(context, "请选择商品数量");
                            return;
                        }
                        quantity = Double.valueOf(quantityInput.getText().toString());
                        if (0 == quantity) {
                            ToastUtils.showToast(context, "请选择商品数量");
                            return;
                        }
                        if (1 == minBuyStatus && !checkMinBuy(quantity, minBuyQty)) {
                            return;
                        }
                        final TemplateRequestBean productBean = new TemplateRequestBean();
                        productBean.goodsId = this.productBean.goodsId;
                        productBean.note = itemRemarks;
                        productBean.qty = quantity;
                        productBean.unit = this.productBean.unit;
                        this.productBean.note = itemRemarks;
                        AddTemplateRequestBean requestBean = new AddTemplateRequestBean();
                        requestBean.product = productBean;
                        orderListener.addToTemplate(requestBean);
                        dismiss();
                    } else {
                        // Confirm mode with no mode flag set, such as the secondary page types or
                        // an unknown pageType.
                        if (addCartOnConfirm) {
                            addToCart();
                        } else {
                            showTemplatePanel();
                        }
                    }
                } else {
                    // Outside confirm mode the button is hidden behind the bottom bar; if it still
                    // fires, it adds to cart.
                    addToCart();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Validates the quantity, stores the note on the bean, then passes the cart request and the
     * product image URL to the callback before dismissing.
     */
    public void addToCart() {
        String dtlNote = et_remarks.getText().toString();
        if (TextUtils.isEmpty(quantityInput.getText().toString())) {
            ToastUtils.showToast(context, "请选择商品数量");
            return;
        }
        quantity = Double.valueOf(quantityInput.getText().toString());
        if (0 == quantity) {
            ToastUtils.showToast(context, "请选择商品数量");
            return;
        }
        // Only products with minBuyStatus 1 have a minimum to check.
        if (1 == minBuyStatus) {
            if (!checkMinBuy(quantity, minBuyQty)) {
                return;
            }
        }
        productBean.note = dtlNote;
        final AddCartRequestBean requestBean = new AddCartRequestBean();
        requestBean.goodsId = productBean.goodsId;
        requestBean.qty = quantity;
        requestBean.dtlNote = dtlNote;
        requestBean.unit = productBean.unit;
        orderListener.addToCart(requestBean, productBean.imageUrl);
        dismiss();
    }

    /**
     * Runs when the template panel's confirm is tapped; the quantity is checked again because the
     * field can change after the panel opened.
     */
    public void addTemplates() {
        if (TextUtils.isEmpty(quantityInput.getText().toString())) {
            ToastUtils.showToast(context, "请选择商品数量");
            return;
        }
        quantity = Double.valueOf(quantityInput.getText().toString());
        if (0 == quantity) {
            ToastUtils.showToast(context, "请选择商品数量");
            return;
        }
        if (1 == minBuyStatus) {
            if (!checkMinBuy(quantity, minBuyQty)) {
                return;
            }
        }
        ArrayList<Integer> templateIds = new ArrayList<>();
        for (int i = 0; i < templates.size(); i++) {
            if (1 == templates.get(i).isSelected) {
                templateIds.add(templates.get(i).id);
            }
        }
        // The quantity checks come first, so a template-selection error is reported only for a
        // valid quantity, and the note is written only after both pass.
        if (templateIds.isEmpty()) {
            ToastUtils.showToast(context, "请先选择模板");
            return;
        }
        String dtlNote = et_remarks.getText().toString();
        productBean.note = dtlNote;
        final TemplateRequestBean templateProduct = new TemplateRequestBean();
        templateProduct.goodsId = productBean.goodsId;
        templateProduct.note = dtlNote;
        templateProduct.qty = quantity;
        templateProduct.unit = productBean.unit;
        AddTemplateRequestBean requestBean = new AddTemplateRequestBean();
        requestBean.templateIds = templateIds;
        requestBean.product = templateProduct;
        orderListener.addToTemplate(requestBean);
        dismiss();
    }

    /**
     * Opens the template panel only for a valid quantity; unlike the submit paths, an empty note
     * here does not clear the bean's existing note.
     */
    private void showTemplatePanel() {
        String remarks = et_remarks.getText().toString();
        if (!TextUtils.isEmpty(remarks)) {
            productBean.note = remarks;
        }
        if (TextUtils.isEmpty(quantityInput.getText().toString())) {
            ToastUtils.showToast(context, "请选择商品数量");
            return;
        }
        quantity = Double.valueOf(quantityInput.getText().toString());
        if (0 == quantity) {
            ToastUtils.showToast(context, "请选择商品数量");
            return;
        }
        if (1 == minBuyStatus) {
            if (!checkMinBuy(quantity, minBuyQty)) {
                return;
            }
        }
        // The keyboard is hidden so it does not cover the template list sliding in from the right.
        quantityInput.clearFocus();
        //隐藏键盘
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(quantityInput.getWindowToken(), 0);
        }
        templateListView.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(templateListView, "translationX",
                context.getResources().getDimension(R.dimen.app_width), 0);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(templateListView, "translationY", 0, 0);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(objectAnimator, objectAnimator2);
        mAnimatorSet.setDuration(500);
        mAnimatorSet.start();
    }

    /**
     * Passes only when the quantity is not below the minimum and NumberUtils.isDivisible accepts
     * the difference against buyStep; on failure it shows the minimum-buy tip as a toast.
     */
    private boolean checkMinBuy(double current, double minBuy) {
        // Double.toString keeps the decimal form, e.g. 2.5 − 2 gives exactly 0.5 to compare with a
        // step of 0.5, whereas new BigDecimal(double) would carry binary digits; a quantity of 1.5
        // gives −0.5 and fails the sign test.
        BigDecimal quantityBigDecimal = new BigDecimal(Double.toString(current));
        BigDecimal minQuantityBigDecimal = new BigDecimal(Double.toString(minBuy));
        BigDecimal resultBd = quantityBigDecimal.subtract(minQuantityBigDecimal);
        BigDecimal sub = new BigDecimal(Double.toString(buyStep));
        if (!NumberUtils.isDivisible(resultBd, sub) || resultBd.doubleValue() < 0) {
            ToastUtils.showToast(context, minBuyTipBuilder.toString());
            return false;
        }
        return true;
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden with the quantity field's window token whether the dialog closes
        // from the close button, outside touch or a submit.
        super.dismiss();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(quantityInput.getWindowToken(), 0);
        }
    }
}
