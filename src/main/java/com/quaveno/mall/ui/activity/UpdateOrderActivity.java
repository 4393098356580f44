/*
 * Screen for editing an existing order, or for confirming a new order built from an earlier one,
 * before it is submitted to the gateway API. Startup loads the order into a ConfirmOrderBean, and
 * the activity fills a RecyclerView of product rows with a receiver header and a footer for
 * delivery time, order type and remarks. Each quantity, product or delivery-date change posts the
 * current goods list, date and note back to the server through refreshOrderInfo, then rebuilds the
 * rows and total from the reply. orderBean, products and multiProducts are shared by every
 * handler. The typesLocked flag decides whether a refresh may replace and redraw the order-type
 * tags.
 */
package com.quaveno.mall.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.enums.PopupAnimation;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.callback.CancelTextListener;
import com.quaveno.mall.callback.ConfirmResetListener;
import com.quaveno.mall.callback.ConfirmTextListener;
import com.quaveno.mall.callback.PairActionListener;
import com.quaveno.mall.model.MessageEvent;
import com.quaveno.mall.model.order.ConfirmOrderBean;
import com.quaveno.mall.model.order.OrderType;
import com.quaveno.mall.model.product.MultiProductBean;
import com.quaveno.mall.model.product.NewProductBean;
import com.quaveno.mall.model.request.RefreshOrderInfoRequest;
import com.quaveno.mall.ui.adapter.UpdateOrderNewAdapter;
import com.quaveno.mall.util.DateUtils;
import com.quaveno.mall.util.NumberUtils;
import com.quaveno.mall.util.SpecialCharFilter;
import com.quaveno.mall.widget.AddSuccessPopWindow;
import com.quaveno.mall.widget.CommonDeleteConfirmDialog;
import com.quaveno.mall.widget.DeliveryDateDialog;
import com.quaveno.mall.widget.EditGoodsNoteDialog;
import com.quaveno.mall.widget.ModifyGoodsQtyDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the loaded order and the rows shown for it, and sends the edited order back to the API on
 * confirm.
 */
