/*
 * Runs a product search screen where text typed or dictated into the search box starts paged
 * product searches, and the results fill a list with load-more. While the box is empty, the screen
 * shows hot keywords fetched from the server and a stored search history as tag clouds. Each
 * successful search moves its keyword to the front of the history stored under "search_history",
 * which is capped at 20 entries. Tapping a result's add button opens a buy dialog whose callbacks
 * add the product to the cart, to a template or to a recipe menu, and some of these post EventBus
 * messages. The text watcher, the load-more listener and the search callback share the page
 * counter, productList and the in-flight searchCall, so a new keyword resets them before its first
 * page is requested.
 */
package com.quaveno.mall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.lxj.xpopup.enums.PopupAnimation;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.callback.AddItemCallback;
import com.quaveno.mall.callback.CancelNavListener;
import com.quaveno.mall.util.JsonParser;
import com.quaveno.mall.util.SpUtils;
import com.quaveno.mall.model.MessageEvent;
import com.quaveno.mall.model.SearchItem;
import com.quaveno.mall.model.User.UserAccountOrderInfo;
import com.quaveno.mall.model.menu.AddMenuRequestBean;
import com.quaveno.mall.model.product.NewProductBean;
import com.quaveno.mall.model.product.ProductBaseListBean;
import com.quaveno.mall.model.request.AddCartRequestBean;
import com.quaveno.mall.model.request.AddTemplateRequestBean;
import com.quaveno.mall.model.request.SearchRequestBean;
import com.quaveno.mall.model.template.NewTemplateBean;
import com.quaveno.mall.ui.adapter.FinalCategoryProductAdapter;
import com.quaveno.mall.widget.ConfirmMergeDialog;
import com.quaveno.mall.widget.LoadingDialog;
import com.quaveno.mall.widget.ProductBuyDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the hot-keyword tags. History tags get their own listener
 * in initViews because they index a different list.
 */
