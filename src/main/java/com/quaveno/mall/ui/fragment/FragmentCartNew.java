/*
 * Shows the shopping cart as one sectioned list, followed by pages of recommended products that
 * load as the user scrolls, and handles every cart action from that list. A full load chains two
 * calls: loadCart fetches the cart, buildSections turns it into header and item rows, and loadPage
 * fetches a recommendation page and appends it. Cart edits such as select, quantity, note, spec,
 * delete, select-all and clearing invalid goods each send one request and rebuild from the
 * returned cart. Those rebuilds reuse the recommendation rows kept in cachedSections instead of
 * fetching them again. Adding a recommended product asks the server whether to merge before it
 * submits.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quaveno.mall.R;
import com.quaveno.mall.callback.AddItemCallback;
import com.quaveno.mall.callback.CancelNavListener;
import com.quaveno.mall.callback.CancelTextListener;
import com.quaveno.mall.callback.ConfirmTextListener;
import com.quaveno.mall.callback.PairActionListener;
import com.quaveno.mall.callback.ProductListener;
import com.quaveno.mall.callback.ShowHideListener;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.base.BaseFragment;
import com.quaveno.mall.util.NetworkUtils;
import com.quaveno.mall.util.NumberUtils;
import com.quaveno.mall.util.ToastUtils;
import com.quaveno.mall.util.SpUtils;
import com.quaveno.mall.model.MessageEvent;
import com.quaveno.mall.model.cart.CartCategoryBean;
import com.quaveno.mall.model.cart.CartSectionBean;
import com.quaveno.mall.model.cart.NewBaseCartBean;
import com.quaveno.mall.model.cart.NewCartBean;
import com.quaveno.mall.model.menu.AddMenuRequestBean;
import com.quaveno.mall.model.product.NewProductBean;
import com.quaveno.mall.model.product.ProductBaseListBean;
import com.quaveno.mall.model.request.AddCartRequestBean;
import com.quaveno.mall.model.request.AddTemplateRequestBean;
import com.quaveno.mall.model.request.RequestBaseBean;
import com.quaveno.mall.model.request.UpdateCartRequestBean;
import com.quaveno.mall.model.template.NewTemplateBean;
import com.quaveno.mall.ui.activity.AllGoodsActivity;
import com.quaveno.mall.ui.activity.ConfirmOrderActivity;
import com.quaveno.mall.ui.activity.ProductDetailActivity;
import com.quaveno.mall.ui.adapter.NewCartAapter;
import com.quaveno.mall.widget.CommonDeleteConfirmDialog;
import com.quaveno.mall.widget.ConfirmMergeDialog;
import com.quaveno.mall.widget.DeleteProductDialog;
import com.quaveno.mall.widget.EditGoodsNoteDialog;
import com.quaveno.mall.widget.ImportGoodsWindow;
import com.quaveno.mall.widget.ModifyGoodsQtyDialog;
import com.quaveno.mall.widget.ProductBuyDialog;
import com.quaveno.mall.widget.ProductSpecDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Depends on init having run setupList and created cartApi before any load, and on buildSections
 * having set baseCart and goodsList before updateBottomBar or selectAllProduct reads them.
 */
public class FragmentCartNew extends BaseFragment {

    /**
     * Read from the "fromType" argument; only the value "all_product" changes the layout, by
     * showing the back arrow.
     */
    private String fromType;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    @BindView(R.id.iv_switch)
    ImageView iv_switch;

    @BindView(R.id.tv_switch)
    TextView tv_switch;

    @BindView(R.id.tv_delete)
    TextView tv_delete;