public class UpdateOrderActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_title_center)
    TextView tv_title;
    @BindView(R.id.loading_view)
    View loading_view;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.tv_add_new)
    TextView tv_add_new;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.tv_confirm_update)
    TextView tv_confirm_update;

    /**
     * Read from the "order_no" extra, with 0 when it is absent. It is sent as a string when
     * re-ordering and as an int when editing.
     */
    private int orderId;
    private int group;
    /**
     * When this holds "again_order", the screen places a new order from an old one. Any other
     * value, including null, edits the existing order.
     */
    private String orderSource;
    /**
     * Flips in switchBrowseMode and picks the row view type for every MultiProductBean built
     * afterwards.
     */
    private boolean imageMode;
    /**
     * Set for the whole time a submit request is in flight, so repeated taps on confirm send only
     * one request.
     */
    private boolean submitting;
    private ApiService orderApi;
    private ConfirmOrderBean orderBean;
    private AddSuccessPopWindow successPopup;
    private TextView tv_delivery_time;
    private TextView tv_week_tip;
    private TimePickerView timePicker;
    private ImageView iv_switch;
    private TextView tv_switch;
    private TextView tv_receiver;
    private TextView tv_receiver_phone;
    private TextView tv_receiver_address;
    private TagFlowLayout ll_order_type;
    private UpdateOrderNewAdapter adapter;
    private ArrayList<NewProductBean> products = new ArrayList<>();
    private List<OrderType> orderTypes;
    /**
     * Name of the order type currently chosen; confirmOrder refuses to submit while it is empty.
     */
    private String orderTypeName;
    /**
     * Order type and day ("yyyy-MM-dd") of the order as first loaded. setupOrderTypes re-enables
     * that type whenever the chosen day matches it again.
     */
    private String originalTypeName;
    private String originalDate;
    private double stepQty;
    private double minQty;
    /**
     * Delivery time the user has picked, in epoch milliseconds. It is kept alongside
     * orderBean.deliveryDateL and is copied into it on submit.
     */
    private long deliveryDateMillis;
    /**
     * Day of the delivery date last sent for a refresh, in "yyyy-MM-dd" form. The picker compares
     * against it so that choosing another hour on the same day does not trigger a refresh.
     */
    private String deliveryDateText;
    /**
     * Row index shared between a click handler and the delete listeners, which remove that index
     * once the user confirms.
     */
    private int selectedPosition;
    /**
     * Becomes true after a +/- quantity step, so refreshes keep the current order types and skip
     * rebuilding the tags. Picking a new delivery day sets it back to false.
     */
    private boolean typesLocked;
    private EditText et_remarks;
    private TextView weekTextView;

    @Override
    public void init() {
        // Dark status-bar icons, with the title bar padded below the status bar.
        StatusBarHelper.statusBarDarkFont(true).titleBar(ll_title).init ();

        orderId = getIntent().getIntExtra("order_no", 0);
        orderSource = getIntent().getStringExtra("1004");
        group = getIntent().getIntExtra("order_status", 0);

        // One gateway service instance serves every request on this screen: load, refresh and
        // submit.
        orderApi = ApiClients.createGatewayClient().create(ApiService.class);
        // A re-order keeps the same layout; only the title and button text change to confirmation
        // wording.
        if ("again_order".equals(orderSource)) {
            tv_title.setText("确认订单");
            tv_confirm_update.setText("确认下单");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // multiProducts already exists here, because field initializers run before any instance
        // method, even though it is declared further down.
        adapter = new UpdateOrderNewAdapter(multiProducts);
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_update_order_header, null);
        tv_receiver = headerView.findViewById(R.id.tv_receiver);
        tv_receiver_phone = headerView.findViewById(R.id.tv_receiver_phone);
        tv_receiver_address = headerView.findViewById(R.id.tv_receiver_address);
        tv_switch = headerView.findViewById(R.id.tv_switch);
        iv_switch = headerView.findViewById(R.id.iv_switch);
        headerView.findViewById(R.id.ll_switch).setOnClickListener(clickListener);
        adapter.addHeaderView(headerView);
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_update_order_footer, null);
        tv_delivery_time = footerView.findViewById(R.id.tv_delivery_time);
        tv_week_tip = footerView.findViewById(R.id.tv_week_tip);
        ll_order_type = footerView.findViewById(R.id.fl_order_type);
        et_remarks = footerView.findViewById(R.id.et_remarks);
        // Remarks are capped at 60 characters and also pass through SpecialCharFilter.
        et_remarks.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60), new SpecialCharFilter()});
        footerView.findViewById(R.id.rl_select_time).setOnClickListener(clickListener);

        adapter.addFooterView(footerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(itemChildClickListener);
        adapter.setOnItemChildLongClickListener(itemLongClickListener);
        // The list, bottom bar and add button stay in their layout state until bindOrderInfo shows
        // them after the first successful load.
        loadOrderData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultEvent(MessageEvent event) {
        if (event.msgID == MessageEvent.MSG_ADD_NEW_TEMPLATE) {
            NewProductBean product = (NewProductBean) event.data;
            if (product != null) {
                // Marks the incoming product as selected and newly added before it joins the goods
                // list sent to the server.
                product.isSelected = 1;
                product.isNewAdd = true;
                if (!multiProducts.isEmpty()) {
                    for (int i = 0; i < multiProducts.size(); i++) {
                        NewProductBean selectedProduct = multiProducts.get(i).productBean;
                        // A match needs both the same goodsId and the same unit. For example, an
                        // existing row with qty 2 that receives qty 3 becomes 5, and no second row
                        // is added.
                        if (selectedProduct.goodsId == product.goodsId && selectedProduct.unit.equals(product.unit)) {
                            selectedProduct.qty += product.qty;
                            adapter.setNewData(multiProducts);
                            refreshOrderInfo(deliveryDateMillis);
                            return;
                        }
                    }
                }
                // The new row gets the same view type as the others, chosen by the current browse
                // mode.
                MultiProductBean multiProduct = new MultiProductBean(imageMode ? MultiProductBean.ITEM_CART_TEXT : MultiProductBean.ITEM_CART_PIC, product);
                // The product goes into products, which is sent as the request's goodsList, and
                // its wrapper goes into multiProducts, which the adapter shows.
                products.add(products.size(), product);
                multiProducts.add(multiProducts.size(), multiProduct);
                adapter.setNewData(multiProducts);
                refreshOrderInfo(deliveryDateMillis);
            }
        }
    }

    /**
     * Backing list of the adapter. refreshOrderInfo clears and refills this same instance, so the
     * adapter keeps pointing at the current rows.
     */
    private ArrayList<MultiProductBean> multiProducts = new ArrayList<>();
    private NewProductBean currentProduct;

    /**
     * Handle of the initial load request, chosen by orderSource.
     */
    private retrofit2.Call<ResponseBody> pendingCall;

    /**
     * Fetches the order once at startup and takes snapshots of the original type and date for
     * later comparison with the user's choices.
     */
    private void loadOrderData() {
        if ("again_order".equals(orderSource)) {
            pendingCall = orderApi.createOrderFromOrder(orderId + "", group);
        } else {
            pendingCall = orderApi.getOrderEditInfo(orderId);
        }
        pendingCall.enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String json) {
                loading_view.setVisibility(View.GONE);
                // fastjson returns null for an empty body, and in that case the screen stays
                // hidden behind no loading view.
                orderBean = com.alibaba.fastjson.JSON.parseObject(json, ConfirmOrderBean.class);
                if (orderBean != null) {
                    // products becomes the server's goods list itself, so later edits through
                    // orderBean.goodsList and products act on the same list.
                    products = orderBean.goodsList;
                    for (int i = 0; i < products.size(); i++) {
                        MultiProductBean multiProduct = new MultiProductBean(imageMode ? MultiProductBean.ITEM_CART_TEXT : MultiProductBean.ITEM_CART_PIC, products.get(i));
                        multiProducts.add(multiProduct);
                    }
                    orderTypes = orderBean.orderTypes;
                    deliveryDateMillis = orderBean.deliveryDateL;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // Snapshot of the day the order started with. setupOrderTypes compares it to
                    // the current day to re-enable the original order type.
                    originalDate = sdf.format(deliveryDateMillis);
                    orderTypeName = orderBean.orderTypeName;
                    originalTypeName = orderBean.orderTypeName;
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    deliveryDateText = df.format(orderBean.deliveryDateL);
                    bindOrderInfo();
                }
            }

            @Override
            protected void showError(Throwable t, String message) {
                loading_view.setVisibility(View.GONE);
                showToast(TextUtils.isEmpty(message) ? "数据异常" : message);
            }
        });
    }

    /**
     * Sends the goods list, the given delivery time and the current remark text to the server. It
     * then replaces the rows and total with the recalculated ones. millis is the time to price
     * against; callers pass either the current deliveryDateMillis or a freshly picked time.
     */
    private void refreshOrderInfo(long millis) {
        loading_view.setVisibility(View.VISIBLE);
        RefreshOrderInfoRequest request = new RefreshOrderInfoRequest();
        request.deliveryDateStamp = millis;
        request.goodsList = products;
        // The remark is copied into orderBean first, so bindOrderInfo writes the typed text back
        // into the field instead of wiping it.
        orderBean.note = et_remarks.getText().toString();
        request.note = orderBean.note;
        orderApi.refreshOrderInfo(request).enqueue(new ResponseCallback(){
            @Override
            protected void handleData(String json) {
                loading_view.setVisibility(View.GONE);
                ConfirmOrderBean newOrder = com.alibaba.fastjson.JSON.parseObject(json, ConfirmOrderBean.class);
                // After a quantity step the current order types and their selection are kept.
                // Otherwise the server's list, which may differ for a new day, replaces them.
                if (!typesLocked) {
                    orderTypes = newOrder.orderTypes;
                }
                orderBean.goodsList = newOrder.goodsList;
                // The returned goods become the list that later requests send, and the rows are
                // rebuilt from it, so server-side changes to lines show up.
                products = orderBean.goodsList;
                multiProducts.clear();
                for (int i = 0; i < products.size(); i++) {
                    MultiProductBean multiProduct = new MultiProductBean(imageMode ? MultiProductBean.ITEM_CART_TEXT : MultiProductBean.ITEM_CART_PIC, products.get(i));
                    multiProducts.add(multiProduct);
                }
                orderBean.goodsAmount = newOrder.goodsAmount;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // Recomputed from orderBean.deliveryDateL, which callers update before they
                // refresh.
                deliveryDateText = sdf.format(orderBean.deliveryDateL);
                bindOrderInfo();
            }

            @Override
            protected void showError(Throwable t, String message) {
                loading_view.setVisibility(View.GONE);
                // On failure the rows and total stay as they were before the request.
                showToast(TextUtils.isEmpty(message) ? "订单信息更新失败,请重新选择时间" : message);
            }
        });
    }

    /**
     * Copies orderBean and the row list into the views. It runs after the first load and after
     * each refresh.
     */
    private void bindOrderInfo() {
        recyclerView.setVisibility(View.VISIBLE);
        rl_bottom.setVisibility(View.VISIBLE);
        tv_add_new.setVisibility(View.VISIBLE);
        adapter.setNewData(multiProducts);

        tv_receiver.setText(orderBean.receiveName);
        tv_receiver_phone.setText(orderBean.receivePhone);
        tv_receiver_address.setText(orderBean.receiveAddress);
        tv_total_price.setText("¥" + NumberUtils.formatDouble(orderBean.goodsAmount));
        // A delivery date of 0 or less leaves the time and weekday text as they are.
        if (0 < orderBean.deliveryDateL) {
            tv_delivery_time.setText(DateUtils.formatTimestamp(orderBean.deliveryDateL, "yyyy-MM-dd HH:mm"));
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(orderBean.deliveryDateL);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives an index into
            // weekDays, which starts on Sunday. For example, Wednesday is 4 and maps to index 3.
            int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (week < 0) week = 0;
            tv_week_tip.setText(weekDays[week]);
        }
        et_remarks.setText(orderBean.note);

        if (!typesLocked) {
            setupOrderTypes();
        }
    }

    /**
     * Marks which order type is selected, builds the tag views, and sets up tag taps that change
     * the type and its delivery time.
     */
    public void setupOrderTypes() {
        String date = new SimpleDateFormat("yyyy-MM-dd").format(orderBean.deliveryDateL);
        for (int i = 0; i < orderTypes.size(); i++) {
            OrderType orderType = orderTypes.get(i);
            orderType.isSelected = orderTypeName.equals(orderType.typeName) ? 1 : 0;
            // The original type is re-enabled only while the chosen day still equals the original
            // day. Moving to another day leaves the server's disabled flag in place.
            if (originalTypeName.equals(orderType.typeName) && originalDate.equals(date)) {
                orderType.disabled = false;
            }
        }
        //只有一个订单类型
        if (1 == orderTypes.size()) {
            orderTypes.get(0).isSelected = 1;
            orderTypeName = orderTypes.get(0).typeName;
        }

        // A new adapter is built on each call, so the tags always reflect the current orderTypes
        // list.
        OrderTypeTagAdapter tagAdapter = new OrderTypeTagAdapter(orderTypes);
        ll_order_type.setAdapter(tagAdapter);
        ll_order_type.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Returning true consumes the tap, so a disabled tag changes neither the selection
                // nor the time.
                if (orderTypes.get(position).disabled) {
                    return true;
                }
                orderTypeName = orderTypes.get(position).typeName;
                // Choosing a type also moves the delivery time to that type's own time. No refresh
                // is sent for this change.
                tv_delivery_time.setText(DateUtils.formatTimestamp(orderTypes.get(position).deliveryTimeL, "yyyy-MM-dd HH:mm"));
                deliveryDateMillis = orderTypes.get(position).deliveryTimeL;
                orderBean.deliveryDateL = deliveryDateMillis;
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(orderTypes.get(position).deliveryTimeL);
                int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                if (week < 0) week = 0;
                tv_week_tip.setText(weekDays[week]);
                for (int i = 0; i < orderTypes.size(); i++) {
                    orderTypes.get(i).isSelected = i == position ? 1 : 0;
                }
                // Redraws every tag, so the new selection colours are applied and the old one is
                // cleared.
                tagAdapter.notifyDataChanged();
                return false;
            }
        });

    }

    /**
     * Sends row button taps to the quantity steppers, or opens a dialog for the tapped product;
     * currentProduct remembers which product a dialog edits.
     */
    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int index) {
            switch (view.getId()) {
                case R.id.iv_reduce_proudct:
                    decreaseQty(index);
                    break;
                case R.id.iv_add_proudct:
                    increaseQty(index);
                    break;
                case R.id.tv_product_count:
                    selectedPosition = index;
                    currentProduct = products.get(index);
                    new com.lxj.xpopup.XPopup.Builder(UpdateOrderActivity.this)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                            .hasShadowBg(true)
                            .autoOpenSoftInput(true)
                            .dismissOnTouchOutside(false)
                            .asCustom(new ModifyGoodsQtyDialog(UpdateOrderActivity.this, qtyListener, currentProduct.qty, 1000000,
                                    currentProduct.minBuyQty, currentProduct.minBuyStatus, currentProduct.buyStep))
                            .show();
                    break;
                case R.id.iv_edit_note:
                case R.id.ll_remark:
                    selectedPosition = index;
                    currentProduct = products.get(index);
                    new com.lxj.xpopup.XPopup.Builder(UpdateOrderActivity.this)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                            .hasShadowBg(true)
                            .autoOpenSoftInput(true)
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(true)
                            .asCustom(new EditGoodsNoteDialog(UpdateOrderActivity.this, noteListener, currentProduct.note))
                            .show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A long press on any child view of a row asks whether to delete that row; selectedPosition
     * tells the delete listener which row to remove.
     */
    private BaseQuickAdapter.OnItemChildLongClickListener itemLongClickListener = new BaseQuickAdapter.OnItemChildLongClickListener() {
        @Override
        public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int index) {
            selectedPosition = index;
            new com.lxj.xpopup.XPopup.Builder(UpdateOrderActivity.this)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .dismissOnTouchOutside(true)
                    .asCustom(new CommonDeleteConfirmDialog(UpdateOrderActivity.this, "删除商品", "确定删除该商品吗", deleteConfirmListener))
                    .show();
            return true;
        }
    };

    CancelTextListener qtyListener = new CancelTextListener() {
        @Override
        public void confirm(String inputText) {
            // Empty input is ignored. Zero or negative input is raised to 1; for example, "0" or
            // "-3" both store qty 1.
            if (!TextUtils.isEmpty(inputText)) {
                double newQty = Double.valueOf(inputText);
                if (newQty <= 0) {
                    newQty = 1;
                }
                currentProduct.qty = newQty;
                adapter.notifyDataSetChanged();
                // Typed quantities do not set typesLocked, so this refresh may replace the order
                // types.
                refreshOrderInfo(deliveryDateMillis);
            }
        }

        @Override
        public void cancel() {

        }
    };

    ConfirmTextListener noteListener = new ConfirmTextListener() {
        @Override
        public void confirm(String note) {
            // Only the local row changes; the note goes to the server with the next refresh or
            // with the submit.
            currentProduct.note = note;
            adapter.notifyDataSetChanged();
        }
    };

    PairActionListener deleteConfirmListener = new PairActionListener() {
        @Override
        public void onConfirm() {
            // The same index is removed from both lists, which keeps the goods list and the
            // displayed rows in step before the server reprices.
            orderBean.goodsList.remove(selectedPosition);
            multiProducts.remove(selectedPosition);
            adapter.setNewData(multiProducts);
            refreshOrderInfo(deliveryDateMillis);
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Confirms deletion when a minus step would go below the allowed quantity, using the same
     * removal and refresh steps as deleteConfirmListener.
     */
    PairActionListener reduceDeleteListener = new PairActionListener() {
        @Override
        public void onConfirm() {
            orderBean.goodsList.remove(selectedPosition);
            multiProducts.remove(selectedPosition);
            adapter.setNewData(multiProducts);
            refreshOrderInfo(deliveryDateMillis);
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Adds one purchase step to a row, capped at 1000000. Products with minBuyStatus 1 step by
     * buyStep; others step by 1. For example, buyStep 5 with qty 10 gives 15.
     */
    private void increaseQty(int position) {
        NewProductBean product = multiProducts.get(position).productBean;
        stepQty = 1 == product.minBuyStatus ? product.buyStep : 1;
        product.qty += stepQty;
        // Above the cap the quantity is clamped to 1000000 and the method returns early, so no
        // refresh is sent.
        if (product.qty > 1000000) {
            product.qty = 1000000;
            showToast("最多购买1000000");
            return;
        }
        orderBean.goodsList.get(position).qty = product.qty;
        // Locks the order types so the refresh keeps the user's current type selection.
        typesLocked = true;
        refreshOrderInfo(deliveryDateMillis);
        adapter.notifyDataSetChanged();
    }

    /**
     * Takes one step off a row's quantity. If that would go below the minimum, or to zero or less,
     * the old quantity is restored and the user is asked whether to delete the row instead.
     */
    private void decreaseQty(int position) {
        selectedPosition = position;
        NewProductBean product = multiProducts.get(position).productBean;
        int minBuyStatus = product.minBuyStatus;
        stepQty = 1 == minBuyStatus ? product.buyStep : 1;
        // The minimum applies only when minBuyStatus is 1; otherwise only the "more than zero"
        // check holds.
        minQty = 1 == minBuyStatus ? product.minBuyQty : 0;
        double originalQty = product.qty;
        product.qty -= stepQty;
        // For example, minBuyQty 10, buyStep 5 and qty 10 give 5, which is below 10, so the
        // quantity returns to 10 and the delete prompt opens. Without a minimum, qty 1 minus 1
        // gives 0, which also opens the prompt.
        if (minQty > product.qty || product.qty <= 0) {
            product.qty = originalQty;
            new com.lxj.xpopup.XPopup.Builder(this)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .dismissOnTouchOutside(true)
                    .asCustom(new CommonDeleteConfirmDialog(this, "删除商品", "确定删除所选商品吗", reduceDeleteListener))
                    .show();
            return;
        }
        adapter.notifyDataSetChanged();
        orderBean.goodsList.get(position).qty = product.qty;
        typesLocked = true;
        refreshOrderInfo(deliveryDateMillis);
    }

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so index 0 is Sunday.
     */
    private String[] weekDays = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Opens a date-and-hour picker limited to the range from the order's limitTime to 23:00 on 30
     * December of the following year. The picker opens on the current delivery date.
     */
    private void showDeliveryPicker() {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(orderBean.limitTime);
        int year = startCalendar.get(Calendar.YEAR);
        int month = startCalendar.get(Calendar.MONTH);
        int day = startCalendar.get(Calendar.DAY_OF_MONTH);
        int hourOfDay = startCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = startCalendar.get(Calendar.MINUTE);

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(year, month, day, hourOfDay, minute);
        // Calendar months count from 0, so 11 is December.
        endDate.set((year + 1), 11, 30, 23, 0);

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(orderBean.deliveryDateL);

        timePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                tv_delivery_time.setText(format.format(date));
                // The shown time and the stored time change on every confirmed selection, even
                // when the day does not change.
                deliveryDateMillis = date.getTime();

                orderBean.deliveryDateL = deliveryDateMillis;

                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
                if (w < 0) w = 0;
                tv_week_tip.setText(weekDays[w]);

                String deliveryDate = new SimpleDateFormat("yyyy-MM-dd").format(deliveryDateMillis);
                // A new hour on the same day skips the refresh. Only a different day asks the
                // server to reprice and allows the order types to be replaced.
                if (deliveryDateText.equals(deliveryDate)) {
                    return;
                }
                deliveryDateText = deliveryDate;
                typesLocked = false;
                refreshOrderInfo(date.getTime());
            }
        })
                .setTimeSelectChangeListener(new com.bigkoo.pickerview.listener.OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
                        if (w < 0) w = 0;
                        // Keeps the weekday label inside the picker in step while the wheels
                        // scroll, before anything is confirmed.
                        weekTextView.setText(weekDays[w]);
                    }
                })
                .setType(new boolean[]{true, true, true, true, false, false})
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isDialog(true)
                .setLayoutRes(R.layout.pickerview_custom_time, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // Stored in a field so the scroll listener above can update this label.
                        weekTextView = v.findViewById(R.id.tv_week);
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(orderBean.deliveryDateL);
                        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
                        if (w < 0) w = 0;
                        weekTextView.setText(weekDays[w]);

                        TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel values to onTimeSelect above, and
                                // only then is the dialog closed.
                                timePicker.returnData();
                                timePicker.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.dismiss();
                            }
                        });
                    }
                })
                .build();

        timePicker.show();
    }

    @OnClick(R.id.tv_add_new)
    void addGoods() {
        Intent intent = new Intent(this, AllGoodsActivity.class);
        intent.putExtra("fromType", "6001");
        startActivity(intent);
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_switch:
                    switchBrowseMode();
                    break;
                case R.id.rl_select_time:
                    showDeliveryPicker();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Switches every row between the two layouts and sets the switch label and icon. The labels
     * name the mode that the next tap will show.
     */
    private void switchBrowseMode() {
        int mode = MultiProductBean.ITEM_CART_PIC;
        if (!imageMode) {
            mode = MultiProductBean.ITEM_CART_TEXT;
            imageMode = true;
            tv_switch.setText("图片展示");
            iv_switch.setImageResource(R.drawable.ic_switch_image);
        } else {
            imageMode = false;
            tv_switch.setText("表格展示");
            iv_switch.setImageResource(R.drawable.ic_swtich_form);
        }
        for (int i = 0; i < multiProducts.size(); i++) {
            // Existing rows have their type changed in place; new rows read imageMode when they
            // are created.
            multiProducts.get(i).itemType = mode;
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_confirm_update)
    void confirmOrder() {
        if (TextUtils.isEmpty(orderTypeName)) {
            showToast("请选择订单类型");
            return;
        }
        if (orderBean.secondConfirm) {
            DeliveryDateDialog dialog = new DeliveryDateDialog(UpdateOrderActivity.this, deliveryDateMillis,
                    orderBean.deliveryDateNote, orderConfirmListener);
            dialog.show();
            // The flag is cleared as soon as the dialog is shown, so a later tap on confirm
            // submits directly without the dialog.
            orderBean.secondConfirm = false;
            return;
        }
        submitOrder();
    }

    /**
     * Handles the delivery-date confirmation dialog. Confirm submits the order; reset reopens the
     * time picker.
     */
    ConfirmResetListener orderConfirmListener = new ConfirmResetListener() {
        @Override
        public void confirm() {
            submitOrder();
        }

        @Override
        public void onReset() {
            showDeliveryPicker();
        }
    };

    /**
     * Copies the chosen type, time and remark into orderBean, then sends it to the commit endpoint
     * for a re-order or to the edit endpoint otherwise.
     */
    private void submitOrder() {
        if (submitting) return;
        submitting = true;
        orderBean.orderTypeName = orderTypeName;
        orderBean.deliveryDateL = deliveryDateMillis;
        orderBean.note = et_remarks.getText().toString();

        retrofit2.Call<ResponseBody> call = "again_order".equals(orderSource)
                ? orderApi.commitOrder(orderBean)
                : orderApi.commitEditOrder(orderBean);
        call.enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String json) {
                submitting = false;
                MessageEvent event = new MessageEvent();
                event.msgID = MessageEvent.MSG_UPDAT_ORDER_SUCCESS;
                // Tells other subscribers that the order changed, before the success popup closes
                // this screen.
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                showSuccessPopup("提交成功");
            }
            @Override
            protected void showError(Throwable t, String message) {
                submitting = false;
                showToast(TextUtils.isEmpty(message) ? "修改异常,请重试" : message);
            }
        });
    }

    /**
     * Shows a success popup that stays until the delayed task closes both it and the activity.
     */
    private void showSuccessPopup(String title) {
        successPopup = (AddSuccessPopWindow) new com.lxj.xpopup.XPopup.Builder(this)
                .popupAnimation(PopupAnimation.valueOf("ScaleAlphaFromCenter"))
                .autoDismiss(false)
                .autoOpenSoftInput(false)
                .asCustom(new AddSuccessPopWindow(this, title))
                .show();
        successPopup.postDelayed(new Runnable() {
            @Override
            public void run() {
                successPopup.dismiss();
                finish();
            }
        }, 1500 - 500);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_order;
    }

    /**
     * Builds one tag view for each order type, styled by its selected and disabled flags.
     */
    class OrderTypeTagAdapter extends com.zhy.view.flowlayout.TagAdapter<OrderType> {

        public OrderTypeTagAdapter(List<OrderType> data) {
            super(data);
        }

        @Override
        public View getView(FlowLayout parent, int position, OrderType orderType) {
            View inflate = LayoutInflater.from(UpdateOrderActivity.this).inflate(R.layout.layout_order_type_item, null);
            TextView tvSelect = inflate.findViewById(R.id.tv_select);
            tvSelect.setText(orderType.typeName);
            if (1 == orderType.isSelected) {
                tvSelect.setSelected(true);
                tvSelect.setTextColor(getResources().getColor(R.color.color_text_white));
            } else {
                tvSelect.setSelected(false);
                tvSelect.setTextColor(getResources().getColor(R.color.color_green_main));
            }
            // The disabled style is applied after the selection style and overrides its text
            // colour, so a disabled tag looks the same whether or not it is selected.
            if (orderType.disabled) {
                tvSelect.setBackgroundResource(R.drawable.btn_corner_full_gray_bg_e515);
                tvSelect.setEnabled(false);
                tvSelect.setTextColor(Color.parseColor("#b0b3bd"));
            }
            return inflate;
        }
    }
}
