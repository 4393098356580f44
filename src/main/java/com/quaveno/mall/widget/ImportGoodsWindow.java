/*
 * Centred popup with two tabs for importing goods: a template list that can only be viewed, and a
 * recipe list whose items can be selected. onCreate wires the views and, half a second later,
 * requests both lists from the gateway API, replacing the templates and menus fields with the
 * parsed responses. The isSelected flag on each MenuBean holds the selection, and the item toggle,
 * select-all and import handlers all recount from it. Import sends the selected ids, guarded by
 * the importing flag, and on success posts a MessageEvent on EventBus and closes.
 */
package com.quaveno.mall.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.ResponseBody;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.core.CenterPopupView;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.model.MessageEvent;
import com.quaveno.mall.model.menu.MenuBaseBean;
import com.quaveno.mall.model.menu.MenuBean;
import com.quaveno.mall.model.menu.MenuRequestBean;
import com.quaveno.mall.model.template.NewTemplateBean;
import com.quaveno.mall.ui.activity.MenuDetailActivity;
import com.quaveno.mall.ui.activity.NewTemplateDetailActivity;
import com.quaveno.mall.ui.adapter.ImportMenuListAdapter;
import com.quaveno.mall.ui.adapter.ImportTemplateListAdapter;
import com.quaveno.mall.util.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:导入菜谱/模板
 */
public class ImportGoodsWindow extends CenterPopupView implements View.OnClickListener {

    private RecyclerView template_recyclerview;

    /**
     * Index 0 shows the template container and index 1 the recipe container, matching tabListener.
     */
    private String[] tabTitles = {"模板", "菜谱"};
    private LinearLayout ll_template; // 存放模板列表
    private RelativeLayout menuLayout; // 存放菜谱列表
    private ImportTemplateListAdapter templateAdapter;

    /**
     * The adapter starts bound to this empty list; it is replaced by the parsed list when
     * templates load.
     */
    private ArrayList<NewTemplateBean> templates = new ArrayList<>();

    /**
     * Replaced on load and handed to menuAdapter with setNewData, so the list that the click
     * handlers read by position is the one the adapter shows.
     */
    private ArrayList<MenuBean> menus = new ArrayList<>();
    private ImportMenuListAdapter menuAdapter;
    private RelativeLayout rl_content;
    private LinearLayout ll_empty;
    private Context mContext;
    /**
     * True means the next select-all press selects every recipe, and false means it clears them.
     * Both the select-all handler and the single-item toggle update it.
     */
    private boolean selectAllFlag = true;
    private ImageView selectAllIcon;
    /**
     * Ids of recipes whose isSelected is 1. It is rebuilt from the flags on load, on each toggle
     * and again just before import, and becomes the request's recipesIds.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    private int selectedCount;
    private TextView importButton;
    /**
     * Set while an import request is in flight so repeated taps do not send it twice; handleData
     * and showError both reset it.
     */
    private boolean importing;
    private LinearLayout templateEmptyView;

    public ImportGoodsWindow(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_import_goods_window;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initViews must come first, because the load callbacks write into the views and adapters
        // it sets up.
        initViews();
        loadData();
    }