    @BindView(R.id.loading_view)
    LinearLayout loading_view;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rl_handler_top)
    RelativeLayout rl_handler_top;

    @BindView(R.id.rl_cart_bottom)
    RelativeLayout rl_cart_bottom;

    @BindView(R.id.ll_ex)
    View ll_ex;

    @BindView(R.id.tv_ex_reason)
    TextView tv_ex_reason;

    @BindView(R.id.iv_all_select)
    ImageView iv_all_select;

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    @BindView(R.id.tv_total_price)
    TextView tv_total_price;

    @BindView(R.id.tv_cart_quantity)
    TextView tv_cart_quantity;

    @BindView(R.id.rl_invailed_tip)
    RelativeLayout rl_invailed_tip;

    @BindView(R.id.tv_invailed_qty)
    TextView tv_invailed_qty;


    /**
     * 1-based number of the next recommendation page to request. Full reloads set it back to 1,
     * and loadPage advances it only after a non-empty page.
     */
    public int pageNo = 1;

    //购物车相关信息(选中数量,无效数量 ,总数量)
    private int selectedCount;
    /**
     * Filled from the server cart in buildSections. updateBottomBar compares these three counts to
     * decide whether every valid item is selected.
     */
    private int invalidCount;
    private int goodsCount;

    /**
     * Cart line whose note is being edited. noteListener reads it when the note dialog confirms.
     */
    private NewCartBean editingCartBean;

    /**
     * Set by updateBottomBar. selectAllProduct reads it to choose whether to send 0 (deselect all)
     * or 1 (select all).
     */
    private boolean allSelected = true;

    //表格模式
    private boolean tableMode = true;

    /**
     * Adapter bound to displayList. finishLoad hands it the same list instance through setNewData.
     */
    private NewCartAapter cartAdapter;

    /**
     * Position in displayList of the row whose quantity dialog is open. qtyListener writes the
     * confirmed value back into that row.
     */
    private int editIndex;

    private ApiService cartApi;

    /**
     * Rows the adapter actually shows: cart sections first, then recommendation rows.
     */
    private List<CartSectionBean> displayList = new ArrayList<>();

    /**
     * Cart rows built from the latest cart response. On a full load the first recommendation page
     * is appended to this list as well.
     */
    private ArrayList<CartSectionBean> sectionList;

    /**
     * Every recommendation row (header plus paired items) loaded since the last full refresh.
     * Rebuilds that skip the network append these rows after the cart rows.
     */
    private ArrayList<CartSectionBean> cachedSections = new ArrayList<>();

    private ArrayList<NewTemplateBean> templateList;

    /**
     * Cart detail ids sent by deleteCartItems. Each delete path replaces this list just before
     * calling it.
     */
    private ArrayList<Integer> cartDtlIdList;

    private DeleteProductDialog minQtyDialog;

    /**
     * Row position of the item targeted by a long-press delete or by the below-minimum dialog.
     */
    private int selectedIndex;

    private Call<ResponseBody> cartCall;

    /**
     * Quantity increment used by the last plus or minus tap: buyStep when minBuyStatus is 1,
     * otherwise 1.
     */
    private Double stepValue;

    private Double minQty;

    private NewBaseCartBean baseCart;

    private ImportGoodsWindow importWindow;

    /**
     * Flat list of every cart line across all categories, without header rows. The bottom bar,
     * select-all and batch delete use it.
     */
    private ArrayList<NewCartBean> goodsList;

    /**
     * Request chosen in the buy dialog. It is kept so the merge dialog callbacks can set
     * mergeOrNot on it and then submit.
     */
    private AddCartRequestBean addCartRequest;

    @Override
    public void init() {
        // The isRegistered check avoids registering twice. onDestroy makes the same check before calling unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            fromType = getArguments().getString("fromType");
        }
        // The back arrow appears only when the fragment is opened with fromType "all_product";
        // otherwise ImmersionBar.setTitleBar is applied to ll_title.
        if ("all_product".equals(fromType)) {
            iv_back.setVisibility(View.VISIBLE);
        } else {
            ImmersionBar.setTitleBar(getActivity(), ll_title);
        }

        // All cart, recommendation and template requests in this fragment go through this gateway
        // client.
        cartApi = ApiClients.createGatewayClient().create(ApiService.class);

        setupList();
    }

    //==============================事件处理事务====================================



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.msgID == MessageEvent.MSG_ADD_CART_SUCCESS_FROM_MAIN) {
            pageNo = 1;
            loadCart(true, false);
        }
        if (event.msgID == MessageEvent.MSG_ADD_CART_SUCCESS) {
            if (importWindow != null && importWindow.isShow()) {
                importWindow.dismiss();
            }
        }
    }

    /**
     * Every resume reloads the cart and the first recommendation page. The no-more-data flag is
     * cleared so scrolling can fetch further pages again.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageNo = 1;
        loading_view.setVisibility(View.VISIBLE);
        refreshLayout.setNoMoreData(false);
        loadCart(true, false);
    }

    private void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext()));
        // Assumes the layout's refresh header is a MaterialHeader; the cast fails for any other
        // header type.
        MaterialHeader header = (MaterialHeader) refreshLayout.getRefreshHeader();
        header.setColorSchemeColors(getViewContext().getResources().getColor(R.color.colorPrimary));
        cartAdapter = new NewCartAapter(R.layout.layout_cart_section_header_view, displayList);
        cartAdapter.setOnItemChildClickListener(itemChildClickListener);
        cartAdapter.setOnItemChildLongClickListener(itemChildLongClickListener);
        recyclerView.setAdapter(cartAdapter);
        cartAdapter.openLoadAnimation();
        // Pull-to-refresh repeats the full load: cart first, then recommendation page 1.
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                pageNo = 1;
                loadCart(true, false);
            }
        });
        // Scrolling to the end fetches only the next recommendation page and appends it without
        // reloading the cart.
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                loadPage(true);
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
    }

    //加载购物车
    public void loadCart(boolean refresh, boolean loadMore) {
        cartCall = cartApi.getNCart();
        cartCall.enqueue(new ResponseCallback(){

            @Override
            protected void handleData(String data) {
                baseCart = new Gson().fromJson(data, NewBaseCartBean.class);
                buildSections(refresh, loadMore);
            }

            @Override
            protected void showError(Throwable e, String errorMsg) {
                loading_view.setVisibility(View.GONE);
                if (displayList.isEmpty()) {
                    showLoadError();
                } else {
                    if (refresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }

    /**
     * Expands the cart's categories into one header row (tag "1") per category, each followed by
     * its goods rows. Goods rows are type 1 in table mode and type 2 in picture mode, and every
     * line is also copied into goodsList.
     */
    public void buildSections(boolean refresh, boolean loadMore) {
        if (null != baseCart) {
            goodsCount = baseCart.goodsCount;
            selectedCount = baseCart.selectedGoodsCount;
            invalidCount = baseCart.invalidGoodsCount;

            ArrayList<CartCategoryBean> cateGoodsList = baseCart.cateGoodsList;
            sectionList = new ArrayList<>();
            goodsList = new ArrayList();
            // An empty cart goes through both the else branch below and the separate isEmpty check
            // after it. It therefore gets two "2" headers: one followed by a type 5 row and one
            // followed by a type 3 row, each holding a blank NewCartBean.
            if (!cateGoodsList.isEmpty()) {
                for (int i = 0; i < cateGoodsList.size(); i++) {
                    CartCategoryBean category = cateGoodsList.get(i);
                    CartSectionBean section = new CartSectionBean(true, category.categoryDesc, "1");
                    sectionList.add(section);
                    for (int j = 0; j < category.goodsList.size(); j++) {
                        CartSectionBean item = new CartSectionBean(tableMode ? 1 : 2, category.goodsList.get(j));
                        sectionList.add(item);
                        goodsList.add(category.goodsList.get(j));
                    }
                }
                rl_handler_top.setVisibility(View.VISIBLE);
            } else {
                rl_handler_top.setVisibility(View.GONE);
                CartSectionBean section = new CartSectionBean(true, "", "2");
                sectionList.add(section);

                CartSectionBean item = new CartSectionBean(5, new NewCartBean());
                sectionList.add(item);
            }
            if (cateGoodsList.isEmpty()) {
                CartSectionBean section = new CartSectionBean(true, "", "2");
                sectionList.add(section);

                CartSectionBean item = new CartSectionBean(3, new NewCartBean());
                sectionList.add(item);
            }

            ll_ex.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // Example: after a quantity change, refresh is false. The list becomes the new cart
            // rows plus the recommendation rows already cached, so the recommendations keep their
            // scroll depth and are not fetched again.
            if (refresh) {
                cachedSections.clear();
                loadPage(loadMore);
            } else {
                displayList.clear();
                sectionList.addAll(cachedSections);
                displayList.addAll(sectionList);
                finishLoad();
            }
        }
    }

    /**
     * Requests ten recommended products for pageNo. loadMore=false means this page follows a fresh
     * cart load: it gets a "3" header and is merged into sectionList. loadMore=true appends only
     * the new rows to displayList.
     */
    private void loadPage(boolean loadMore) {
        RequestBaseBean requestBase = new RequestBaseBean();
        requestBase.page = pageNo;
        requestBase.size = 10;
        cartApi.getHotCommodities(requestBase).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                loading_view.setVisibility(View.GONE);
                ArrayList<CartSectionBean> cachedList = new ArrayList<>();
                if (response.body() != null) {
                    try {
                        // Reading the body with string() also consumes it, so it is parsed only
                        // once here.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (0 == jsonObject.getInt("code")) {
                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                            Gson gson = new Gson();
                            // A missing "data" array is treated as an empty list, which takes the
                            // no-more-data branch below.
                            ArrayList<ProductBaseListBean> hotList = gson.fromJson(jsonArray == null ? "[]" : jsonArray.toString(), new TypeToken<ArrayList<NewCartBean>>() {
                            }.getType());
                            if (hotList != null && !hotList.isEmpty()) {
                                // Only the first page after a cart load gets the recommendation
                                // header; later pages just add rows beneath it.
                                if (!loadMore) {
                                    CartSectionBean section = new CartSectionBean(true, "", "3");
                                    cachedList.add(section);
                                    cachedSections.add(section);
                                }
                                ArrayList<ProductBaseListBean> tempList = new ArrayList<>();
                                // Packs two products into each type 4 row. Example: 5 products
                                // give rows (0,1), (2,3) and (4 with no right item), which is 3
                                // rows.
                                for (int i = 0; i < hotList.size(); i = i + 2) {
                                    NewCartBean newProductBean = new NewCartBean();
                                    newProductBean.productLeft = hotList.get(i);

                                    int pos = i + 1;
                                    if (pos < hotList.size()) {
                                        newProductBean.productRight = hotList.get(pos);
                                    }

                                    CartSectionBean item = new CartSectionBean(4, newProductBean);
                                    cachedList.add(item);
                                    cachedSections.add(item);
                                }
                                // pageNo advances only when the page returned items. An empty page
                                // leaves it unchanged and calls finishLoadMoreWithNoMoreData instead of finishLoadMore.
                                pageNo++;
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // A non-zero code ends the load-more indicator, but pageNo stays the
                            // same, so the next scroll asks for the same page again.
                            refreshLayout.finishLoadMore();
                        }
                        // Both branches run even when the page was empty or the code was non-zero.
                        // A fresh cart load therefore still shows its cart rows without
                        // recommendations.
                        if (!loadMore) {
                            displayList.removeAll(displayList);
                            sectionList.addAll(cachedList);
                            displayList.addAll(sectionList);
                        } else {
                            displayList.addAll(cachedList);
                        }
                        finishLoad();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showCartRows(loadMore);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (loadMore) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishRefresh();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                refreshLayout.finishRefresh();
                loading_view.setVisibility(View.GONE);
                showCartRows(loadMore);
            }
        });
    }

    /**
     * Final step of every load path: hides the spinner, ends the refresh, republishes displayList
     * and recomputes the bottom bar from the current counts.
     */
    private void finishLoad() {
        loading_view.setVisibility(View.GONE);
        refreshLayout.finishRefresh();
        cartAdapter.setNewData(displayList);
        updateBottomBar();
    }

    /**
     * Used when the recommendation request fails. For a fresh load it shows sectionList alone; for
     * load-more it keeps the existing rows.
     */
    private void showCartRows(boolean loadMore) {
        if (loadMore) {
            refreshLayout.finishLoadMore();
        } else {
            displayList.clear();
            displayList.addAll(sectionList);
        }
        finishLoad();
    }

    /**
     * Single request for every per-line change: selection, quantity, note, or a new goodsId after
     * a spec change. The returned cart is rebuilt without refetching recommendations. goodsId is
     * null for changes that keep the same product.
     */
    private void updateCart(int cartDtlId, int isSelect, double qty, String note, Integer goodsId) {

        loading_view.setVisibility(View.VISIBLE);
        UpdateCartRequestBean requestBean = new UpdateCartRequestBean();
        requestBean.cartDtlId = cartDtlId;
        requestBean.isSelected = isSelect;
        requestBean.qty = qty;
        requestBean.dtlNote = note;
        requestBean.newGoodsId = goodsId;
        cartApi.updateCartDetail(requestBean).enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String data) {
                baseCart = JSON.parseObject(data, NewBaseCartBean.class);
                buildSections(false, false);
            }

            @Override
            protected void showError(Throwable e, String errorMsg) {
                loading_view.setVisibility(View.GONE);
                showToast("请求失败,请重试");
            }
        });
    }

    //==================================商品操作相关===================================

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void toggleSelect(int index) {
        // Flips isSelected between 0 and 1 and sends the line's current quantity and note
        // unchanged.
        NewCartBean bean = displayList.get(index).cartBean;
        int isSelected;
        if (bean.isSelected == 0) {
            isSelected = 1;
        } else {
            isSelected = 0;
        }
        updateCart(bean.cartDtlId, isSelected, bean.qty, bean.note, null);
    }

    private void increaseQty(int index) {
        NewCartBean bean = displayList.get(index).cartBean;
        // Example: minBuyStatus 1 with buyStep 5 and qty 10 requests 15. Any other status steps by
        // 1. A result above 9999999 is refused with a toast and nothing is sent.
        stepValue = 1 == bean.minBuyStatus ? bean.buyStep : 1d;
        double qty = bean.qty + stepValue;
        if (qty > 9999999) {
            showToast("最多购买9999999");
            return;
        }
        updateCart(bean.cartDtlId, bean.isSelected, qty, bean.note, null);
    }

    private void decreaseQty(int index) {
        // Stored because the delete dialog's confirm callback needs the row later.
        selectedIndex = index;
        NewCartBean bean = displayList.get(index).cartBean;
        int status = bean.minBuyStatus;
        stepValue = 1 == status ? bean.buyStep : 1d;
        // Example: minBuyStatus 1, buyStep 2, minBuyQty 5, qty 6 gives 4, which is below 5, so the
        // delete prompt opens. Without a minimum, qty 1 minus 1 gives 0 and also prompts. Any
        // other result is sent as the new quantity.
        minQty = 1 == status ? bean.minBuyQty : 0d;
        double qty = bean.qty - stepValue;
        if (minQty > qty || qty <= 0) {
            //低于起购量时提示删除商品
            minQtyDialog = new DeleteProductDialog(getViewContext(), minQtyListener);
            minQtyDialog.show();
        } else {
            updateCart(bean.cartDtlId, bean.isSelected, qty, bean.note, null);
        }
    }

    private void showRecommendDialog(ProductBaseListBean base) {
        // Reads the customer's saved template list from SpUtils and passes it to the buy dialog,
        // which reports back through addToCartListener.
        templateList = new Gson().fromJson(SpUtils.getCustomerTempList(), new TypeToken<ArrayList<NewTemplateBean>>() {
        }.getType());
        new ProductBuyDialog(getViewContext(), base,
                templateList, addToCartListener, "4001", false, false).show();
    }

    //====================================合并弹窗事件===========================================

    private CancelNavListener mergeListener = new CancelNavListener() {
        @Override
        public void onMerge() { //合并
            addCartRequest.mergeOrNot = 1;
            submitAddToCart();
        }

        @Override
        public void onNotMerge() { //不合并
            addCartRequest.mergeOrNot = 0;
            submitAddToCart();
        }

        @Override
        public void cancel() {

        }

    };

    /**
     * Confirming the below-minimum prompt deletes that one line, looked up by selectedIndex in
     * sectionList.
     */
    private ShowHideListener minQtyListener = new ShowHideListener() {
        @Override
        public void onConfirm() {
            cartDtlIdList = new ArrayList<>();
            cartDtlIdList.add(sectionList.get(selectedIndex).cartBean.cartDtlId);
            deleteCartItems();
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Callbacks from the buy dialog. Only adding to cart and adding to a template send requests
     * here; the product and menu callbacks do nothing.
     */
    private AddItemCallback addToCartListener = new AddItemCallback() {
        @Override
        public void addToCart(AddCartRequestBean param, String fromType) {
            // Stored first, because the merge check is asynchronous and the merge dialog submits
            // this object later.
            addCartRequest = param;
            //检查是否同一个商品

            cartApi.checkCartMerge(param.goodsId).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.body() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            int status = jsonObject.optInt("code");
                            String msg = jsonObject.optString("msg");
                            if (status == 0) {
                                // data 1 means the cart already holds this goods, so the user
                                // chooses whether to merge. Any other value adds directly.
                                int mergeOrNot = jsonObject.optInt("data");
                                if (1 == mergeOrNot) {
                                    //显示合并/入账弹窗
                                    new XPopup.Builder(getViewContext())
                                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                                            .dismissOnTouchOutside(true)
                                            .asCustom(new ConfirmMergeDialog(getViewContext(), mergeListener)).show();
                                } else {
                                    submitAddToCart();
                                }
                            } else {
                                // Non-zero codes show the server message, or a generic retry
                                // message when it is empty.
                                showToast(TextUtils.isEmpty(msg) ? "请求异常,请重试" : msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("请求异常,请重试");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    showToast("请求异常,请重试");
                }
            });
        }

        @Override
        public void addProduct(NewProductBean param) {

        }

        @Override
        public void addMenu(final AddMenuRequestBean param) {

        }

        @Override
        public void addToTemplate(AddTemplateRequestBean param) {
            // Adds the chosen goods to a template. The cart list is not reloaded on success.
            cartApi.addTemplateGoods(param).enqueue(new ResponseCallback() {
                @Override
                protected void handleData(String data) {
                    showToast("加入成功");
                }

                @Override
                protected void showError(Throwable e, String errorMsg) {
                    showToast(TextUtils.isEmpty(errorMsg) ? "加入失败,请重试" : errorMsg);
                }
            });
        }
    };

    //=======================================删除商品相关逻辑===================================

    private PairActionListener batchDeleteListener = new PairActionListener() {

        @Override
        public void onConfirm() {
            cartDtlIdList = new ArrayList<>();
            for (int i = 0; i < goodsList.size(); i++) {
                if (1 == goodsList.get(i).isSelected || goodsList.get(i).onShelf == 0) {
                    cartDtlIdList.add(goodsList.get(i).cartDtlId);
                }
            }
            deleteCartItems();
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Long-press delete confirmation: removes the single line recorded in selectedIndex.
     */
    private PairActionListener singleDeleteListener = new PairActionListener() {

        @Override
        public void onConfirm() {
            cartDtlIdList = new ArrayList<>();
            cartDtlIdList.add(sectionList.get(selectedIndex).cartBean.cartDtlId);
            deleteCartItems();
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Deletes every id in cartDtlIdList and rebuilds from the returned cart. On success it posts
     * MSG_ADD_CART_SUCCESS_FROM_MAIN_UPDATE, an id that this fragment's onEvent does not handle.
     */
    private void deleteCartItems() {
        loading_view.setVisibility(View.VISIBLE);
        UpdateCartRequestBean requestBean = new UpdateCartRequestBean();
        requestBean.cartDtlIdList = cartDtlIdList;
        cartApi.batchDeleteNCartItems(requestBean).enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String data) {
                baseCart = JSON.parseObject(data, NewBaseCartBean.class);
                buildSections(false, false);
                showToast("删除成功");
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.msgID = MessageEvent.MSG_ADD_CART_SUCCESS_FROM_MAIN_UPDATE;
                EventBus.getDefault().post(messageEvent);
            }

            @Override
            protected void showError(Throwable e, String errorMsg) {
                loading_view.setVisibility(View.GONE);
                showToast(TextUtils.isEmpty(errorMsg) ? "操作失败,请重试" : errorMsg);
            }
        });
    }

    /**
     * Quantity dialog result. Empty input is ignored, and zero or negative input becomes 1. The
     * row is updated and redrawn at once, then replaced by the server's cart when updateCart
     * returns.
     */
    private CancelTextListener qtyListener = new CancelTextListener() {
        @Override
        public void confirm(String content) {
            if (!TextUtils.isEmpty(content)) {
                double qty = Double.valueOf(content);
                if (qty <= 0) {
                    qty = 1;
                }
                displayList.get(editIndex).cartBean.qty = qty;
                NewCartBean bean = displayList.get(editIndex).cartBean;
                updateCart(bean.cartDtlId, bean.isSelected, qty, bean.note, null);
                cartAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void cancel() {

        }
    };

    /**
     * Sends the edited note with the line's current selection and quantity.
     */
    private ConfirmTextListener noteListener = new ConfirmTextListener() {
        @Override
        public void confirm(String content) {
            updateCart(editingCartBean.cartDtlId, editingCartBean.isSelected, editingCartBean.qty, content, null);
        }
    };

    /**
     * Spec dialog result. The returned item carries the line id plus the chosen goodsId, which
     * updateCart sends as newGoodsId. A null item means no change.
     */
    private ProductListener specListener = new ProductListener() {
        @Override
        public void onProduct(NewProductBean item) {
            if (null == item) {
                return;
            }

            updateCart(item.cartDtlId, item.isSelected, item.qty, item.dtlNote, item.goodsId);
        }
    };

    //=======================================商品列表相关事件================================
    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.iv_pic_left:
                    Intent leftProductIntent = new Intent(getViewContext(), ProductDetailActivity.class);
                    leftProductIntent.putExtra("product_id", displayList.get(position).cartBean.productLeft.goodsId);
                    leftProductIntent.putExtra("fromType", "2001");
                    startActivity(leftProductIntent);
                    break;
                case R.id.iv_pic_right:
                    Intent rightProductIntent = new Intent(getViewContext(), ProductDetailActivity.class);
                    rightProductIntent.putExtra("product_id", displayList.get(position).cartBean.productRight.goodsId);
                    rightProductIntent.putExtra("fromType", "2001");
                    startActivity(rightProductIntent);
                    break;
                case R.id.iv_recommend_add_left:
                    showRecommendDialog(displayList.get(position).cartBean.productLeft);
                    break;
                case R.id.iv_recommend_add_right:
                    showRecommendDialog(displayList.get(position).cartBean.productRight);
                    break;

                case R.id.ll_info:
                case R.id.iv_pic:
                case R.id.rl_recommend: //点击进入产品详情
                    // goodsType "3" and off-shelf lines (onShelf 0) do not open the detail page.
                    if ("3".equals(displayList.get(position).cartBean.goodsType) || displayList.get(position).cartBean.onShelf == 0) {
                        return;
                    }
                    Intent intent = new Intent(getViewContext(), ProductDetailActivity.class);
                    intent.putExtra("product_id", displayList.get(position).cartBean.goodsId);
                    intent.putExtra("fromType", "2001");
                    startActivity(intent);
                    break;
                case R.id.ll_add_product:
                    Intent allIntent = new Intent(getViewContext(), AllGoodsActivity.class);
                    allIntent.putExtra("fromType", "2001");
                    startActivity(allIntent);
                    break;
                case R.id.iv_select: //选择|取消选择
                    toggleSelect(position);
                    break;
                case R.id.iv_recommend_add:
                    showRecommendDialog(displayList.get(position).cartBean);
                    break;
                case R.id.iv_add_proudct:
                    increaseQty(position);
                    break;
                case R.id.iv_reduce_proudct:
                    decreaseQty(position);
                    break;
                case R.id.tv_product_count:
                    //弹出修改数量弹窗
                    NewCartBean cartBean = displayList.get(position).cartBean;
                    editIndex = position;
                    // The quantity dialog gets the current quantity, an upper limit of 9999999
                    // matching increaseQty, and the line's minimum and step rules. The result
                    // arrives in qtyListener at editIndex.
                    new XPopup.Builder(getViewContext())
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                            .hasShadowBg(true)
                            .autoOpenSoftInput(true)
                            .dismissOnTouchOutside(false)
                            .asCustom(new ModifyGoodsQtyDialog(getViewContext(), qtyListener, cartBean.qty,
                                    9999999, cartBean.minBuyQty, cartBean.minBuyStatus, cartBean.buyStep)).show();
                    break;
                case R.id.iv_edit_note:
                case R.id.ll_remark:
                    //商品备注编辑
                    CartSectionBean bean = displayList.get(position);
                    editingCartBean = bean.cartBean;
                    new XPopup.Builder(getViewContext())
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                            .hasShadowBg(true)
                            .autoOpenSoftInput(true)
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(true)
                            .asCustom(new EditGoodsNoteDialog(getViewContext(), noteListener, editingCartBean.note)).show();
                    break;
                case R.id.ll_spec:
                    // The spec dialog edits the tapped line and returns the choice through
                    // specListener.
                    new ProductSpecDialog(getViewContext(), displayList.get(position).cartBean, specListener).show();
                    break;
            }
        }
    };

    /**
     * A long press on any child view asks to delete that row's item. Returning true consumes the
     * event.
     */
    BaseQuickAdapter.OnItemChildLongClickListener itemChildLongClickListener = new BaseQuickAdapter.OnItemChildLongClickListener(){
        @Override
        public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
            selectedIndex = position;
            new XPopup.Builder(getViewContext())
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .dismissOnTouchOutside(true)
                    .asCustom(new CommonDeleteConfirmDialog(getViewContext(), "删除商品", "确定删除该商品吗", singleDeleteListener)).show();
            return true;
        }
    };

    //=========================================底部操作事件============================

    @SuppressLint("SetTextI18n")
    private void updateBottomBar() {
        if (!goodsList.isEmpty()) {
            if (selectedCount > 0 && selectedCount + invalidCount == goodsCount) {
                iv_all_select.setImageResource(R.drawable.ic_product_select);
                tv_confirm.setBackgroundResource(R.drawable.btn_corner_full_greeb_bg_22);
                tv_confirm.setEnabled(true);
                allSelected = true;
            } else if (selectedCount > 0) {
                iv_all_select.setImageResource(R.drawable.ic_product_unselect);
                tv_confirm.setBackgroundResource(R.drawable.btn_corner_full_greeb_bg_22);
                tv_confirm.setEnabled(true);
                allSelected = false;
            } else {
                iv_all_select.setImageResource(R.drawable.ic_product_unselect);
                tv_confirm.setBackgroundResource(R.drawable.btn_corner_full_light_greeb_bg_22);
                tv_confirm.setEnabled(false);
                allSelected = false;
            }
            tv_delete.setEnabled(true);
        } else {
            iv_all_select.setImageResource(R.drawable.ic_product_unselect);
            tv_confirm.setBackgroundResource(R.drawable.btn_corner_full_light_greeb_bg_22);
            tv_confirm.setEnabled(false);
            allSelected = false;
            tv_delete.setEnabled(false);
        }
        // The checkout label shows the selected count, and the total comes from the server amount
        // rather than being summed locally.
        tv_confirm.setText(getString(R.string.settlement) + "(" + selectedCount + ")");
        tv_total_price.setText("¥" + NumberUtils.formatDouble(baseCart.totalAmount));

        // Builds a summary such as "(共3类/12件)" from the server's category and goods counts.
        StringBuffer buffer = new StringBuffer("(共").append(baseCart.categoryCount).append("类/").append(baseCart.goodsCount).append("件)");
        tv_cart_quantity.setText(buffer.toString());
        rl_cart_bottom.setVisibility(View.VISIBLE);
        tv_delete.setVisibility(View.VISIBLE);
        // The invalid-goods banner appears whenever invalidCount is positive, even if the user
        // closed it earlier with closeTip.
        if (invalidCount > 0) {
            rl_invailed_tip.setVisibility(View.VISIBLE);
            tv_invailed_qty.setText("" + invalidCount);
        } else {
            rl_invailed_tip.setVisibility(View.GONE);
        }
    }

    //加载错误逻辑处理
    private void showLoadError() {
        ll_ex.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        rl_cart_bottom.setVisibility(View.GONE);
        rl_handler_top.setVisibility(View.GONE);
        if (!NetworkUtils.isNetworkConnected(getViewContext())) {
            tv_ex_reason.setText(R.string.tip_network_failed);
        } else {
            tv_ex_reason.setText(R.string.tip_server_failed);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick(R.id.rl_select_all)
    void selectAllProduct() {
        if (goodsList.isEmpty()) {
            showToast("请先添加商品");
            return;
        }
        if (invalidCount == goodsCount) {
            ToastUtils.showToast(getViewContext(), "商品已失效,请添加商品");
            return;
        }
        loading_view.setVisibility(View.VISIBLE);
        cartApi.changeAllNCartSelected(allSelected ? 0 : 1).enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String data) {
                baseCart = JSON.parseObject(data, NewBaseCartBean.class);
                // Like the other edits, the rebuild reuses cached recommendation rows; the
                // loadMore argument has no effect on that path.
                buildSections(false, true);
            }

            @Override
            protected void showError(Throwable e, String errorMsg) {
                loading_view.setVisibility(View.GONE);
                showToast(TextUtils.isEmpty(errorMsg) ? "操作失败,请重试" : errorMsg);
            }
        });
    }

    @OnClick(R.id.iv_back)
    void back() {
        getActivity().finish();
    }

    @OnClick(R.id.tv_delete)
    void emptyCart() {
        if (selectedCount == 0) {
            showToast("请选择商品");
            return;
        }
        new XPopup.Builder(getViewContext())
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .dismissOnTouchOutside(true)
                .asCustom(new CommonDeleteConfirmDialog(getViewContext(), "删除商品", "确定删除所选商品吗", batchDeleteListener)).show();
    }

    @OnClick(R.id.tv_again_refresh)
    void againRefresh() {
        loading_view.setVisibility(View.VISIBLE);
        ll_ex.setVisibility(View.GONE);
        pageNo = 1;
        loadCart(true, false);
    }

    @OnClick(R.id.rl_browse_temple)
    void goToGeneralTemplate() {
        // Kept in importWindow so onEvent can close it when an add-to-cart success event arrives.
        importWindow = (ImportGoodsWindow) new XPopup.Builder(getViewContext())
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(true)
                .asCustom(new ImportGoodsWindow(getViewContext())).show();
    }

    @OnClick(R.id.tv_confirm)
    void goToConfirmOrder() {
        startActivity(new Intent(getViewContext(), ConfirmOrderActivity.class));
    }

    //切换行样式
    @OnClick(R.id.ll_handler_top)
    void switchBrowseMode() {
        int type;
        if (tableMode) {
            tableMode = false;
            tv_switch.setText("图片展示");
            iv_switch.setImageResource(R.drawable.ic_switch_image);
            type = 2;
        } else {
            tableMode = true;
            tv_switch.setText("表格展示");
            iv_switch.setImageResource(R.drawable.ic_swtich_form);
            type = 1;
        }

        // Changes rows in sectionList in place. Because displayList holds the same row objects,
        // the adapter refresh below shows the new type.
        for (int i = 0; i < sectionList.size(); i++) {
            CartSectionBean bean = sectionList.get(i);
            boolean isConfigItem = (bean.itemType == 1 || bean.itemType == 2);
            if (!sectionList.get(i).isHeader && isConfigItem) {
                sectionList.get(i).itemType = type;
            }
        }
        cartAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_close)
    void closeTip() {
        rl_invailed_tip.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_clear)
    void clearInvailedGoods() {
        cartApi.cleanInvalidNCartGoods().enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String data) {
                baseCart = JSON.parseObject(data, NewBaseCartBean.class);
                buildSections(false, false);
            }

            @Override
            protected void showError(Throwable e, String errorMsg) {
                loading_view.setVisibility(View.GONE);
                showToast(TextUtils.isEmpty(errorMsg) ? "请求异常" : errorMsg);
            }
        });
    }

    //=====================================加入购物车相关逻辑=======================================

    private void submitAddToCart() {
        loading_view.setVisibility(View.VISIBLE);
        cartApi.addCartItem(addCartRequest).enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String data) {
                loading_view.setVisibility(View.GONE);
                loadCart(false, true);
                showToast("加入购物车成功");

                MessageEvent messageEvent = new MessageEvent();
                messageEvent.msgID = MessageEvent.MSG_ADD_CART_SUCCESS_FROM_MAIN_UPDATE;
                EventBus.getDefault().post(messageEvent);
            }

            @Override
            protected void showError(Throwable e, String errorMsg) {
                loading_view.setVisibility(View.GONE);
                showToast(TextUtils.isEmpty(errorMsg) ? "加入失败,请重试" : errorMsg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus stops delivering MessageEvent to this fragment after it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cart_new;
    }
}
