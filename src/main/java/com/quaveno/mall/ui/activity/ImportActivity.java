/*
 * Lets the user browse their own templates and recipes in two tabs and import chosen recipes in
 * one request. onResume reloads both lists from the gateway each time the screen returns and
 * replaces the adapters' data. Recipe taps toggle a 0/1 isSelected flag and rebuild selectedIds,
 * which importToCart sends. The requesting flag blocks repeat imports until a failure path or the
 * success popup's 1.5 second timer clears it; after the timer the screen finishes. importToCart
 * uses the api field set by the loaders, so it depends on onResume having run first.
 */
package com.quaveno.mall.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.util.SpUtils;
import com.quaveno.mall.model.MessageEvent;
import com.quaveno.mall.model.menu.MenuBaseBean;
import com.quaveno.mall.model.menu.MenuBean;
import com.quaveno.mall.model.menu.MenuRequestBean;
import com.quaveno.mall.model.template.NewTemplateBean;
import com.quaveno.mall.ui.adapter.MenuListAdapter;
import com.quaveno.mall.ui.adapter.NewTemplateListAdapter;
import com.quaveno.mall.widget.AddSuccessPopWindow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导入模板页
 */
public class ImportActivity extends BaseActivity {

    @BindView(R.id.tab_bar)
    SegmentTabLayout tabLayout;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.ll_template)
    LinearLayout ll_template;
    @BindView(R.id.ll_menu)
    RelativeLayout ll_menu;
    @BindView(R.id.template_recyclerview)
    RecyclerView template_recyclerview;
    @BindView(R.id.menu_recyclerview)
    RecyclerView menu_recyclerview;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.iv_create_guide)
    ImageView iv_create_guide;

    /**
     * Tab 0 shows templates and tab 1 shows recipes. currentType follows the selected tab and is
     * forwarded to CreateTemplateActivity as fromType.
     */
    private String[] tabTitles = {"模板", "菜谱"};
    private String currentType = "";

    /**
     * Ids of recipes whose isSelected is 1. The list is rebuilt in full after every toggle and
     * after each recipe load rather than patched.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    /**
     * templates and menus are replaced by the parsed lists on load, so the item-click handlers
     * index the same list the adapter shows.
     */
    private ArrayList<NewTemplateBean> templates = new ArrayList<>();
    private ArrayList<MenuBean> menus = new ArrayList<>();

    private NewTemplateListAdapter templateAdapter;
    private MenuListAdapter menuAdapter;

    private ApiService api;
    private MenuBaseBean menuBase;

    /**
     * True from an import tap until the request fails or the success popup's timer finishes.
     */
    private boolean requesting;

    private AddSuccessPopWindow successPopup;
    private CountDownTimer countDownTimer;

    @Override
    public void init() {
        StatusBarHelper.statusBarDarkFont(true).titleBar(ll_title).init();
        // The overlay guide appears only once: the stored flag is cleared as soon as it is
        // displayed, and a tap on the overlay hides it.
        if(SpUtils.isCreateGuide()) {
            iv_create_guide.setVisibility(View.VISIBLE);
            SpUtils.setCreateGuide(false);
        } else {
            iv_create_guide.setVisibility(View.GONE);
        }
        iv_create_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_create_guide.setVisibility(View.GONE);
            }
        });
        tabLayout.setTabData(tabTitles);
        tabLayout.setCurrentTab(0);
        tabLayout.setOnTabSelectListener(tabSelectListener);

        template_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        templateAdapter = new NewTemplateListAdapter(R.layout.layout_template_list_item_new, templates);
        template_recyclerview.setAdapter(templateAdapter);

        templateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.rl_item:
                        Intent detailIntent = new Intent(ImportActivity.this, NewTemplateDetailActivity.class);
                        // Only the row position is passed; the detail screen receives no template
                        // id or data.
                        detailIntent.putExtra("position",position);
                        startActivity(detailIntent);
                        break;
                    default:
                        break;
                }
            }
        });

        menu_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        menuAdapter = new MenuListAdapter(R.layout.layout_menu_list_item,menus);
        menu_recyclerview.setAdapter(menuAdapter);
        menuAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.iv_select:
                        // Example: ids 5, 8, 9 with flags 1, 0, 0. Tapping the second row's select
                        // icon makes the flags 1, 1, 0, and selectedIds becomes 5, 8.
                        if (1 == menus.get(position).isSelected){
                            menus.get(position).isSelected = 0;
                        }else{
                            menus.get(position).isSelected = 1;
                        }
                        menuAdapter.notifyDataSetChanged();
                        selectedIds = new ArrayList<>();
                        for (int i=0; i<menus.size(); i++){
                            if (1 == menus.get(i).isSelected){
                                selectedIds.add(menus.get(i).id);
                            }
                        }
                        break;
                    case R.id.tv_name:
                    case R.id.iv_arrow:
                        Intent menuDetailIntent = new Intent(ImportActivity.this, MenuDetailActivity.class);
                        menuDetailIntent.putExtra("menu_id",menus.get(position).id);
                        menuDetailIntent.putExtra("menu_name",menus.get(position).recipesName);
                        startActivity(menuDetailIntent);
                        break;
                }
            }
        });
    }

    private OnTabSelectListener tabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Positions other than 0 and 1 leave the visibility and currentType unchanged.
            switch (position){
                case 0:
                    currentType = "";
                    ll_template.setVisibility(View.VISIBLE);
                    ll_menu.setVisibility(View.GONE);
                    break;
                case 1:
                    currentType = "menu";
                    ll_template.setVisibility(View.GONE);
                    ll_menu.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // A cart-add success event closes this screen; other message ids are ignored.
        switch (event.msgID) {
            case MessageEvent.MSG_ADD_CART_SUCCESS:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are fetched on every resume, so changes made in the detail or create screens
        // show up when the user comes back.
        loadTemplates();
        loadMenus();
    }

    /**
     * On code 0 the data array, or an empty array if it is missing, is parsed with Gson into
     * NewTemplateBean objects and replaces the adapter's list. Other codes, transport failures and
     * parse errors leave the current list as it is.
     */
    private void loadTemplates() {
        api = ApiClients.createGatewayClient().create(ApiService.class);
        api.getTemplateByCust().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        int code = jsonObject.getInt("code");
                        if (code == 0){
                            JSONArray dataArray = jsonObject.optJSONArray("data");
                            if (dataArray == null) {
                                dataArray = new JSONArray();
                            }
                            Gson templateGson = new Gson();
                            java.lang.reflect.Type templateType = new TypeToken<ArrayList<NewTemplateBean>>() {}.getType();
                            templates = templateGson.fromJson(dataArray.toString(), templateType);
                            templateAdapter.setNewData(templates);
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
     * On code 0 the data object becomes a MenuBaseBean. A non-empty foodRecipesList replaces the
     * list and reseeds selectedIds from the server's isSelected flags, while an empty one swaps
     * the content for the empty view. Other codes, failures and parse errors change nothing on
     * screen.
     */
    private void loadMenus() {
        api = ApiClients.createGatewayClient().create(ApiService.class);
        api.getRecipesByCust().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        int code = jsonObject.getInt("code");
                        if (code == 0){
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            Gson menuGson = new Gson();
                            menuBase = menuGson.fromJson(dataObject.toString(), MenuBaseBean.class);
                            ArrayList<MenuBean> foodRecipesList = menuBase.foodRecipesList;
                            if (!foodRecipesList.isEmpty()){
                                rl_content.setVisibility(View.VISIBLE);
                                ll_empty.setVisibility(View.GONE);
                                menus = foodRecipesList;
                                menuAdapter.setNewData(foodRecipesList);
                                // Rebuilt here so the selection matches the freshly loaded rows
                                // instead of taps made before the reload.
                                selectedIds = new ArrayList<>();
                                for (int i=0; i<foodRecipesList.size(); i++){
                                    if (1 == foodRecipesList.get(i).isSelected){
                                        selectedIds.add(foodRecipesList.get(i).id);
                                    }
                                }
                            }else {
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
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @OnClick(R.id.btn_import)
    void importToCart(){
        // Checked before the in-flight flag, so an empty selection always gets its toast.
        if (selectedIds.isEmpty()){
            showToast("请先选择菜谱");
            return;
        }
        if (requesting)return;
        requesting = true;
        MenuRequestBean requestBean = new MenuRequestBean();
        requestBean.recipesIds = selectedIds;
        api.importMenuByFoodIds(requestBean).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // optInt and optString do not throw on missing keys: a missing code reads
                        // as 0, the success value, and a missing msg reads as empty text.
                        int code = jsonObject.optInt("code");
                        String message = jsonObject.optString("msg");
                        if (code == 0){
                            // requesting stays true here and the popup's timer clears it, so the
                            // button cannot start a second import while the popup is shown.
                            showSuccessPopup("导入成功");
                        }else {
                            requesting = false;
                            String toastString;
                            // The server's msg is shown when present; otherwise a default retry
                            // text is shown.
                            if (TextUtils.isEmpty(message)){
                                toastString = "导入失败,请重试";
                            }else{
                                toastString = message;
                            }
                            showToast(toastString);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        requesting = false;
                    } catch (IOException e) {
                        e.printStackTrace();
                        requesting = false;
                    }
                } else {
                    requesting = false;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                requesting = false;
            }
        });
    }

    private void showSuccessPopup(String text){
        // autoDismiss(false) keeps the popup on screen until the timer dismisses it.
        successPopup = (AddSuccessPopWindow) new XPopup.Builder(this).popupAnimation(PopupAnimation.valueOf("ScaleAlphaFromCenter")).autoDismiss(false).asCustom(new AddSuccessPopWindow(this, text)).show();
        // Only onFinish does anything; the 10 ms ticks are ignored. After 1500 ms it clears
        // requesting, dismisses the popup, and finishes the screen once the dismissal completes.
        countDownTimer = new CountDownTimer(1500, 10) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {
                requesting = false;
                successPopup.dismissWith(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        };
        countDownTimer.start();//开始倒计时
    }

    @OnClick(R.id.btn_add_product)
    void addProduct(){
        Intent createIntent = new Intent(this,CreateTemplateActivity.class);
        // An empty string on the template tab and "menu" on the recipe tab.
        createIntent.putExtra("fromType",currentType);
        startActivity(createIntent);
    }

    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from dismissing the popup and calling finish on a screen that
        // is already destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_import;
    }
}
