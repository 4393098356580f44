/*
 * Template management screen: it lists the customer's templates from the gateway service, reloads
 * them on every resume and on pull-to-refresh, and lets the user open, rename, delete or create a
 * template. loadTemplates replaces templateList with the parsed server response and hands it to
 * the adapter. The delete dialog callback reads the row chosen earlier through selectedPosition
 * and reloads the list after a successful delete. loadTemplates relies on templateService and
 * adapter, which are only set in init.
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
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.callback.ShowHideListener;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.model.request.TemplateDetailRequestBean;
import com.quaveno.mall.model.template.NewTemplateBean;
import com.quaveno.mall.widget.DeleteTemplateDialog;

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
 * 模板管理页
 */
public class TemplateManagerActivity extends BaseActivity {
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loading_view)
    View loading_view;
    private TemplateAdapter adapter;

    private ApiService templateService;
    /**
     * Backing list given to the adapter at construction; loadTemplates later swaps in a new list
     * object and passes it to setNewData, so the index lookups in the click and delete handlers
     * read the latest server data.
     */
    private List<NewTemplateBean> templateList = new ArrayList<>();

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_new_create)
    void toCreate() {
        startActivity(new Intent(this, CreateTemplateActivity.class));
    }

    /**
     * Reloading on every resume makes changes done on a screen opened from here (create, rename,
     * detail) show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadTemplates();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_template_manager;
    }

    @Override
    public void init() {
        statusBar.statusBarDarkFont(true).titleBar(ll_title).init();
        templateService = ApiClients.createGatewayClient().create(ApiService.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TemplateAdapter(R.layout.layout_template_manager_item, templateList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_rename:
                        Intent intent = new Intent(TemplateManagerActivity.this, TemplateRenameActivity.class);
                        // The whole template object goes to the rename screen as a serializable
                        // extra, which TemplateRenameActivity reads back under the key "template".
                        intent.putExtra("template", templateList.get(position));
                        startActivity(intent);
                        break;
                    case R.id.tv_delete:
                        // The index is stored rather than the template, and deleteCallback looks
                        // it up in templateList only when the user confirms, against the list as
                        // it is at that moment.
                        selectedPosition = position;
                        // A new dialog is built for each delete tap, and every one shares the same
                        // deleteCallback.
                        deleteDialog = new DeleteTemplateDialog(TemplateManagerActivity.this, deleteCallback);
                        deleteDialog.show();
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(TemplateManagerActivity.this, NewTemplateDetailActivity.class);
                // Only the row index is passed, not the template itself.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

        ((MaterialHeader) refreshLayout.getRefreshHeader()).setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // Load more is off because loadTemplates fetches the list in one request with no paging
        // parameters; pull-to-refresh just repeats that request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadTemplates();
            }
        });
    }

    /**
     * Fetches the templates asynchronously; Retrofit delivers these callbacks on the Android main
     * thread, so they can touch views directly. Both outcomes first hide the initial loading view
     * and end any pull-to-refresh animation.
     */
    private void loadTemplates() {
        templateService.getTemplateByCust().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                loading_view.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
                // A null body, as Retrofit gives for a non-2xx status, is ignored silently once
                // the loading state is cleared.
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // Only code 0 counts as success. Any other code leaves the list
                        // untouched, with no message.
                        if (jsonObject.getInt("code") == 0) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            Gson gson = new Gson();
                            // Gson builds a new ArrayList of NewTemplateBean from the data array;
                            // the previous list object is discarded, not updated in place.
                            templateList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<NewTemplateBean>>() {
                            }.getType());
                            // A null result is replaced by an empty list, so the adapter is
                            // cleared when the server has no templates.
                            if (templateList == null)
                                templateList = new ArrayList<>();
                            adapter.setNewData(templateList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("模板加载失败,请重试");
                    } catch (IOException e) {
                        e.printStackTrace();
                        showToast("模板加载失败,请重试");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only clears the loading state; the previous list stays on
                // screen and no message is shown.
                loading_view.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * deleteDialog and selectedPosition are written by the item-child click handler just before
     * the dialog is shown.
     */
    DeleteTemplateDialog deleteDialog;
    private int selectedPosition;
    ShowHideListener deleteCallback = new ShowHideListener() {
        @Override
        public void onConfirm() {
            NewTemplateBean templateBean = templateList.get(selectedPosition);
            TemplateDetailRequestBean requestBean = new TemplateDetailRequestBean();
            // Only the template id is sent with the delete request.
            requestBean.templateId = templateBean.id;
            templateService.deleteTemplate(requestBean).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A null body here shows no message at all.
                    if (response.body() != null){
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getInt("code") == 0){
                                // On success the list is fetched again rather than the row being
                                // removed locally, so the screen matches what the server now
                                // returns.
                                loadTemplates();
                                showToast("模板删除成功");
                            }else {
                                showToast("模板删除失败,请重试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("模板删除失败,请重试");
                        } catch (IOException e) {
                            e.printStackTrace();
                            showToast("模板删除失败,请重试");
                        }
                    }
                }

                // A network failure shows a message and leaves the list as it was.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    showToast("模板删除失败,请重试");
                }
            });
        }

        // Cancel does nothing; selectedPosition keeps its value until the next delete tap
        // overwrites it.
        @Override
        public void onCancel() {

        }
    };

    /**
     * Adapter that fills one layout_template_manager_item row per NewTemplateBean with its name
     * and goods count.
     */
    class TemplateAdapter extends BaseQuickAdapter<NewTemplateBean, BaseViewHolder> {

        public TemplateAdapter(int layoutResId, @Nullable List<NewTemplateBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, NewTemplateBean newTemplateBean) {
            // For goodsQty 3 the count line reads 共3件商品. Registering tv_rename and tv_delete as
            // child click ids is what routes taps on them to onItemChildClick instead of
            // onItemClick.
            holder.setText(R.id.tv_name, newTemplateBean.templateName)
                    .setText(R.id.tv_product_count, "共" + newTemplateBean.goodsQty + "件商品")
                    .addOnClickListener(R.id.tv_rename).addOnClickListener(R.id.tv_delete);
            // The rename/delete buttons in ll_button are shown only when templateType is 1; any
            // other value, e.g. 0 or 2, hides them, so such rows can be opened but not renamed or
            // deleted here.
            holder.setGone(R.id.ll_button, 1 != newTemplateBean.templateType);
        }
    }
}
