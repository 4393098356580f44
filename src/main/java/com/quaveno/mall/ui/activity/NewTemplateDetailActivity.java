/*
 * Shows one order template's goods grouped by category, lets the user switch templates, change
 * quantities and selections, delete goods, and import the template into the cart. onResume calls
 * loadTemplates, which picks the current template and calls loadTemplateDetail. Every reply that
 * carries template totals (detail load, item update, delete, select-all) is parsed into
 * templateBase and passed to rebuildSections, which rebuilds the rows, refreshes the bottom bar
 * and resets the adapter data. Row taps change the row's TemplateDetailBean in place, redraw, then
 * post it through updateTemplateItem. Import runs tv_confirm, an optional invalid-goods dialog,
 * checkMergeGoods, an optional merge dialog, then importGoods, which posts a cart event and closes
 * the screen after a one-second success popup.
 */
package com.quaveno.mall.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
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
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.enums.PopupAnimation;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quaveno.mall.R;
import com.quaveno.mall.callback.CancelConfirmListener;
import com.quaveno.mall.callback.CancelNavListener;
import com.quaveno.mall.callback.CancelTextListener;
import com.quaveno.mall.callback.IndexListener;
import com.quaveno.mall.callback.ShowHideListener;
import com.quaveno.mall.callback.TemplateDetailListener;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.model.MessageEvent;
import com.quaveno.mall.model.request.CommonRequestBean;
import com.quaveno.mall.model.request.MultipleGoodsCheckMergesRequestBean;
import com.quaveno.mall.model.request.TemplateDetailRequestBean;
import com.quaveno.mall.model.request.TptDeleteRequestBean;
import com.quaveno.mall.model.request.UpdateTemplateRequestBean;
import com.quaveno.mall.model.template.NewTemplateBean;
import com.quaveno.mall.model.template.TemplateBaseBean;
import com.quaveno.mall.model.template.TemplateCategoryBean;
import com.quaveno.mall.model.template.TemplateDetailBean;
import com.quaveno.mall.model.template.TemplateSectionBean;
import com.quaveno.mall.ui.adapter.NewTemplateDetailListAapter;
import com.quaveno.mall.util.NumberUtils;
import com.quaveno.mall.widget.AddSuccessPopWindow;
import com.quaveno.mall.widget.ConfirmMergeDialog;
import com.quaveno.mall.widget.DeleteProductDialog;
import com.quaveno.mall.widget.InvalidProductDialog;
import com.quaveno.mall.widget.ModifyProductCountDialog;
import com.quaveno.mall.widget.TemplateManagerListPopView;

import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CancelConfirmListener so the invalid-goods dialog opened in clickImportToCart can
 * call confirm() and cancel() on the activity.
 */
public class NewTemplateDetailActivity extends BaseActivity  implements CancelConfirmListener {

