/*
 * Loads an order from the gateway, either as an existing order to edit or, in the "again_order"
 * mode, as a new order built from an old one. It then shows the receiver, products, order types,
 * delivery time and note for editing. orderBean is the single shared model: the products field is
 * the same list object as orderBean.goodsList, so quantity edits, merges and removals change what
 * is sent. Totals are not computed locally: after most edits the whole orderBean is posted to
 * getOrderTotalAmount and the label is set from the reply. On submit, orderTypeName, deliveryTime
 * and the remark are copied into orderBean before the commit call.
 */
package com.quaveno.mall.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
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
import com.google.gson.Gson;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.callback.CancelTextListener;
import com.quaveno.mall.callback.ConfirmResetListener;
import com.quaveno.mall.callback.ShowHideListener;
import com.quaveno.mall.model.MessageEvent;
import com.quaveno.mall.model.order.ConfirmOrderBean;
import com.quaveno.mall.model.order.OrderType;
import com.quaveno.mall.model.product.NewProductBean;
import com.quaveno.mall.util.DateUtils;
import com.quaveno.mall.util.NumberUtils;
import com.quaveno.mall.util.SpecialCharFilter;
import com.quaveno.mall.widget.AddSuccessPopWindow;
import com.quaveno.mall.widget.DeleteProductDialog;
import com.quaveno.mall.widget.DeliveryDateDialog;
import com.quaveno.mall.widget.ModifyProductCountDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeOrderActivity extends BaseActivity {

    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.et_remark)
    EditText et_remark;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.fl_order_type)
    TagFlowLayout ll_order_type;
    /**
     * Null until loadOrder gets a code 0 reply. It is then mutated in place and sent as the
     * request body for totals and for submission.
     */
    private ConfirmOrderBean orderBean;
    @BindView(R.id.ll_product_order)
    LinearLayout ll_product_order;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    /**
     * Assigned from orderBean.goodsList, so it is the same list object and not a copy. Any add,
     * remove or quantity change here is what refreshProducts draws and what the server totals.
     */
    private ArrayList<NewProductBean> products;
    private List<OrderType> orderTypes;
    private TimePickerView timePicker;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7)
     * maps to index 6.
     */
    private String[] weekNames = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /**
     * Starts as the server's deliveryDateL and is replaced by each picker selection. It only
     * reaches orderBean inside submitOrder.
     */
    private long deliveryTime;
    @BindView(R.id.tv_time_title)
    TextView tv_time_title;
    @BindView(R.id.tv_delivery_time)
    TextView tv_delivery_time;
    @BindView(R.id.tv_week_tip)
    TextView tv_week_tip;
    @BindView(R.id.ll_delivery_info)
    LinearLayout ll_delivery_info;
    /**
     * Assigned in the picker's customLayout callback. The picker's change listener writes the live
     * weekday into it.
     */
    private TextView weekLabel;
    private DeleteProductDialog deleteDialog;
    @BindView(R.id.tv_delivery_tips)
    TextView tv_delivery_tips;
    private AddSuccessPopWindow successPopup;
    @BindView(R.id.tv_confirm_change)
    TextView tv_confirm_change;
    @BindView(R.id.tv_receiver)
    TextView tv_receiver;
    @BindView(R.id.tv_receiver_phone)
    TextView tv_receiver_phone;
    @BindView(R.id.tv_receiver_address)
    TextView tv_receiver_address;
    /**
     * Read from the "order_no" extra and defaults to 0 when the extra is absent.
     */
    private int orderId;
    private CountDownTimer closeTimer;
    /**
     * Current order type selection. It stays null or empty until the server or a tag tap sets it,
     * and confirmOrder refuses to continue while it is empty.
     */
    private String orderTypeName;
    /**
     * Scratch values written by increaseQty and decreaseQty for the product being changed.
     */
    private double stepValue;
    private double minQty;
    /**
     * Set when a commit request starts and cleared in both callbacks, so repeated taps while a
     * request is in flight are ignored.
     */
    private boolean submitting;
    /**
     * Compared only against "again_order", which switches the title, the load call and the commit
     * call. Any other value, including null, means editing.
     */
    private String pageMode;
    private ApiService orderService;
    @Override
    public int getLayoutId() {
        return R.layout.activity_change_order;
    }

    @Override
    public void init() {
        orderId = getIntent().getIntExtra("order_no",0);
        pageMode = getIntent().getStringExtra("1004");
        // The service must exist before loadOrder runs, because every request in this screen goes
        // through it.
        orderService = ApiClients.createGatewayClient().create(ApiService.class);
        setupViews();
        loadOrder();
    }

    private void setupViews() {
        StatusBarHelper.titleBar(ll_title).statusBarDarkFont(true,0.2f).init();
        if ("again_order".equals(pageMode)){
            tv_title.setText("再次下单");
            tv_confirm_change.setText("确认下单");
        }
        // Limits the remark to 60 characters and passes input through SpecialCharFilter as well.
        et_remark.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(60),
                new SpecialCharFilter()
        });
    }
    /**
     * Receives a product picked elsewhere and merges it into the current list, then redraws the
     * rows and asks the server for a new total.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultEvent(MessageEvent event) {
        if (event.msgID == MessageEvent.MSG_ADD_NEW_TEMPLATE){

            NewProductBean product = (NewProductBean) event.data;
            // An event with no product data is ignored.
            if (product ==null)return;
            product.isSelected = 1;
            product.isNewAdd = true;
            if (!products.isEmpty()){
                for (int i = 0; i < products.size(); i++) {
                    NewProductBean productBean = products.get(i);
                    // A match needs both the same goodsId and the same unit string. For example,
                    // an existing row with qty 2 plus an incoming product with qty 3 in the same
                    // unit becomes one row with qty 5. The same goods in a different unit becomes
                    // a new row.
                    if (productBean.goodsId == product.goodsId && productBean.unit.equals(product.unit)) {
                        productBean.qty = productBean.qty + product.qty;
                        refreshProducts();
                        refreshTotal();
                        return;
                    }
                }
            }
            // Without a match, the product is appended at the end of the list.
            products.add(products.size(),product);
            refreshProducts();
            refreshTotal();

        }

    }
    private void loadOrder(){
        if ("again_order".equals(pageMode)){
            // Builds a fresh order from the old one, passing the id as a string and null for the
            // second argument.
            orderCall = orderService.createOrderFromOrder(orderId+"",null);
        }else {
            // In edit mode, fetches the existing order's editable data instead.
            orderCall = orderService.getOrderEditInfo(orderId);
        }

        orderCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody>  response) {
                // Retrofit gives a null body for non-success HTTP statuses, so those replies leave
                // the screen empty with no message.
                if (null != response.body()) {
                    try {
                        JSONObject rsp = new JSONObject(response.body().string());
                        int code = rsp.getInt("code");
                        // Only code 0 fills the screen. Any other code is dropped silently.
                        if (0 == code) {
                            JSONObject data = rsp.getJSONObject("data");
                            Gson gson = new Gson();
                            orderBean = gson.fromJson(data.toString(),ConfirmOrderBean.class);
                            if (orderBean !=null){
                                // These copies seed the editable state. fillOrderData must run
                                // after them, because setupOrderTypes reads orderTypes and
                                // orderTypeName.
                                products = orderBean.goodsList;
                                orderTypes = orderBean.orderTypes;
                                deliveryTime = orderBean.deliveryDateL;
                                orderTypeName = orderBean.orderTypeName;
                                fillOrderData();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("加载失败,请重试");
                    } catch (IOException e) {
                        e.printStackTrace();
                        showToast("加载失败,请重试");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody>  call, Throwable t) {
                showToast("加载失败,请重试");
            }
        });
    }
    /**
     * Copies the loaded order into the views. The first total shown comes from goodsAmount, and
     * later totals come from the server.
     */
    public void fillOrderData(){
        tv_receiver.setText(orderBean.receiveName);
        tv_receiver_phone.setText(orderBean.receivePhone);
        tv_receiver_address.setText(orderBean.receiveAddress);
        tv_total_price.setText("¥"+NumberUtils.formatDouble(orderBean.goodsAmount));

        // Uses the server's label for the delivery-time row, falling back to a fixed label when
        // deliveryDateNote is empty.
        tv_time_title.setText(TextUtils.isEmpty(orderBean.deliveryDateNote)? "送货时间:":orderBean.deliveryDateNote);
        et_remark.setText(orderBean.note);

        // A deliveryDateL of zero or below leaves the time and weekday views unset.
        if (0<orderBean.deliveryDateL){
            tv_delivery_time.setText(DateUtils.formatTimestamp(orderBean.deliveryDateL,"yyyy-MM-dd HH:mm"));

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(orderBean.deliveryDateL);
            int weekValue = calendar.get(Calendar.DAY_OF_WEEK)-1;
            // DAY_OF_WEEK is 1 to 7, so the subtraction already yields 0 to 6. The clamp only
            // keeps the index from going negative.
            weekValue = weekValue < 0 ? 0: weekValue;
            tv_week_tip.setText(weekNames[weekValue]);
        }
        // The delivery info block stays in its layout state unless a limitNote is present.
        if (!TextUtils.isEmpty(orderBean.limitNote)){
            ll_delivery_info.setVisibility(View.VISIBLE);
            tv_delivery_tips.setText(orderBean.limitNote);
        }

        // No total request is made here; the goodsAmount text set above stands until the first
        // edit.
        setupOrderTypes();
        refreshProducts();

    }

    /**
     * Marks the type whose typeName equals orderTypeName as selected and clears all others. With a
     * null orderTypeName, none is selected.
     */
    public void setupOrderTypes(){
        for (int i = 0; i< orderTypes.size(); i++){
            if (orderTypeName != null && orderTypeName.equals(orderTypes.get(i).typeName)){
                orderTypes.get(i).isSelected =1;
            }else {
                orderTypes.get(i).isSelected = 0;
            }
        }

        // The adapter wraps the same orderTypes list, so flag changes made in the tap handler show
        // once notifyDataChanged is called.
        OrderTypeAdapter adapter = new OrderTypeAdapter(orderTypes);
        ll_order_type.setAdapter(adapter);
        ll_order_type.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tap stores the tapped type's name and leaves exactly that one flagged as
                // selected.
                orderTypeName = orderTypes.get(position).typeName;
                for (int i = 0; i< orderTypes.size(); i++){
                    orderTypes.get(i).isSelected = i==position?  1 : 0;
                }
                adapter.notifyDataChanged();
                return false;
            }
        });

    }

    /**
     * Rebuilds every product row from orderBean.goodsList on each call. Because each row's index
     * is kept in view tags, a full rebuild after any add or remove keeps those indexes matching
     * the list.
     */
    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    public void refreshProducts(){
        // Before the order loads, there is nothing to draw.
        if (orderBean ==null) return;
        ll_product_order.removeAllViews();
        // This local shadows the products field but refers to the same list.
        ArrayList<NewProductBean> products = orderBean.goodsList;
        if (products !=null && !products.isEmpty()) {
            for (int i = 0; i < products.size(); i++) {
                NewProductBean productBean = products.get(i);
                View itemView = LayoutInflater.from(this).inflate(R.layout.layout_update_order_item, ll_product_order, false);

                RelativeLayout rl_top = itemView.findViewById(R.id.rl_top);
                // The long-press handler reads the row index back from this tag to pick the row to
                // delete.
                rl_top.setTag(R.string.key_tag_integer,i);
                rl_top.setOnLongClickListener(productLongClickListener);

                ((TextView)itemView.findViewById(R.id.tv_name)).setText(productBean.goodsDesc);
                //如果有备注，就显示出来
                if (!TextUtils.isEmpty(productBean.note)){
                    itemView.findViewById(R.id.ll_remark).setVisibility(View.VISIBLE);
                    ((TextView)itemView.findViewById(R.id.tv_remark)).setText(productBean.note);
                }


                // Rows with goodsType "3" show the expanded description in orange, a temp marker
                // and "qty/unit", and hide the price. All other rows show price times skuNumber
                // followed by "/unit".
                if ("3".equals(productBean.goodsType)){
                    itemView.findViewById(R.id.tv_desc).setVisibility(View.VISIBLE);
                    itemView.findViewById(R.id.iv_temp_product).setVisibility(View.VISIBLE);

                    ((TextView)itemView.findViewById(R.id.tv_desc)).setText(productBean.goodsExpandDesc);
                    ((TextView)itemView.findViewById(R.id.tv_desc)).setTextColor(getResources().getColor(R.color.color_orange_ff9e5b));

                    ((TextView)itemView.findViewById(R.id.tv_second_desc)).setText(NumberUtils.formatDouble(productBean.qty)+"/"+ productBean.unit);

                    itemView.findViewById(R.id.tv_first_desc).setVisibility(View.GONE);

                }else {
                    itemView.findViewById(R.id.tv_first_desc).setVisibility(View.VISIBLE);
                    itemView.findViewById(R.id.tv_desc).setVisibility(View.GONE);
                    itemView.findViewById(R.id.iv_temp_product).setVisibility(View.GONE);

                    ((TextView)itemView.findViewById(R.id.tv_first_desc)).setText("¥"+ NumberUtils.multiplyToString(productBean.price,productBean.skuNumber));
                    ((TextView)itemView.findViewById(R.id.tv_second_desc)).setText("/"+ productBean.unit);

                }

                ((TextView)itemView.findViewById(R.id.tv_product_count)).setText(NumberUtils.formatDouble(productBean.qty));

                // Glide shows the default product image when imageUrl is null (fallback) or when
                // loading fails (error).
                com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                        .fallback(R.drawable.ic_default_product)
                        .error(R.drawable.ic_default_product);
                com.bumptech.glide.Glide.with(this).load(productBean.imageUrl).apply(options).into((ImageView) itemView.findViewById(R.id.iv_pic));

                ImageView ivReduce = itemView.findViewById(R.id.iv_reduce_proudct);
                ImageView ivAdd = itemView.findViewById(R.id.iv_add_proudct);
                TextView tvQty = itemView.findViewById(R.id.tv_product_count);
                // the item position travels in the view tag
                ((ImageView) ivAdd).setTag(R.string.key_tag_integer,i);
                ((ImageView) ivAdd).setOnClickListener(productClickListener);
                ((ImageView) ivReduce).setTag(R.string.key_tag_integer,i);
                ((ImageView) ivReduce).setOnClickListener(productClickListener);
                ((TextView) tvQty).setTag(R.string.key_tag_integer,i);
                tvQty.setOnClickListener(productClickListener);

                // Rows are inflated without attaching and added here one by one, in list order.
                ll_product_order.addView(itemView);
            }
        }
    }
    /**
     * Dispatches on the clicked view's id and reads the row index from its tag. Plus and minus
     * change the quantity by one step; tapping the count opens a dialog to type a quantity.
     */
    private View.OnClickListener productClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            switch (id) {
                case R.id.iv_add_proudct:
                    final int addIndex = (int) v.getTag(R.string.key_tag_integer);
                    increaseQty(addIndex);
                    break;

                case R.id.iv_reduce_proudct:
                    final int reduceIndex = (int) v.getTag(R.string.key_tag_integer);
                    decreaseQty(reduceIndex);
                    break;

                case R.id.tv_product_count:
                    int index = (int) v.getTag(R.string.key_tag_integer);
                    // Kept in a field because the dialog answers through quantityInputCallback,
                    // which has no index of its own.
                    selectedProductIndex = index;
                    // Passes the current qty, the constant 1000, and the row's minBuyQty,
                    // minBuyStatus and buyStep to the dialog.
                    new ModifyProductCountDialog(ChangeOrderActivity.this, quantityInputCallback,products.get(index).qty,1000, products.get(index).minBuyQty, products.get(index).minBuyStatus, products.get(index).buyStep).show();
                    break;
                default:
                    break;
            }
        }
    };
    View.OnLongClickListener productLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int id = v.getId();
            if (id == R.id.rl_top){
                int index  = (int) v.getTag(R.string.key_tag_integer);
                // Records the row that removeProduct will delete if the dialog goes down its
                // onConfirm path.
                pendingIndex = index;
                deleteDialog = new DeleteProductDialog(ChangeOrderActivity.this,deleteDialogCallback);
                deleteDialog.show();
            }
            // Returning true consumes the long press, so no click fires after it.
            return true;
        }
    };
    private int selectedProductIndex;

    /**
     * Applies a typed quantity to the row chosen in productClickListener. Empty input changes
     * nothing.
     */
    CancelTextListener quantityInputCallback = new CancelTextListener() {
        @Override
        public void confirm(String qty) {
            if (!TextUtils.isEmpty(qty)) {
                double goodsNumber = Double.valueOf(qty);
                if ( goodsNumber <= 0) {
                    // Zero or negative input becomes 1. For example, "0" is stored as 1, while
                    // "2.5" is kept as 2.5.
                    goodsNumber = 1;
                }
                products.get(selectedProductIndex).qty = goodsNumber;
                refreshTotal();
                refreshProducts();
            }
        }

        @Override
        public void cancel() {
        }
    };
    private void increaseQty(int index){
        NewProductBean goods = products.get(index);
        // The step is buyStep only when minBuyStatus is 1, otherwise 1. For example, qty 9998 with
        // step 5 gives 10003, which is clamped to 10000. That path refreshes the total and the
        // rows before it returns.
        stepValue = goods.minBuyStatus ==1? goods.buyStep: 1;
        goods.qty = goods.qty + stepValue;
        if (goods.qty > 10000){
            goods.qty = 10000;
            showToast("最多购买10000");
            refreshTotal();
            refreshProducts();
            return;
        }
        refreshTotal();
        refreshProducts();
    }

    /**
     * Steps the quantity down, and offers deletion instead when the result would fall below the
     * minimum. For example, with minBuyStatus 1, buyStep 2, minBuyQty 4 and qty 5, the new value 3
     * is under 4, so qty goes back to 5 and the delete dialog opens. With minBuyStatus 0, qty 1
     * becomes 0, which is under 1, so the same happens.
     */
    private void decreaseQty(int index){
        // Set before any check so that, if the delete dialog opens, its confirm path removes this
        // row.
        pendingIndex = index;
        NewProductBean goods = products.get(index);
        int minBuyStatus = goods.minBuyStatus;
        stepValue = (1 == minBuyStatus)? goods.buyStep : 1;//购买步长
        minQty =  (1 == minBuyStatus)? goods.minBuyQty : 1;//起购量
        double currentQty = goods.qty;
        goods.qty= currentQty - stepValue;
        if (minQty > goods.qty) {
            goods.qty = currentQty;

            deleteDialog = new DeleteProductDialog(this,deleteDialogCallback);
            deleteDialog.show();
        } else {
            refreshProducts();
            refreshTotal();
        }

    }
    /**
     * Shared by the long-press handler and decreaseQty; whichever last opened the delete dialog
     * decides which row removeProduct removes.
     */
    private int pendingIndex;
    ShowHideListener deleteDialogCallback = new ShowHideListener() {
        @Override
        public void onConfirm() {
            // onConfirm is the path that removes the pending product. onCancel only redraws,
            // leaving the list unchanged.
            removeProduct();
        }

        @Override
        public void onCancel() {
            // Cancelling changes no data. Redrawing brings the rows back in line with the list.
            refreshProducts();
        }
    };

    private void removeProduct(){
        // The product is removed before orderBean is sent, so the server total no longer includes
        // it. The rows are redrawn right away, and again when the server answers with code 0.
        products.remove(pendingIndex);
        refreshProducts();
        orderService.getOrderTotalAmount(orderBean).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (null != response.body()) {
                    try {
                        JSONObject rsp = new JSONObject(response.body().string());
                        int code = rsp.getInt("code");
                        if (0 == code) {
                            // optDouble returns NaN when "data" is missing or not numeric.
                            double total = rsp.optDouble("data");
                            tv_total_price.setText("¥"+NumberUtils.formatDouble(total));
                            refreshProducts();
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }

            // On failure the total label keeps its previous text.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    /**
     * Used by the delivery-date dialog: confirming submits the order, and resetting reopens the
     * time picker.
     */
    ConfirmResetListener confirmCallback = new ConfirmResetListener() {
        @Override
        public void confirm() {
            submitOrder();
        }

        @Override
        public void onReset() {
            showTimePicker();
        }
    };
    private Call<ResponseBody> orderCall;

    /**
     * Posts the whole current orderBean and, on code 0, writes the returned total into the label.
     * Non-zero codes, parse errors and network failures all leave the label unchanged.
     */
    private void refreshTotal(){
        totalCall = orderService.getOrderTotalAmount(orderBean);

        totalCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (null != response.body()) {
                    try {
                        JSONObject rsp = new JSONObject(response.body().string());
                        int code = rsp.getInt("code");
                        if (0 == code) {
                            double total = rsp.optDouble("data");
                            tv_total_price.setText("¥"+NumberUtils.formatDouble(total));
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
    private Call<ResponseBody> totalCall;
    @OnClick(R.id.ll_select_time)
    void selectTime(){
        showTimePicker();
    }

    /**
     * The picker's lower bound and starting value are orderBean.limitTime. The upper bound is
     * December 30 of the following year at 23:00, since Calendar months start at 0 and 11 is
     * December.
     */
    private void showTimePicker() {
        if (orderBean == null) return;
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(orderBean.limitTime);
        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH);
        int day = selectedDate.get(Calendar.DATE);

        int hour = selectedDate.get(Calendar.HOUR_OF_DAY);
        int minute = selectedDate.get(Calendar.MINUTE);

        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        minDate.set(year,month,day,hour,minute);
        maxDate.set(year + 1,11,30,23,00);

        timePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the hour is taken from the picked date, and ":00" is appended to the text.
                // For example, a pick at hour 14 displays as "... 14:00". deliveryTime keeps
                // date.getTime() unchanged.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
                String result = sdf.format(date);
                tv_delivery_time.setText(result+":00");
                deliveryTime = date.getTime();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int wValue = calendar.get(Calendar.DAY_OF_WEEK)-1;
                wValue = wValue < 0 ? 0: wValue;
                tv_week_tip.setText(weekNames[wValue]);

            }
        })
                .setTimeSelectChangeListener(new com.bigkoo.pickerview.listener.OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        int wValue = calendar.get(Calendar.DAY_OF_WEEK)-1;
                        wValue = wValue < 0 ? 0: wValue;
                        weekLabel.setText(weekNames[wValue]);
                    }
                })
                .setType(new boolean[]{true, true, true, true, false, false})
                .setDate(selectedDate)
                .setRangDate(minDate,maxDate)
                .isDialog(true)
                .setLayoutRes(R.layout.pickerview_custom_time, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The initial weekday comes from orderBean.deliveryDateL, while the wheels
                        // start at limitTime, so the two can differ until the wheels move.
                        weekLabel = v.findViewById(R.id.tv_week);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(orderBean.deliveryDateL);
                        int wValue = calendar.get(Calendar.DAY_OF_WEEK)-1;
                        wValue = wValue < 0 ? 0: wValue;
                        weekLabel.setText(weekNames[wValue]);
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the current wheel value to onTimeSelect, which
                                // updates the views and deliveryTime, and then the dialog closes.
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


    @OnClick(R.id.ll_back)
    void back(){
        finish();
    }

    /**
     * Requires an order type first. When the server sets secondConfirm, the first tap shows the
     * delivery-date dialog and clears the flag, so a later tap submits directly.
     */
    @OnClick(R.id.tv_confirm_change)
    void confirmOrder(){
        if (TextUtils.isEmpty(orderTypeName)){
            showToast("请选择订单类型");
            return;
        }

        if (orderBean.secondConfirm){
            new DeliveryDateDialog(this,deliveryTime, orderBean.deliveryDateNote,confirmCallback).show();
            // The flag is cleared as soon as the dialog is shown, whatever the user then chooses
            // in it.
            orderBean.secondConfirm = false;
            return;
        }
        submitOrder();

    }
    /**
     * Renders each order type as a chip. The selected chip uses the selected state and white text;
     * all others use the sub text colour.
     */
    class OrderTypeAdapter extends TagAdapter<OrderType> {

        public OrderTypeAdapter(List<OrderType> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, OrderType orderType) {
            View view = LayoutInflater.from(ChangeOrderActivity.this).inflate(R.layout.layout_filter_button_view, null);
            TextView tvFilterButton = view.findViewById(R.id.tv_select);
            tvFilterButton.setText(orderType.typeName);
            if (1 == orderType.isSelected) {
                tvFilterButton.setSelected(true);
                tvFilterButton.setTextColor(getResources().getColor(R.color.color_text_white));
            } else {
                tvFilterButton.setSelected(false);
                tvFilterButton.setTextColor(getResources().getColor(R.color.color_text_sub));
            }
            return view;
        }
    }

    /**
     * Copies the pending selections into orderBean and then commits: commitOrder in "again_order"
     * mode, commitEditOrder otherwise.
     */
    private void submitOrder(){
        if (submitting)return;

        submitting = true;
        orderBean.orderTypeName = orderTypeName;
        orderBean.deliveryDateL = deliveryTime;
        orderBean.note = et_remark.getText().toString();

        Call<ResponseBody> call;
        if ("again_order".equals(pageMode)){
            call = orderService.commitOrder(orderBean);
        }else {
            call = orderService.commitEditOrder(orderBean);
        }

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody>  response) {
                // Cleared before the body is parsed, so a bad reply still allows another attempt.
                submitting = false;
                if (null != response.body()) {
                    try {
                        JSONObject rsp = new JSONObject(response.body().string());
                        int code = rsp.getInt("code");
                        String msg = rsp.optString("msg");
                        // On success, posts MSG_UPDAT_ORDER_SUCCESS on the default EventBus and
                        // shows the success popup, which closes this screen.
                        if (0 == code) {
                            MessageEvent refreshOrderListEvent = new MessageEvent();
                            refreshOrderListEvent.msgID = MessageEvent.MSG_UPDAT_ORDER_SUCCESS;
                            EventBus.getDefault().post(refreshOrderListEvent);

                            showSuccess("提交成功");
                        }else if (TextUtils.isEmpty(msg)){
                            showToast("下单失败,请重试");
                        }else {
                            showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody>  call, Throwable t) {
                submitting = false;
                showToast("下单失败,请重试");
            }
        });
    }

    /**
     * Shows a popup that does not dismiss on its own. After 1500 ms the timer closes it and
     * finishes the activity. The 10 ms ticks do nothing.
     */
    private void showSuccess(String text){
        successPopup = (AddSuccessPopWindow) new com.lxj.xpopup.XPopup.Builder(this)
                .popupAnimation(com.lxj.xpopup.enums.PopupAnimation.valueOf("ScaleAlphaFromCenter"))
                .autoDismiss(false)
                .asCustom(new AddSuccessPopWindow(this,text))
                .show();
        closeTimer = new CountDownTimer(1500,10) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                successPopup.dismiss();

                finish();

            }
        };
        closeTimer.start();
    }

    @OnClick(R.id.tv_add_goods)
    void addGoods(){

        // Opens AllCategoryActivity with the extra "fromType" set to "6001".
        Intent intent = new Intent(this, AllCategoryActivity.class);
        intent.putExtra("fromType","6001");
        startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending timer's onFinish from dismissing the popup and calling finish
        // after the activity is destroyed.
        if (closeTimer !=null){
            closeTimer.cancel();
        }
    }
}
