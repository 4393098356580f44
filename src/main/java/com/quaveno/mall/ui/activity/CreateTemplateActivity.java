/*
 * Builds a new order template or, in recipe mode, a new recipe from a list of goods the user edits
 * before saving. The list starts from the passed goods and grows through events posted while
 * AllCategoryActivity is open; a pick matching a row's goods and unit merges into that row. Row
 * buttons step quantities, while the count and delete dialogs answer later through two shared
 * listeners, which is why the tapped row's index is kept in a field. Saving checks the name,
 * copies each row into a request and calls the recipe or template endpoint; success closes the
 * screen.
 */
package com.quaveno.mall.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.ResponseBody;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.callback.CancelTextListener;
import com.quaveno.mall.callback.ShowHideListener;
import com.quaveno.mall.model.MessageEvent;
import com.quaveno.mall.model.product.NewProductBean;
import com.quaveno.mall.model.request.CommonRequestBean;
import com.quaveno.mall.model.request.CreatTemplateRequestBean;
import com.quaveno.mall.ui.adapter.CreateTemplatetAdapter;
import com.quaveno.mall.widget.DeleteProductDialog;
import com.quaveno.mall.widget.ModifyProductCountDialog;

import retrofit2.Call;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新建模板, or 新建菜谱 when extra fromType is "menu". The goods come from extra "product_list"
 * (an order's goods) and from AllCategoryActivity in mode 5001, which hands each pick back as
 * event 4.
 */
public class CreateTemplateActivity extends BaseActivity {

    private EditText et_name;
    private CreateTemplatetAdapter productAdapter;
    /**
     * The list the adapter is given; every edit below mutates it and then calls
     * notifyDataSetChanged to redraw.
     */
    private ArrayList<NewProductBean> products = new ArrayList<>();
    private String fromType;
    /**
     * Index of the row a pending dialog acts on, set just before that dialog is shown.
     */
    private int editingPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_template;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void init() {
        LinearLayout ll_title = findViewById(R.id.ll_title);
        StatusBarHelper.statusBarDarkFont(true).titleBar(ll_title).init();
        fromType = getIntent().getStringExtra("fromType");
        // Absent when the screen opens without goods; the list then starts empty.
        ArrayList<NewProductBean> productList = (ArrayList<NewProductBean>) getIntent().getSerializableExtra("product_list");
        if (productList != null) {
            products.addAll(productList);
        }

        TextView tv_title = findViewById(R.id.tv_title);
        et_name = findViewById(R.id.et_name);
        // Only the exact text "menu" selects recipe mode; null or any other value means template
        // mode.
        if ("menu".equals(fromType)) {
            tv_title.setText("新建菜谱");
            et_name.setHint("请输入菜谱名称,最多十个字");
        } else {
            tv_title.setText("新建模板");
            et_name.setHint("请输入模板名称,最多十个字");
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        productAdapter = new CreateTemplatetAdapter(this, products);
        recyclerView.setAdapter(productAdapter);
        productAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NewProductBean product = products.get(position);
                switch (view.getId()) {
                    case R.id.iv_add_proudct:
                        // Step is buyStep when minBuyStatus is 1, otherwise 1; e.g. qty 2 with
                        // buyStep 0.5 gives 2.5, without the status gives 3.
                        double addedQty = product.qty + (1 == product.minBuyStatus ? product.buyStep : 1d);
                        // Past 9999999 the tap only shows a toast and qty stays unchanged.
                        if (addedQty > 9999999) {
                            showToast("最多购买9999999");
                            return;
                        }
                        product.qty = addedQty;
                        productAdapter.notifyDataSetChanged();
                        break;
                    case R.id.iv_reduce_proudct:
                        // Example: minBuyStatus 1, minBuyQty 2, buyStep 1 and qty 2 give 1, below
                        // the minimum, so the delete dialog opens and qty is untouched.
                        double reducedQty = product.qty - (1 == product.minBuyStatus ? product.buyStep : 1d);
                        // Going under the minimum or to zero asks to remove the goods instead.
                        if (reducedQty <= 0d || (1 == product.minBuyStatus && reducedQty < product.minBuyQty)) {
                            // The dialog answers later through deleteListener, which removes
                            // whatever index this field holds then.
                            editingPosition = position;
                            new DeleteProductDialog(CreateTemplateActivity.this, deleteListener).show();
                        } else {
                            product.qty = reducedQty;
                            productAdapter.notifyDataSetChanged();
                        }
                        break;
                    case R.id.tv_product_count:
                        editingPosition = position;
                        // The dialog gets the current qty and the row's minimum and step rules;
                        // its answer comes back as text to quantityListener.
                        new ModifyProductCountDialog(CreateTemplateActivity.this, quantityListener, product.qty, 1000,
                                product.minBuyQty, product.minBuyStatus, product.buyStep).show();
                        break;
                    default:
                        break;
                }
            }
        });
        productAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press on any clickable child of a row offers deletion; returning true
                // consumes the press.
                editingPosition = position;
                new DeleteProductDialog(CreateTemplateActivity.this, deleteListener).show();
                return true;
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateTemplateActivity.this, AllCategoryActivity.class);
                // This screen stays registered with EventBus until destroyed, so it keeps
                // receiving the picker's events while the picker is on top.
                intent.putExtra("fromType", "5001");
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private CancelTextListener quantityListener = new CancelTextListener() {
        @Override
        public void confirm(String text) {
            // Empty text leaves the row as it was; other text is parsed with Double.valueOf and
            // replaces qty outright rather than adding to it.
            if (!TextUtils.isEmpty(text)) {
                products.get(editingPosition).qty = Double.valueOf(text);
                productAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void cancel() {

        }
    };

    private ShowHideListener deleteListener = new ShowHideListener() {
        @Override
        public void onConfirm() {
            // Removes by the index stored when the dialog opened; later rows shift up by one.
            products.remove(editingPosition);
            productAdapter.notifyDataSetChanged();
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Goods picked in AllCategoryActivity (mode 5001) arrive as event 4. The same goods in the
     * same unit add to the existing row.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.msgID == MessageEvent.MSG_ADD_NEW_TEMPLATE) {
            NewProductBean product = (NewProductBean) event.data;
            for (NewProductBean productBean : products) {
                // TextUtils.equals counts two null units as equal; the same goods in another unit
                // gets its own row.
                if (productBean.goodsId == product.goodsId && TextUtils.equals(productBean.unit, product.unit)) {
                    // Example: a row of 3 plus a pick of 2 in the same unit becomes 5, and no row
                    // is added.
                    productBean.qty = productBean.qty + product.qty;
                    productAdapter.notifyDataSetChanged();
                    return;
                }
            }
            products.add(product);
            productAdapter.notifyDataSetChanged();
        }
    }

    private void save() {
        final String name = et_name.getText().toString().trim();
        // The name is trimmed first, so a name of only spaces counts as empty.
        if (TextUtils.isEmpty(name)) {
            showToast("menu".equals(fromType) ? "请输入菜谱名称" : "请输入模板名称");
            return;
        }
        // An empty goods list is still sent, since only the name is checked; each row contributes
        // just goodsId, unit, qty and note.
        ArrayList<CommonRequestBean> goodsList = new ArrayList<>();
        for (NewProductBean product : products) {
            CommonRequestBean goods = new CommonRequestBean();
            goods.goodsId = product.goodsId;
            goods.unit = product.unit;
            goods.qty = product.qty;
            goods.note = product.note;
            goodsList.add(goods);
        }
        // One bean serves both calls with only the chosen mode's fields filled: recipesName with
        // goodsListDetails, or templateName with goodsList.
        CreatTemplateRequestBean requestBean = new CreatTemplateRequestBean();
        ApiService apiService = ApiClients.createGatewayClient().create(ApiService.class);
        Call<ResponseBody> call;
        if ("menu".equals(fromType)) {
            requestBean.recipesName = name;
            requestBean.goodsListDetails = goodsList;
            call = apiService.createMenu(requestBean);
        } else {
            requestBean.templateName = name;
            requestBean.goodsList = goodsList;
            call = apiService.createTemplate(requestBean);
        }
        call.enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String data) {
                // Any code-0 reply counts as success; the returned data is not read.
                showToast("创建成功");
                finish();
            }

            @Override
            protected void showError(Throwable e, String errorMsg) {
                // An empty server message falls back to a generic retry text.
                showToast(TextUtils.isEmpty(errorMsg) ? "创建失败,请重试" : errorMsg);
            }
        });
    }
}
