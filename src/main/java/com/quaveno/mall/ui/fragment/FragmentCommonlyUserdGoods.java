/*
 * Shows the user's commonly bought goods as a sectioned list and imports a chosen subset into the
 * shopping cart. loadData fetches the data and flattens each category into one header entry
 * followed by its goods in sectionList, which the adapter renders directly. Taps on a row change
 * that good's isSelected flag or qty in place, and selectedGoodsIds mirrors the selection for the
 * count label and the merge check. Confirming first calls checkMerges, which either imports
 * straight away or opens a merge dialog whose choice is passed to importGoods. A successful import
 * or a login-success event triggers loadData again, which rebuilds the list and clears the
 * selection.
 */
package com.quaveno.mall.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.quaveno.mall.R;
import com.quaveno.mall.callback.CancelNavListener;
import com.quaveno.mall.callback.CancelTextListener;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.base.BaseFragment;
import com.quaveno.mall.util.NetworkUtils;
import com.quaveno.mall.model.CommonGoodsBaseBean;
import com.quaveno.mall.model.CommonGoodsBean;
import com.quaveno.mall.model.CommonGoodsSectionBean;
import com.quaveno.mall.model.MessageEvent;
import com.quaveno.mall.model.product.NewProductBean;
import com.quaveno.mall.model.request.AddCartRequestBean;
import com.quaveno.mall.model.request.MultipleGoodsAddCartRequestBean;
import com.quaveno.mall.model.request.MultipleGoodsCheckMergesRequestBean;
import com.quaveno.mall.ui.activity.ProductDetailActivity;
import com.quaveno.mall.ui.adapter.CommonGoodsListAapter;
import com.quaveno.mall.widget.ConfirmMergeDialog;
import com.quaveno.mall.widget.ModifyProductCountDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: FragmentCommonlyUserdGoods
 * @Description: 常用商品
 */