    @BindView(R.id.loading_view)
    ProgressBar loading_view;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.empty_view)
    View empty_view;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.iv_all_select)
    ImageView iv_all_select;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.rl_handler_top)
    RelativeLayout rl_handler_top;
    @BindView(R.id.rl_title)
    View rl_title;

    @BindView(R.id.tv_template_name)
    TextView tv_template_name;
    @BindView(R.id.ll_template)
    LinearLayout ll_template;

    @BindView(R.id.iv_switch)
    ImageView iv_switch;
    @BindView(R.id.tv_switch)
    TextView tv_switch;

    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.iv_arrow_gray)
    ImageView iv_arrow_gray;

    /**
     * Index from the "position" extra, -1 when absent. When it is 0 or more, loadTemplates forces
     * that template to be the selected one. templateSelectListener overwrites it with the picked
     * index, so the next onResume reloads the picked template.
     */
    private int initialPosition = 0;
    /**
     * Index into templateBeans of the template whose name and id are currently shown.
     */
    private int currentTemplateIndex = 0;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Id of the shown template, sent with the detail, update, delete, select-all and import
     * requests and passed to the goods pages as "template_id".
     */
    private int templateId;
    private ArrayList<NewTemplateBean> templateBeans;
    //表格 图片展示模式切换  默认表格
    private boolean showTableMode = true;
    private TemplateManagerListPopView templatePopup;
    private ApiService templateService;
    private double totalAmount;  //总价
    /**
     * Set on each click from the row: buyStep when minBuyStatus is 1, otherwise 1.
     */
    private double stepValue; //每次加减的数值
    /**
     * minBuyQty when minBuyStatus is 1, otherwise 0, so decreaseQty then only stops quantities at
     * or below zero.
     */
    private double minQty; //最小购买数量
    private int invalidGoodsCount; //失效商品数

    /**
     * Saved before the quantity dialog opens, because quantityCallback receives only the typed
     * text and must look the row up again.
     */
    private int editingPosition; //手动输入的数量item adapter index
    /**
     * Copied from the server totals; refreshBottomBar compares selected plus invalid against it,
     * and selectAllProduct and clickImportToCart treat it as the goods count.
     */
    private int totalQty; //商品总件数
    private int selectedGoodsCount; //已选商品数
    private TemplateBaseBean templateBase;
    /**
     * Goods ids of rows whose isSelected is 1, refilled by rebuildSections and sent by
     * checkMergeGoods.
     */
    private ArrayList<Integer> goodsIds = new ArrayList<>();
    /**
     * Rebuilt from scratch by each rebuildSections call before being copied into displayList.
     */
    private List<TemplateSectionBean> sectionList;
    /**
     * The list the adapter was built on; adapter positions index straight into it, so every row
     * handler reads through displayList.get(position).
     */
    private List<TemplateSectionBean> displayList = new ArrayList<>();
    private int checkedCount;
    private ArrayList<TemplateCategoryBean> categoryList = new ArrayList<>();
    /**
     * Mirrors the all-select icon; selectAllProduct sends isSelected 0 when this is true and 1
     * when false, so each tap toggles.
     */
    private boolean allSelected = true;
    private NewTemplateDetailListAapter detailAdapter;
    /**
     * True while an import request is in flight; importGoods returns early while it is set.
     */
    private boolean importing;
    /**
     * Row index that deleteItem removes; set by a long press and by decreaseQty before the delete
     * dialog opens.
     */
    private int clickedPosition;
    private DeleteProductDialog productDialog;
    private TemplateDetailBean selectedDetail;
    private AddSuccessPopWindow addSuccessPopup;
    private CountDownTimer countDownTimer;

    /**
     * Routes taps on a row's child views by view id, with position indexing displayList. Selection
     * and quantity cases change the bean and post it, the info cases open the product page, and
     * ll_add_product opens the goods page for this template.
     */
    private BaseQuickAdapter.OnItemChildClickListener childClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.iv_select:
                    toggleSelect(position);
                    break;
                case R.id.iv_add_proudct:
                    increaseQty(position);
                    break;
                case R.id.iv_reduce_proudct:
                    decreaseQty(position);
                    break;
                case R.id.ll_add_product:
                    Intent intent = new Intent(NewTemplateDetailActivity.this, AllGoodsActivity.class);
                    intent.putExtra("fromType", "3001");
                    intent.putExtra("template_id", templateId);
                    startActivity(intent);
                    break;
                case R.id.iv_pic:
                case R.id.ll_info:
                case R.id.ll_prduct_info:
                    // Opens the product page only when goodsType is not "3" and onShelf is
                    // non-zero; other rows ignore the tap.
                    if (!"3".equals(displayList.get(position).templateDetailBean.goodsType) && displayList.get(position).templateDetailBean.onShelf != 0) {
                        intent = new Intent(NewTemplateDetailActivity.this, ProductDetailActivity.class);
                        intent.putExtra("product_id", displayList.get(position).templateDetailBean.goodsId);
                        NewTemplateDetailActivity.this.startActivity(intent);
                    }
                    break;
                case R.id.tv_product_count:
                    TemplateDetailBean detailBeanInput = displayList.get(position).templateDetailBean;
                    editingPosition = position;
                    // Passes the current qty, the fixed 1000 and the row's minBuyQty, minBuyStatus
                    // and buyStep; the entered value comes back through quantityCallback.
                    ModifyProductCountDialog dialog = new ModifyProductCountDialog(NewTemplateDetailActivity.this, quantityCallback,
                            detailBeanInput.qty, 1000, detailBeanInput.minBuyQty, detailBeanInput.minBuyStatus,
                            detailBeanInput.buyStep);
                    dialog.show();
                    break;
            }
        }
    };

    /**
     * Applies a typed quantity to the row saved in editingPosition. Empty text is ignored; zero or
     * less becomes 1, so "0" or "-3" is sent as 1, while "2.5" stays 2.5.
     */
    CancelTextListener quantityCallback = new CancelTextListener() {
        @Override
        public void confirm(String text) {
            if (!TextUtils.isEmpty(text)) {
                double qtyValue = Double.valueOf(text);
                qtyValue = qtyValue <= 0 ? 1 : qtyValue;
                TemplateDetailBean detailBeanInput = displayList.get(editingPosition).templateDetailBean;
                detailBeanInput.qty = qtyValue;
                // The request is asynchronous, so the redraw below shows the new value before the
                // server reply rebuilds the list.
                updateTemplateItem(detailBeanInput, true);
                detailAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void cancel() {

        }
    };

    /**
     * A long press on a registered child view stores the row in clickedPosition and opens the
     * delete dialog; returning true consumes the event.
     */
    BaseQuickAdapter.OnItemChildLongClickListener itemLongClickListener = new BaseQuickAdapter.OnItemChildLongClickListener() {
        @Override
        public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
            clickedPosition = position;
            productDialog = new DeleteProductDialog(NewTemplateDetailActivity.this, popupCallback);
            productDialog.show();
            return true;
        }
    };

    /**
     * A non-zero qty with updateImmediately false is posted right away; a zero qty or
     * updateImmediately true opens the delete dialog, which acts on clickedPosition.
     */
    private TemplateDetailListener detailChangeListener = new TemplateDetailListener() {
        @Override
        public void onTemplateDetail(TemplateDetailBean detailBean, boolean updateImmediately) {


            NewTemplateDetailActivity.this.selectedDetail = detailBean;
            if (0d != detailBean.qty && !updateImmediately) {
                NewTemplateDetailActivity.this.updateTemplateItem(detailBean, true);
                detailAdapter.notifyDataSetChanged();
            } else {
                productDialog = new DeleteProductDialog(NewTemplateDetailActivity.this, popupCallback);
                productDialog.show();
            }
        }
    };

    /**
     * onConfirm deletes the item at clickedPosition. onCancel only redraws, so a quantity restored
     * by decreaseQty becomes visible again.
     */
    ShowHideListener popupCallback = new ShowHideListener() {
        @Override
        public void onConfirm() {

            // deleteItem reads clickedPosition, so whoever opened the dialog must have set it
            // first.
            NewTemplateDetailActivity.this.deleteItem();
        }

        @Override
        public void onCancel() {
            detailAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Handles a pick in the template popup: the title and templateId change at once, the detail
     * reloads only after the popup finishes dismissing, and the index is stored in both index
     * fields so the next onResume keeps this template.
     */
    private IndexListener templateSelectListener = new IndexListener() {
        @Override
        public void onIndex(int index) {
            NewTemplateBean currentSelected = templateBeans.get(index);
            templateId = currentSelected.id;
            tv_template_name.setText(currentSelected.templateName);
            templatePopup.dismissWith(new Runnable() {
                @Override
                public void run() {
                    loadTemplateDetail(templateId, true);
                }
            });
            currentTemplateIndex = initialPosition = index;
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_template_detail;
    }

    /**
     * Reads the optional position extra (default -1), builds the service used by most requests and
     * sets up the views; no data is loaded until onResume.
     */
    @Override
    public void init() {
        StatusBarHelper.statusBarDarkFont(true).titleBar(ll_title).init();
        initialPosition = getIntent().getIntExtra("position", -1);
        templateService = ApiClients.createGatewayClient().create(ApiService.class);
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadTemplates();
    }

    /**
     * ll_template stays disabled until loadTemplates has built templatePopup, because
     * selectTemplate calls templatePopup.isShow() and a disabled view gets no clicks. The adapter
     * is bound to displayList itself, so list changes show after a notify.
     */
    private void setupViews() {
        ll_template.setEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        detailAdapter = new NewTemplateDetailListAapter(R.layout.layout_template_detail_header_view, displayList);
        recyclerView.setAdapter(detailAdapter);
        ((MaterialHeader) refreshLayout.getRefreshHeader()).setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        //条目子视图点击事件
        detailAdapter.setOnItemChildClickListener(childClickListener);
        detailAdapter.setOnItemChildLongClickListener(itemLongClickListener);
        detailAdapter.openLoadAnimation();
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
                            @Override
                            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                                // Pull-to-refresh reloads the current template with the old rows
                                // cleared first.
                                loadTemplateDetail(templateId, true);
                            }
                        }
        );
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Load-more only closes the footer; all rows arrive in one detail reply.
                refreshLayout.closeHeaderOrFooter();
            }
        });
    }


    /**
     * Fetches the customer's templates and chooses the current one. With initialPosition 0 or more
     * that index wins and each isSelected flag is rewritten to match; otherwise the last entry
     * flagged 1 wins, e.g. flags [0,1,1] give index 2, and the previous index stays if none is
     * flagged. Then it shows the name, loads the detail and builds the popup.
     */
    private void loadTemplates() {
        templateService.getTemplateByCust().enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject json = null;
                // Retrofit gives a null body for non-success responses, which end here with a
                // retry toast.
                if (null == response.body()) {
                    showToast("请求异常,请重试");
                    return;
                }
                try {
                    json = new JSONObject(response.body().string());
                    if (json.optInt("code") == 0) {
                        JSONArray array = json.getJSONArray("data");
                        templateBeans = new Gson().fromJson(array.toString(), new TypeToken<ArrayList<NewTemplateBean>>() {
                        }.getType());
                        // An empty or missing list, like a non-zero code, returns with no UI
                        // change, so ll_template keeps its earlier enabled state.
                        if (templateBeans == null || templateBeans.isEmpty()) {
                            return;
                        }
                        // E.g. initialPosition 1 with three templates rewrites the flags to
                        // [0,1,0].
                        if (initialPosition >= 0) {
                            currentTemplateIndex = initialPosition;
                            for (int i = 0; i < templateBeans.size(); i++) {
                                templateBeans.get(i).isSelected = (i == initialPosition) ? 1 : 0;
                            }
                        } else {
                            for (int j = 0; j < templateBeans.size(); j++) {
                                if (1 == templateBeans.get(j).isSelected) currentTemplateIndex = j;
                            }
                        }

                        tv_template_name.setText(templateBeans.get(currentTemplateIndex).templateName);
                        templateId = templateBeans.get(currentTemplateIndex).id;
                        loadTemplateDetail(templateId, true);
                        // This popup has no arrow callback; selectTemplate builds a new one each
                        // time it opens.
                        templatePopup = (TemplateManagerListPopView) new XPopup.Builder(NewTemplateDetailActivity.this).dismissOnBackPressed(true)
                                .dismissOnTouchOutside(true)
                                .atView(rl_title)
                                .asCustom(new TemplateManagerListPopView(NewTemplateDetailActivity.this, templateBeans, templateSelectListener));
                        ll_template.setEnabled(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                showToast("请求异常,请重试");
            }
        });

    }


    /**
     * 获取模板详情
     */
    private void loadTemplateDetail(int position, boolean updateImmediately) {
        loading_view.setVisibility(View.VISIBLE);
        TemplateDetailRequestBean requestBean = new TemplateDetailRequestBean(position);
        templateService.getTemplateDetail(requestBean).enqueue(
                new ResponseCallback() {
                    @Override
                    protected void handleData(String responseBody) {
                        loading_view.setVisibility(View.GONE);
                        templateBase = com.alibaba.fastjson.JSON.parseObject(responseBody, TemplateBaseBean.class);
                        rebuildSections(updateImmediately);
                    }

                    @Override
                    protected void showError(Throwable e, String msg) {
                        loading_view.setVisibility(View.GONE);
                        showToast(TextUtils.isEmpty(msg) ? "数据请求异常,请重试" : msg);
                    }
                });
    }


    /**
     * Copies the totals from templateBase and rebuilds the rows. With categories, each one yields
     * a header row and then one row per goods item, type 1 or 2 by showTableMode; e.g. two
     * categories with 2 and 1 goods give 5 rows. With no categories, a type 5 row and a type 3 row
     * with empty beans are added, and the handler bar and add button are hidden.
     */
    private void rebuildSections(boolean updateImmediately) {
        totalQty = templateBase.totalQty;
        totalAmount = templateBase.totalAmount;
        selectedGoodsCount = templateBase.selectedGoodsCount;
        invalidGoodsCount = templateBase.invalidGoodsCount;
        categoryList = templateBase.cateGoodsList;
        sectionList = new ArrayList<>();
        if (categoryList == null || categoryList.isEmpty()) {
            rl_handler_top.setVisibility(View.GONE);
            tv_add.setVisibility(View.GONE);
            TemplateSectionBean sectionBean = new TemplateSectionBean(5,
                    new TemplateDetailBean());
            sectionList.add(sectionBean);
        } else {
            //创建 section 类型的源数据
            rl_handler_top.setVisibility(View.VISIBLE);
            tv_add.setVisibility(View.VISIBLE);
            for (int i = 0; i < categoryList.size(); i++) {
                TemplateCategoryBean categoryBean = categoryList.get(i);
                //分类作为header
                TemplateSectionBean sectionHeader = new TemplateSectionBean(true, categoryBean.categoryDesc);
                sectionList.add(sectionHeader);

                for (int j = 0; j < categoryBean.goodsList.size(); j++) {
                    //根据选择的模式 切换itemtype
                    TemplateSectionBean sectionBean = new TemplateSectionBean(showTableMode ? 1 : 2, categoryBean.goodsList.get(j));
                    sectionList.add(sectionBean);
                }
            }
            //保存需要导入进购物车的数据
            goodsIds.clear();
            // Header rows are skipped; only goods rows with isSelected 1 add their goodsId.
            for (int j = 0; j < sectionList.size(); j++) {
                TemplateSectionBean sectionBean = sectionList.get(j);
                if (!sectionBean.isHeader) {
                    if (1 == sectionBean.templateDetailBean.isSelected) {
                        goodsIds.add(sectionBean.templateDetailBean.goodsId);
                    }
                }
            }
        }
        if (categoryList == null || categoryList.isEmpty()) {
            TemplateSectionBean emptybean = new TemplateSectionBean(3,
                    new TemplateDetailBean());
            sectionList.add(emptybean);
        }
        empty_view.setVisibility(View.GONE);
        rl_content.setVisibility(View.VISIBLE);
        refreshLayout.finishRefresh();
        refreshBottomBar();
        // With true the old rows are removed before the new ones are appended; with false the new
        // rows are appended after the existing ones. Every call in this class passes true.
        if (updateImmediately) displayList.removeAll(displayList);
        displayList.addAll(sectionList);
        // setNewData receives displayList itself, the same list the adapter was created with.
        detailAdapter.setNewData(displayList);
    }


    /**
     * 单选
     *
     * @param index position index
     */
    private void toggleSelect(int index) {
        TemplateDetailBean detailBean = displayList.get(index).templateDetailBean;
        if (detailBean.isSelected == 0) {
            detailBean.isSelected = 1;
        } else {
            detailBean.isSelected = 0;
        }
        detailAdapter.notifyDataSetChanged();
        updateTemplateItem(detailBean, true);
    }

    /**
     * 数量增加
     *
     * @param index 索引
     */
    private void increaseQty(int index) {
        TemplateDetailBean detailBean = displayList.get(index).templateDetailBean;
        stepValue = 1 == detailBean.minBuyStatus ? detailBean.buyStep : 1d;
        double currentQty = detailBean.qty;
        currentQty = currentQty + stepValue;
        if (currentQty > 9999999) {
            showToast("最多购买9999999");
            return;
        }
        detailBean.qty = currentQty;
        detailAdapter.notifyDataSetChanged();
        updateTemplateItem(detailBean, true);
    }

    /**
     * 数量减少
     *
     * @param index 索引
     */
    private void decreaseQty(int index) {
        clickedPosition = index;
        TemplateDetailBean detailBean = displayList.get(index).templateDetailBean;
        double previousQty = detailBean.qty;
        stepValue = 1 == detailBean.minBuyStatus ? detailBean.buyStep : 1d;
        minQty = 1 == detailBean.minBuyStatus ? detailBean.minBuyQty : 0d;
        detailBean.qty = previousQty - stepValue;
        if (minQty > detailBean.qty || detailBean.qty <= 0d) {
            //弹窗提醒 保留原始数量
            detailBean.qty = previousQty;
            productDialog = new DeleteProductDialog(this, popupCallback);
            productDialog.show();
        } else {
            detailAdapter.notifyDataSetChanged();
            updateTemplateItem(detailBean, true);
        }
    }


    /**
     * 更新模板详情条目
     *
     * @param detailBean 不同类型的条目增 减都走这个接口
     */
    private void updateTemplateItem(TemplateDetailBean detailBean, boolean updateImmediately) {
        loading_view.setVisibility(View.VISIBLE);
        CommonRequestBean requestBean = new CommonRequestBean();
        requestBean.tempDtlId = detailBean.tempDtlId;
        requestBean.isSelected = detailBean.isSelected;
        requestBean.qty = detailBean.qty;
        requestBean.goodsId = detailBean.goodsId;

        UpdateTemplateRequestBean requestBody = new UpdateTemplateRequestBean();
        requestBody.templateId = templateId;
        requestBody.product = requestBean;

        templateService.updateTemplate(requestBody).enqueue(
                new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                        loading_view.setVisibility(View.GONE);
                        if (null == response.body() || null == response.body()) return;
                        try {
                            JSONObject responseJson = new JSONObject(response.body().string());
                            // getInt throws JSONException when "code" is missing, which lands in
                            // the catch below.
                            if (responseJson.getInt("code") == 0) {
                                JSONObject jsonObject = responseJson.optJSONObject("data");
                                templateBase = new Gson().fromJson(jsonObject.toString(), TemplateBaseBean.class);
                                rebuildSections(updateImmediately);
                            } else {
                                showToast("更新失败,请重试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                        showToast("更新失败,请重试");
                        loading_view.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * 删除模板商品
     */
    private void deleteItem() {
        TptDeleteRequestBean requestBean = new TptDeleteRequestBean(displayList.get(clickedPosition).templateDetailBean.tempDtlId, templateId);
        templateService.deleteTemplateGoods(requestBean).enqueue(
                new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (null == response.body()) return;

                        try {
                            JSONObject responseJson = new JSONObject(response.body().string());
                            if (responseJson.getInt("code") == 0) {
                                JSONObject jsonObject = responseJson.optJSONObject("data");
                                templateBase = new Gson().fromJson(jsonObject.toString(), TemplateBaseBean.class);
                                rebuildSections(true);
                                showToast("删除成功");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                        showToast("删除失败,请重试");
                    }
                });
    }


    /**
     * Sets the all-select icon, confirm button and total from the copied totals. Full selection
     * needs at least one selected and selected plus invalid equal to totalQty: with totalQty 5 and
     * 1 invalid, 4 selected ticks the icon, 3 selected enables confirm with the icon off, and 0
     * selected disables confirm.
     */
    private void refreshBottomBar() {
        checkedCount = 0;
        if (categoryList == null || categoryList.isEmpty()) {
            iv_all_select.setImageResource(R.drawable.ic_product_unselect);
            tv_confirm.setBackgroundResource(R.drawable.btn_corner_full_light_greeb_bg_22);
            tv_confirm.setEnabled(false);
            allSelected = false;
        } else {
            if (selectedGoodsCount > 0 && selectedGoodsCount + invalidGoodsCount == totalQty) {
                iv_all_select.setImageResource(R.drawable.ic_product_select);
                tv_confirm.setBackgroundResource(R.drawable.btn_corner_full_greeb_bg_22);
                tv_confirm.setEnabled(true);
                allSelected = true;
            } else if (selectedGoodsCount > 0) {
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
        }
        // The total is formatted by NumberUtils.formatDouble and prefixed with the yuan sign.
        tv_total_price.setText("¥" + NumberUtils.formatDouble(totalAmount));
    }


    /**
     * 一键全选/取消全选模板商品
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick(R.id.ll_bottom)
    void selectAllProduct() {
        if (totalQty == 0) {
            showToast("请先添加商品");
            return;
        }
        if (invalidGoodsCount == totalQty) {
            showToast("商品已失效,请重新添加商品");
            return;
        }
        loading_view.setVisibility(View.VISIBLE);
        TemplateDetailRequestBean requestBean = new TemplateDetailRequestBean();
        requestBean.templateId = templateId;
        requestBean.isSelected = allSelected ? 0 : 1;
        ApiClients.createGatewayClient().create(ApiService.class).updateSelectedTemplateGoods(requestBean).enqueue(
                new ResponseCallback() {
                    @Override
                    protected void handleData(String responseBody) {
                        loading_view.setVisibility(View.GONE);
                        templateBase = com.alibaba.fastjson.JSON.parseObject(responseBody, TemplateBaseBean.class);
                        rebuildSections(true);
                    }

                    @Override
                    protected void showError(Throwable e, String msg) {
                        showToast(TextUtils.isEmpty(msg) ? "请求失败,请重试" : msg);
                        loading_view.setVisibility(View.GONE);
                    }
                });
    }

    @OnClick(R.id.ll_switch)
    void switchBrowseMode() {
        int itemType;
        if (showTableMode) {
            //切换模式
            showTableMode = false;
            tv_switch.setText("图片展示");
            iv_switch.setImageResource(R.drawable.ic_switch_image);
            itemType = 2;
        } else {
            showTableMode = true;
            tv_switch.setText("表格展示");
            iv_switch.setImageResource(R.drawable.ic_swtich_form);
            itemType = 1;
        }
        //切换商品条目的展示类型
        for (int k = 0; k < displayList.size(); k++) {

            TemplateSectionBean sectionBean = displayList.get(k);
            // True for goods row types 1 and 2; combined with !isHeader it limits the switch to
            // goods rows, so headers and the type 3 and 5 rows keep their types.
            boolean isSectionHeader = (sectionBean.itemType == 1 || sectionBean.itemType == 2);
            if (!displayList.get(k).isHeader && isSectionHeader)
                displayList.get(k).itemType = itemType;
        }
        detailAdapter.notifyDataSetChanged();
    }

    /**
     * 切换模板
     */
    @OnClick(R.id.ll_template)
    void selectTemplate() {
        if (!templatePopup.isShow()) {
            templatePopup = (TemplateManagerListPopView) new XPopup.Builder(this).dismissOnBackPressed(true)
                    .dismissOnTouchOutside(true)
                    .atView(rl_title)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {
                            // The arrow turns 180 degrees while the list is open and back on
                            // dismiss.
                            iv_arrow_gray.setRotation(180);
                        }

                        @Override
                        public void onDismiss() {
                            iv_arrow_gray.setRotation(360);
                        }
                    })
                    .asCustom(new TemplateManagerListPopView(this, templateBeans, templateSelectListener))
                    .show();
        } else {
            templatePopup.dismiss();
        }
    }

    /**
     * 向当前模板添加商品
     */
    @OnClick(R.id.rl_add)
    void goToNewTemplate() {
        Intent templateIntent = new Intent(this, AllGoodsActivity.class);
        templateIntent.putExtra("fromType", "3001");
        templateIntent.putExtra("template_id", templateId);
        startActivity(templateIntent);
    }

    @OnClick(R.id.tv_confirm)
    void clickImportToCart() {
        if (invalidGoodsCount > 0) {
            StringBuffer sb = new StringBuffer("此模板中有效商品 ")
                    .append(totalQty - invalidGoodsCount).append(" 件, ")
                    .append("失效商品 ").append(invalidGoodsCount).append(" 件,注意失效商品无法导入购物车哦");
            InvalidProductDialog invalidProductDialog = new InvalidProductDialog(this, this, sb.toString());
            invalidProductDialog.show();
        } else {
            checkMergeGoods();
        }
    }

    /**
     * 判断哪些商品是否已加入购物车
     */
    private void checkMergeGoods() {
        MultipleGoodsCheckMergesRequestBean requestBean = new MultipleGoodsCheckMergesRequestBean();
        requestBean.goodsIds = goodsIds;
        templateService.checkCartMergeList(requestBean).enqueue(
                new retrofit2.Callback<ResponseBody>() {

                    @Override
                    public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                        loading_view.setVisibility(View.GONE);
                        JSONObject json = null;
                        if (null == response.body()) {
                            showToast("请求异常,请重试");
                            return;
                        }
                        try {
                            json = new JSONObject(response.body().string());
                            int code = json.optInt("code");
                            String msg = json.optString("msg");
                            if (code == 0) {
                                int note = json.optInt("data");
                                if (1 == note) {
                                    new XPopup.Builder(NewTemplateDetailActivity.this).popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                                            .dismissOnTouchOutside(true)
                                            .asCustom(new ConfirmMergeDialog(NewTemplateDetailActivity.this, mergeCallback))
                                            .show();
                                } else {
                                    importGoods(null);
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

                    @Override
                    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                        loading_view.setVisibility(View.GONE);
                        showToast("请求异常,请重试");
                    }
                });
    }

    /**
     * onMerge imports with mergeOrNot 1, onNotMerge with 0.
     */
    CancelNavListener mergeCallback = new CancelNavListener() {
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
     * 导入购物车
     */
    private void importGoods(Integer mergeOrNot) {
        if (importing) {
            return;
        }
        importing = true;
        loading_view.setVisibility(View.VISIBLE);
        TemplateDetailRequestBean requestBean = new TemplateDetailRequestBean();
        requestBean.templateId = templateId;
        requestBean.mergeOrNot = mergeOrNot;
        ApiClients.createGatewayClient().create(ApiService.class).importTemplate(requestBean).enqueue(
                new ResponseCallback() {
                    @Override
                    protected void handleData(String responseBody) {
                        loading_view.setVisibility(View.GONE);
                        importing = false;

                        MessageEvent event = new MessageEvent();
                        event.msgID = MessageEvent.MSG_ADD_CART_SUCCESS;
                        EventBus.getDefault().post(event);
                        showSuccessPopup("导入成功");
                    }

                    @Override
                    protected void showError(Throwable e, String msg) {
                        importing = false;
                        loading_view.setVisibility(View.GONE);
                        showToast(TextUtils.isEmpty(msg) ? "导入异常,请重试" : msg);
                    }
                });
    }


    @OnClick(R.id.ll_back)
    void back() {
        if ((null != templatePopup) && templatePopup.isShow()) {
            templatePopup.dismiss();
        } else {
            finish();
        }
    }

    @OnClick(R.id.tv_add)
    void addProduct() {
        Intent addProduct = new Intent(this, AllCategoryActivity.class);
        addProduct.putExtra("fromType", "3001");
        addProduct.putExtra("template_id", templateId);
        startActivity(addProduct);
    }

    @Override
    public void confirm() {
        checkMergeGoods();
    }

    @Override
    public void cancel() {

    }


    /**
     * Shows a popup that does not dismiss itself, then after 1000 ms dismisses it and finishes the
     * activity. valueOf resolves the same ScaleAlphaFromCenter constant used in checkMergeGoods.
     */
    private void showSuccessPopup(String success) {
        addSuccessPopup = (AddSuccessPopWindow) new XPopup.Builder(this).popupAnimation(PopupAnimation.valueOf("ScaleAlphaFromCenter")).autoDismiss(false)
                .asCustom(new AddSuccessPopWindow(this, success))
                .show();
        addSuccessPopup.postDelayed(new Runnable() {
            @Override
            public void run() {
                addSuccessPopup.dismiss();

                finish();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
