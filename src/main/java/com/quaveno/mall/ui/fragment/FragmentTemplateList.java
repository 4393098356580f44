/*
 * Shows the customer's templates in a list and refetches them from the gateway every time the
 * fragment resumes, caching the raw JSON array through SpUtils. Each row has a rename button and a
 * delete button. Each button stores the tapped item in selectedTemplate and opens a dialog, and
 * that dialog's callback (renameCallback or deleteCallback) reads selectedTemplate to build its
 * request. Each successful change reloads the list. Tapping a row opens NewTemplateDetailActivity
 * with only the row index. An empty result hides the list and shows the empty panel.
 */
package com.quaveno.mall.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import okhttp3.ResponseBody;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.base.BaseFragment;
import com.quaveno.mall.callback.ConfirmTextListener;
import com.quaveno.mall.callback.PairActionListener;
import com.quaveno.mall.model.request.TemplateDetailRequestBean;
import com.quaveno.mall.model.template.NewTemplateBean;
import com.quaveno.mall.ui.activity.NewTemplateDetailActivity;
import com.quaveno.mall.ui.adapter.NewTemplateListAdapter;
import com.quaveno.mall.util.SpUtils;
import com.quaveno.mall.widget.CommonDeleteConfirmDialog;
import com.quaveno.mall.widget.RenameTemplateAndMenuNameDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTemplateList extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.rl_empty_ex)
    RelativeLayout rl_empty_ex;

    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    @BindView(R.id.ll_ex)
    LinearLayout ll_ex;

    /**
     * Starts null and is assigned only in loadTemplates's response, where each successful load
     * replaces it with a freshly parsed list.
     */
    private ArrayList<NewTemplateBean> templateList;
    private NewTemplateListAdapter templateAdapter;

    /**
     * Set by the rename and delete buttons just before their dialog opens, and read later by the
     * dialog callbacks, so it must still point at the row the user acted on.
     */
    private NewTemplateBean selectedTemplate;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_template_list;
    }

    @Override
    public void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext()));
        templateAdapter = new NewTemplateListAdapter(R.layout.layout_template_list_item_new, templateList);
        recyclerView.setAdapter(templateAdapter);

        // Child clicks index templateList by adapter position, which lines up because the only
        // setNewData call passes this same list.
        templateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.tv_rename:
                        selectedTemplate = templateList.get(position);

                        // The rename dialog opens with the current name filled in and the keyboard
                        // raised, and tapping outside does not close it.
                        new XPopup.Builder(getViewContext())
                                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                                .hasShadowBg(true)
                                .autoOpenSoftInput(true)
                                .dismissOnTouchOutside(false)
                                .asCustom(new RenameTemplateAndMenuNameDialog(getViewContext(), renameCallback, selectedTemplate.templateName, "修改模板名称"))
                                .show();
                        break;
                    case R.id.tv_delete:
                        selectedTemplate = templateList.get(position);
                        // Unlike rename, the delete confirmation closes on an outside tap.
                        new XPopup.Builder(getViewContext())
                                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                                .dismissOnTouchOutside(true)
                                .asCustom(new CommonDeleteConfirmDialog(getViewContext(), "删除模板", "确定删除该模板吗", deleteCallback))
                                .show();
                        break;
                }
            }
        });


        templateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the row index goes into the intent; no template id or data is passed.
                Intent intent = new Intent(getViewContext(), NewTemplateDetailActivity.class);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in init refreshes the list each time the user comes back to
        // this fragment.
        loadTemplates();
    }

    private void loadTemplates() {
        ApiService service = ApiClients.createGatewayClient().create(ApiService.class);
        service.getTemplateByCust().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null body leaves the list as it was, and onFailure below changes nothing on
                // screen.
                if (response.body() != null) {
                    try {
                        JSONObject json = new JSONObject(response.body().string());
                        int retCode = json.getInt("code");
                        // Any non-zero code leaves the current list and views untouched.
                        if (retCode == 0) {
                            JSONArray dataObj = json.optJSONArray("data");
                            // A missing or non-array data field becomes an empty array, so the
                            // empty panel appears rather than an exception.
                            if (dataObj == null) {
                                dataObj = new JSONArray();
                            }
                            // The raw JSON text is stored before it is mapped to beans.
                            SpUtils.setCustomerTempList(dataObj.toString());
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the ArrayList element type
                            // available to Gson at runtime.
                            templateList = gson.fromJson(dataObj.toString(), new TypeToken<ArrayList<NewTemplateBean>>() {
                            }.getType());
                            if (!templateList.isEmpty()) {
                                recyclerView.setVisibility(View.VISIBLE);
                                rl_empty_ex.setVisibility(View.GONE);
                                // The adapter receives this new list object, so
                                // templateList.get(position) in the click handlers reads the same
                                // rows the adapter shows.
                                templateAdapter.setNewData(templateList);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                rl_empty_ex.setVisibility(View.VISIBLE);
                                // ll_empty and ll_ex share the rl_empty_ex panel; an empty result
                                // shows ll_empty and hides ll_ex.
                                ll_empty.setVisibility(View.VISIBLE);
                                ll_ex.setVisibility(View.GONE);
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
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * 重命名模板名称
     */
    private void renameTemplate(String name){
        // Sends selectedTemplate's id with the name typed in the dialog. On success it shows a
        // toast and reloads, so the new name shown comes from the server.
        ApiService service = ApiClients.createGatewayClient().create(ApiService.class);
        TemplateDetailRequestBean requestBean = new TemplateDetailRequestBean();
        requestBean.templateId = selectedTemplate.id;
        requestBean.templateName = name;
        service.renameTemplate(requestBean).enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String res) {
                showToast("修改成功");
                loadTemplates();
            }

            @Override
            protected void showError(Throwable e, String errorMsg) {
                // The server's message is shown when present; an empty message falls back to a
                // fixed retry prompt.
                showToast(TextUtils.isEmpty(errorMsg) ? "修改失败,请重试" : errorMsg);
            }
        });
    }
    /**
     * 重命名模板,修改名称
     */
    ConfirmTextListener renameCallback = new ConfirmTextListener() {
        @Override
        public void confirm(String content) {
            // Receives the dialog's text. Because this is a field initializer, the listener
            // already exists when a rename dialog is built.
            renameTemplate(content);
        }
    };

    /**
     * 删除模板
     */
    PairActionListener deleteCallback = new PairActionListener() {
        @Override
        public void onConfirm() {
            // Deletes selectedTemplate by id. Code 0 reloads the list and toasts success, any
            // other code toasts failure, and a null body or a network failure shows nothing.
            ApiService service = ApiClients.createGatewayClient().create(ApiService.class);
            TemplateDetailRequestBean requestBean = new TemplateDetailRequestBean();
            requestBean.templateId = selectedTemplate.id;
            service.deleteTemplate(requestBean).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.body() != null) {
                        try {
                            JSONObject json = new JSONObject(response.body().string());
                            int retCode = json.getInt("code");
                            if (retCode == 0) {
                                loadTemplates();
                                showToast("模板删除成功");
                            } else {
                                showToast("模板删除失败,请重试");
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

        // Cancelling sends nothing; selectedTemplate stays set until the next row button
        // overwrites it.
        @Override
        public void onCancel() {

        }
    };

}
