/*
 * Shows and edits the goods of one recipe; each change is made on the server first and mirrored
 * locally only when the server accepts it. Each resume, including the first after onCreate,
 * refetches the whole list, replaces details and toggles the empty view. Row buttons and the count
 * dialog go through updateQty, while the delete dialog and long press go through deleteDetail; the
 * dialogs act on the bean kept in selectedDetail. Adding goods is handed to AllCategoryActivity
 * with this recipe's id, and the reload on return shows them.
 */
package com.quaveno.mall.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.callback.CancelTextListener;
import com.quaveno.mall.callback.ShowHideListener;
import com.quaveno.mall.model.menu.MenuDetailBean;
import com.quaveno.mall.ui.adapter.MenuDetailListAdapter;
import com.quaveno.mall.widget.DeleteProductDialog;
import com.quaveno.mall.widget.ModifyProductCountDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜谱详情: the goods of the recipe of extra "menu_id", titled with extra "menu_name". Quantities
 * change and goods are deleted on the server; goods are added through AllCategoryActivity in
 * recipe mode 8001, and the list reloads on every resume.
 */
public class MenuDetailActivity extends BaseActivity {

    private View loading_view;
    private View empty_view;
    private MenuDetailListAdapter detailAdapter;
    private List<MenuDetailBean> details = new ArrayList<>();
    private ApiService menuApi;
    /**
     * -1 when the extra is missing; it is sent as is in every request.
     */
    private int menuId;
    /**
     * The bean, not its index, that an open dialog will act on.
     */
    private MenuDetailBean selectedDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_menu_detail;
    }

    @Override
    public void init() {
        LinearLayout ll_title = findViewById(R.id.ll_title);
        StatusBarHelper.statusBarDarkFont(true).titleBar(ll_title).init();
        // One service instance serves the load, update and delete calls.
        menuApi = ApiClients.createGatewayClient().create(ApiService.class);
        menuId = getIntent().getIntExtra("menu_id", -1);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getIntent().getStringExtra("menu_name"));
        loading_view = findViewById(R.id.loading_view);
        empty_view = findViewById(R.id.empty_view);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        detailAdapter = new MenuDetailListAdapter(this, details);
        recyclerView.setAdapter(detailAdapter);
        detailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MenuDetailBean detail = details.get(position);
                switch (view.getId()) {
                    case R.id.iv_add_proudct:
                        // Step is buyStep when minBuyStatus is 1, otherwise 1; e.g. qty 4 with
                        // buyStep 2 asks for 6.
                        double addedQty = detail.qty + (1 == detail.minBuyStatus ? detail.buyStep : 1d);
                        if (addedQty > 9999999) {
                            showToast("最多购买9999999");
                            return;
                        }
                        // The row is not changed here; updateQty writes the new qty only once the
                        // server accepts it.
                        updateQty(detail, addedQty);
                        break;
                    case R.id.iv_reduce_proudct:
                        // Example: minBuyStatus 1, minBuyQty 3, buyStep 1 and qty 3 give 2, below
                        // the minimum, so deletion is offered instead.
                        double reducedQty = detail.qty - (1 == detail.minBuyStatus ? detail.buyStep : 1d);
                        // Going under the minimum or to zero asks to delete the goods instead.
                        if (reducedQty <= 0d || (1 == detail.minBuyStatus && reducedQty < detail.minBuyQty)) {
                            selectedDetail = detail;
                            new DeleteProductDialog(MenuDetailActivity.this, deleteListener).show();
                        } else {
                            updateQty(detail, reducedQty);
                        }
                        break;
                    case R.id.tv_product_count:
                        selectedDetail = detail;
                        // The dialog receives the current qty and the row's minimum and step
                        // rules, and answers through quantityListener.
                        new ModifyProductCountDialog(MenuDetailActivity.this, quantityListener, detail.qty, 1000,
                                detail.minBuyQty, detail.minBuyStatus, detail.buyStep).show();
                        break;
                    default:
                        break;
                }
            }
        });
        detailAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press on any clickable child of a row offers deletion; returning true
                // consumes it.
                selectedDetail = details.get(position);
                new DeleteProductDialog(MenuDetailActivity.this, deleteListener).show();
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
                Intent intent = new Intent(MenuDetailActivity.this, AllCategoryActivity.class);
                // The picker gets mode "8001" and this recipe's id; nothing is returned here,
                // because onResume reloads the list.
                intent.putExtra("fromType", "8001");
                intent.putExtra("menu_id", menuId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Goods added in AllCategoryActivity show up on return.
        loadMenuDetail();
    }

    private CancelTextListener quantityListener = new CancelTextListener() {
        @Override
        public void confirm(String text) {
            if (!TextUtils.isEmpty(text)) {
                // Empty text is ignored; otherwise the parsed number is sent as the new qty and
                // applies only if the server accepts it.
                updateQty(selectedDetail, Double.valueOf(text));
            }
        }

        @Override
        public void cancel() {

        }
    };

    private ShowHideListener deleteListener = new ShowHideListener() {
        @Override
        public void onConfirm() {
            deleteDetail(selectedDetail);
        }

        @Override
        public void onCancel() {

        }
    };

    private void loadMenuDetail() {
        menuApi.getRecipeDetailById(menuId).enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String data) {
                // Hidden on the first response either way; later reloads leave it hidden.
                loading_view.setVisibility(View.GONE);
                // A null parse result leaves details empty, which shows the empty view.
                List<MenuDetailBean> list = JSON.parseArray(data, MenuDetailBean.class);
                details.clear();
                if (list != null) {
                    details.addAll(list);
                }
                detailAdapter.notifyDataSetChanged();
                empty_view.setVisibility(details.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void showError(Throwable e, String errorMsg) {
                // On failure the previous rows stay on screen and the empty view is not touched.
                loading_view.setVisibility(View.GONE);
                showToast(TextUtils.isEmpty(errorMsg) ? "请求失败,请重试" : errorMsg);
            }
        });
    }

    private void updateQty(final MenuDetailBean detail, final double qty) {
        // detail is final so the callback can write the new qty into that same bean; on failure
        // the row keeps its old value.
        menuApi.updateRecipeDetailQty(detail.recipesDtlId, qty).enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String data) {
                detail.qty = qty;
                detailAdapter.notifyDataSetChanged();
            }

            @Override
            protected void showError(Throwable e, String errorMsg) {
                showToast(TextUtils.isEmpty(errorMsg) ? "修改失败,请重试" : errorMsg);
            }
        });
    }

    private void deleteDetail(final MenuDetailBean detail) {
        menuApi.deleteRecipeDetail(detail.recipesDtlId).enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String data) {
                // The removed bean is the one captured when the request was made, and the empty
                // view appears once the last row goes.
                details.remove(detail);
                detailAdapter.notifyDataSetChanged();
                empty_view.setVisibility(details.isEmpty() ? View.VISIBLE : View.GONE);
                showToast("删除成功");
            }

            @Override
            protected void showError(Throwable e, String errorMsg) {
                showToast(TextUtils.isEmpty(errorMsg) ? "删除失败,请重试" : errorMsg);
            }
        });
    }
}
