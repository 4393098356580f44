/*
 * Shows one saved product template as an expandable list of categories and goods, lets the user
 * change quantity and selection, delete goods, switch or create templates, and import the template
 * into the cart. Each onResume fetches the customer's templates, picks the current one and loads
 * its detail. Detail loads, quantity updates, deletes and select-all each parse the returned data
 * into templateBase and redraw through showDetail, which then recomputes the footer in
 * refreshSelectState. The listeners share templates, templateId and selectedDetail with the
 * request methods. A successful import shows a popup and finishes the activity when a timer ends.
 */
package com.quaveno.mall.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.callback.IndexListener;
import com.quaveno.mall.callback.ShowHideListener;
import com.quaveno.mall.callback.TemplateDetailListener;
import com.quaveno.mall.model.request.CommonRequestBean;
import com.quaveno.mall.model.request.TemplateDetailRequestBean;
import com.quaveno.mall.model.request.TptDeleteRequestBean;
import com.quaveno.mall.model.request.UpdateTemplateRequestBean;
import com.quaveno.mall.model.template.NewTemplateBean;
import com.quaveno.mall.model.template.TemplateBaseBean;
import com.quaveno.mall.model.template.TemplateCategoryBean;
import com.quaveno.mall.model.template.TemplateDetailBean;
import com.quaveno.mall.ui.adapter.CategoryExpandableAdapter;
import com.quaveno.mall.util.DensityUtil;
import com.quaveno.mall.util.NumberUtils;
import com.quaveno.mall.widget.AddSuccessPopWindow;
import com.quaveno.mall.widget.AnimatedExpandableListView;
import com.quaveno.mall.widget.DeleteProductDialog;
import com.quaveno.mall.widget.TemplateManagerListPopView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模板详情页面
 */
public class TemplateDetailActivity extends BaseActivity {

