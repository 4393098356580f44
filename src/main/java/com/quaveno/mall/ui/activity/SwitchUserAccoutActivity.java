/*
 * Lets a user pick one of the cached child accounts and switch the session to it. init() reads the
 * cached list from SpUtils, moves the entry matching the logged-in phone number to the top, and
 * shows the list in a RecyclerView. Tapping a row updates userId and selectedIndex, and the
 * adapter marks the row whose userId matches. Confirming sends the chosen userId to the gateway;
 * on success the returned account data overwrites the cached login details, a login-success event
 * is posted, and a short popup leads on to MainActivity.
 */
package com.quaveno.mall.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.model.MessageEvent;
import com.quaveno.mall.model.User.UserAccountInfo;
import com.quaveno.mall.model.User.UserChildAccountInfo;
import com.quaveno.mall.model.request.ChangeUserLoginRequest;
import com.quaveno.mall.util.SpUtils;
import com.quaveno.mall.widget.AddSuccessPopWindow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 切换子账户
 */
public class SwitchUserAccoutActivity extends BaseActivity {

    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * These start as the logged-in account's phone and id. After a row tap they hold that row's
     * values, and userId decides which row shows the check mark.
     */
    private String userPhoneNo;
    private String userId;
    private UserAccountInfo accountInfo;

    private ArrayList<UserChildAccountInfo> childAccounts;
    /**
     * Index into childAccounts after reordering. It is 0 by default, which is the current account
     * once init() has moved it to the front.
     */
    private int selectedIndex;

    private AddSuccessPopWindow successPopup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_user_account;
    }

    @Override
    public void init() {
        StatusBarHelper.titleBar(ll_title).statusBarDarkFont(true, 0.2f).init();
        String child_list = SpUtils.getChildList();
        userPhoneNo = SpUtils.getPhone();
        userId = SpUtils.getUserId();
        // With no cached child list there is nothing to choose from, so the screen closes before
        // building the list.
        if (TextUtils.isEmpty(child_list)) {
            finish();
            return;
        }
        childAccounts = new Gson().fromJson(child_list, new TypeToken<List<UserChildAccountInfo>>() {
        }.getType());
        // The loop keeps the last match. If no entry matches, userPos stays 0 and the move below
        // leaves the order unchanged. Example: with phones A, B, C and B logged in, userPos
        // becomes 1 and the list becomes B, A, C.
        int userPos = 0;
        for (int i = 0; i < childAccounts.size(); i++) {
            if (userPhoneNo.equals(childAccounts.get(i).userPhoneNo)) {
                userPos = i;
            }
        }
        // Move the currently logged-in account to the top of the list
        childAccounts.add(0, childAccounts.remove(userPos));
        // The adapter is given childAccounts itself, so click positions line up with the indices
        // used by selectedIndex and confirm().
        MyAapter accountAdapter = new MyAapter(R.layout.layout_switch_child_account_item, childAccounts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(accountAdapter);
        accountAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on rl_item are handled. notifyDataSetChanged redraws every row so the
                // check mark moves from the old row to the new one.
                if (view.getId() == R.id.rl_item) {
                    userPhoneNo = childAccounts.get(position).userPhoneNo;
                    userId = childAccounts.get(position).userId;
                    selectedIndex = position;
                    accountAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public class MyAapter extends BaseQuickAdapter<UserChildAccountInfo, BaseViewHolder> {

        public MyAapter(int layoutResId, @Nullable List<UserChildAccountInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserChildAccountInfo item) {
            // addOnClickListener routes taps on rl_item to the item-child click listener
            // registered in init().
            helper.setText(R.id.tv_cust_name, item.custName)
                    .setText(R.id.tv_user_name, item.userName)
                    .setText(R.id.tv_user_phone, item.userPhoneNo)
                    .addOnClickListener(R.id.rl_item);
            // Comparing with the activity's userId, not the position, makes the mark follow
            // whichever account was chosen last.
            if (userId.equals(item.userId)) {
                helper.setVisible(R.id.iv_right, true);
            } else {
                helper.setVisible(R.id.iv_right, false);
            }


        }
    }

    @OnClick(R.id.tv_confirm)
    void confirm() {
        // Sends the row chosen last, or the top row when none was tapped.
        switchAccount(childAccounts.get(selectedIndex).userId);
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    public void switchAccount(String userId) {
        // A new gateway client and service are built on every call, and only userId is set on the
        // request.
        ApiService service = ApiClients.createGatewayClient().create(ApiService.class);

        ChangeUserLoginRequest request = new ChangeUserLoginRequest();
        request.userId = userId;
        // Only a body with code 0 changes anything. Other codes, parse errors and network failures
        // show a message, and the screen stays open.
        service.changeLoginUser(request).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                // Retrofit gives no body for non-2xx responses. In that case neither branch runs
                // and no message is shown.
                if (body != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(body.string());

                        if (jsonObject.getInt("code") == 0) {
                            JSONObject dataObj = jsonObject.optJSONObject("data");
                            // The raw data JSON is cached as a whole and also parsed into
                            // UserAccountInfo for the separate fields stored below.
                            SpUtils.setUserInfo(dataObj.toString());
                            accountInfo = new Gson().fromJson(dataObj.toString(), UserAccountInfo.class);
                            String token = accountInfo.token;
                            String userAvator = accountInfo.userAvator;
                            String userName = accountInfo.userName;
                            String userPhoneNo = accountInfo.userPhoneNo;
                            String custName = accountInfo.custName;
                            int parent_login = accountInfo.parentLogin;
                            ArrayList<UserChildAccountInfo> childList = accountInfo.childList;
                            // The cached child list is replaced only when the response carries a
                            // non-empty one; otherwise the previous list stays.
                            if (childList != null && !childList.isEmpty()) {
                                SpUtils.setChildList(new Gson().toJson(childList));
                            }
                            SpUtils.setToken(token);
                            SpUtils.setUserAvator(userAvator);
                            SpUtils.setUserId(accountInfo.userId);
                            SpUtils.setUserName(userName);
                            SpUtils.setPhone(userPhoneNo);
                            SpUtils.setCustName(custName);
                            SpUtils.setIsParent(parent_login);
                            // Posted on the default EventBus so subscribers to MSG_LOGIN_SUCCESS
                            // can react to the new account.
                            MessageEvent event = new MessageEvent();
                            event.msgID = MessageEvent.MSG_LOGIN_SUCCESS;
                            EventBus.getDefault().post(event);
                            showSuccessPopup("切户用户成功");
                        } else {
                            showToast("切换用户失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("切换用户失败");
                    } catch (IOException e) {
                        e.printStackTrace();
                        showToast("切换用户失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showToast("切换用户失败");
            }
        });
    }

    private void showSuccessPopup(String msg) {
        // autoDismiss(false) keeps the popup open until the timer below closes it. The animation
        // is looked up by its enum constant name.
        successPopup = (AddSuccessPopWindow) new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.valueOf("ScaleAlphaFromCenter"))
                .autoDismiss(false)
                .asCustom(new AddSuccessPopWindow(this, msg))
                .show();
        // A 1500 ms countdown with 10 ms ticks. The ticks do nothing; only onFinish acts.
        new CountDownTimer(1500, 10) {
            @Override
            public void onFinish() {
                // The runnable runs after the dismiss completes, so the next screen starts only
                // once the popup is gone.
                successPopup.dismissWith(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SwitchUserAccoutActivity.this, MainActivity.class);
                        // MainActivity receives the action finishLogin on this intent, and this
                        // screen then finishes.
                        intent.setAction("finishLogin");
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        }.start();
    }


}