public class SearchActivity extends BaseActivity implements TagFlowLayout.OnTagClickListener {
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.search_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.fl_hot)
    TagFlowLayout layoutHot;
    @BindView(R.id.fl_history)
    TagFlowLayout layoutHistory;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.ll_ex)
    LinearLayout ll_ex;
    @BindView(R.id.ll_voice)
    LinearLayout ll_voice;
    @BindView(R.id.ll_word)
    LinearLayout ll_word;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.loading_view)
    View loading_view;
    @BindView(R.id.iv_guide)
    ImageView iv_guide;
    @BindView(R.id.ll_temp)
    LinearLayout ll_temp;

    @BindView(R.id.tv_cart_num)
    TextView tv_cart_num;

    /**
     * Last non-blank, trimmed text of the search box. Load-more searches with it, and it keeps its
     * previous value while the box is empty.
     */
    public String keyword;
    /**
     * Registration of the keyboard visibility listener, released in onDestroy.
     */
    private net.yslibrary.android.keyboardvisibilityevent.Unregistrar keyboardHandle;

    /**
     * Data behind hotAdapter. onTagClick indexes it by tag position, so it must be the same list
     * the adapter was built with.
     */
    List<SearchItem> hotItems = new ArrayList<>();
    /**
     * Rebound on each saveSearchHistory call to the list that the new history adapter receives.
     * The history tag listener indexes it by position.
     */
    List<SearchItem> historyItems = new ArrayList<>();

    Handler mHandler = new Handler();
    SearchTagAdapter hotAdapter;
    SearchTagAdapter historyAdapter;

    /**
     * Customer templates loaded at startup by loadTemplates and passed to each ProductBuyDialog.
     * It stays null until that request succeeds.
     */
    private ArrayList<NewTemplateBean> templates;

    // 语音听写对象
    private SpeechRecognizer speechRecognizer;
    // 语音听写UI
    private LoadingDialog voiceDialog;

    // 用HashMap存储听写结果
    private HashMap<String, String> resultMap = new LinkedHashMap<>();

    // 引擎类型
    private String engineType = "cloud";
    private boolean translateEnabled = false;
    /**
     * onResult appends text only when this is "json", which matches the result_type parameter set
     * in configureSpeech.
     */
    private String resultFormat = "json";

    /**
     * Holds only the latest page parsed from the server and is rebound on every response.
     * productList is the list that accumulates pages.
     */
    private ArrayList<ProductBaseListBean> searchResults = new ArrayList<>();
    /**
     * Every result loaded so far for the current keyword. Click handlers index it by adapter
     * position, and it is cleared in place when the keyword changes.
     */
    private ArrayList<ProductBaseListBean> productList = new ArrayList<>();
    /**
     * 1-based number of the next page to request. It is reset to 1 for a new keyword and
     * incremented only after a non-empty page arrives.
     */
    public int page = 1;
    /**
     * True while a search request is in flight, so load-more requests are ignored until it
     * finishes.
     */
    private boolean searching;
    /**
     * Most recent search request. It is cancelled before a new one is sent, so a stale response
     * cannot append to the list.
     */
    private Call<ResponseBody> searchCall;
    /**
     * Taken from the "menu_id" extra, or -1 when absent. addMenu sends it as recipesId, and result
     * taps forward it to the detail page.
     */
    private int menuId;
    /**
     * Taken from the "fromType" extra and forwarded to the buy dialog and follow-up screens.
     * Together with carryStatus, some of its values enable the temporary order entry on empty
     * results.
     */
    private String fromType;
    private FinalCategoryProductAdapter productAdapter;
    /**
     * Footer holding the underlined link to TemporaryProductOrderActivity. It is inflated once and
     * attached only when a search comes back empty under the fromType and carryStatus conditions.
     */
    private View footerView;
    /**
     * Copied from the cart summary on each resume and after each cart add. It keeps its default 0
     * until the first summary arrives.
     */
    private int carryStatus;
    /**
     * Taken from the "template_id" extra, or -1 when absent. A positive value makes addToTemplate
     * target only that template.
     */
    private int templateId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void init() {
        StatusBarHelper.statusBarDarkFont(true).init();
        apiService = ApiClients.createGatewayClient().create(ApiService.class);
        fromType = getIntent().getStringExtra("fromType");
        menuId = getIntent().getIntExtra("menu_id", -1);
        templateId = getIntent().getIntExtra("template_id", -1);
        initViews();
        initSpeech();

        initSearchWatcher();
        loadHotSearch();
        loadTemplates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshCartCount();
    }

    /**
     * Fetches the user's cart summary. A goodsCount above 0 shows that number on the badge, so 3
     * shows "3", while 0 or less hides the badge.
     */
    private void refreshCartCount() {
        apiService.getUserCount().enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String data) {
                UserAccountOrderInfo info = com.alibaba.fastjson.JSON.parseObject(data, UserAccountOrderInfo.class);
                carryStatus = info.carryStatus;
                if (info.goodsCount > 0) {
                    tv_cart_num.setText(info.goodsCount + "");
                    tv_cart_num.setVisibility(View.VISIBLE);
                } else {
                    tv_cart_num.setVisibility(View.GONE);
                }
            }

            // Failures are ignored, so the badge and carryStatus keep their previous values.
            @Override
            protected void showError(Throwable e, String errorMsg) {

            }
        });
    }

    /**
     * 初始化语音识别实例
     */
    private void initSpeech() {
        // mInitListener only reports the init result. configureSpeech runs right after creation
        // either way.
        speechRecognizer = SpeechRecognizer.createRecognizer(this, mInitListener);
        configureSpeech();
    }

    /**
     * 初始化参数设置
     */
    public void configureSpeech() {
        // 清空参数
        speechRecognizer.setParameter("params", null);
        // Clearing these first discards any earlier settings before the dictation values below are
        // applied.
        speechRecognizer.setParameter("cloud_grammar", null);
        speechRecognizer.setParameter("subject", null);
        // 设置返回结果格式
        speechRecognizer.setParameter("result_type", "json");
        // 设置听写引擎
        speechRecognizer.setParameter("engine_type", engineType);
        // 设置识别语言
        speechRecognizer.setParameter("language", "zh_cn");
        speechRecognizer.setParameter("accent", "mandarin");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        speechRecognizer.setParameter("vad_bos", "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音
        speechRecognizer.setParameter("vad_eos", "1000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        speechRecognizer.setParameter("asr_ptt", "0");
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d("SpeechSearch", "SpeechRecognizer init() code = " + code);
            // Any code other than 0 is shown to the user as a toast, including the code itself.
            if (code != 0) {
                showToast("初始化失败,错误码：" + code);
            }
        }
    };

    private RecognizerListener recognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onError(SpeechError error) {
            if (translateEnabled && error.getErrorCode() == 14002) {
                showToast(error.getPlainDescription(true) + "\n请确认是否已开通翻译功能");
            } else {
                showToast(error.getPlainDescription(true));
            }
            // The voice dialog is dismissed on either branch, so the user is not left waiting
            // after a recognizer error.
            voiceDialog.dismiss();
        }

        @Override
        public void onEndOfSpeech() {
            // onResult also dismisses the dialog, so whichever callback comes first closes it.
            voiceDialog.dismiss();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Every result is added to the map, which is cleared when listening starts, so the
            // search box holds the whole spoken text. The voice dialog is closed after the first
            // result.
            Log.d("SpeechSearch", results.getResultString());
            if (resultFormat.equals("json")) {
                // Appending sets the search box text, which fires the text watcher, so each result
                // starts a fresh search.
                appendRecognizedText(results);
            } else if (resultFormat.equals("plain")) {
            }
            voiceDialog.dismiss();

        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Callbacks that ProductBuyDialog invokes for its add targets: cart, template, new-template
     * product and recipe menu.
     */
    private AddItemCallback cartActionListener = new AddItemCallback() {
        @Override
        public void addToCart(AddCartRequestBean requestBean, String templateId) {
            // Stored before the merge check because mergeListener and addToCart both read the
            // pending request from this field.
            cartRequest = requestBean;
            apiService.checkCartMerge(requestBean.goodsId).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.body() != null) {
                        try {
                            JSONObject jo = new JSONObject(response.body().string());
                            int code = jo.optInt("code");
                            String msg = jo.optString("msg");
                            if (code == 0) {
                                // When data is 1, the keyboard is hidden and ConfirmMergeDialog
                                // asks the user, and mergeListener then completes the add. Any
                                // other data value sends the request as the dialog built it.
                                if (1 == jo.optInt("data")) {
                                    InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                                    new com.lxj.xpopup.XPopup.Builder(SearchActivity.this)
                                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                                            .dismissOnTouchOutside(true)
                                            .autoOpenSoftInput(false)
                                            .asCustom(new ConfirmMergeDialog(SearchActivity.this, mergeListener))
                                            .show();
                                } else {
                                    SearchActivity.this.addToCart();
                                }
                            } else {
                                // A non-zero code shows the server message, or a generic retry
                                // text when the message is empty.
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
        public void addToTemplate(AddTemplateRequestBean requestBean) {
            //加入当前模板
            if(templateId > 0){
                // Replaces templateIds with a list holding only the launching template, whatever
                // the dialog had set.
                ArrayList<Integer> tids = new ArrayList<>();
                tids.add(templateId);
                requestBean.templateIds = tids;
            }
            apiService.addTemplateGoods(requestBean).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.body() == null) return;
                    try {
                        JSONObject jo = new JSONObject(response.body().string());
                        int code = jo.getInt("code");
                        if (code == 0) {
                            MessageEvent me = new MessageEvent();
                            me.msgID = MessageEvent.MSG_ADD_CART_SUCCESS;
                            // MSG_ADD_CART_SUCCESS is posted for template adds too, so its
                            // subscribers refresh in both cases.
                            org.greenrobot.eventbus.EventBus.getDefault().post(me);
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

                }
            });
        }

        @Override
        public void addProduct(NewProductBean productBean) {
            // Sends no request. The product travels in a MSG_ADD_NEW_TEMPLATE event to whichever
            // subscriber handles it, and success is shown at once.
            MessageEvent me = new MessageEvent();
            me.msgID = MessageEvent.MSG_ADD_NEW_TEMPLATE;
            me.data = productBean;
            org.greenrobot.eventbus.EventBus.getDefault().post(me);
            showToast("加入成功");
        }

        @Override
        public void addMenu(AddMenuRequestBean menuRequestBean) {
            //加入当前菜谱
            menuRequestBean.recipesId = menuId;
            // recipesId is overwritten with menuId, which is -1 when the screen was opened without
            // a "menu_id" extra.
            apiService.addMenuGoods(menuRequestBean).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.body() == null) return;
                    try {
                        JSONObject jo = new JSONObject(response.body().string());
                        int code = jo.getInt("code");
                        if (code == 0) {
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

                }
            });
        }
    };

    /**
     * Pending cart add shared by the merge check, mergeListener and addToCart. Each addToCart call
     * from the dialog replaces it.
     */
    private AddCartRequestBean cartRequest;

    /**
     * onMerge sends the pending cart request with mergeOrNot 1 and onNotMerge with 0. Cancel sends
     * nothing, so cartRequest is left unsent.
     */
    CancelNavListener mergeListener = new CancelNavListener() {
        @Override
        public void onMerge() {
            cartRequest.mergeOrNot = 1;
            addToCart();
        }

        @Override
        public void onNotMerge() {
            cartRequest.mergeOrNot = 0;
            addToCart();
        }

        @Override
        public void cancel() {

        }
    };

    /**
     * Stores each result's text under its "sn" value in the insertion-ordered map. A later result
     * with the same sn replaces its text in place, and the box shows all pieces joined in
     * insertion order with no separator, since asr_ptt turns off punctuation. For example, sn 1
     * "red" and sn 2 "apple" give "redapple".
     */
    private void appendRecognizedText(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // If the JSON fails to parse, sn stays null and the text is stored under the null key,
            // which LinkedHashMap accepts.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resultMap.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : resultMap.keySet()) {
            resultBuffer.append(resultMap.get(key));
        }
        // Setting the text fires the search watcher, so every result searches the text gathered so
        // far. The cursor is then moved to the end for further typing.
        et_search.setText(resultBuffer.toString());

        et_search.setSelection(et_search.length());
    }

    /**
     * Wires the views once, from init. The voice entry follows the keyboard, history and hot tags
     * get their click routing, and the result list gets its footer and per-child click handling.
     */
    void initViews() {
        // 键盘弹出时显示语音入口
        keyboardHandle = net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.registerEventListener(this, new net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                // The voice button is visible only while the soft keyboard is up.
                if (!visible) {
                    ll_voice.setVisibility(View.GONE);
                } else {
                    ll_voice.setVisibility(View.VISIBLE);
                }
            }
        });

        et_search.requestFocus();
        // The keyboard is shown after a 100 ms delay so that the window is attached and focused. A
        // request made directly from init may otherwise be ignored.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if( imm != null){
                    et_search.requestFocus();
                    imm.showSoftInput(et_search, 0);
                }
            }
        }, 100);

        refreshLayout.setEnableRefresh(false);//禁用下拉刷新
        // Registered only as a load-more listener, so onRefresh is never driven here, and
        // pull-to-refresh is disabled above.
        refreshLayout.setOnLoadMoreListener((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Reuses the last keyword and the current page. loadSearchResults ignores this
                // while another search is still running.
                loadSearchResults(keyword, true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

            }
        });
        refreshLayout.setEnableAutoLoadMore(true);//加载更多

        // History is stored as a JSON list of SearchItem. If nothing is stored or the list is
        // empty, no history adapter is set until the first save.
        String string = SpUtils.get("search_history");
        historyItems = new Gson().fromJson(string, new TypeToken<List<SearchItem>>() {
        }.getType());
        if (historyItems != null && historyItems.size() > 0) {
            historyAdapter = new SearchTagAdapter(historyItems, layoutHistory);
            layoutHistory.setAdapter(historyAdapter);
        }

        layoutHot.setOnTagClickListener(this);
        layoutHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Only fills the box. The text watcher then runs the search, and a successful
                // search moves the keyword to the front of the history.
                et_search.setText(historyItems.get(position).keyword);
                et_search.setSelection(et_search.getText().length());
                return true;
            }
        });

        // Starts on the empty searchResults list and is switched to productList by setNewData
        // after the first non-empty page.
        productAdapter = new FinalCategoryProductAdapter(searchResults);

        // Created once and reused. removeAllFooterView at the start of each search detaches it
        // again.
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_footer_temporary_goods_order, null);
        productAdapter.openLoadAnimation();
        TextView tvTemp = footerView.findViewById(R.id.tv_temporary);
        tvTemp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvTemp.getPaint().setAntiAlias(true);
        tvTemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SearchActivity.this, TemporaryProductOrderActivity.class);
                intent.putExtra("fromType", fromType);
                startActivity(intent);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(productAdapter);
        productAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions index productList, which is the list the adapter shows once results
                // have loaded.
                int id = view.getId();
                switch (id) {
                    case R.id.iv_add_product:
                        InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                        // The keyboard is hidden first so it does not cover the dialog. templates
                        // is still null if loadTemplates has not finished, and the chosen action
                        // comes back through cartActionListener.
                        ProductBuyDialog buyDialog = new ProductBuyDialog(SearchActivity.this, productList.get(position), templates, cartActionListener, fromType, false, false);
                        buyDialog.show();
                        break;
                    case R.id.ll_prduct_info:
                    case R.id.iv_pic:
                        // The detail page gets the same template, menu and fromType context, plus
                        // a fromSearch flag.
                        Intent intent = new Intent(SearchActivity.this, ProductDetailActivity.class);
                        intent.putExtra("product_id", productList.get(position).goodsId);
                        intent.putExtra("template_id", templateId);
                        intent.putExtra("menu_id", menuId);
                        intent.putExtra("fromSearch", true);
                        intent.putExtra("fromType", fromType);
                        startActivity(intent);
                        break;
                }
            }
        });
        productAdapter.openLoadAnimation();

        iv_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the guide image only hides it.
                iv_guide.setVisibility(View.GONE);
            }
        });
    }

    private ApiService apiService;

    /**
     * Success requires code "0", compared as a string. The data array then replaces hotItems and a
     * new adapter is set, while failures or parse errors leave the hot area empty.
     */
    private void loadHotSearch() {
        apiService.getHotSearches().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        JSONObject jo = new JSONObject(response.body().string());
                        String code = jo.optString("code");
                        if ("0".equals(code)) {
                            JSONArray array = jo.optJSONArray("data");
                            hotItems = new Gson().fromJson(array.toString(), new TypeToken<ArrayList<SearchItem>>() {
                            }.getType());
                            hotAdapter = new SearchTagAdapter(hotItems, layoutHot);
                            layoutHot.setAdapter(hotAdapter);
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
     * Keeps the customer's templates for later buy dialogs. On any failure, templates keeps its
     * previous value.
     */
    private void loadTemplates() {
        apiService.getTemplateByCust().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        JSONObject jo = new JSONObject(response.body().string());
                        int code = jo.getInt("code");
                        if (code == 0) {
                            JSONArray jsonArray = jo.getJSONArray("data");
                            templates = new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<NewTemplateBean>>() {
                            }.getType());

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
     * Searches on every text change, not only on submit. Blank text returns the screen to the
     * keyword view. Otherwise the list and page are reset and the first page is requested, and the
     * cancel in loadSearchResults drops the previous keyword's request, so typing "ab" sends "a"
     * and then replaces it with "ab".
     */
    void initSearchWatcher() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed so that " milk " and "milk" search the same keyword, and a box holding
                // only spaces counts as empty.
                CharSequence trim = s.toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    ll_ex.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.GONE);
                    iv_delete.setVisibility(View.GONE);
                    ll_word.setVisibility(View.VISIBLE);
                    recyclerView.scrollToPosition(0);
                } else {
                    keyword = trim.toString();
                    iv_delete.setVisibility(View.VISIBLE);

                    productList.clear();
                    // Cleared in place so the adapter, which may already hold this very list,
                    // shows nothing until the new page arrives.
                    productAdapter.notifyDataSetChanged();
                    page = 1;
                    loadSearchResults(keyword, false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Loads one page of 20 results for the keyword. A false tag means a fresh search, which shows
     * the full loading overlay; true means a load-more from the refresh layout. If a request is
     * still running, a load-more returns without sending anything and a fresh search cancels it.
     */
    private void loadSearchResults(String key, boolean tag) {
        if (searching && tag) return;
        if (searchCall != null) searchCall.cancel();
        searching = true;
        if (!tag) {
            loading_view.setVisibility(View.VISIBLE);
        }
        // Clears any earlier no-more-data state so load-more works again. Removing the footer
        // means it reappears only if this search comes back empty.
        refreshLayout.setNoMoreData(false);
        productAdapter.removeAllFooterView();
        SearchRequestBean requestBean = new SearchRequestBean();
        requestBean.key = key;
        requestBean.page = page;
        requestBean.size = 20;
        searchCall = apiService.searchGoods(requestBean);
        searchCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A cancelled call returns before touching the flag, so the newer request that
                // replaced it keeps searching set.
                if (call.isCanceled()) return;
                searching = false;
                if (response.body() != null) {
                    try {
                        JSONObject jo = new JSONObject(response.body().string());
                        int code = jo.getInt("code");
                        if (code == 0) {
                            JSONArray jsonArray = jo.getJSONArray("data");
                            // Only this page is parsed here. Earlier pages stay in productList.
                            searchResults = new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<ProductBaseListBean>>() {
                            }.getType());
                            if (searchResults != null) {
                                if (searchResults.isEmpty()) {
                                    // An empty page with no earlier results shows the no-results
                                    // view. An empty page after earlier results marks the end of
                                    // the list, for example an empty page 3 after two full pages
                                    // of 20 stops load-more.
                                    if (productList.isEmpty()) {
                                        ll_ex.setVisibility(View.VISIBLE);
                                        refreshLayout.setVisibility(View.GONE);
                                        ll_word.setVisibility(View.GONE);
                                        iv_delete.setVisibility(View.VISIBLE);
                                    } else {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                    // Checked on every empty page, whether first or later. These
                                    // fromType values with carryStatus 1 show the temporary order
                                    // entry and the list footer.
                                    if ((("2001".equals(fromType) || "4001".equals(fromType) || "6001".equals(fromType))) && 1 == carryStatus) {
                                        ll_temp.setVisibility(View.VISIBLE);
                                        productAdapter.addFooterView(footerView);
                                    }
                                } else {
                                    ll_ex.setVisibility(View.GONE);
                                    refreshLayout.setVisibility(View.VISIBLE);
                                    ll_word.setVisibility(View.GONE);
                                    iv_delete.setVisibility(View.VISIBLE);

                                    // Pages accumulate: after pages 1 and 2 of 20 items each,
                                    // productList holds 40 items and page is 3.
                                    productList.addAll(searchResults);
                                    productAdapter.setNewData(productList);

                                    page++;
                                    refreshLayout.finishLoadMore();
                                    et_search.requestFocus();
                                }
                            }
                            // The keyword is saved to history after any code-0 response, even one
                            // with no results.
                            SearchItem item = new SearchItem();
                            item.keyword = key;
                            saveSearchHistory(item);
                        } else {
                            showToast("搜索数据异常");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Also reached on load-more, where hiding the overlay has no effect because it was
                // never shown.
                loading_view.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (call.isCanceled()) return;
                searching = false;
                showToast("搜索数据异常");
                loading_view.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Sends cartRequest, so a dialog callback must set it first. On success it broadcasts
     * MSG_ADD_CART_SUCCESS and re-reads the cart summary so the badge and carryStatus update.
     */
    private void addToCart() {
        loading_view.setVisibility(View.VISIBLE);
        apiService.addCartItem(cartRequest).enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String data) {
                loading_view.setVisibility(View.GONE);
                MessageEvent me = new MessageEvent();
                me.msgID = MessageEvent.MSG_ADD_CART_SUCCESS;
                org.greenrobot.eventbus.EventBus.getDefault().post(me);
                refreshCartCount();
                showToast("加入购物车成功");
            }

            @Override
            protected void showError(Throwable e, String errorMsg) {
                loading_view.setVisibility(View.GONE);
                showToast(TextUtils.isEmpty(errorMsg) ? "加入购物车失败,请重试" : errorMsg);
            }
        });
    }

    @OnClick(R.id.ll_temp)
    void toTempOrder() {
        Intent intent = new Intent(SearchActivity.this, TemporaryProductOrderActivity.class);
        intent.putExtra("fromType", fromType);
        startActivity(intent);
    }

    @OnClick(R.id.iv_delete)
    void clear() {
        // Clearing the box runs the watcher's empty branch, which hides the results and shows the
        // keyword tags again.
        et_search.setText("");
    }

    @OnClick(R.id.iv_back)
    void back() {
        InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        finish();
    }

    @OnClick(R.id.fl_cart)
    void toCart() {
        startActivity(new Intent(this, CartActivity.class));
    }

    @OnClick(R.id.ll_voice)
    void toVoice() {
        // The keyboard is hidden and the loading dialog is shown before listening starts. The
        // recognizer callbacks dismiss the dialog.
        InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        voiceDialog = new LoadingDialog(this);
        voiceDialog.show();
        resultMap.clear();
        speechRecognizer.startListening(recognizerListener);
    }

    @Override
    public void onDestroy() {
        // Releases the keyboard listener and cancels any dictation still in progress.
        super.onDestroy();
        keyboardHandle.unregister();
        speechRecognizer.cancel();
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        SearchItem item = hotItems.get(position);
        et_search.setText(hotItems.get(position).keyword);
        et_search.setSelection(et_search.getText().length());

        saveSearchHistory(item);
        return true;
    }

    /**
     * Keeps a most-recent-first keyword list under "search_history". An existing keyword moves to
     * the front instead of being duplicated. A new one is inserted at the front, and the oldest
     * entry is dropped once the list exceeds 20. Saving "b" over ["a","b"] gives ["b","a"], and
     * then saving "c" gives ["c","b","a"].
     */
    public void saveSearchHistory(SearchItem item) {
        String string = SpUtils.get("search_history");
        if (TextUtils.isEmpty(string)) {
            List<SearchItem> list = new ArrayList<>();
            list.add(item);
            historyItems = list;
            SpUtils.put("search_history", new Gson().toJson(list));
            SearchTagAdapter adapter = new SearchTagAdapter(list, layoutHistory);
            layoutHistory.setAdapter(adapter);
        } else {
            Gson gson = new Gson();
            historyItems = gson.fromJson(string, new TypeToken<List<SearchItem>>() {
            }.getType());

            for (int i = 0; i < historyItems.size(); i++) {
                // Keywords are compared exactly, so differences in case or spacing produce
                // separate entries.
                if (historyItems.get(i).keyword.equals(item.keyword)) {
                    historyItems.remove(i);
                    historyItems.add(0, item);
                    SpUtils.put("search_history", gson.toJson(historyItems));
                    SearchTagAdapter adapter = new SearchTagAdapter(historyItems, layoutHistory);
                    layoutHistory.setAdapter(adapter);
                    if (historyItems.size() > 20) {
                        historyItems.remove(historyItems.size() - 1);
                    }
                    return;
                }
            }

            historyItems.add(0, item);
            if (historyItems.size() > 20) {
                historyItems.remove(historyItems.size() - 1);
            }
            SearchTagAdapter adapter = new SearchTagAdapter(historyItems, layoutHistory);
            layoutHistory.setAdapter(adapter);
            SpUtils.put("search_history", gson.toJson(historyItems));
        }
    }

    /**
     * One adapter class serves both tag clouds. tagLayout is passed as the inflation parent so
     * flow_item's layout params apply, and the view is not attached to it.
     */
    class SearchTagAdapter extends com.zhy.view.flowlayout.TagAdapter<SearchItem> {
        FlowLayout tagLayout;

        public SearchTagAdapter(List<SearchItem> datas, FlowLayout layout) {
            super(datas);
            this.tagLayout = layout;
        }

        @Override
        public View getView(FlowLayout parent, int position, SearchItem item) {
            View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.flow_item, tagLayout, false);
            TextView tv_val = view.findViewById(R.id.tv_keywords);
            tv_val.setText(item.keyword);
            return view;
        }
    }
}
