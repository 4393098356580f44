/*
 * Shows the shopping cart as a two-column grid: full-width cart rows, two fixed full-width rows,
 * then half-width recommendation cards fetched page by page, with a bottom bar for selection,
 * total and checkout. onResume calls loadCart, which stores the server cart in cartInfo;
 * refreshDisplayList turns it into displayList, and either loadRecommendList or the cached
 * recommendList completes it before the rows are copied into cartList and shown by refreshUi.
 * Selection, quantity and delete actions each send a request whose reply replaces cartInfo and
 * rebuilds the rows, and a failed edit reloads the whole cart. Click handlers, dialogs and network
 * callbacks share cartInfo, cartProductList, recommendList, page, editPosition and selectedIndex,
 * so a dialog result acts on whatever row index was stored when the dialog opened.
 */
package com.quaveno.mall.ui.fragment;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.base.BaseFragment;
import com.quaveno.mall.callback.AddItemCallback;
import com.quaveno.mall.callback.CancelTextListener;
import com.quaveno.mall.callback.PairActionListener;
import com.quaveno.mall.callback.ShowHideListener;
import com.quaveno.mall.model.cart.BaseCartBean;
import com.quaveno.mall.model.cart.CartBean;
import com.quaveno.mall.model.menu.AddMenuRequestBean;
import com.quaveno.mall.model.product.NewProductBean;
import com.quaveno.mall.model.product.ProductBaseListBean;
import com.quaveno.mall.model.request.AddCartRequestBean;
import com.quaveno.mall.model.request.AddTemplateRequestBean;
import com.quaveno.mall.model.request.RequestBaseBean;
import com.quaveno.mall.model.request.UpdateCartRequestBean;
import com.quaveno.mall.model.template.NewTemplateBean;
import com.quaveno.mall.ui.activity.AllCategoryActivity;
import com.quaveno.mall.ui.activity.ConfirmOrderActivity;
import com.quaveno.mall.ui.activity.LoginByPasswordActivity;
import com.quaveno.mall.ui.activity.ProductDetailActivity;
import com.quaveno.mall.ui.activity.TemplateDetailActivity;
import com.quaveno.mall.ui.adapter.CartAdapter;
import com.quaveno.mall.util.DensityUtil;
import com.quaveno.mall.util.NetworkUtils;
import com.quaveno.mall.util.NumberUtils;
import com.quaveno.mall.util.ToastUtils;
import com.quaveno.mall.widget.AddSuccessPopWindow;
import com.quaveno.mall.widget.DeleteProductDialog;
import com.quaveno.mall.widget.EmptyCartDialog;
import com.quaveno.mall.widget.ModifyProductCountDialog;
import com.quaveno.mall.widget.ProductBuyDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every row the adapter shows lives in cartList, and every click position below indexes cartList,
 * so its order must match what the grid shows.
 */