    /**
     * Index from the "position" extra. init replaces this default with -1 when the extra is
     * absent, and -1 means the server's isSelected flag chooses the template.
     */
    private int initPosition = 0;
    private int currentIndex = 0; //当前选中的模板索引
    /**
     * Set by loadTemplates and by templateSelectListener; every detail, update, delete, select-all
     * and import request uses it.
     */
    private int templateId;   //当前模板id
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.tv_expand)
    TextView tv_expand;
    @BindView(R.id.ll_template)
    LinearLayout ll_template;
    @BindView(R.id.tv_template_name)
    TextView tv_template_name;
    @BindView(R.id.iv_arrow_gray)
    ImageView iv_arrow_gray;
    @BindView(R.id.empty_view)
    View empty_view;
    @BindView(R.id.rl_title)
    View rl_title;
    @BindView(R.id.loading_view)
    ProgressBar loading_view;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;

    @BindView(R.id.iv_all_select)
    ImageView iv_all_select;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;

    @BindView(R.id.rl_expand)
    RelativeLayout rl_expand;
    @BindView(R.id.expand_listview)
    AnimatedExpandableListView expandableListView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built once in initViews around categoryList, so that list must be changed in place rather
     * than replaced.
     */
    CategoryExpandableAdapter adapter;
    /**
     * Written only by refreshSelectState; selectAllProduct sends its inverse.
     */
    private boolean allSelected = true;
    /**
     * Groups are expanded automatically only on the first non-empty showDetail; later reloads keep
     * the user's expand state.
     */
    private boolean firstExpand = true;
    /**
     * Tracks only the tv_expand toggle; single group clicks do not change it.
     */
    private boolean allExpanded = true;
    private boolean importing; //正在导入

    /**
     * Totals copied from the server's detail in showDetail; totalQty is the target that
     * selectedCount is compared with.
     */
    private int totalQty;
    private double totalAmount;
    private int selectedCount;
    /**
     * The list the adapter shows; showDetail empties and refills it.
     */
    private List<TemplateCategoryBean> categoryList = new ArrayList<>();
    /**
     * The latest category list from the server, replaced on every showDetail and scanned by
     * refreshSelectState.
     */
    private ArrayList<TemplateCategoryBean> categoryGoods = new ArrayList<>();
    /**
     * Null until the first successful template list response.
     */
    private ArrayList<NewTemplateBean> templates;
    private TemplateManagerListPopView templatePopView;
    private CountDownTimer successTimer;
    private AddSuccessPopWindow successPopWindow;
    private DeleteProductDialog confirmDialog;
    /**
     * The goods line last reported by the adapter; deleteProduct and the dialog's cancel act on
     * it.
     */
    private TemplateDetailBean selectedDetail;
    private TemplateBaseBean templateBase;
    private ApiService templateApi;
    private int spacingPx;


    /**
     * Only sets up the status bar, the extra, the API client and the views; data is loaded in
     * onResume.
     */
    @Override
    public void init() {
        statusBar.statusBarDarkFont(true).titleBar(ll_title).init();
        initPosition = getIntent().getIntExtra("position", -1);
        templateApi = ApiClients.createGatewayClient().create(ApiService.class);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from CreateTemplateActivity or AllGoodsActivity
        // shows new templates and goods.
        loadTemplates();
    }

    private void initViews() {
        // 4.5 dp converted to pixels for the current screen density.
        spacingPx = DensityUtil.dp2px(TemplateDetailActivity.this, 4.5f);
        ll_template.setEnabled(false);
        adapter = new CategoryExpandableAdapter(TemplateDetailActivity.this, categoryList, detailListener);
        expandableListView.setAdapter(adapter);
        // Inflated without a parent and added as the list footer; its add button opens the same
        // goods screen as addProduct.
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_cart_add_item, null);
        expandableListView.addFooterView(footerView);
        footerView.findViewById(R.id.ll_add_product).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TemplateDetailActivity.this, AllGoodsActivity.class);
                intent.putExtra("fromType", "3001");
                startActivity(intent);
            }
        });
        // Toggles the group by hand and returns true, which tells ExpandableListView the click is
        // handled so its default toggle does not also run.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                if (expandableListView.isGroupExpanded(groupPosition)) {
                    expandableListView.collapseGroup(groupPosition);
                } else {
                    expandableListView.expandGroup(groupPosition);
                }
                return true;
            }
        });

        // The cast requires the refresh header set up in the layout to be a MaterialHeader.
        MaterialHeader refreshHeader = (MaterialHeader) refreshLayout.getRefreshHeader();
        refreshHeader.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // Pull-to-refresh reloads the current template with refresh set to true, so the list is
        // replaced rather than appended to.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadDetail(templateId, true);
            }
        });
        // Load-more has no paging; it just closes the footer straight away.
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.closeHeaderOrFooter();
            }
        });


    }


    /**
     * 拉取模板
     */
    private void loadTemplates() {
        templateApi.getTemplateByCust().enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    // A missing body shows a toast. A non-zero code or a parse error falls through
                    // with no message.
                    if (null == response.body()) {
                        showToast("请求失败,请重试");
                        return;
                    }
                    JSONObject message = new JSONObject(response.body().string());
                    int code = message.getInt("code");
                    if (0 == code) {
                        JSONArray jsonArray = message.getJSONArray("data");
                        Gson gson = new Gson();
                        // Gson maps the data array into the template list, replacing any earlier
                        // list.
                        templates = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<NewTemplateBean>>() {}.getType());
                        // With no templates the name, detail and selector stay as they were and
                        // the selector stays disabled.
                        if (null == templates || templates.isEmpty()) {
                            return;
                        }
                        // The position extra wins over the server's flags. For example, position 2
                        // of four templates gives flags 0, 0, 1, 0 and currentIndex 2.
                        if (initPosition >= 0) {
                            currentIndex = initPosition;
                            for (int i = 0; i < templates.size(); i++) {
                                if (i == initPosition) {
                                    templates.get(i).isSelected = 1;
                                } else {
                                    templates.get(i).isSelected = 0;
                                }
                            }
                        } else {
                            // Without the extra, the last template flagged 1 becomes current; if
                            // none is flagged, currentIndex keeps its previous value, 0 on first
                            // load.
                            for (int i = 0; i < templates.size(); i++) {
                                if (1 == templates.get(i).isSelected) {
                                    currentIndex = i;
                                }
                            }
                        }
                        tv_template_name.setText(templates.get(currentIndex).templateName);
                        templateId = templates.get(currentIndex).id;
                        loadDetail(templates.get(currentIndex).id, true);
                        // This first pop view has no show or dismiss callback; selectTemplate
                        // builds a new one with the arrow callback each time it opens.
                        templatePopView = (TemplateManagerListPopView) new XPopup.Builder(TemplateDetailActivity.this)
                                .dismissOnBackPressed(true)
                                .dismissOnTouchOutside(true)
                                .atView(rl_title)
                                .asCustom(new TemplateManagerListPopView(TemplateDetailActivity.this, templates, templateSelectListener));
                        // The selector stays disabled from initViews until here because
                        // selectTemplate calls templatePopView.isShow() and needs templatePopView to
                        // exist. An empty or missing list returns early, so the selector stays
                        // disabled.
                        ll_template.setEnabled(true);
                    }
                } catch (JSONException e) {
                    // JSON and body-read errors are only logged, leaving the screen as it was.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                showToast("请求失败,请重试");
            }
        });
    }

    /**
     * 加载详细
     */
    private void loadDetail(int templateId, final boolean refresh) {
        // The spinner is hidden by showDetail or by the error branches below.
        loading_view.setVisibility(View.VISIBLE);
        TemplateDetailRequestBean requestBean = new TemplateDetailRequestBean(templateId);
        templateApi.getTemplateDetail(requestBean).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        JSONObject message = new JSONObject(response.body().string());
                        int code = message.getInt("code");
                        if (0 == code) {
                            // The data object holds the whole template detail; showDetail renders
                            // it.
                            JSONObject result = message.optJSONObject("data");
                            Gson gson = new Gson();
                            templateBase = gson.fromJson(result.toString(), TemplateBaseBean.class);
                            showDetail(refresh);
                        } else {
                            loading_view.setVisibility(View.GONE);
                            refreshLayout.finishRefresh();
                            showToast("请求失败,请重试");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                // Network failure hides the spinner without a message.
                loading_view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 展示数据
     */
    private void showDetail(boolean refresh) {
        // The spinner is hidden first, so even a missing templateBase clears it.
        loading_view.setVisibility(View.GONE);
        if (null == templateBase) {
            return;
        }
        totalQty = templateBase.totalQty;
        totalAmount = templateBase.totalAmount;
        categoryGoods = templateBase.cateGoodsList;
        // An empty template shows the empty view; the footer is not recomputed in this branch and
        // keeps its last state.
        if (categoryGoods.isEmpty()) {
            empty_view.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.GONE);
            refreshLayout.finishRefresh();
        } else {
            // Every caller in this activity passes true, so the list is always replaced; false
            // would append the new categories after the old ones.
            if (refresh) {
                // removeAll on itself empties categoryList in place, keeping the same list object
                // the adapter holds.
                categoryList.removeAll(categoryList);
            }
            categoryList.addAll(categoryGoods);
            empty_view.setVisibility(View.GONE);
            rl_content.setVisibility(View.VISIBLE);
            adapter.setData(categoryList);
            adapter.notifyDataSetChanged();
            if (firstExpand) {
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    expandableListView.expandGroup(i);
                }
                firstExpand = false;
            }
            refreshLayout.finishRefresh();
            // Runs after categoryGoods and totalQty are updated above, since it reads both.
            refreshSelectState();
        }
    }

    //更新模板商品
    private void updateProduct(TemplateDetailBean goodsInfo, final boolean refresh) {
        // Sends one goods line's detail id, selection, quantity and goods id; the reply is the
        // whole updated template, rendered through showDetail.
        loading_view.setVisibility(View.VISIBLE);
        CommonRequestBean product = new CommonRequestBean();
        product.tempDtlId = goodsInfo.tempDtlId;
        product.isSelected = goodsInfo.isSelected;
        product.qty = goodsInfo.qty;
        product.goodsId = goodsInfo.goodsId;
        UpdateTemplateRequestBean requestBean = new UpdateTemplateRequestBean();
        requestBean.templateId = templateId;
        requestBean.product = product;
        templateApi.updateTemplate(requestBean).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        if (null != response.body()) {
                            JSONObject message = new JSONObject(response.body().string());
                            int code = message.getInt("code");
                            if (0 == code) {
                                JSONObject result = message.optJSONObject("data");
                                Gson gson = new Gson();
                                templateBase = gson.fromJson(result.toString(), TemplateBaseBean.class);
                                showDetail(refresh);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                loading_view.setVisibility(View.GONE);
                showToast("请求失败,请重试");
            }
        });
    }

    //删除商品
    private void deleteProduct() {
        // Uses the selectedDetail that detailListener stored before the dialog opened, so it must
        // run after that listener. No spinner is shown, and the reply redraws the list with
        // refresh true.
        TptDeleteRequestBean requestBean = new TptDeleteRequestBean(selectedDetail.tempDtlId, templateId);
        templateApi.deleteTemplateGoods(requestBean).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        JSONObject message = new JSONObject(response.body().string());
                        int code = message.getInt("code");
                        if (0 == code) {
                            JSONObject result = message.optJSONObject("data");
                            Gson gson = new Gson();
                            templateBase = gson.fromJson(result.toString(), TemplateBaseBean.class);
                            showDetail(true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                showToast("请求失败,请重试");
            }
        });
    }

    /**
     * Counts goods lines whose isSelected is 1 across all categories and compares the count with
     * totalQty. With totalQty 5, five selected lines give the all-selected icon and an enabled
     * confirm, three give the plain icon with confirm still enabled, and zero disable confirm.
     */
    private void refreshSelectState() {
        selectedCount = 0;
        if (!categoryGoods.isEmpty()) {
            for (int i = 0; i < categoryGoods.size(); i++) {
                for (int j = 0; j < categoryGoods.get(i).goodsList.size(); j++) {
                    if (1 == categoryGoods.get(i).goodsList.get(j).isSelected) {
                        selectedCount++;
                    }
                }
            }
            if (selectedCount == totalQty) {
                iv_all_select.setImageResource(R.drawable.ic_product_select);
                // The drawable is set first and the color just after, and setBackgroundColor
                // replaces a non-color background with a plain color.
                tv_confirm.setBackgroundResource(R.drawable.btn_corner_full_greeb_bg);
                tv_confirm.setBackgroundColor(getResources().getColor(R.color.color_green_2c9f39));
                tv_confirm.setEnabled(true);
                allSelected = true;
            } else if (selectedCount > 0) {
                iv_all_select.setImageResource(R.drawable.ic_product_unselect);
                tv_confirm.setBackgroundColor(getResources().getColor(R.color.color_green_2c9f39));
                tv_confirm.setEnabled(true);
                allSelected = false;
            } else {
                iv_all_select.setImageResource(R.drawable.ic_product_unselect);
                tv_confirm.setBackgroundColor(getResources().getColor(R.color.color_button_enable));
                tv_confirm.setEnabled(false);
                allSelected = false;
            }
        } else {
            iv_all_select.setImageResource(R.drawable.ic_product_unselect);
            tv_confirm.setBackgroundColor(getResources().getColor(R.color.color_button_enable));
            tv_confirm.setEnabled(false);
            allSelected = false;
        }
        // The price is updated in every case, including the empty one, from the server's
        // totalAmount.
        tv_total_price.setText("¥" + NumberUtils.formatDouble(totalAmount));
    }

    /**
     * Sends 0 when everything is selected, which clears all selections, and 1 otherwise, which
     * selects all; the reply is the whole template, handed over as a data string and parsed with
     * fastjson.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick(R.id.iv_all_select)
    void selectAllProduct() {
        loading_view.setVisibility(View.VISIBLE);
        TemplateDetailRequestBean requestBean = new TemplateDetailRequestBean();
        requestBean.templateId = templateId;
        requestBean.isSelected = allSelected ? 0 : 1;
        // Builds a fresh gateway client for this call instead of using templateApi.
        ApiClients.createGatewayClient().create(ApiService.class).updateSelectedTemplateGoods(requestBean)
                .enqueue(new ResponseCallback() {
                    @Override
                    protected void handleData(String data) {
                        loading_view.setVisibility(View.GONE);
                        templateBase = com.alibaba.fastjson.JSON.parseObject(data, TemplateBaseBean.class);
                        showDetail(true);
                    }

                    @Override
                    protected void showError(Throwable throwable, String msg) {
                        showToast(TextUtils.isEmpty(msg) ? "请求失败,请重试" : msg);
                        loading_view.setVisibility(View.GONE);
                    }
                });
    }

    @OnClick(R.id.tv_expand)
    void expandListView() {
        // Collapses every group when the last toggle expanded them, and expands all otherwise; the
        // label shows the next action.
        if (allExpanded) {
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                expandableListView.collapseGroup(i);
            }
            allExpanded = false;
            tv_expand.setText("全部展开");
        } else {
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                expandableListView.expandGroup(i);
            }
            allExpanded = true;
            tv_expand.setText("全部收起");
        }
    }

    /**
     * 返回
     */
    @OnClick(R.id.iv_back)
    void back() {
        // Back first dismisses the template pop view when it exists and isShow() holds, and only
        // otherwise finishes.
        if (null != templatePopView && templatePopView.isShow()) {
            templatePopView.dismiss();
        } else {
            finish();
        }
    }

    /**
     * 新建模板
     */
    @OnClick(R.id.ll_new)
    void goToNewTemplate() {
        // When this screen comes back into view, onResume reloads the list so a new template
        // appears in the selector.
        startActivity(new Intent(this, CreateTemplateActivity.class));
    }

    /**
     * 选择模板
     */
    @OnClick(R.id.ll_template)
    void selectTemplate() {
        // A new pop view is built on each open and replaces the one made in loadTemplates. The
        // arrow turns to 180 in onShow and back to 360 in onDismiss.
        if (!templatePopView.isShow()) {
            templatePopView = (TemplateManagerListPopView) new XPopup.Builder(TemplateDetailActivity.this)
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(true)
                    .atView(rl_title)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {
                            iv_arrow_gray.setRotation(180);
                        }

                        @Override
                        public void onDismiss() {
                            iv_arrow_gray.setRotation(360);
                        }
                    })
                    .asCustom(new TemplateManagerListPopView(TemplateDetailActivity.this, templates, templateSelectListener))
                    .show();
        } else {
            // Closing an open selector also runs its onDismiss, which turns the arrow back.
            templatePopView.dismiss();
        }
    }

    /**
     * 导入购物车
     */
    @OnClick(R.id.tv_confirm)
    void importToCart() {
        // Repeated taps while a request is running or the success popup is showing are ignored.
        // importing is cleared on every failure path and, after success, when the timer finishes.
        if (importing) {
            return;
        }
        importing = true;
        loading_view.setVisibility(View.VISIBLE);
        TemplateDetailRequestBean requestBean = new TemplateDetailRequestBean();
        requestBean.templateId = templateId;
        // A fresh client is built for this call; a code of 0 counts as success and opens the timed
        // popup.
        ApiClients.createGatewayClient().create(ApiService.class).importTemplate(requestBean).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // Hidden before parsing so every outcome below leaves the spinner off.
                loading_view.setVisibility(View.GONE);
                if (response.body() != null) {
                    try {
                        JSONObject message = new JSONObject(response.body().string());
                        int code = message.getInt("code");
                        if (0 == code) {
                            showSuccessPopup("导入成功");
                        } else {
                            importing = false;
                            showToast("导入异常,请重试");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        importing = false;
                        showToast("导入异常,请重试");
                    } catch (IOException e) {
                        e.printStackTrace();
                        importing = false;
                        showToast("导入异常,请重试");
                    }
                } else {
                    // A missing body clears the guard with no message.
                    importing = false;
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                importing = false;
                loading_view.setVisibility(View.GONE);
                showToast("导入异常,请重试");
            }
        });
    }

    /**
     * 添加商品
     */
    @OnClick(R.id.iv_cart_add)
    void addProduct() {
        // Same target and fromType as the footer's add button.
        Intent intent = new Intent(this, AllGoodsActivity.class);
        intent.putExtra("fromType", "3001");
        startActivity(intent);
    }

    /**
     * 导入成功
     */
    private void showSuccessPopup(String message) {
        // autoDismiss(false) keeps the popup open until the timer's dismissWith. valueOf needs the
        // exact enum constant name, or it throws IllegalArgumentException.
        successPopWindow = (AddSuccessPopWindow) new XPopup.Builder(TemplateDetailActivity.this)
                .popupAnimation(PopupAnimation.valueOf("ScaleAlphaFromCenter"))
                .autoDismiss(false)
                .asCustom(new AddSuccessPopWindow(this, message))
                .show();
        // Shows the popup for 1500 ms. The 10 ms ticks do nothing; only onFinish matters, and it
        // passes a Runnable that finishes this activity to successPopWindow.dismissWith.
        successTimer = new CountDownTimer(1500, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                importing = false;
                successPopWindow.dismissWith(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        };
        successTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from dismissing the popup and calling finish after the
        // activity is gone.
        if (null != successTimer) {
            successTimer.cancel();
        }
    }

    private TemplateDetailListener detailListener = new TemplateDetailListener() {
        @Override
        public void onTemplateDetail(TemplateDetailBean templateDetailInfo, boolean confirmRequest) {
            selectedDetail = templateDetailInfo;
            // A non-zero quantity without a confirm request is saved at once. A zero quantity or a
            // confirm request asks before deleting. selectedDetail is kept for deleteProduct and
            // onCancel.
            if (0 != templateDetailInfo.qty && !confirmRequest) {
                updateProduct(templateDetailInfo, true);
                // Redraws the list at once with the bean's current values; the server reply later
                // replaces the list through showDetail.
                adapter.notifyDataSetChanged();
            } else {
                confirmDialog = new DeleteProductDialog(TemplateDetailActivity.this, deleteListener);
                confirmDialog.show();
            }
        }
    };

    ShowHideListener deleteListener = new ShowHideListener() {
        @Override
        public void onConfirm() {
            // Confirming the dialog deletes selectedDetail.
            deleteProduct();
        }

        @Override
        public void onCancel() {
            // Cancelling resets the quantity to 1 whatever it was, locally only; no request is
            // sent, and the next reload shows the server's value.
            selectedDetail.qty = 1;
            adapter.notifyDataSetChanged();
        }
    };

    private IndexListener templateSelectListener = new IndexListener() {
        @Override
        public void onIndex(int index) {
            // index must be valid for templates. Only templateId and the title change;
            // currentIndex and the isSelected flags stay as loadTemplates left them.
            NewTemplateBean template = templates.get(index);
            templateId = template.id;
            tv_template_name.setText(template.templateName);
            loadDetail(templateId, true);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_general_template;
    }
}
