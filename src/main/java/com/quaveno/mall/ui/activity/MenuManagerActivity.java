/*
 * Lists the customer's recipes and lets the user open, rename, delete or create one, refetching
 * the list from the server instead of editing it locally. init sets up the adapter, the row and
 * button clicks, and pull-to-refresh. onResume, pull-to-refresh and each successful delete call
 * loadMenuList, which replaces both the adapter data and menuList with the fetched
 * foodRecipesList. Row clicks index menuList, so it has to stay the same list the adapter shows.
 * Delete takes two steps: the delete button records selectedPosition and opens a dialog, and
 * deleteConfirmListener reads that position when the user confirms.
 */
package com.quaveno.mall.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.callback.ShowHideListener;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.model.menu.MenuBaseBean;
import com.quaveno.mall.model.menu.MenuBean;
import com.quaveno.mall.widget.DeleteTemplateDialog;

import retrofit2.Response;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuManagerActivity extends BaseActivity {

    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loading_view)
    View loading_view;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private MenuAdapter menuAdapter;
    /**
     * Starts empty and is handed to the adapter; loadMenuList later points it at the same fetched
     * list passed to setNewData, so click positions index the rows on screen.
     */
    private List<MenuBean> menuList = new ArrayList<>();
    private MenuBaseBean menuBase;
    /**
     * Set in init and replaced on every loadMenuList call; the delete request uses whichever
     * instance is current.
     */
    private ApiService menuApi;
    /**
     * Row index from the most recent delete tap, set only in the tv_delete branch and read by
     * deleteConfirmListener.onConfirm.
     */
    private int selectedPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_menu_manager;
    }

    @Override
    public void init() {
        StatusBarHelper.statusBarDarkFont(true).titleBar(ll_title).init();
        menuApi = ApiClients.createGatewayClient().create(ApiService.class);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        menuAdapter = new MenuManagerActivity.MenuAdapter(R.layout.layout_template_manager_item, menuList);
        recyclerView.setAdapter(menuAdapter);

        // Child clicks arrive here only for views registered with addOnClickListener in
        // MenuAdapter.convert, which are tv_rename and tv_delete.
        menuAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_rename:
                        Intent intent = new Intent(MenuManagerActivity.this, TemplateRenameActivity.class);
                        intent.putExtra("fromType", "menu");
                        // The whole MenuBean goes as a Serializable extra, together with fromType
                        // "menu".
                        intent.putExtra("data", (Serializable) menuList.get(position));
                        startActivity(intent);
                        break;
                    case R.id.tv_delete:
                        // Saved for deleteConfirmListener, which runs only after the dialog is
                        // confirmed.
                        selectedPosition = position;
                        DeleteTemplateDialog dialog = new DeleteTemplateDialog(MenuManagerActivity.this, deleteConfirmListener, "删除菜谱", "确定删除该菜谱吗");
                        dialog.show();
                        break;
                    default:
                        break;
                }
            }
        });

        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the id and recipesName of the tapped row are passed on.
                Intent intent = new Intent(MenuManagerActivity.this, MenuDetailActivity.class);
                intent.putExtra("menu_id", menuList.get(position).id);
                intent.putExtra("menu_name", menuList.get(position).recipesName);
                startActivity(intent);
            }
        });

        ((MaterialHeader) refreshLayout.getRefreshHeader()).setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // loadMenuList takes no page argument and replaces the whole list, so only pull-down
        // refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMenuList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen becomes visible, so the list is refetched after returning
        // from the rename, create or detail screens.
        loadMenuList();
    }

    /**
     * Delete runs from onConfirm. Success means code 0 in the body, after which the list is fetched
     * again rather than edited in place. Any other code only shows a retry toast.
     */
    ShowHideListener deleteConfirmListener = new ShowHideListener() {
        @Override
        public void onConfirm() {
            // Looks up the row that was saved in selectedPosition when delete was tapped.
            MenuBean menuBean = menuList.get(selectedPosition);
            menuApi.deleteRecipe(menuBean.id).enqueue(new retrofit2.Callback<ResponseBody>() {

                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {

                    // A null body, or one that cannot be read or parsed, shows the retry toast.
                    if (response.body() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            int code = jsonObject.getInt("code");

                            if (code == 0) {
                                loadMenuList();
                                showToast("菜谱删除成功");
                            } else {
                                showToast("菜谱删除失败,请重试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("菜谱删除失败,请重试");

                        } catch (IOException e) {
                            e.printStackTrace();
                            showToast("菜谱删除失败,请重试");
                        }
                    } else {
                        showToast("菜谱删除失败,请重试");
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    showToast("菜谱删除失败,请重试");
                }
            });
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Fetches all recipes and redraws the screen. Any response or failure hides the loading view
     * and stops the refresh animation. With code 0, a non-empty foodRecipesList becomes the
     * adapter data and menuList, and an empty one swaps the list for ll_empty. Other codes, parse
     * errors and null bodies leave the current list and visibility unchanged.
     */
    private void loadMenuList() {
        menuApi = ApiClients.createGatewayClient().create(ApiService.class);
        menuApi.getRecipesByCust().enqueue(new retrofit2.Callback<ResponseBody>() {

            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                loading_view.setVisibility(View.GONE);
                refreshLayout.finishRefresh();

                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        int code = jsonObject.getInt("code");

                        if (code == 0) {
                            JSONObject data = jsonObject.optJSONObject("data");

                            // The data object is turned back into a string and mapped by Gson onto
                            // MenuBaseBean, so field names follow that class rather than org.json.
                            menuBase = new Gson().fromJson(data.toString(), MenuBaseBean.class);
                            if (!menuBase.foodRecipesList.isEmpty()) {
                                // Assigning and passing the same list keeps menuList identical to
                                // the adapter's data, which the click handlers rely on.
                                menuAdapter.setNewData(menuList = menuBase.foodRecipesList);
                                refreshLayout.setVisibility(View.VISIBLE);
                                ll_empty.setVisibility(View.GONE);
                                refreshLayout.finishRefresh();

                            } else {
                                // On an empty result menuList is not reassigned; only the visible
                                // views switch.
                                refreshLayout.setVisibility(View.GONE);
                                ll_empty.setVisibility(View.VISIBLE);
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                loading_view.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
            }
        });
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    /**
     * Both the header button and the add row open the same create screen with fromType "menu".
     */
    @OnClick({R.id.tv_new_create, R.id.ll_add_product})
    void toCreate() {
        Intent intent = new Intent(this, CreateTemplateActivity.class);
        intent.putExtra("fromType", "menu");
        startActivity(intent);
    }


    /**
     * Binds each MenuBean to a row with recipesName and goodsQty; for example, goodsQty 3 gives
     * "共3件商品". It also registers tv_rename and tv_delete so their taps reach the activity's
     * child-click listener.
     */
    class MenuAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {

        public MenuAdapter(int layoutResId, @Nullable List<MenuBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MenuBean item) {
            helper.setText(R.id.tv_name, item.recipesName)
                    .setText(R.id.tv_product_count, "共" + item.goodsQty + "件商品")
                    .addOnClickListener(R.id.tv_rename)
                    .addOnClickListener(R.id.tv_delete);
        }
    }

}