public class FragmentCommonlyUserdGoods extends BaseFragment {
    /**
     * Overlay shown while a request is pending; every success and failure callback below hides it
     * again.
     */
    @BindView(R.id.loading_view)
    View loading_view;
    /**
     * Shown when the response parses to null or holds no categories; the list, top bar and bottom
     * bar are hidden at the same time.
     */
    @BindView(R.id.empty_view)
    LinearLayout ll_empty;
    /**
     * Error panel shown by showErrorState, with tv_ex_reason telling a network failure apart from
     * a server failure.
     */
    @BindView(R.id.ll_ex)
    LinearLayout ll_ex;
    @BindView(R.id.tv_ex_reason)
    TextView tv_ex_reason;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_handler_top)
    RelativeLayout rl_handler_top;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    //切换展示方式
    @BindView(R.id.iv_switch)
    ImageView iv_switch;
    @BindView(R.id.tv_switch)
    TextView tv_switch;
    //是否表格展示
    private boolean isTableMode = true;

    //全选
    @BindView(R.id.iv_all_select)
    ImageView iv_all_select;
    /**
     * Built once in init and used by checkMerges and importGoods; loadData builds its own client
     * on each call instead.
     */
    private ApiService apiService;

    //是否全选
    private boolean allSelected;
    //导入的商品列表
    private ArrayList<AddCartRequestBean> cartItems = new ArrayList<>();
    //选中的商品Id
    private ArrayList<Integer> selectedGoodsIds = new ArrayList<>();
    //section列表
    private ArrayList<CommonGoodsSectionBean> sectionList = new ArrayList<>();
    //常用商品类别列表
    private ArrayList<CommonGoodsBean> commonGoodsList = new ArrayList<>();
    //常用商品基本信息
    private CommonGoodsBaseBean commonGoodsBase;
    //当前点击的那一项的下标
    private int clickedPosition;
    //当前点击的那一项的商品
    private NewProductBean clickedProduct;

    /**
     * Overwritten on every plus or minus tap, so they only hold values for the tap being handled.
     */
    private double stepQty,minQty;//步长、最小购买量
    /**
     * Backed by the same sectionList instance, so edits to that list appear after a notify call
     * without handing the adapter new data.
     */
    private CommonGoodsListAapter adapter;

    @Override
    public void init() {
        // The check is needed because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        apiService = ApiClients.createGatewayClient().create(ApiService.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext()));
        // The adapter reads sectionList directly; loadData fills that list in place and never
        // swaps in a new one.
        adapter = new CommonGoodsListAapter(R.layout.layout_template_detail_header_view, sectionList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(itemChildClickListener);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The selection is cleared before the request is sent; handleData clears it again
                // once data arrives.
                selectedGoodsIds.clear();
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The list has no paging, so a load-more gesture only closes the footer.
                refreshlayout.closeHeaderOrFooter();
            }
        });
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_commonly_userd_goods;
    }

    /**
     * position indexes sectionList, which holds header entries as well as goods, so it is the
     * adapter position and not an index into one category.
     */
    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @SuppressLint("SetTextI18n")
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            switch (view.getId()) {
                case R.id.iv_select:
                    // Toggles between 0 and 1 and keeps selectedGoodsIds in step: the id is added
                    // when selecting and removed when deselecting.
                    NewProductBean productBean = sectionList.get(position).productBean;
                    if (productBean.isSelected == 0){
                        productBean.isSelected = 1;
                        selectedGoodsIds.add(productBean.goodsId);
                    }else {
                        productBean.isSelected = 0;
                        //remove from selected collection
                        for (int j = 0; j < selectedGoodsIds.size(); j++) {
                            // The Integer from the list is unboxed before the comparison, so ids
                            // are compared by value.
                            if (selectedGoodsIds.get(j) == productBean.goodsId)
                                selectedGoodsIds.remove(j);
                        }
                    }
                    //determine whether check all
                    allSelected = selectedGoodsIds.size() == commonGoodsBase.goodsCount;
                    // Select-all is lit only when the number of selected ids equals the server's
                    // goodsCount; with goodsCount 3, selecting the third good lights it and
                    // deselecting any good clears it.
                    if (allSelected){
                        iv_all_select.setImageResource(R.drawable.ic_product_select);
                    }else {
                        iv_all_select.setImageResource(R.drawable.ic_product_unselect);
                    }
                    // The confirm label shows the selected count in parentheses, for example three
                    // selected goods give a label ending in "(3)".
                    if (!selectedGoodsIds.isEmpty()){
                        tv_confirm.setText("导入购物车(" + selectedGoodsIds.size() + ")");
                    }else {
                        tv_confirm.setText("导入购物车");
                    }
                    // The whole list is redrawn, which also refreshes the checkbox of the tapped
                    // row.
                    adapter.notifyDataSetChanged();
                    break;

                // Lowers qty by one step but never below the minimum purchase.
                case R.id.iv_reduce_proudct:
                    productBean = sectionList.get(position).productBean;
                    double qty = productBean.qty;
                    int minBuyStatus = productBean.minBuyStatus;
                    // When minBuyStatus is 1 the good's own buyStep and minBuyQty apply; otherwise
                    // the step is 1 and the floor is 0.
                    stepQty = minBuyStatus == 1 ? productBean.buyStep : 1;
                    minQty = minBuyStatus == 1 ? productBean.minBuyQty : 0;
                    productBean.qty = qty - stepQty;
                    // With buyStep 2 and minBuyQty 2, qty 5 becomes 3, and qty 3 becomes 1, which
                    // is raised to 2. Without a minimum rule, qty 1 becomes 0 and stays at the
                    // floor of 0.
                    if (minQty > productBean.qty || productBean.qty <= 0)
                        productBean.qty = minQty;
                    adapter.notifyDataSetChanged();
                    break;

                case R.id.iv_add_proudct:
                    productBean = sectionList.get(position).productBean;
                    // Uses the same step rule as the minus button, but there is no minimum to
                    // check.
                    stepQty = productBean.minBuyStatus == 1 ? productBean.buyStep: 1;
                    double targetValue = productBean.qty + stepQty;
                    // The target is checked before it is stored: with step 2, qty 9999 would
                    // become 10001, so a toast is shown and qty stays at 9999.
                    if(targetValue > 10000){
                        showToast("最多购买10000");
                    }else{
                        productBean.qty = targetValue;
                        adapter.notifyDataSetChanged();
                    }
                    break;

                case R.id.tv_product_count:
                    productBean = sectionList.get(position).productBean;
                    // The position and product are kept so quantityListener can check, when the
                    // dialog returns, that the row still holds this good.
                    clickedPosition = position;
                    clickedProduct = productBean;
                    // Passes the current qty, an upper bound of 1000 and the good's minimum-buy
                    // fields; the value the user enters comes back through
                    // quantityListener.confirm.
                    new ModifyProductCountDialog(getViewContext(),quantityListener, productBean.qty, 1000, productBean.minBuyQty,
                            productBean.minBuyStatus,productBean.buyStep).show();
                    break;

                case R.id.ll_prduct_info:
                case R.id.iv_pic:
                case R.id.ll_info:
                    // Goods whose goodsType is the string "3" and goods with onShelf 0 do not open
                    // a detail page.
                    if ("3".equals(sectionList.get(position).productBean.goodsType) || sectionList.get(position).productBean.onShelf == 0) return;
                    Intent intent = new Intent(getViewContext(), ProductDetailActivity.class);
                    // ProductDetailActivity receives the good's goodsId under the key
                    // "product_id".
                    intent.putExtra("product_id",sectionList.get(position).productBean.goodsId);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Runs on the main thread because it reloads the list and updates views; only the
     * login-success message is handled here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.msgID == MessageEvent.MSG_LOGIN_SUCCESS)
            loadData();
    }

    /**
     * 获取常用商品信息
     */
    private void loadData() {
        ApiClients.createGatewayClient().create(ApiService.class)
                .listCommonFood()
                .enqueue(new ResponseCallback(){
                    @Override
                    protected void handleData(String data) {
                        loading_view.setVisibility(View.GONE);
                        // fastjson maps the data string onto CommonGoodsBaseBean; a null result is
                        // shown with the same empty view as an empty category list.
                        commonGoodsBase = JSON.parseObject(data, CommonGoodsBaseBean.class);
                        if (commonGoodsBase != null){
                            sectionList.clear();
                            // The field is replaced with the parsed list rather than filled in
                            // place.
                            commonGoodsList = commonGoodsBase.commonGoodsList;
                            if (!commonGoodsList.isEmpty()) {
                                for (int i = 0; i < commonGoodsList.size(); i++) {
                                    CommonGoodsBean goodsBean = commonGoodsList.get(i);
                                    // Each category adds one header holding its categoryDesc, then
                                    // one type-1 entry per good; two categories with 2 and 3 goods
                                    // give 7 entries, with headers at 0 and 3.
                                    CommonGoodsSectionBean commonGoodsHeader = new CommonGoodsSectionBean(true,  goodsBean.categoryDesc);
                                    sectionList.add(commonGoodsHeader);
                                    for (int j = 0; j < goodsBean.goodsList.size(); j++) {
                                        CommonGoodsSectionBean itemBean = new CommonGoodsSectionBean(1, goodsBean.goodsList.get(j));
                                        sectionList.add(itemBean);
                                    }
                                }
                                // sectionList is the adapter's own list, so this mainly tells the
                                // adapter to redraw everything.
                                adapter.setNewData(sectionList);
                                refreshLayout.setVisibility(View.VISIBLE);
                                rl_handler_top.setVisibility(View.VISIBLE);
                                rl_bottom.setVisibility(View.VISIBLE);
                                ll_ex.setVisibility(View.GONE);
                                ll_empty.setVisibility(View.GONE);
                            }else {
                                ll_empty.setVisibility(View.VISIBLE);
                                ll_ex.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.GONE);
                                rl_handler_top.setVisibility(View.GONE);
                                rl_bottom.setVisibility(View.GONE);
                            }
                        }else {
                            ll_empty.setVisibility(View.VISIBLE);
                            ll_ex.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.GONE);
                            rl_handler_top.setVisibility(View.GONE);
                            rl_bottom.setVisibility(View.GONE);
                        }
                        // Every successful load resets the select-all state, the selected ids and the confirm label.
                        // This holds for both the filled and the empty outcome.
                        refreshLayout.finishRefresh();
                        allSelected = false;
                        selectedGoodsIds.clear();
                        iv_all_select.setImageResource(R.drawable.ic_product_unselect);
                        tv_confirm.setText("导入购物车");
                    }

                    @Override
                    protected void showError(Throwable throwable, String errorMsg) {
                        loading_view.setVisibility(View.GONE);
                        // A failed load leaves sectionList and the selection as they were and only
                        // switches to the error panel.
                        showErrorState();
                    }
                });
    }

    /**
     * Hides the list and both bars, then picks the message by checking connectivity when the error
     * is shown.
     */
    private void showErrorState() {
        ll_ex.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        rl_handler_top.setVisibility(View.GONE);
        rl_bottom.setVisibility(View.GONE);
        if (!NetworkUtils.isNetworkConnected(getViewContext())) {
            tv_ex_reason.setText(R.string.tip_network_failed);
        } else {
            tv_ex_reason.setText(R.string.tip_server_failed);
        }
    }

    /**
     * 切换展示模式
     */
    @OnClick(R.id.ll_switch)
    void switchBrowseMode(){
        // Flips the mode flag and sets the switch label and icon to match the new mode.
        if (isTableMode){
            isTableMode = false;
            tv_switch.setText("图片展示");
            iv_switch.setImageResource(R.drawable.ic_switch_image);
        }else {
            isTableMode = true;
            tv_switch.setText("表格展示");
            iv_switch.setImageResource(R.drawable.ic_swtich_form);
        }

        for (int i = 0; i < sectionList.size(); i++) {
            // Only goods entries of type 1 or 2 are switched; headers and entries of any other
            // type keep their itemType.
            boolean isNormalItem = (sectionList.get(i).itemType == 1 || sectionList.get(i).itemType == 2);
            if (!sectionList.get(i).isHeader && isNormalItem)
                sectionList.get(i).itemType = isTableMode ? 1 : 2;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 全选/全不选
     */
    @SuppressLint("SetTextI18n")
    @OnClick(R.id.ll_all_select)
    void selectAll(){
        // Acts on allSelected, so when some goods are already selected the first tap selects every
        // good and the next tap clears them all.
        if (!allSelected) {
            cartItems.clear();
            selectedGoodsIds.clear();

            // Every entry that is not a header is marked selected and its id added; importGoods
            // later builds its request from these isSelected flags.
            for (int i = 0; i < sectionList.size(); i++) {
                CommonGoodsSectionBean sectionBean = sectionList.get(i);
                if (!sectionBean.isHeader) {
                    sectionBean.productBean.isSelected = 1;

                    AddCartRequestBean addCartRequestBean = new AddCartRequestBean();
                    addCartRequestBean.goodsId = sectionBean.productBean.goodsId;
                    addCartRequestBean.qty = sectionBean.productBean.qty;
                    cartItems.add(addCartRequestBean);
                    selectedGoodsIds.add(sectionBean.productBean.goodsId);
                }
            }
            allSelected = true;
        }else {
            for (int i = 0; i < sectionList.size(); i++) {
                if (!sectionList.get(i).isHeader)
                    sectionList.get(i).productBean.isSelected = 0;
            }
            cartItems.clear();
            selectedGoodsIds.clear();
            allSelected = false;
        }
        adapter.notifyDataSetChanged();
        // The icon and label are set from the final state, so the label shows the count of all
        // goods after selecting and the plain text after clearing.
        iv_all_select.setImageResource(allSelected ? R.drawable.ic_product_select : R.drawable.ic_product_unselect);
        if (!selectedGoodsIds.isEmpty()){
            tv_confirm.setText("导入购物车(" + selectedGoodsIds.size() + ")");
        }else {
            tv_confirm.setText("导入购物车");
        }
    }

    /**
     * Does nothing beyond a toast when no good is selected; otherwise it shows the loading overlay
     * and starts the merge check.
     */
    @OnClick(R.id.btn_confirm)
    void confirmImport() {
        if (selectedGoodsIds.isEmpty()) {
            showToast("请选择商品");
            return;
        }
        loading_view.setVisibility(View.VISIBLE);
        //check whether there is merging product
        checkMerges();
    }

    /**
     * Sends the selected ids to the server to ask whether the cart needs a merge decision; a data
     * value of 1 opens ConfirmMergeDialog, and any other value imports with no merge flag.
     */
    private void checkMerges() {
        MultipleGoodsCheckMergesRequestBean requestBean = new MultipleGoodsCheckMergesRequestBean();
        requestBean.goodsIds = selectedGoodsIds;
        apiService.checkCartMergeList(requestBean).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The overlay is hidden before the body is parsed; importGoods shows it again if
                // the import goes ahead.
                loading_view.setVisibility(View.GONE);
                if (!response.isSuccessful() || response.body() == null) {
                    showToast("请求异常,请重试");
                    return;
                }
                try {
                    // The body stream is read once as text, and a read error lands in the
                    // IOException branch below.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    if (code == 0) {
                        // code 0 marks a successful check; the data field then decides whether the
                        // user is asked how to merge.
                        if (1 == jsonObject.optInt("data")) {
                            //show merge dialog
                            new XPopup.Builder(getViewContext())
                                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                                    .dismissOnTouchOutside(true)
                                    .asCustom(new ConfirmMergeDialog(getViewContext(), mergeListener))
                                    .show();
                        }else {
                            // null means no merge choice was made, and it is sent as mergeOrNot.
                            importGoods(null);
                        }
                    }else {
                        // Falls back to a generic retry message when the server sends an empty
                        // msg.
                        showToast(TextUtils.isEmpty(msg) ? "请求异常,请重试" : msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("请求异常,请重试");
                } catch (IOException e) {
                    e.printStackTrace();
                    showToast("请求异常,请重试");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                loading_view.setVisibility(View.GONE);
                // A network failure gets the same toast as a bad response, and the selection is
                // kept so the user can try again.
                showToast("请求异常,请重试");
            }
        });
    }

    /**
     * onMerge imports with merge 1 and onNotMerge imports with merge 0. Cancel leaves the cart
     * untouched and the selection as it was.
     */
    CancelNavListener mergeListener = new CancelNavListener() {
        @Override
        public void onMerge() {
            importGoods(1);
        }

        @Override
        public void onNotMerge() {
            importGoods(0);
        }

        @Override
        public void cancel() {
        }
    };

    /**
     * 导入商品
     * @param isMerge 1:合并   0:不合并
     */
    private void importGoods(final Integer isMerge)  {
        // The request is built from the rows' isSelected flags rather than from selectedGoodsIds,
        // so each good is sent with its current qty and note.
        loading_view.setVisibility(View.VISIBLE);
        //import the current selected product
        cartItems.clear();
        for (int i = 0; i < sectionList.size(); i++) {
            CommonGoodsSectionBean sectionBean = sectionList.get(i);
            if (!sectionBean.isHeader && sectionBean.productBean.isSelected == 1){
                AddCartRequestBean addCartRequestBean = new AddCartRequestBean();
                addCartRequestBean.goodsId = sectionBean.productBean.goodsId;
                addCartRequestBean.qty = sectionBean.productBean.qty;
                // The good's note travels to the cart as dtlNote.
                addCartRequestBean.dtlNote = sectionBean.productBean.note;
                cartItems.add(addCartRequestBean);
            }
        }
        MultipleGoodsAddCartRequestBean requestBean = new MultipleGoodsAddCartRequestBean();
        requestBean.simpleCartVos = cartItems;
        // 1 merges, 0 does not, and null comes from the path where no merge question was asked.
        requestBean.mergeOrNot = isMerge;
        apiService.importCartItems(requestBean).enqueue(new ResponseCallback(){
            @Override
            protected void handleData(String data) {
                loading_view.setVisibility(View.GONE);
                showToast("导入成功");
                MessageEvent messageEvent = new MessageEvent();
                // Other subscribers are told that goods were added to the cart.
                messageEvent.msgID = MessageEvent.MSG_ADD_CART_SUCCESS_FROM_MAIN;
                EventBus.getDefault().post(messageEvent);
                // After a successful import the list is reloaded. This resets the select-all icon,
                // the label and selectedGoodsIds.
                loadData();
            }

            @Override
            protected void showError(Throwable throwable, String errorMsg) {
                loading_view.setVisibility(View.GONE);
                // Shows the server's message when one is given and a default failure text
                // otherwise; the list and selection stay unchanged.
                showToast(TextUtils.isEmpty(errorMsg) ? "导入失败请重试" : errorMsg);
            }
        });
    }

    /**
     * 刷新
     */
    @OnClick({R.id.iv_refresh, R.id.tv_refresh})
    void refreshData(){
        // Shows the overlay first, because loadData hides it in both its success and error
        // callbacks.
        loading_view.setVisibility(View.VISIBLE);
        loadData();
    }

    /**
     * 商品数量
     */
    CancelTextListener quantityListener = new CancelTextListener() {
        // An empty input is ignored. Values of zero or below become 1, so "0" or "-3" is stored as
        // 1, while "2.5" is stored as 2.5.
        @Override
        public void confirm(String content) {
            if (!TextUtils.isEmpty(content)) {
                double quantity = Double.valueOf(content);
                if (quantity <= 0) quantity = 1;
                // clickedPosition was stored when the dialog opened. If sectionList is rebuilt
                // while the dialog is up, the input is dropped when that entry holds another good.
                if (clickedPosition >= sectionList.size()
                        || sectionList.get(clickedPosition).productBean == null
                        || sectionList.get(clickedPosition).productBean.goodsId != clickedProduct.goodsId) return;
                // The entry is changed in place and the whole list redrawn; the selection is not
                // touched.
                sectionList.get(clickedPosition).productBean.qty =quantity;
                adapter.notifyDataSetChanged();
            }
        }
        @Override
        public void cancel() {
        }
    };
}
