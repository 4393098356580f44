/*
 * Shows the child accounts passed in the launching intent and switches the logged-in user to the
 * one tapped. init fills a RecyclerView from the "childList" extra and wires item taps to
 * switchAccount, which posts a change-login request through the gateway client. On a successful
 * reply, the new account's data, token and profile fields are written through SpUtils, a
 * login-success MessageEvent is posted on the default EventBus, and a popup is shown. After a
 * second, the popup opens MainActivity and closes this screen. A network failure only shows a
 * toast.
 */
package com.quaveno.mall.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import okhttp3.ResponseBody;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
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

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseUserAccoutActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    /**
     * Accounts shown in the list, in display order; adapter positions index into it.
     */
    private ArrayList<UserChildAccountInfo> childList;
    /**
     * Account parsed from the most recent successful switch response.
     */
    private UserAccountInfo accountInfo;

    private AddSuccessPopWindow successPopWindow;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_user_account;
    }

    @Override
    public void init() {
        StatusBarHelper.titleBar(ll_title).statusBarDarkFont(true, 0.2f).init();

        // The caller must put the list under the key "childList" as a serializable ArrayList of
        // UserChildAccountInfo; the same list backs the adapter and the click lookup.
        childList = (ArrayList) getIntent().getSerializableExtra("childList");
        MyAapter myAdapter = new MyAapter(R.layout.layout_choose_child_account_item, childList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position comes from the adapter built over childList, so it indexes the same
                // list.
                switchAccount(childList.get(position).userId);
            }
        });
    }

    /**
     * enqueue returns at once and the callbacks handle the result, so nothing in this method waits
     * for the switch to finish.
     */
    public void switchAccount(String userId) {
        ApiService apiService =
                ApiClients.createGatewayClient().create(ApiService.class);

        ChangeUserLoginRequest request = new ChangeUserLoginRequest();
        request.userId = userId;
        Call<ResponseBody> call = apiService.changeLoginUser(request);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> apiCall, Response<ResponseBody> response) {
                // A reply with no body is ignored with no message shown; Retrofit gives a null
                // body for non-2xx statuses, so HTTP errors end here silently. The body stream is
                // read once, as a string.
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        int code = jsonObject.getInt("code");
                        // Only code 0 counts as success; any other code does nothing visible.
                        if (code == 0) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            // The raw data object is stored as the user info, then mapped into
                            // UserAccountInfo with Gson, whose fields feed the single-value
                            // settings below.
                            SpUtils.setUserInfo(data.toString());
                            accountInfo = new Gson().fromJson(data.toString(), UserAccountInfo.class);
                            String token = accountInfo.token;
                            String userAvator = accountInfo.userAvator;
                            String userName = accountInfo.userName;
                            String phoneNo = accountInfo.userPhoneNo;
                            String custName = accountInfo.custName;
                            int isParent = accountInfo.parentLogin;

                            // This local list shadows the childList field, so the list on screen
                            // is not replaced. The stored child list is overwritten only when the
                            // new account has children; for an empty or missing list, the
                            // previously stored value stays.
                            ArrayList<UserChildAccountInfo> childList = accountInfo.childList;
                            if (childList != null && !childList.isEmpty()) {
                                String childListStr = new Gson().toJson(childList);
                                SpUtils.setChildList(childListStr);
                            }

                            SpUtils.setToken(token);
                            SpUtils.setUserId(accountInfo.userId);
                            SpUtils.setUserAvator(userAvator);
                            SpUtils.setUserName(userName);
                            SpUtils.setPhone(phoneNo);
                            SpUtils.setCustName(custName);
                            SpUtils.setIsParent(isParent);

                            // Subscribers on the default EventBus learn of the login through this
                            // event before the popup appears.
                            MessageEvent messageEvent = new MessageEvent();
                            messageEvent.msgID = MessageEvent.MSG_LOGIN_SUCCESS;
                            EventBus.getDefault().post(messageEvent);
                            showSuccessPopup("登录成功");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> apiCall, Throwable t) {
                // onFailure covers transport failures such as no connection, and shows the given
                // text as a toast.
                showToast("切换失败，请检查网络");
            }
        });
    }

    private void showSuccessPopup(String title) {
        // autoDismiss is turned off, so the delayed runnable below is what closes the popup.
        successPopWindow = (AddSuccessPopWindow) new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.valueOf("ScaleAlphaFromCenter"))
                .autoDismiss(false)
                .autoOpenSoftInput(false)
                .asCustom(new AddSuccessPopWindow(this, title))
                .show();

        // After 1000 ms the popup is dismissed, MainActivity is started with action "finishLogin",
        // and this activity finishes, so back does not return here.
        successPopWindow.postDelayed(new Runnable() {
            @Override
            public void run() {
                successPopWindow.dismiss();
                Intent intent = new Intent(ChooseUserAccoutActivity.this, MainActivity.class);
                intent.setAction("finishLogin");
                startActivity(intent);
                finish();
            }
        }, 1000);
    }

    /**
     * Adapter that fills each row's customer name, user name and phone from one
     * UserChildAccountInfo.
     */
    public class MyAapter extends BaseQuickAdapter<UserChildAccountInfo, BaseViewHolder> {

        public MyAapter(int layoutResId, @Nullable List<UserChildAccountInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserChildAccountInfo item) {
            // The setText calls chain on the holder, so all three fields are set for every bound
            // row, recycled ones included.
            helper.setText(R.id.tv_cust_name, item.custName)
                    .setText(R.id.tv_user_name,item.userName)
                    .setText(R.id.tv_user_phone,item.userPhoneNo);
        }
    }
}
