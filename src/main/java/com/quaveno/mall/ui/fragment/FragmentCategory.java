/*
 * Shows a two-pane category browser. The left list holds the subcategories of the `categoryId`
 * passed in the arguments. Above the right pane sits a row of filter buttons built from the
 * selected entry's child categories, and below them a paged product list for the chosen child and
 * second-level ids. Control runs `init`, then `initRecyclerViews`, `loadSubCategories`,
 * `showSubCategories`, `showFilterButtons`, `loadProducts` and `showProducts`. Clicking a left
 * entry or a filter button resets `pageIndex` and `productList` before requesting again.
 * Load-more, retry buttons and the EventBus handler all reuse the shared `pageIndex`,
 * `lastCategoryId` and `secondCategoryId`. A product's add button opens `ProductBuyDialog`, whose
 * callbacks send cart, template or menu requests or post an EventBus message.
 */
package com.quaveno.mall.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.base.BaseFragment;
import com.quaveno.mall.callback.AddItemCallback;
import com.quaveno.mall.callback.CancelNavListener;
import com.quaveno.mall.model.Category.CategoryCommonBean;
import com.quaveno.mall.model.Category.SubCategoryBean;
import com.quaveno.mall.model.MessageEvent;
import com.quaveno.mall.model.menu.AddMenuRequestBean;
import com.quaveno.mall.model.product.NewProductBean;
import com.quaveno.mall.model.product.ProductBaseListBean;
import com.quaveno.mall.model.request.AddCartRequestBean;
import com.quaveno.mall.model.request.AddTemplateRequestBean;
import com.quaveno.mall.model.request.ProductRequestBean;
import com.quaveno.mall.model.template.NewTemplateBean;
import com.quaveno.mall.ui.activity.AllCategoryActivity;
import com.quaveno.mall.ui.activity.ProductDetailActivity;
import com.quaveno.mall.ui.adapter.FinalCategoryProductAdapter;
import com.quaveno.mall.ui.adapter.SubCategoryAdapter;
import com.quaveno.mall.util.NetworkUtils;
import com.quaveno.mall.util.SpUtils;
import com.quaveno.mall.widget.ConfirmMergeDialog;
import com.quaveno.mall.widget.ProductBuyDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentCategory extends BaseFragment {

    /**
     * Created in `init` from the gateway client, and every request in this fragment goes through
     * it, so no loading method can run before `init`.
     */
    private ApiService categoryApi;
    /**
     * Holds the cart request from the dialog across the asynchronous merge check. The merge dialog
     * listener sets `mergeOrNot` on this same object before the private `addToCart` sends it.
     */
    private AddCartRequestBean addCartBean;
    /**
     * Set true only in `showFilterButtons` and cleared when the current product call completes, so
     * it decides whether that method cancels an earlier call.
     */
    private boolean isRequestingProducts; // 标记位: 是否正在请求商品列表
    /**
     * Advances only after a non-empty page arrives, and every path that clears `productList`
     * resets it to 1.
     */
    public int pageIndex = 1;     // 当前要请求的页码
    private String pendingCartTag; // 加入购物车成功后传给 AllCategoryActivity 的 Tag

    // 传递参数
    private int categoryId;
    /**
     * Read from `menu_id` with a default of -1. It is written into every menu request and
     * forwarded to the detail page.
     */
    private int menuId;
    /**
     * Read from `template_id` with a default of -1. Only a positive value replaces the template
     * ids of an add-to-template request.
     */
    private int templateId;
    /**
     * Forwarded to the buy dialog and the detail page. The value "4001" also switches how a
     * successful cart add is reported.
     */
    private String fromType;
    /**
     * Read with a default of 0 and copied unchanged into every product request.
     */
    private int custGoodsShowTag;
    private int selectedSubCategoryPosition; // 记录子分类选中位置
    /**
     * Category id of the selected left entry. It is the first entry after a load, and a left click
     * updates it.
     */
    private int secondCategoryId;
    /**
     * Category id of the selected filter button. `showFilterButtons` defaults it to the first
     * child, and a filter click replaces it.
     */
    private int lastCategoryId;

    private SubCategoryAdapter subCategoryAdapter;
    private FinalCategoryProductAdapter productAdapter;

    @BindView(R.id.tv_ex_reason)
    TextView tv_ex_reason;

    @BindView(R.id.tv_ex_reason_right)
    TextView tv_ex_reason_right;

    @BindView(R.id.ll_filter)
    LinearLayout ll_filter;

    @BindView(R.id.recyclerView_left)
    RecyclerView categoryRecyclerview;

    @BindView(R.id.rl_all_content)
    RelativeLayout rl_all_content;

    @BindView(R.id.rl_ex_left)
    RelativeLayout rl_ex_left;

    @BindView(R.id.loading_view_left)
    View loading_view_left;

    @BindView(R.id.recyclerView_right)
    RecyclerView productRecyclerview;

    @BindView(R.id.ll_ex_left)
    View ex_left;

    @BindView(R.id.ll_ex_right)
    View ex_right;

    @BindView(R.id.empty_view_left)
    View empty_left;

    @BindView(R.id.empty_view_right)
    View empty_right;

    @BindView(R.id.loading_view)
    ProgressBar loading_view;

    @BindView(R.id.ll_product)
    LinearLayout ll_product;

    @BindView(R.id.rl_product)
    RelativeLayout rl_product;

    @BindView(R.id.rl_ex_right)
    RelativeLayout rl_ex_right;

    @BindView(R.id.rl_page_layout)
    RelativeLayout page_layout;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    // Data
    private ArrayList<SubCategoryBean> subCategoryList = new ArrayList<>();
    /**
     * Children of the selected left entry. Filter buttons store indexes into this list, so it is
     * only replaced together with a rebuild or a clearing of the filter row.
     */
    private ArrayList<CategoryCommonBean> childCategoryList;
    /**
     * Only the most recent page parsed from the server. It is replaced on each response, and only
     * non-empty pages are appended to `productList`.
     */
    private ArrayList<ProductBaseListBean> fetchedProducts = new ArrayList<>();
    /**
     * Accumulates every loaded page and is the list the product adapter displays. It is cleared in
     * place with `removeAll`, so the adapter keeps pointing at the same object.
     */
    private ArrayList<ProductBaseListBean> productList = new ArrayList<>();
    /**
     * Re-parsed from the stored JSON each time the add button is tapped, so the dialog sees the
     * current saved templates.
     */
    private ArrayList<NewTemplateBean> templateList;

    // Network Calls
    private Call<ResponseBody> subCategoryCall;
    private Call<ResponseBody> templateCall;
    /**
     * The latest product request. Callbacks compare their call against it and ignore replies from
     * requests that a newer one has replaced.
     */
    private Call<ResponseBody> productCall;

    /**
     * Handed to `ProductBuyDialog`. Each method turns one dialog action into a request or an
     * event.
     */
    private AddItemCallback productActionListener = new AddItemCallback() {
        @Override
        public void addToCart(AddCartRequestBean addCartBean, String cartTag) {
            FragmentCategory.this.addCartBean = addCartBean;
            pendingCartTag = cartTag;
            // Asks the server whether this goods id needs a merge decision first. With code 0, a
            // data flag of 1 opens the merge dialog and any other flag adds directly. A non-zero
            // code shows the server message, or a fallback when the message is empty.
            categoryApi.checkCartMerge(addCartBean.goodsId)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.body() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body().string());
                                    int code = jsonObject.optInt("code");
                                    String msg = jsonObject.optString("msg");
                                    if (code == 0) {
                                        // `optInt` yields 0 when `data` is missing, so a missing
                                        // flag takes the direct-add branch.
                                        int flag = jsonObject.optInt("data");
                                        if (1 == flag) {
                                            // 需要显示是否合并弹窗
                                            new XPopup.Builder(getViewContext())
                                                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                                                    .dismissOnTouchOutside(true)
                                                    .asCustom(new ConfirmMergeDialog(getViewContext(), mergeDialogListener))
                                                    .show();
                                        } else {
                                            // 直接添加进购物车
                                            FragmentCategory.this.addToCart();
                                        }
                                    } else {
                                        showToast(TextUtils.isEmpty(msg) ? "请求异常,请重试" : msg);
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
                            showToast("请求异常,请重试");
                        }
                    });
        }

        @Override
        public void addToTemplate(AddTemplateRequestBean bean) {

            loading_view.setVisibility(View.VISIBLE);
            // With the default -1 this branch is skipped, so the dialog's own template selection
            // is sent. When the fragment was opened for a template, that template alone is used.
            if (templateId > 0) {
                ArrayList<Integer> templateIds = new ArrayList<>();
                templateIds.add(templateId);
                bean.templateIds = templateIds;
            }
            templateCall = categoryApi.addTemplateGoods(bean);
            templateCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    loading_view.setVisibility(View.GONE);
                    if (response.body() == null) {
                        showToast("加入模板失败,请重试");
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // `getInt` throws when `code` is absent and the catch below handles it.
                        // Only code 0 produces a toast here.
                        if (jsonObject.getInt("code") == 0) {
                            showToast("加入模板成功");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    loading_view.setVisibility(View.GONE);
                    showToast("加入模板失败,请重试");
                }
            });
        }

        @Override
        public void addProduct(NewProductBean newProductBean) {
            // Sends no request. It posts `MSG_ADD_NEW_TEMPLATE` with the product as data for
            // whichever subscriber handles it, then confirms with a toast.
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.msgID = MessageEvent.MSG_ADD_NEW_TEMPLATE;
            messageEvent.data = newProductBean;
            EventBus.getDefault().post(messageEvent);
            showToast("加入成功");
        }

        @Override
        public void addMenu(AddMenuRequestBean addMenuRequestBean) {

            // Overwrites whatever recipe id the dialog set with the fragment's `menuId`, which is
            // -1 when no `menu_id` argument was given.
            addMenuRequestBean.recipesId = menuId;
            categoryApi.addMenuGoods(addMenuRequestBean)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.body() == null) {
                                showToast("加入菜谱失败,请重试");
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                if (jsonObject.getInt("code") == 0) {
                                    showToast("加入菜谱成功");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            showToast("加入菜谱失败,请重试");
                        }
                    });
        }
    };

    /**
     * Both merge choices record the decision on `addCartBean` and then send the cart request.
     * `cancel` does nothing, so the item is not added.
     */
    CancelNavListener mergeDialogListener = new CancelNavListener() {
        @Override
        public void onMerge() {
            // 合并
            addCartBean.mergeOrNot = 1;
            addToCart();
        }

        @Override
        public void onNotMerge() {
            // 不合并
            addCartBean.mergeOrNot = 0;
            addToCart();
        }

        @Override
        public void cancel() {
        }
    };

    /**
     * After a successful add on the detail page, reloads from page 1 for the current filter and
     * second-level ids. `setNoMoreData(false)` re-enables load-more in case an earlier empty page
     * had switched it off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent.msgID == MessageEvent.MSG_ADD_SUCCESS_FROM_DETAIL) {
            pageIndex = 1;
            productList.removeAll(productList);
            refreshLayout.setNoMoreData(false);
            loadProducts(lastCategoryId, secondCategoryId);
        }
    }

    /**
     * Reloads the whole left list. On success that rebuilds the filter row and loads the first
     * product page again.
     */
    @OnClick({R.id.iv_retry_left, R.id.iv_refresh_left})
    void refreshByEmptyLeft() {
        loadSubCategories();
    }

    /**
     * Retries without resetting paging. Because `pageIndex` only advances on a non-empty page, it
     * still points at the page that failed.
     */
    @OnClick({R.id.iv_retry_right, R.id.iv_refresh_right})
    void refreshByEmptyRight() {
        loading_view.setVisibility(View.VISIBLE);
        loadProducts(lastCategoryId, secondCategoryId);
    }

    /**
     * Reads the arguments bundle directly with `getString`, so the fragment must be created with
     * arguments. Registration with EventBus here is paired with unregistering in `onDestroy`.
     */
    @Override
    public void init() {
        // 1. Initialize ApiService
        categoryApi = ApiClients.createGatewayClient().create(ApiService.class);

        EventBus.getDefault().register(this);

        Bundle bundle = this.getArguments();
        fromType = bundle.getString("fromType");
        categoryId = bundle.getInt("category_id", 0);
        menuId = bundle.getInt("menu_id", -1);
        templateId = bundle.getInt("template_id", -1);
        custGoodsShowTag = bundle.getInt("custGoodsShowTag", 0);

        // 2. Initialize RecyclerViews
        initRecyclerViews();
    }

    private void initRecyclerViews() {
        // Category (Left)
        subCategoryAdapter = new SubCategoryAdapter(subCategoryList);
        categoryRecyclerview.setLayoutManager(new LinearLayoutManager(getViewContext()));
        categoryRecyclerview.setAdapter(subCategoryAdapter);
        subCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Left entries keep their selection as the strings "1" and "0". Exactly the
                // clicked position gets "1" before the adapter redraws.
                for (int i = 0; i < subCategoryList.size(); i++) {
                    if (i == position) {
                        subCategoryList.get(i).isSelected = "1";
                    } else {
                        subCategoryList.get(i).isSelected = "0";
                    }
                }
                // Resets paging and empties the right pane before the new subcategory's products
                // are requested, so pages from two subcategories never mix.
                pageIndex = 1;
                productList.removeAll(productList);
                productAdapter.notifyDataSetChanged();
                refreshLayout.setNoMoreData(false);
                subCategoryAdapter.notifyDataSetChanged();
                selectedSubCategoryPosition = position; // 记录选中位置
                // Both fields must be updated before `showFilterButtons` runs, because it reads
                // `childCategoryList` and later requests use `secondCategoryId`.
                childCategoryList = subCategoryList.get(position).childCategoryList;
                secondCategoryId = subCategoryList.get(position).categoryId;
                // With no child categories, the product list has already been cleared but no
                // request is made. The filter bar is emptied.
                if (null != childCategoryList && !childCategoryList.isEmpty()) {
                    showFilterButtons(subCategoryList.get(position).categoryId);
                } else {
                    ll_filter.removeAllViews();
                }
            }
        });

        // Products (Right)
        productAdapter = new FinalCategoryProductAdapter(productList);
        productRecyclerview.setLayoutManager(new LinearLayoutManager(getViewContext()));
        productRecyclerview.setAdapter(productAdapter);
        productAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                switch (view.getId()) {
                    case R.id.iv_add_product:
                        // 加入模板、购物车、@模版
                        String templateString = SpUtils.getCustomerTempList();
                        Gson gson = new Gson();
                        templateList = gson.fromJson(templateString, new TypeToken<ArrayList<NewTemplateBean>>() {
                        }.getType());
                        // The position indexes `productList` directly because the adapter displays
                        // that same list.
                        new ProductBuyDialog(getViewContext(), productList.get(position), templateList, productActionListener, fromType, false, false).show();
                        break;
                    case R.id.iv_pic:
                    // The image and the info area both open the detail page, carrying the product
                    // id and this fragment's mode, menu and template ids.
                    case R.id.ll_prduct_info:
                        // 跳转到商品详情页
                        intent = new Intent(getViewContext(), ProductDetailActivity.class);
                        intent.putExtra("product_id", productList.get(position).goodsId);
                        intent.putExtra("fromType", fromType);
                        intent.putExtra("menu_id", menuId);
                        intent.putExtra("template_id", templateId);
                        startActivity(intent);
                        break;
                }

            }
        });

        // 3. Setup Load More Listener
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page for the current ids. `pageIndex` already points past the
                // last page that loaded.
                loadProducts(lastCategoryId, secondCategoryId);
            }
        });

        refreshLayout.setEnableAutoLoadMore(true);

        // 4. Load Data
        loadSubCategories();
    }

    // --- Networking ---

    private void loadSubCategories() {
        loading_view_left.setVisibility(View.VISIBLE);
        // Requests the children of the category passed in the arguments. The result fills the left
        // list.
        subCategoryCall = categoryApi.getCategoryByParent(categoryId);
        subCategoryCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                loading_view_left.setVisibility(View.GONE);
                if (response.body() == null) {
                    showLeftError();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.getInt("code") == 0) {
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        // Replaces `subCategoryList` with a new object instead of filling the old
                        // one. `showSubCategories` passes the new list to the adapter with
                        // `setNewData` so the adapter and the click handler use the same list.
                        subCategoryList = new Gson().fromJson(dataArray.toString(), new TypeToken<ArrayList<SubCategoryBean>>() {
                        }.getType());
                        showSubCategories();
                    } else {
                        showLeftError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // `onDestroy` cancels this call, and returning here keeps a destroyed fragment's
                // views untouched.
                if (call.isCanceled()) return;
                loading_view_left.setVisibility(View.GONE);
                showLeftError();
            }
        });
    }

    /**
     * Preselects the first entry and shows its filters and products. An empty list switches the
     * left pane to its empty view instead.
     */
    public void showSubCategories() {
        if (!subCategoryList.isEmpty()) {
            rl_all_content.setVisibility(View.VISIBLE);
            rl_ex_left.setVisibility(View.GONE);
            subCategoryList.get(0).isSelected = "1";
            secondCategoryId = subCategoryList.get(0).categoryId;
            subCategoryAdapter.setNewData(subCategoryList);
            childCategoryList = subCategoryList.get(0).childCategoryList;
            if (null != childCategoryList && !childCategoryList.isEmpty()) {
                showFilterButtons(secondCategoryId);
            } else {
                // No child categories: show the empty view on the right
                rl_ex_right.setVisibility(View.VISIBLE);
                ll_product.setVisibility(View.GONE);
                ex_right.setVisibility(View.GONE);
                empty_right.setVisibility(View.VISIBLE);
            }
        } else {
            rl_ex_left.setVisibility(View.VISIBLE);
            rl_all_content.setVisibility(View.GONE);
            ex_left.setVisibility(View.GONE);
            empty_left.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Relies on `childCategoryList` being non-empty, which both callers check first. It rebuilds
     * the row with the first child selected and loads the first product page for it.
     */
    public void showFilterButtons(int secondCategoryId) {
        loading_view.setVisibility(View.VISIBLE);
        ll_filter.removeAllViews();
        // Filters keep their selection as int 1, unlike the string flags of the left list, and
        // only the first child is marked here.
        childCategoryList.get(0).isSelected = 1; // Select first filter by default
        lastCategoryId = childCategoryList.get(0).categoryId;

        for (int i = 0; i < childCategoryList.size(); i++) {
            View itemView = LayoutInflater.from(getViewContext()).inflate(R.layout.layout_filter_button_view, null);
            TextView textView = itemView.findViewById(R.id.tv_select);
            textView.setText(childCategoryList.get(i).categoryDesc);

            if (childCategoryList.get(i).isSelected == 1) {
                textView.setSelected(true);
                textView.setTextColor(getViewContext().getResources().getColor(R.color.color_text_white));
            } else {
                textView.setSelected(false);
                textView.setTextColor(getViewContext().getResources().getColor(R.color.color_text_sub));
            }

            // Stores each button's index into `childCategoryList`. `filterClickListener` reads it
            // back to find the category id.
            textView.setTag(R.string.key_tag_integer, i); // Store index for click handling

            textView.setOnClickListener(filterClickListener);

            ll_filter.addView(itemView);

        }

        // Cancel a product request that is still running
        if (isRequestingProducts && productCall != null) productCall.cancel();
        isRequestingProducts = true;
        loadProducts(lastCategoryId, secondCategoryId);
    }

    /**
     * Requests page `pageIndex` with 20 items per page. For example, page 1 returning 20 items
     * gives `productList` 20 entries and moves `pageIndex` to 2. If page 2 then returns none,
     * load-more is marked finished and `pageIndex` stays 2.
     */
    private void loadProducts(int lastCategoryId, int secondCategoryId) {
        ProductRequestBean requestBean = new ProductRequestBean();
        requestBean.lastCategoryId = lastCategoryId;
        requestBean.secondCategoryId = secondCategoryId;
        requestBean.custGoodsShowTag = custGoodsShowTag;
        requestBean.page = pageIndex;
        requestBean.size = 20;
        productCall = categoryApi.getGoodsByClass(requestBean);
        productCall
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A reply for a call that a newer request replaced is dropped without
                        // touching the flag, the spinner or the list.
                        if (call != productCall) return;
                        isRequestingProducts = false; // 表示完成请求，可以再次要求一个
                        loading_view.setVisibility(View.GONE);
                        if (response.body() == null) {
                            refreshLayout.finishLoadMore();
                            showRightError();
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getInt("code") == 0) {
                                JSONArray dataArray = jsonObject.getJSONArray("data");
                                fetchedProducts = new Gson().fromJson(dataArray.toString(), new TypeToken<ArrayList<ProductBaseListBean>>() {
                                }.getType());

                                if (!fetchedProducts.isEmpty()) {
                                    productList.addAll(fetchedProducts);
                                    pageIndex++;
                                } else {

                                    // Stops further load-more until a reset path calls
                                    // `setNoMoreData(false)`.
                                    refreshLayout.finishLoadMoreWithNoMoreData();

                                }
                                // Runs for empty pages too, so an empty first page switches the
                                // right pane to its empty view.
                                showProducts();
                            } else {
                                showRightError();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Cancelled calls from `showFilterButtons` or `onDestroy`, and replaced
                        // calls, return before changing any state.
                        if (call.isCanceled() || call != productCall) return;
                        isRequestingProducts = false;
                        loading_view.setVisibility(View.GONE);
                        refreshLayout.finishLoadMore();
                        showRightError();
                    }
                });
    }

    private void showProducts() {
        // Ends the load-more spinner in both branches, whether or not any products are shown.
        refreshLayout.finishLoadMore();
        if (!productList.isEmpty()) {
            rl_product.setVisibility(View.VISIBLE);
            rl_ex_right.setVisibility(View.GONE);
            // Gives the adapter the same accumulated list so the newly appended page is drawn.
            productAdapter.setNewData(productList);
        } else {
            rl_ex_right.setVisibility(View.VISIBLE);
            empty_right.setVisibility(View.VISIBLE);
            ex_right.setVisibility(View.GONE);
            rl_product.setVisibility(View.GONE);
        }
    }

    // --- Error Handling Helpers ---

    private void showLeftError() {
        rl_ex_left.setVisibility(View.VISIBLE);
        ex_left.setVisibility(View.VISIBLE);
        empty_left.setVisibility(View.GONE);
        rl_all_content.setVisibility(View.GONE);
        // The text depends only on connectivity at the time of the error: "network failed" when
        // offline, otherwise "server failed".
        if (!NetworkUtils.isNetworkConnected(getViewContext())) {
            tv_ex_reason.setText(R.string.tip_network_failed);
        } else {
            tv_ex_reason.setText(R.string.tip_server_failed);
        }
    }

    /**
     * Mirrors `showLeftError` for the product pane and hides both the product list and the empty
     * view.
     */
    private void showRightError() {
        rl_ex_right.setVisibility(View.VISIBLE);
        ex_right.setVisibility(View.VISIBLE);
        empty_right.setVisibility(View.GONE);
        rl_product.setVisibility(View.GONE);
        if (!NetworkUtils.isNetworkConnected(getViewContext())) {
            tv_ex_reason_right.setText(R.string.tip_network_failed);
        } else {
            tv_ex_reason_right.setText(R.string.tip_server_failed);
        }
    }
    // --- Actions ---

    /**
     * Handles product "Add to Cart" action from the dialog.
     */
    private void addToCart() {
        // Sends `addCartBean` as the dialog built it, including any merge choice.
        // `ResponseCallback` calls `handleData` on success and `showError` otherwise.
        loading_view.setVisibility(View.VISIBLE);
        categoryApi.addCartItem(addCartBean)
                .enqueue(new ResponseCallback() {
                    @Override
                    protected void handleData(String msg) {
                        loading_view.setVisibility(View.GONE);
                        // When `fromType` equals "4001`, success is broadcast on EventBus and
                        // shown as a toast. Otherwise an `AllCategoryActivity` host animates
                        // toward the cart with `pendingCartTag`, and any other host gets no
                        // feedback.
                        if ("4001".equals(fromType)) {
                            MessageEvent messageEvent = new MessageEvent();
                            messageEvent.msgID = MessageEvent.MSG_ADD_CART_SUCCESS_FROM_MAIN;
                            EventBus.getDefault().post(messageEvent);
                            showToast("加入购物车成功");
                        } else if (getActivity() instanceof AllCategoryActivity) {
                            ((AllCategoryActivity) getActivity()).animateToCart(pendingCartTag);
                        }
                    }

                    @Override
                    protected void showError(Throwable throwable, String msg) {
                        loading_view.setVisibility(View.GONE);
                        showToast(TextUtils.isEmpty(msg) ? "加入失败,请重试" : msg);
                    }
                });
    }

    // --- Lifecycle ---

    @Override
    public void onDestroy() {
        // Unregistering pairs with the registration in `init`. Cancelling the calls lets their
        // `onFailure` handlers return early on `isCanceled` instead of touching views.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (subCategoryCall != null) subCategoryCall.cancel();
        if (productCall != null) productCall.cancel();
    }

    // --- Click Listeners ---
    private View.OnClickListener filterClickListener = new View.OnClickListener() {

        // Handles taps on the filter buttons built in `showFilterButtons`. It moves the selection
        // and restarts paging for the chosen child category.
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_select:
                    // 已选中的筛选项不再重复请求
                    if (view.isSelected()) {
                        break;
                    }
                    // The index stored as the button's tag, which matches the child's position in
                    // `childCategoryList`.
                    int position = (Integer) view.getTag(R.string.key_tag_integer);
                    // Deselect all others in the filter bar
                    for (int i = 0; i < ll_filter.getChildCount(); i++) {
                        TextView filterButton = ll_filter.getChildAt(i).findViewById(R.id.tv_select);
                        if (i == position) {
                            // Select the clicked button
                            filterButton.setSelected(true);
                            filterButton.setTextColor(getViewContext().getResources().getColor(R.color.color_text_white));
                        } else {
                            filterButton.setSelected(false);
                            filterButton.setTextColor(getViewContext().getResources().getColor(R.color.color_text_sub));
                        }
                    }
                    // Reset pagination and clear data
                    pageIndex = 1;
                    productList.removeAll(productList);
                    productAdapter.notifyDataSetChanged();
                    refreshLayout.setNoMoreData(false);
                    // Get the new filter category ID
                    lastCategoryId = childCategoryList.get(position).categoryId;
                    loading_view.setVisibility(View.VISIBLE);
                    // Load new products for the new filter
                    loadProducts(lastCategoryId, secondCategoryId);


                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category;
    }

}