public class FragmentCart extends BaseFragment {

    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.loading_view)
    ProgressBar loading_view;
    /**
     * ll_ex is the error panel that showEmptyView shows in place of the list; tapping it runs
     * againRefresh.
     */
    @BindView(R.id.ll_ex)
    View ll_ex;
    @BindView(R.id.tv_ex_reason)
    TextView tv_ex_reason;
    @BindView(R.id.rl_cart_bottom)
    RelativeLayout rl_cart_bottom;
    @BindView(R.id.iv_all_select)
    ImageView iv_all_select;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_cart_quantity)
    TextView tv_cart_quantity;

    /**
     * Taken from the fragment arguments; the value "all_product" shows the back button, and any
     * other value, including none, pads the title bar for the status bar instead.
     */
    private String fromType;
    private ApiService apiService;
    private Call<ResponseBody> templateCall, cartCall, deleteCall;
    private CartAdapter cartAdapter;
    /**
     * Rebuilt from scratch by each refreshDisplayList; loadRecommendList later appends to
     * whichever instance is current when its page arrives.
     */
    private List<CartBean> displayList;
    /**
     * Passed to the adapter once and only ever cleared and refilled in place, so the adapter and
     * the span lookup keep reading the same instance.
     */
    private List<CartBean> cartList = new ArrayList<>();
    private BaseCartBean cartInfo;
    /**
     * editPosition remembers the row whose count dialog is open; selectedIndex remembers the row a
     * delete dialog targets and is read as an index into cartProductList, which matches cartList
     * because product rows always come first.
     */
    private int goodsCount, selectedCount, smallSpacing, largeSpacing, editPosition, selectedIndex;
    /**
     * Mirrors the bottom bar's all-selected icon; selectAllProduct sends the opposite state, so
     * each tap flips the whole cart.
     */
    private boolean allSelected = true;
    /**
     * Next recommendation page to request, starting at 1; it only grows, by one per non-empty
     * page, and is never reset here, so pulling to refresh does not restart paging.
     */
    public int page = 1;
    private DeleteProductDialog deleteConfirmDialog;
    private EmptyCartDialog emptyCartDialog;
    private AddSuccessPopWindow addSuccessPopWindow;
    /**
     * recommendList caches every recommendation card fetched so far, so later rebuilds append it
     * instead of fetching the first page again.
     */
    private ArrayList<CartBean> cartProductList, recommendList = new ArrayList<>();
    private ArrayList<NewTemplateBean> templateList;
    /**
     * Ids sent to the batch delete; one of the two confirm listeners fills it right before calling
     * deleteSelectedProducts.
     */
    private ArrayList<Integer> cartDtlIdList;
    private Handler mHandler = new Handler();
    /**
     * Hides the add-success popup after 1500 ms; onStop and onDestroy cancel it so it does not
     * fire after the fragment stops.
     */
    private CountDownTimer dismissTimer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cart;
    }

    /**
     * Runs the one-time setup; the cart itself is first loaded in onResume, not here.
     */
    @Override
    public void init() {
        if (getArguments() != null) {
            fromType = getArguments().getString("fromType");
        }

        if ("all_product".equals(fromType)) {
            iv_back.setVisibility(View.VISIBLE);
        }else{
            ImmersionBar.setTitleBar(getActivity(), ll_title);
        }

        // This client serves every request in the fragment except selectAllProduct, which builds
        // its own.
        apiService = ApiClients.createGatewayClient().create(ApiService.class);
        initRecyclerView();
    }

    /**
     * Reloads the cart on each resume, so changes made on the detail or order screens show up on
     * return; refresh=true lets the first load also fetch recommendations.
     */
    @Override
    public void onResume() {
        super.onResume();
        loading_view.setVisibility(View.VISIBLE);
        loadCart(true,false);
    }

    /**
     * Sets up a two-span grid where cart rows and fixed rows take both spans and recommendation
     * cards take one, plus spacing and the refresh listeners, then starts fetching templates.
     */
    private void initRecyclerView() {
        smallSpacing = DensityUtil.dp2px(getViewContext(), 4.5f);
        largeSpacing = DensityUtil.dp2px(getViewContext(), 10f);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getViewContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        ((MaterialHeader) refreshLayout.getRefreshHeader()).setColorSchemeColors(getViewContext().getResources().getColor(R.color.colorPrimary));
        cartAdapter = new CartAdapter(getViewContext(), cartList);
        // Each row's span comes from the spanSize field set when the row was built: 2 for
        // full-width rows and 1 for recommendation cards.
        cartAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return cartList.get(position).spanSize;
            }
        });
        cartAdapter.setOnItemChildClickListener(childClickListener);
        cartAdapter.setOnItemChildLongClickListener(childLongClickListener);
        recyclerView.setAdapter(cartAdapter);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@android.support.annotation.NonNull Rect outRect, @android.support.annotation.NonNull View view, @android.support.annotation.NonNull RecyclerView parent, @android.support.annotation.NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Full-width rows get no offsets; each half-width card gets a bottom gap and
                // outer/inner horizontal padding that depends on which card of its pair it is.
                int spanSize = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanSize();
                if (spanSize == 2) {
                    outRect.set(0, 0, 0, 0);
                }
                if (spanSize == 1) {
                    //分割线
                    outRect.bottom = smallSpacing * 2;
                    int size;
                    // The full-width rows before the first card are the products (or one empty
                    // placeholder, counted as 1) plus two fixed rows, so the first card's layout
                    // position is size + 2, which has the same parity as size.
                    if (cartProductList != null && !cartProductList.isEmpty()) {
                        size = cartProductList.size();
                    } else {
                        size = 1;
                    }
                    //判断是否是奇数
                    boolean isOdd = size % 2 != 0;
                    // Trace with 3 products: the first card is at position 5 (odd, no shift) and
                    // the next at 6; with 2 products the first is at 4, shifted to 5, and the next
                    // at 5 becomes 6. Either way, the first card of each pair ends up odd.
                    int layoutPosition = parent.getChildLayoutPosition(view);
                    //是否是奇数
                    if (!isOdd) {
                        layoutPosition = layoutPosition + 1;
                    }
                    //判断奇数/偶数
                    boolean isRight = layoutPosition % 2 != 0;
                    // The odd-numbered card, which is the first of its pair and sits in the left
                    // column, gets largeSpacing on its outer left edge and smallSpacing inside;
                    // the even card gets the mirror image.
                    outRect.left = isRight ? largeSpacing : smallSpacing;
                    outRect.right = isRight ? smallSpacing : largeSpacing;
                }
            }

            @Override
            public void onDraw(@android.support.annotation.NonNull Canvas c, @android.support.annotation.NonNull RecyclerView parent, @android.support.annotation.NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        // Pull to refresh reloads the cart with refresh=true; once recommendList has items, those
        // are reused and no page is fetched.
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onRefresh(@android.support.annotation.NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                loadCart(true,false);
            }
        });
        // Load more fetches the next page with loadMore=true, so only the new cards are appended
        // to cartList instead of rebuilding it.
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@android.support.annotation.NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                loadRecommendList(true);
            }
        });
        loadTemplates();
    }

    /**
     * Fetches the customer's templates into templateList, which showProductSpecDialog passes to
     * ProductBuyDialog; until a successful reply, templateList stays null, and codes 1018 or 1017
     * open the password login screen with FLAG_ACTIVITY_SINGLE_TOP.
     */
    private void loadTemplates() {
        templateCall = apiService.getTemplateByCust();
        templateCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        int code = jsonObject.getInt("code");
                        if (0 == code) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            templateList = new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<NewTemplateBean>>() {
                            }.getType());
                        } else if (1018 == code || 1017 == code) {
                            Intent intent = new Intent(getViewContext(), LoginByPasswordActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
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

    /**
     * Fetches the whole cart and rebuilds the rows from it; refresh and loadMore are passed
     * through to refreshDisplayList, and refresh also chooses which refresh-layout indicator to
     * stop on error.
     */
    public void loadCart(final boolean refresh,final boolean loadMore) {
        cartCall = apiService.getShopCart();
        cartCall.enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String data) {
                cartInfo = new Gson().fromJson(data, BaseCartBean.class);
                refreshDisplayList(refresh,loadMore);
            }

            @Override
            protected void showError(Throwable t, String msg) {
                // If nothing has been shown yet, the error panel replaces the list; otherwise the
                // existing rows stay and only the spinner of the pending gesture is stopped.
                loading_view.setVisibility(View.GONE);
                if (cartList.isEmpty()) {
                    showEmptyView();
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
     * Builds rows in a fixed order: one itemType 1 row per product, or one itemType 5 placeholder
     * when the cart is empty, then an itemType 2 row and an itemType 3 row, then recommendation
     * cards. A null cartInfo leaves everything unchanged.
     */
    public void refreshDisplayList(boolean refresh,boolean loadMore){
        if(cartInfo != null){
            goodsCount = cartInfo.goodsCount;
            cartProductList = cartInfo.goodsList;
            displayList = new ArrayList<>();
            if (cartProductList != null && !cartProductList.isEmpty()) {
                for (int k = 0; k < cartProductList.size(); k++) {
                    CartBean thisBean = cartProductList.get(k);
                    //显示购物车内容
                    thisBean.itemType = 1;
                    thisBean.spanSize = 2;
                    // Only the last product row is flagged as bottom product with its bottom line
                    // hidden.
                    if ((cartProductList.size() - 1) == k) {
                        thisBean.isBottomProduct = true;
                        thisBean.isHideBottomLine = true;
                    }
                    displayList.add(thisBean);
                }
            } else {
                //空
                CartBean emptyBean = new CartBean();
                emptyBean.itemType = 5;
                emptyBean.spanSize = 2;
                displayList.add(emptyBean);
            }

            // These two rows are always added, so the first recommendation card always follows
            // exactly two full-width rows after the products, which the spacing decoration relies
            // on.
            CartBean addProductBean = new CartBean();
            addProductBean.itemType = 2;
            addProductBean.spanSize = 2;
            displayList.add(addProductBean);

            CartBean recommendTitleBean = new CartBean();
            recommendTitleBean.itemType = 3;
            recommendTitleBean.spanSize = 2;
            displayList.add(recommendTitleBean);

            ll_ex.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);

            // Only a refresh with an empty cache fetches the first recommendation page, and that
            // callback publishes the rows; in every other case the cached cards are appended and
            // the rows are published at once.
            if (refresh) {
                if (recommendList.isEmpty()) {
                    loadRecommendList(loadMore);
                } else {
                    // Cleared and refilled rather than reassigned, because the adapter and the
                    // span lookup hold this exact list.
                    cartList.clear();
                    displayList.addAll(recommendList);
                    cartList.addAll(displayList);
                    refreshUi();
                }
            } else {
                cartList.clear();
                displayList.addAll(recommendList);
                cartList.addAll(displayList);
                refreshUi();
            }
        }
    }

    /**
     * Requests page `page` with 10 items per page; each card gets itemType 4 and spanSize 1 and is
     * added to both the cache and the current displayList.
     */
    private void loadRecommendList(final boolean loadMore) {
        RequestBaseBean baseBean = new RequestBaseBean();
        baseBean.page = page;
        baseBean.size = 10;

        apiService.getHotCommodities(baseBean).enqueue(new Callback<ResponseBody>() {

            // Starts empty, so a non-zero code leaves nothing to append in the load-more case
            // below.
            private ArrayList<CartBean> pageList = new ArrayList<>();

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        pageList = new Gson().fromJson(jsonArray.toString(),new TypeToken<ArrayList<CartBean>>(){}.getType());

                        if (pageList != null && !pageList.isEmpty()) {
                            for (int i = 0; i < pageList.size(); i++) {
                                CartBean cartBean = pageList.get(i);
                                cartBean.itemType = 4;
                                cartBean.spanSize = 1;
                                recommendList.add(cartBean);
                                displayList.add(cartBean);
                            }
                            // The page number advances only for a non-empty page; an empty page
                            // ends paging with the no-more-data footer.
                            page++;
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        refreshLayout.finishLoadMore();
                    }

                    // A first load replaces cartList with the full displayList, for example 3
                    // product rows plus 2 fixed rows plus 10 cards gives 15 rows; a load-more
                    // appends only the new page, leaving existing rows and positions as they were.
                    if (!loadMore) {
                        cartList.clear();
                        cartList.addAll(displayList);
                    } else {
                        cartList.addAll(pageList);
                    }
                    refreshUi();
                }catch (JSONException e){
                    e.printStackTrace();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure the rows built so far are shown without a new page.
                if (!loadMore) {
                    cartList.clear();
                    cartList.addAll(displayList);
                }
                refreshLayout.finishLoadMore();
                refreshUi();
            }
        });
    }

    /**
     * Hands the same cartList to the adapter, ends a pull-to-refresh, recomputes the bottom bar
     * and hides the spinner; load-more indicators are finished by the callers.
     */
    private void refreshUi() {
        cartAdapter.setNewData(cartList);
        refreshLayout.finishRefresh();
        updateBottomBar();
        loading_view.setVisibility(View.GONE);
    }

    /**
     * position indexes cartList, so product, fixed and recommendation rows are told apart by which
     * child view was tapped.
     */
    private BaseQuickAdapter.OnItemChildClickListener childClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.iv_pic:
                case R.id.ll_prduct_info:
                    // Rows whose goodsType is "3" do not open the product detail.
                    if ("3".equals(cartList.get(position).goodsType)) {
                        return;
                    }
                    Intent intent1 = new Intent(getViewContext(), ProductDetailActivity.class);
                    intent1.putExtra("product_id", cartList.get(position).goodsId);
                    startActivity(intent1);
                    break;
                case R.id.ll_add_product:
                    Intent intent = new Intent(getViewContext(), AllCategoryActivity.class);
                    intent.putExtra("fromType", "2001");
                    startActivity(intent);
                    break;
                case R.id.tv_product_count:
                    CartBean cartBean = cartList.get(position);
                    editPosition = position;
                    // The dialog starts from the current quantity, with 1000 as its limit plus the
                    // row's minimum-buy and step values; its result comes back through
                    // quantityListener, which uses editPosition saved on the line above.
                    ModifyProductCountDialog dialog = new ModifyProductCountDialog(getViewContext(), quantityListener, cartBean.qty, 1000, cartBean.minBuyQty, cartBean.minBuyStatus, cartBean.buyStep);
                    dialog.show();
                    break;
                case R.id.iv_add_proudct:
                    increaseQuantity(position);
                    break;
                case R.id.iv_reduce_proudct:
                    decreaseQuantity(position);
                    break;
                case R.id.iv_select:
                    toggleSelect(position);
                    break;
                case R.id.iv_recommend_add:
                    showProductSpecDialog(cartList.get(position));
                    break;
            }
        }
    };

    /**
     * Any long-pressed row opens the single-delete dialog for that position; returning true
     * reports the long press as handled.
     */
    BaseQuickAdapter.OnItemChildLongClickListener childLongClickListener = new BaseQuickAdapter.OnItemChildLongClickListener() {
        @Override
        public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
            selectedIndex = position;
            deleteConfirmDialog = new DeleteProductDialog(getViewContext(), deleteConfirmListener);
            deleteConfirmDialog.show();
            return true;
        }
    };

    /**
     * Given to ProductBuyDialog; adding to the cart reloads the cart on success, and adding to a
     * template only shows the success popup.
     */
    AddItemCallback cartOperationListener = new AddItemCallback() {
        @Override
        public void addToCart(AddCartRequestBean requestBean, String fromType) {
            apiService.addCartItem(requestBean).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        int code = jsonObject.getInt("code");
                        if (code == 0) {
                            // Called with refresh=false, so the rebuild reuses the cached
                            // recommendations and does not reset the list to the first page.
                            loadCart(false,true);
                            showAddSuccess("加入购物车成功");
                        } else {
                            ToastUtils.showToast(getViewContext(), "加入失败,请重试");
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    ToastUtils.showToast(getViewContext(), "加入失败,请重试");
                }
            });
        }

        @Override
        public void addProduct(NewProductBean requestBean) {

        }

        @Override
        public void addToTemplate(AddTemplateRequestBean requestBean) {
            apiService.addTemplateGoods(requestBean).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        int code = jsonObject.getInt("code");
                        if (code == 0) {
                            showAddSuccess("");
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }

        @Override
        public void addMenu(AddMenuRequestBean menuRequestBean) {

        }
    };

    /**
     * Deletes the single product at selectedIndex, which the long-press handler or
     * decreaseQuantity set before opening the dialog.
     */
    ShowHideListener deleteConfirmListener = new ShowHideListener() {
        @Override
        public void onConfirm() {
            cartDtlIdList = new ArrayList<>();
            cartDtlIdList.add(cartProductList.get(selectedIndex).cartDtlId);
            deleteSelectedProducts();
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * A non-empty entry is parsed as a double and written to the row at once, so the new count
     * shows before the server replies; if the update fails, the cart reload restores the server's
     * value.
     */
    CancelTextListener quantityListener = new CancelTextListener() {
        @Override
        public void confirm(String text) {
            if (!TextUtils.isEmpty(text)) {
                cartList.get(editPosition).qty = Double.valueOf(text);
                CartBean bean = cartList.get(editPosition);
                updateCartItem(bean.cartDtlId, bean.isSelected, Double.valueOf(text),"");
                cartAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void cancel() {

        }
    };

    /**
     * Collects the ids of every product whose isSelected is 1 and deletes them in one request.
     */
    PairActionListener batchDeleteListener = new PairActionListener() {
        @Override
        public void onConfirm() {
            cartDtlIdList = new ArrayList<>();
            for (int i = 0; i < cartProductList.size(); i++) {
                if (1 == cartProductList.get(i).isSelected) {
                    cartDtlIdList.add(cartProductList.get(i).cartDtlId);
                }
            }
            deleteSelectedProducts();
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Flips the row's flag between 0 and 1 locally, redraws, and sends the new flag with the
     * current quantity; the server's reply then replaces the whole cart.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void toggleSelect(int position) {
        CartBean cartBean = cartList.get(position);
        if (cartBean.isSelected == 0) {
            cartBean.isSelected = 1;
        } else {
            cartBean.isSelected = 0;
        }
        cartAdapter.notifyDataSetChanged();
        updateCartItem(cartBean.cartDtlId, cartBean.isSelected, cartBean.qty,"");
    }

    /**
     * The row's quantity is not changed locally; the new count appears only when the server's cart
     * comes back, and a result above 10000 is refused without a request, e.g. 10000 becomes 10001
     * and only shows a toast.
     */
    private void increaseQuantity(int position) {
        CartBean cartBean = cartList.get(position);
        double tmp = cartBean.qty;
        tmp = tmp + 1;
        if (tmp > 10000) {
            ToastUtils.showToast(getViewContext(), "最多购买10000");
            return;
        }
        cartAdapter.notifyDataSetChanged();
        updateCartItem(cartBean.cartDtlId, cartBean.isSelected, tmp,"");
    }

    /**
     * selectedIndex is set first, so if the decrement would drop the count to 0 or below (for
     * example 1 becomes 0), the delete dialog removes this row instead of sending a quantity of 0.
     */
    private void decreaseQuantity(int position) {
        selectedIndex = position;
        CartBean cartBean = cartList.get(position);
        double tmp = cartBean.qty;
        tmp = tmp - 1;
        if (0 >= tmp) {
            deleteConfirmDialog = new DeleteProductDialog(getViewContext(), deleteConfirmListener);
            deleteConfirmDialog.show();
        } else {
            cartAdapter.notifyDataSetChanged();
            updateCartItem(cartBean.cartDtlId, cartBean.isSelected, tmp,"");
        }
    }

    /**
     * templateList may still be null here if loadTemplates has not finished.
     */
    private void showProductSpecDialog(ProductBaseListBean bean) {
        ProductBuyDialog buyDialog = new ProductBuyDialog(getViewContext(), bean, templateList,cartOperationListener, "4001", false,false);
        buyDialog.show();
    }

    /**
     * The popup is created with auto-dismiss off and is closed by a 1500 ms CountDownTimer whose
     * 10 ms ticks do nothing.
     */
    private void showAddSuccess(String msg) {
        addSuccessPopWindow = (AddSuccessPopWindow) new com.lxj.xpopup.XPopup.Builder(getViewContext())
                .popupAnimation(com.lxj.xpopup.enums.PopupAnimation.valueOf("ScaleAlphaFromCenter"))
                .autoDismiss(false)
                .asCustom(new AddSuccessPopWindow(getViewContext(), msg)).show();
        // The popup is captured in a local variable so that a later showAddSuccess, which
        // overwrites the field, does not change which popup this timer closes.
        final AddSuccessPopWindow shownPopWindow = addSuccessPopWindow;
        dismissTimer = new CountDownTimer(1500, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                shownPopWindow.dismiss();
            }
        };
        dismissTimer.start();
    }

    /**
     * Sends one row's selection flag and quantity; a successful reply carries the full cart, which
     * replaces cartInfo and is rebuilt with the cached recommendations.
     */
    private void updateCartItem(int cartDtlId, int isSelected, double qty,String spec) {
        loading_view.setVisibility(View.VISIBLE);
        UpdateCartRequestBean requestbean = new UpdateCartRequestBean();
        requestbean.cartDtlId = cartDtlId;
        requestbean.isSelected = isSelected;
        requestbean.qty = qty;
        apiService.updateCartItem(requestbean).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A missing body, a non-zero code or a network failure all show an error and
                    // reload the cart from the server, undoing any change already made locally.
                    if (response.body() == null) {
                        showRequestError();
                        loadCart(false, true);
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    int code = jsonObject.getInt("code");
                    if (0 == code) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        cartInfo = new Gson().fromJson(data.toString(), BaseCartBean.class);
                        refreshDisplayList(false,false);
                    } else {
                        showRequestError();
                        loadCart(false, true);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showRequestError();
                loadCart(false, true);
            }
        });
    }

    /**
     * Picks the server-failure text when the device has a connection and the network-failure text
     * when it does not.
     */
    private void showRequestError() {
        loading_view.setVisibility(View.GONE);
        ToastUtils.showToast(getViewContext(), getString(NetworkUtils.isNetworkConnected(getViewContext()) ? R.string.tip_server_failed : R.string.tip_network_failed));
    }

    /**
     * Counts the products with isSelected equal to 1 and sets the icon, the confirm button and
     * allSelected from that count; it reads cartInfo.totalAmount, so cartInfo must already be set.
     */
    private void updateBottomBar() {
        selectedCount = 0;
        if (cartProductList != null && !cartProductList.isEmpty()) {
            for (int i = 0; i < cartProductList.size(); i++) {
                if (1 == cartProductList.get(i).isSelected) {
                    selectedCount++;
                }
            }
            // With 3 products: 3 selected shows the checked icon and enables confirm; 2 selected
            // shows the unchecked icon but still enables confirm; 0 selected disables confirm and
            // greys it out.
            if (selectedCount == cartProductList.size()) {
                iv_all_select.setImageResource(R.drawable.ic_product_select);
                tv_confirm.setBackgroundColor(getViewContext().getResources().getColor(R.color.color_green_2c9f39));
                tv_confirm.setEnabled(true);
                allSelected = true;
            } else if (selectedCount > 0) {
                iv_all_select.setImageResource(R.drawable.ic_product_unselect);
                tv_confirm.setBackgroundColor(getViewContext().getResources().getColor(R.color.color_green_2c9f39));
                tv_confirm.setEnabled(true);
                allSelected = false;
            } else {
                iv_all_select.setImageResource(R.drawable.ic_product_unselect);
                tv_confirm.setBackgroundColor(getViewContext().getResources().getColor(R.color.color_button_enable));
                tv_confirm.setEnabled(false);
                allSelected = false;
            }
            tv_delete.setEnabled(true);
        } else {
            iv_all_select.setImageResource(R.drawable.ic_product_unselect);
            tv_confirm.setBackgroundColor(getViewContext().getResources().getColor(R.color.color_button_enable));
            tv_confirm.setEnabled(false);
            allSelected = false;
            tv_delete.setEnabled(false);
        }
        // The total is the server's totalAmount, not a sum computed here.
        tv_total_price.setText("¥" + NumberUtils.formatDouble(cartInfo.totalAmount));
        tv_cart_quantity.setText(getString(R.string.cart_quantiy, goodsCount + ""));
        rl_cart_bottom.setVisibility(View.VISIBLE);

        tv_delete.setVisibility(View.VISIBLE);
    }

    /**
     * Asks the server to select or deselect all products in one call, then rebuilds from the cart
     * it returns.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick(R.id.ll_select_all_product)
    void selectAllProduct() {
        loading_view.setVisibility(View.VISIBLE);
        ApiService apiService = ApiClients.createGatewayClient().create(ApiService.class);
        // 0 is sent when everything is already selected and 1 otherwise, so a partly selected cart
        // becomes fully selected.
        apiService.changeAllShopCartSelected(allSelected ? 0 :1).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null ) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        int code = jsonObject.getInt("code");
                        if (0 == code) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            cartInfo = new Gson().fromJson(data.toString(), BaseCartBean.class);
                            refreshDisplayList(false,true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showRequestError();
            }
        });
    }

    @OnClick(R.id.iv_back)
    void back(){
        getActivity().finish();
    }

    /**
     * Relies on selectedCount from the last updateBottomBar; with nothing selected, only a toast
     * is shown.
     */
    @OnClick(R.id.tv_delete)
    void emptyCart() {
        if (selectedCount == 0) {
            ToastUtils.showToast(getViewContext(), "请选择商品");
            return;
        }
        emptyCartDialog = new EmptyCartDialog(getViewContext(), batchDeleteListener);
        emptyCartDialog.show();
    }

    /**
     * Sends the ids collected by the calling listener; on code 0 the returned cart replaces
     * cartInfo, the rows are rebuilt and a toast confirms the delete.
     */
    private void deleteSelectedProducts() {
        loading_view.setVisibility(View.VISIBLE);
        UpdateCartRequestBean requestBean = new UpdateCartRequestBean();
        requestBean.cartDtlIdList = cartDtlIdList;
        deleteCall = apiService.batchDeleteCartItems(requestBean);
        deleteCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    int code = jsonObject.getInt("code");
                    if (0 == code) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        cartInfo = new Gson().fromJson(data.toString(), BaseCartBean.class);
                        refreshDisplayList(false,true);
                        ToastUtils.showToast(getViewContext(), "删除成功");
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showRequestError();
            }
        });
    }

    /**
     * Hides the list and bottom bar and explains the failure according to whether the device
     * currently has a connection.
     */
    private void showEmptyView() {
        ll_ex.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        rl_cart_bottom.setVisibility(View.GONE);
        if (!NetworkUtils.isNetworkConnected(getViewContext())) {
            tv_ex_reason.setText(R.string.tip_network_failed);
        } else {
            tv_ex_reason.setText(R.string.tip_server_failed);
        }
    }

    /**
     * Retries the first load as a refresh, the same way onResume does.
     */
    @OnClick(R.id.ll_ex)
    void againRefresh() {
        loading_view.setVisibility(View.VISIBLE);
        ll_ex.setVisibility(View.GONE);
        loadCart(true,false);
    }

    @OnClick(R.id.tv_general_template)
    void goToGeneralTemplate() {
        startActivity(new Intent(getViewContext(), TemplateDetailActivity.class));
    }

    /**
     * Opens order confirmation with no extras; the button is only enabled while at least one
     * product is selected.
     */
    @OnClick(R.id.tv_confirm)
    void goToConfirmOrder() {
        startActivity(new Intent(getViewContext(), ConfirmOrderActivity.class));
    }

    /**
     * Cancels any pending popup timer so it cannot fire after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(dismissTimer != null){
            dismissTimer.cancel();
        }
    }

    /**
     * Cancels the popup timer as soon as the fragment stops, before it can be destroyed.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(dismissTimer != null){
            dismissTimer.cancel();
        }
    }
}