    private void initViews() {
        SegmentTabLayout tabLayout = findViewById(R.id.tab_bar);
        ll_template = findViewById(R.id.ll_template);
        menuLayout = findViewById(R.id.ll_menu);
        ll_empty = findViewById(R.id.ll_empty);
        rl_content = findViewById(R.id.rl_content);
        selectAllIcon = findViewById(R.id.iv_select);
        importButton = findViewById(R.id.tv_import);
        templateEmptyView = findViewById(R.id.ll_template_empty);

        template_recyclerview = findViewById(R.id.template_recyclerview);
        RecyclerView menu_recyclerview = findViewById(R.id.menu_recyclerview);

        // 模板列表
        template_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        templateAdapter = new ImportTemplateListAdapter(R.layout.layout_import_template_item, templates);
        template_recyclerview.setAdapter(templateAdapter);
        templateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 查看模板
                Intent intent = new Intent(mContext, NewTemplateDetailActivity.class);
                // Only the list position is passed to the detail screen, not the template itself.
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });

        // 菜谱列表
        menu_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        menuAdapter = new ImportMenuListAdapter(R.layout.layout_import_menu_item, menus);
        menu_recyclerview.setAdapter(menuAdapter);
        menuAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int itemId = view.getId();
                switch (itemId) {
                    case R.id.iv_arrow:
                    case R.id.tv_name: // 跳转菜谱详情
                        // Both the arrow and the name open the recipe detail, passing the recipe's
                        // id and name.
                        Intent intent = new Intent(mContext, MenuDetailActivity.class);
                        intent.putExtra("menu_id", menus.get(position).id);
                        intent.putExtra("menu_name", menus.get(position).recipesName);
                        mContext.startActivity(intent);
                        break;
                    case R.id.iv_select: // 选中/取消
                        // Flips one recipe's flag, then recounts every flag rather than adjusting
                        // the count, so selectedCount and selectedIds match the list.
                        selectedCount = 0;
                        if (1 == menus.get(position).isSelected) {
                            menus.get(position).isSelected = 0;

                        } else {
                            menus.get(position).isSelected = 1;
                        }
                        menuAdapter.notifyDataSetChanged();

                        // 计算选定的个数
                        selectedIds = new ArrayList<>();
                        for (int i = 0; i < menus.size(); i++) {
                            if (1 == menus.get(i).isSelected) {
                                selectedIds.add(menus.get(i).id);
                                selectedCount++;
                            }
                        }
                        if (selectedCount > 0) {
                            importButton.setText("导入(" + selectedCount + ")");
                        } else {
                            importButton.setText("导入");
                        }
                        // Example: with 3 recipes and 2 selected, the icon shows unselected and
                        // selectAllFlag becomes true, so the next select-all press selects all.
                        // With all 3 selected, the icon shows selected and the flag turns false,
                        // so the next press clears them.
                        selectAllIcon.setImageResource(selectedCount == menus.size() ? R.drawable.ic_product_select : R.drawable.ic_product_unselect);
                        selectAllFlag = selectedCount != menus.size();
                        break;
                }

            }
        });

        tabLayout.setTabData(tabTitles);
        tabLayout.setCurrentTab(0);
        tabLayout.setOnTabSelectListener(tabListener);

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_select).setOnClickListener(this);
        findViewById(R.id.tv_select_all).setOnClickListener(this);
        findViewById(R.id.tv_import).setOnClickListener(this);
    }

    private void loadData() {

        // The Handler posts to the thread running onCreate. The two requests then run at the same
        // time, so either response may arrive first, and each touches only its own list and views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                loadMenus();
                loadTemplates();

            }
        }, 500);

    }

    /**
     * 加载模板
     */
    private void loadTemplates() {
        ApiService apiService = ApiClients.createGatewayClient().create(ApiService.class);


        retrofit2.Call<ResponseBody> call = apiService.getTemplateByCust();


        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // A response is applied only when it has a body and code 0, and a missing data
                // array counts as empty, which shows the empty view. Parse and read errors are
                // only printed, and a failed call changes nothing.
                if (response.body() != null) {
                    try {
                        JSONObject obj = new JSONObject(response.body().string());
                        if (obj.getInt("code") == 0) {
                            JSONArray array = obj.optJSONArray("data");
                            if (array == null) {
                                array = new JSONArray();
                            }
                            Gson gson = new Gson();
                            templates = gson.fromJson(array.toString(), new TypeToken<ArrayList<NewTemplateBean>>() {
                            }.getType());

                            if (!templates.isEmpty()) {
                                templateEmptyView.setVisibility(View.GONE);
                                template_recyclerview.setVisibility(View.VISIBLE);
                                // The templates field and the adapter now hold the same parsed
                                // list.
                                templateAdapter.setNewData(templates);
                            } else {
                                template_recyclerview.setVisibility(View.GONE);
                                templateEmptyView.setVisibility(View.VISIBLE);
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

            }
        });
    }

    /**
     * 加载菜谱
     */
    private void loadMenus() {
        ApiService apiService = ApiClients.createGatewayClient().create(ApiService.class);

        retrofit2.Call<ResponseBody> call = apiService.getRecipesByCust();


        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        JSONObject obj = new JSONObject(response.body().string());
                        if (obj.getInt("code") == 0) {
                            JSONObject o = obj.optJSONObject("data");
                            Gson gson = new Gson();
                            // data is read as an object whose foodRecipesList holds the recipes.
                            MenuBaseBean baseBean = gson.fromJson(o.toString(), MenuBaseBean.class);
                            menus = baseBean.foodRecipesList;
                            if (!menus.isEmpty()) {
                                rl_content.setVisibility(View.VISIBLE);
                                ll_empty.setVisibility(View.GONE);
                                menuAdapter.setNewData(menus);

                                //记录已选中的菜谱id
                                selectedIds = new ArrayList<>();
                                for (int i = 0; i < menus.size(); i++) {
                                    if (1 == menus.get(i).isSelected) {
                                        selectedIds.add(menus.get(i).id);
                                    }
                                }

                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                                rl_content.setVisibility(View.GONE);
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

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_select: // 选中
            case R.id.tv_select_all:
                // Sets every flag to what selectAllFlag asks for and counts them. With an empty
                // list the count is 0 and the button shows the plain label.
                selectedCount = 0;
                for (int i = 0; i < menus.size(); i++) {
                    menus.get(i).isSelected = selectAllFlag ? 1 : 0; // selectAllFlag为true则全部选中
                    if (menus.get(i).isSelected == 1) {
                        selectedCount++;
                    }
                }
                if (selectedCount > 0) {
                    importButton.setText("导入(" + selectedCount + ")");
                } else {
                    importButton.setText("导入");
                }
                // The icon shows the action just taken, then the flag flips so the next press does
                // the opposite.
                selectAllIcon.setImageResource(selectAllFlag ? R.drawable.ic_product_select : R.drawable.ic_product_unselect);
                selectAllFlag = !selectAllFlag;
                menuAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_import: // 导入
                // Ids are rebuilt from the flags at the moment of import, so the request matches
                // what is shown as selected.
                selectedIds.clear();
                for (int i = 0; i < menus.size(); i++) {
                    if (1 == menus.get(i).isSelected) {
                        selectedIds.add(menus.get(i).id);
                    }
                }
                if (selectedIds.isEmpty()) {
                    ToastUtils.showToastMessage(mContext, "请先选择菜谱");
                    return;
                }

                // 发起导入请求
                if (importing) {
                    return;
                }
                // Set before the request is queued.
                importing = true;
                ApiService apiService = ApiClients.createGatewayClient().create(ApiService.class);
                MenuRequestBean requestBean = new MenuRequestBean();
                requestBean.recipesIds = selectedIds;

                apiService.importMenuByFoodIds(requestBean).enqueue(new ResponseCallback() {
                    @Override
                    protected void handleData(String json) {
                        // On success the flag is cleared, a MessageEvent with
                        // MSG_ADD_CART_SUCCESS_FROM_MAIN is posted, and the popup closes.
                        importing = false;
                        // 导入成功
                        MessageEvent event = new MessageEvent();
                        event.msgID = MessageEvent.MSG_ADD_CART_SUCCESS_FROM_MAIN;
                        EventBus.getDefault().post(event);
                        dismiss();
                    }

                    @Override
                    protected void showError(Throwable e, String errorMsg) {
                        importing = false;
                        // Falls back to a generic retry message when no error text is given. The
                        // popup stays open so the user can try again.
                        ToastUtils.showToastMessage(mContext, TextUtils.isEmpty(errorMsg) ? "导入失败,请重试" : errorMsg);
                    }
                });
                break;

        }

    }

    /**
     * tabLayout切换监听
     */
    private com.flyco.tablayout.listener.OnTabSelectListener tabListener = new com.flyco.tablayout.listener.OnTabSelectListener() {
        @Override
        public void onTabReselect(int position) {

        }

        // Only visibility changes between the two containers; both lists stay loaded, so recipe
        // selections survive a tab switch.
        @Override
        public void onTabSelect(int position) {
            //0.模板；1.菜谱
            switch (position) {
                case 0:
                    ll_template.setVisibility(View.VISIBLE);
                    menuLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    ll_template.setVisibility(View.GONE);
                    menuLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };


}
