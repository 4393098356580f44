/*
 * Shows an order-confirmation screen and submits the order. On start it fetches a draft order from
 * the gateway, either fresh or copied from an earlier order, and renders receiver details,
 * order-type tags, delivery time and product rows. The user can pick an order type, change the
 * delivery time and type remarks. A time change on a different calendar day asks the server for
 * updated goods, amounts and types, then redraws the screen. Submitting writes the chosen type,
 * time and remarks back into the same bean, posts it, and on success opens the success screen
 * after a short popup.
 */
package com.quaveno.mall.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.callback.ConfirmResetListener;
import com.quaveno.mall.model.MessageEvent;
import com.quaveno.mall.model.order.ConfirmOrderBean;
import com.quaveno.mall.model.order.OrderType;
import com.quaveno.mall.model.product.NewProductBean;
import com.quaveno.mall.model.request.RefreshOrderInfoRequest;
import com.quaveno.mall.util.DateUtils;
import com.quaveno.mall.util.NumberUtils;
import com.quaveno.mall.util.SpecialCharFilter;
import com.quaveno.mall.widget.AddSuccessPopWindow;
import com.quaveno.mall.widget.DeliveryDateDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import retrofit2.Call;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderActivity extends BaseActivity {
    /**
     * Kept in a field so the delayed runnable in showSuccessPopup can dismiss the same popup it
     * opened.
     */
    private AddSuccessPopWindow successPopup;
    @BindView(R.id.ll_title) LinearLayout ll_title;
    @BindView(R.id.rl_bottom) RelativeLayout rl_bottom;
    @BindView(R.id.et_remarks) EditText et_remarks;
    @BindView(R.id.fl_order_type) TagFlowLayout ll_order_type;
    @BindView(R.id.ll_product_order) LinearLayout ll_product_order;
    @BindView(R.id.ll_delivery_info) LinearLayout ll_delivery_info;
    @BindView(R.id.tv_delivery_tips) TextView tv_delivery_tips;
    @BindView(R.id.tv_total_price) TextView tv_total_price;
    @BindView(R.id.tv_receiver_address) TextView tv_receiver_address;
    @BindView(R.id.tv_receiver_phone) TextView tv_receiver_phone;
    @BindView(R.id.tv_receiver) TextView tv_receiver;
    @BindView(R.id.tv_week_tip) TextView tv_week_tip;
    @BindView(R.id.tv_time_title) TextView tv_time_title;
    @BindView(R.id.tv_delivery_time) TextView tv_delivery_time;
    @BindView(R.id.loading_view) View loading_view;
    @BindView(R.id.scroll_view) ScrollView scroll_view;
    /**
     * Server draft of the order; it is filled in place and sent back whole by submitOrder, so any
     * field set here reaches the commit request.
     */
    private ConfirmOrderBean orderBean;
    private List<OrderType> orderTypes;
    /**
     * Name of the chosen order type; confirmOrder refuses to submit while this is null or empty.
     */
    private String orderTypeName;
    private ApiService orderApi;
    private TimePickerView timePicker;
    private TextView pickerWeekText;
    /**
     * Working delivery time in epoch millis; it is copied into orderBean at submit and is also
     * changed by the time picker and by order-type clicks.
     */
    private long deliveryDateMillis;
    /**
     * yyyy-MM-dd form of the current delivery date, compared in onTimeSelect so that changing only
     * the hour on the same day does not trigger a server refresh.
     */
    private String deliveryDay;
    private int orderId;
    private String entrySource;
    /**
     * Set while a commit request is in flight so repeated taps do not post the order twice; both
     * callbacks clear it.
     */
    private boolean submitting;
    private Call<ResponseBody> orderRequest;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so index 0 is used for Calendar.SUNDAY and index
     * 6 for Calendar.SATURDAY.
     */
    private String[] weekNames = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    @Override
    public void init() {
        // The API client must exist before loadOrderData runs, because that method enqueues its
        // request at once.
        orderApi=ApiClients.createGatewayClient().create(ApiService.class);
        if(getIntent()!=null){
            // The "1004" extra selects the loading mode; "order_no" defaults to 0 when absent and
            // is only used for the "again_order" mode.
            entrySource=getIntent().getStringExtra("1004");
            orderId=getIntent().getIntExtra("order_no",0);
        }
        initViews();
        loadOrderData();
    }

    private void initViews() {
        statusBar.titleBar(ll_title)
                .statusBarDarkFont(true,0.2f)
                .init();
        // Remarks are capped at 60 characters and also pass through SpecialCharFilter before
        // reaching the text.
        et_remarks.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60), new SpecialCharFilter()});
        et_remarks.clearFocus();
    }

    private void loadOrderData() {
        // For "again_order" the draft is built from an existing order id, sent as a string; any
        // other entry source, including null, builds a fresh draft.
        if ("again_order".equals(entrySource)) {
            orderRequest = orderApi.createOrderFromOrder(orderId + "", null);
        } else {
            orderRequest =orderApi.createOrder();
        }
        orderRequest.enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String resultBody) {
                loading_view.setVisibility(View.GONE);
                // Parsed with fastjson; the type list, selected type name and delivery time are
                // copied into fields so later edits do not depend on re-reading the bean.
                orderBean = com.alibaba.fastjson.JSON.parseObject(resultBody, ConfirmOrderBean.class);
                orderTypes = orderBean.orderTypes;
                orderTypeName = orderBean.orderTypeName;
                deliveryDateMillis = orderBean.deliveryDateL;
                SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
                // Formats the delivery millis to a day string used as the baseline for the
                // same-day check in the time picker.
                deliveryDay = dateFormat.format(orderBean.deliveryDateL);
                showOrderInfo();
            }

            @Override
            protected void showError(Throwable throwable, String msg) {
                loading_view.setVisibility(View.GONE);
                // On failure only the loading view is hidden; the scroll view and bottom bar stay
                // hidden because showOrderInfo is never reached.
                showToast("数据异常,请核实");
            }

        });
    }

    @OnClick(R.id.iv_close)
    void back(){
        finish();
    }

    @OnClick(R.id.tv_sure)
    void confirmOrder(){
        if(TextUtils.isEmpty(orderTypeName)){
            showToast("请选择订单类型");
            return;
        }
        // When the server asks for a second confirmation, the first tap opens a delivery-date
        // dialog and clears the flag, so a later tap submits directly. The dialog's confirm path
        // submits and its reset path reopens the time picker through confirmListener.
        if(orderBean.secondConfirm){
            new DeliveryDateDialog(ConfirmOrderActivity.this,deliveryDateMillis,orderBean.deliveryDateNote, confirmListener).show();
            orderBean.secondConfirm=false;
        }else{
            submitOrder();
        }
    }

    private void submitOrder() {
        if(submitting) return;
        submitting=true;
        loading_view.setVisibility(View.VISIBLE);
        // Copies the user's choices into the bean right before the commit, so the request carries
        // the latest type, time and remarks.
        orderBean.orderTypeName=orderTypeName;
        orderBean.deliveryDateL=deliveryDateMillis;
        orderBean.note=et_remarks.getText().toString();
        Call<ResponseBody> apiCall = orderApi.commitOrder(orderBean);
        apiCall.enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String resultBody) {
                submitting=false;
                loading_view.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject=new JSONObject(resultBody);
                    // optInt returns 0 when "orderId" is missing, and that 0 is still passed to
                    // the success screen.
                    int orderNo= jsonObject.optInt("orderId");
                    showSuccessPopup("下单成功",orderNo);

                    MessageEvent messageEvent=new MessageEvent();
                    messageEvent.msgID=MessageEvent.MSG_SUBMIT_ORDER_SUCCESS;
                    // Broadcasts the submit-success event on the default EventBus so other
                    // subscribers can react.
                    org.greenrobot.eventbus.EventBus.getDefault().post(messageEvent);

                } catch (JSONException e) {
                    // A malformed body is only logged; the loading view is already hidden and
                    // submitting already cleared, so the user can retry.
                    e.printStackTrace();
                }
            }

            @Override
            protected void showError(Throwable throwable, String msg) {
                submitting=false;
                loading_view.setVisibility(View.GONE);
                // Uses the server message when present, otherwise a fixed fallback toast.
                showToast(TextUtils.isEmpty(msg)?"下单失败,请核实数据重试":msg);
            }
        });
    }

    private void showSuccessPopup(String title, final int orderNo) {
        // autoDismiss is off so the popup stays until the delayed runnable closes it.
        successPopup = (AddSuccessPopWindow) new com.lxj.xpopup.XPopup.Builder(this)
                .popupAnimation(com.lxj.xpopup.enums.PopupAnimation.valueOf("ScaleAlphaFromCenter"))
                .autoDismiss(false)
                .asCustom(new AddSuccessPopWindow(this,title))
                .show();
        // After 1000 ms the popup is dismissed, the success screen is opened with the order number
        // under "order_no", and this screen finishes so back does not return to it.
        successPopup.postDelayed(new Runnable() {
            @Override
            public void run() {
                successPopup.dismiss();
                Intent intent = new Intent(ConfirmOrderActivity.this, OrderSuccessActivity.class);
                intent.putExtra("order_no", orderNo);
                startActivity(intent);
                finish();
            }
        }, 1000);
    }

    @OnClick(R.id.ll_delivery)
    void selectTime(){
        showTimePicker();
    }

    private void showTimePicker() {
        Calendar calendar= Calendar.getInstance();
        // The earliest selectable moment comes from orderBean.limitTime, down to the minute.
        calendar.setTimeInMillis(orderBean.limitTime);
        int year = calendar.get(calendar.YEAR);
        int month = calendar.get(calendar.MONTH);
        int day = calendar.get(calendar.DAY_OF_MONTH);
        int hour=calendar.get(Calendar.HOUR_OF_DAY);
        int minute=calendar.get(Calendar.MINUTE);
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(year,month,day,hour,minute);
        // Calendar months are zero-based, so 11 is December; the range ends at 23:00 on December
        // 30 of the year after limitTime's year.
        endDate.set(year + 1, 11, 30, 23, 00);
        Calendar selectedDate = Calendar.getInstance();
        // The picker opens on the bean's current delivery time rather than on the earliest allowed
        // time.
        selectedDate.setTimeInMillis(orderBean.deliveryDateL);
        timePicker=new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
                tv_delivery_time.setText(dateFormat.format(date));
                deliveryDateMillis=date.getTime();
                // Both the working field and the bean are updated, so a later refresh or submit
                // sees the same chosen time.
                orderBean.deliveryDateL=deliveryDateMillis;
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.setTime(date);
                int index=selectedDate.get(Calendar.DAY_OF_WEEK)-1;
                // DAY_OF_WEEK runs 1 to 7, so after subtracting one the index stays 0 to 6; the
                // clamp only guards the lower bound.
                index=index<0?0:index;
                tv_week_tip.setText(weekNames[index]);
                String newDate=new SimpleDateFormat("yyyy-MM-dd").format(deliveryDateMillis);
                // Same-day check: picking 10:00 and then 15:00 on one day gives equal strings and
                // returns early; only a new day updates deliveryDay and calls refreshOrderInfo.
                if(deliveryDay.equals(newDate))return;
                deliveryDay=newDate;
                refreshOrderInfo(date.getTime());
            }
        }).setTimeSelectChangeListener(new com.bigkoo.pickerview.listener.OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.setTime(date);
                int index=selectedDate.get(Calendar.DAY_OF_WEEK)-1;
                index=index<0?0:index;
                // Keeps the weekday label inside the picker in step with the wheels while the user
                // scrolls, before anything is confirmed.
                pickerWeekText.setText(weekNames[index]);
            }
        })
                .setType(new boolean[]{true, true, true, true, false, false})
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isDialog(true)
                .setLayoutRes(R.layout.pickerview_custom_time, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // pickerWeekText is assigned here, when the custom layout is built, so it
                        // is set before the change listener updates it.
                        pickerWeekText = v.findViewById(R.id.tv_week);
                        Calendar selectedDate = Calendar.getInstance();
                        selectedDate.setTimeInMillis(orderBean.deliveryDateL);
                        int index=selectedDate.get(Calendar.DAY_OF_WEEK)-1;
                        index=index<0?0:index;
                        pickerWeekText.setText(weekNames[index]);
                        TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the wheel values to onTimeSelect above;
                                // cancel only dismisses, leaving the current delivery time
                                // unchanged.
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

    private void refreshOrderInfo(long timeMillis) {
        loading_view.setVisibility(View.VISIBLE);
        RefreshOrderInfoRequest refreshRequest=new RefreshOrderInfoRequest();
        refreshRequest.deliveryDateStamp=timeMillis;
        // The request carries the new time plus the current goods and remarks so the server can
        // recompute for that day.
        refreshRequest.goodsList=orderBean.goodsList;
        refreshRequest.note=orderBean.note;
        Call<ResponseBody> apiCall = orderApi.refreshOrderInfo(refreshRequest);
        apiCall.enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String responseResult) {
                loading_view.setVisibility(View.GONE);
                // Only order types, goods and amount are taken from the reply; receiver data,
                // limits and the selected type name stay as they were in orderBean.
                ConfirmOrderBean orderData = com.alibaba.fastjson.JSON.parseObject(responseResult, ConfirmOrderBean.class);
                orderTypes = orderData.orderTypes;
                orderBean.goodsList = orderData.goodsList;
                orderBean.goodsAmount = orderData.goodsAmount;
                SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
                // Rebuilt from the bean's delivery time, which onTimeSelect already set to the
                // newly picked moment.
                deliveryDay = dateFormat.format(orderBean.deliveryDateL);
                showOrderInfo();
            }

            @Override
            protected void showError(Throwable throwable, String msg) {
                loading_view.setVisibility(View.GONE);
                // On failure the screen keeps its earlier goods and amount while the new time
                // stays shown, and the toast asks the user to pick again.
                showToast(TextUtils.isEmpty(msg)?"订单信息更新失败,请重新选择时间":msg);
            }
        });
    }

    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    public void showOrderInfo() {
        scroll_view.setVisibility(View.VISIBLE);
        rl_bottom.setVisibility(View.VISIBLE);
        tv_receiver.setText(orderBean.receiveName);
        tv_receiver_phone.setText(orderBean.receivePhone);
        tv_receiver_address.setText(orderBean.receiveAddress);
        tv_total_price.setText("¥"+ NumberUtils.formatDouble(orderBean.goodsAmount));
        // Uses the server's delivery-date note as the label, followed by a colon, or a default
        // label when the note is empty.
        tv_time_title.setText(TextUtils.isEmpty(orderBean.deliveryDateNote)?"送货时间:":orderBean.deliveryDateNote+":");
        // A zero or negative timestamp is treated as no delivery time, so the time and weekday
        // views keep their previous text.
        if(0<orderBean.deliveryDateL){
            tv_delivery_time.setText(DateUtils.formatTimestamp(orderBean.deliveryDateL,"yyyy-MM-dd HH:mm"));
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTimeInMillis(orderBean.deliveryDateL);
            int index=selectedDate.get(Calendar.DAY_OF_WEEK)-1;
            index=index<0?0:index;
            tv_week_tip.setText(weekNames[index]);
        }
        // The delivery-tips block is only ever made visible here; an empty note later does not
        // hide a block shown earlier.
        if(!TextUtils.isEmpty(orderBean.limitNote)){
            ll_delivery_info.setVisibility(View.VISIBLE);
            tv_delivery_tips.setText(orderBean.limitNote);
        }
        showOrderTypes();
        showProducts();
    }

    public void showOrderTypes() {
        for (int i = 0; i < orderTypes.size() ; i++) {
            OrderType orderType=orderTypes.get(i);
            // Marks a type selected only when its name equals the chosen name; a null name clears
            // every selection.
            orderType.isSelected=orderTypeName!=null&&orderTypeName.equals(orderType.typeName)?1:0;
        }
        // With exactly one type it is selected automatically, which also sets orderTypeName and so
        // satisfies the check in confirmOrder.
        if(1==orderTypes.size()){
            orderTypes.get(0).isSelected=1;
            orderTypeName=orderTypes.get(0).typeName;
        }
        final OrderTypeAdapter adapter=new OrderTypeAdapter(orderTypes);
        ll_order_type.setAdapter(adapter);
        ll_order_type.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout flowLayout) {
                // Disabled tags and the already-selected tag return true at once, leaving
                // selection and delivery time unchanged.
                if(orderTypes.get(position).disabled) return true;
                if(1==orderTypes.get(position).isSelected) return true;
                orderTypeName=orderTypes.get(position).typeName;
                tv_delivery_time.setText(DateUtils.formatTimestamp(orderTypes.get(position).deliveryTimeL,"yyyy-MM-dd HH:mm"));
                // Choosing a type replaces the delivery time with that type's own deliveryTimeL in
                // both the field and the bean.
                deliveryDateMillis=orderBean.deliveryDateL=orderTypes.get(position).deliveryTimeL;
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.setTimeInMillis(orderTypes.get(position).deliveryTimeL);
                int index=selectedDate.get(Calendar.DAY_OF_WEEK)-1;
                index=index<0?0:index;
                tv_week_tip.setText(weekNames[index]);
                // Exactly one tag ends up selected, then the adapter redraws all tags from the
                // isSelected values.
                for (int i = 0; i < orderTypes.size(); i++) {
                    orderTypes.get(i).isSelected=i==position?1:0;
                }
                adapter.notifyDataChanged();
                return false;
            }
        });
    }

    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    public void showProducts() {
        if(orderBean!=null){
            // Rows are rebuilt from scratch each time, so a refresh never leaves old product rows
            // behind.
            ll_product_order.removeAllViews();
            ArrayList<NewProductBean> goodsList=orderBean.goodsList;
            if(goodsList==null || goodsList.isEmpty())return;
            for (int i = 0; i <goodsList.size() ; i++) {
                NewProductBean orderItem=goodsList.get(i);
                View itemView= LayoutInflater.from(this).inflate(R.layout.layout_order_product_item_text,ll_product_order,false);
                ((TextView)itemView.findViewById(R.id.tv_name)).setText(orderItem.goodsDesc);
                if(!TextUtils.isEmpty(orderItem.note)){
                    itemView.findViewById(R.id.ll_remark).setVisibility(View.VISIBLE);
                    ((TextView)itemView.findViewById(R.id.tv_remark)).setText(orderItem.note);
                }
                // Goods of type "3" show a flag icon, the quantity and the unit only; other goods
                // show the line price and a spec/unit suffix.
                if("3".equals(orderItem.goodsType)){
                    itemView.findViewById(R.id.iv_product_flag).setVisibility(View.VISIBLE);
                    ((TextView)itemView.findViewById(R.id.tv_amount)).setText("x"+ NumberUtils.formatDouble(orderItem.qty));
                    ((TextView)itemView.findViewById(R.id.tv_first_desc)).setText(orderItem.unit);
                    itemView.findViewById(R.id.tv_second_desc).setVisibility(View.GONE);
                }else{
                    itemView.findViewById(R.id.tv_second_desc).setVisibility(View.VISIBLE);
                    itemView.findViewById(R.id.iv_product_flag).setVisibility(View.GONE);
                    ((TextView)itemView.findViewById(R.id.tv_first_desc)).setText("¥"+NumberUtils.multiplyToString(orderItem.price,orderItem.skuNumber));
                    ((TextView)itemView.findViewById(R.id.tv_second_desc)).setText("/"+(TextUtils.isEmpty(orderItem.spec)?"":orderItem.spec+"/")+orderItem.unit);
                    ((TextView)itemView.findViewById(R.id.tv_amount)).setText("x"+ NumberUtils.formatDouble(orderItem.qty));
                }
                ll_product_order.addView(itemView);
            }
        }
    }

    /**
     * Builds one tag per order type; its look depends only on each type's isSelected and disabled
     * fields.
     */
    class OrderTypeAdapter extends com.zhy.view.flowlayout.TagAdapter<OrderType> {

        public OrderTypeAdapter(List<OrderType> mData) {
            super(mData);
        }

        @Override
        public View getView(FlowLayout parent, int position, OrderType orderType) {
            View tagView = LayoutInflater.from(ConfirmOrderActivity.this).inflate(R.layout.layout_order_type_item, null);
            TextView tv_select = tagView.findViewById(R.id.tv_select);
            tv_select.setText(orderType.typeName);
            // Selected tags use white text and unselected ones the main green.
            if (1 == orderType.isSelected) {
                tv_select.setSelected(true);
                tv_select.setTextColor(getResources().getColor(R.color.color_text_white));
            } else {
                tv_select.setSelected(false);
                tv_select.setTextColor(getResources().getColor(R.color.color_green_main));
            }
            // Disabled styling is applied after the selection colours, so a disabled tag is always
            // grey and not clickable even if marked selected.
            if(orderType.disabled){
                tv_select.setBackgroundResource(R.drawable.btn_corner_full_gray_bg_e515);
                tv_select.setEnabled(false);
                tv_select.setTextColor(Color.parseColor("#b0b3bd"));
            }
            return tagView;
        }
    }

    /**
     * Receives the second-confirmation dialog's choice: confirm submits the order, reset reopens
     * the delivery-time picker.
     */
    ConfirmResetListener confirmListener=new ConfirmResetListener() {
        @Override
        public void confirm() {
            submitOrder();
        }

        @Override
        public void onReset() {
            showTimePicker();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_order;
    }
}
