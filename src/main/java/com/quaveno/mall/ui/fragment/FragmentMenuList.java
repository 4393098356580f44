/*
 * Lists the customer's recipe menus and lets the user open, rename or delete one. Every resume
 * fetches the list through getRecipesByCust. fastjson parses the content into MenuBaseBean, and
 * its foodRecipesList both replaces menuList and fills the adapter, or the empty panel is shown.
 * Row buttons store the tapped menu in selectedMenu before opening a dialog, and the dialog
 * listeners read selectedMenu when they send their request, so it must be set first. A successful
 * rename or delete reloads the list.
 */
package com.quaveno.mall.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.XPopup;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.base.BaseFragment;
import com.quaveno.mall.callback.ConfirmTextListener;
import com.quaveno.mall.callback.PairActionListener;
import com.quaveno.mall.model.menu.MenuBaseBean;
import com.quaveno.mall.model.menu.MenuBean;
import com.quaveno.mall.model.menu.MenuRequestBean;
import com.quaveno.mall.model.request.TemplateDetailRequestBean;
import com.quaveno.mall.ui.activity.MenuDetailActivity;
import com.quaveno.mall.ui.adapter.MenuListAdapter;
import com.quaveno.mall.util.NetworkUtils;
import com.quaveno.mall.util.ToastUtils;
import com.quaveno.mall.widget.CommonDeleteConfirmDialog;
import com.quaveno.mall.widget.RenameTemplateAndMenuNameDialog;

import java.util.ArrayList;

public class FragmentMenuList extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.rl_empty_ex)
    RelativeLayout rl_empty_ex;
    @BindView(R.id.ll_ex)
    LinearLayout ll_ex;
    @BindView(R.id.tv_ex_reason)
    TextView tv_ex_reason;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    private MenuListAdapter menuListAdapter;
    /**
     * The click listeners resolve positions through this list, so it must be the same list the
     * adapter shows. loadMenuList reassigns both together.
     */
    private ArrayList<MenuBean> menuList = new ArrayList<>();
    private MenuBean selectedMenu; //当前选中的菜谱
    /**
     * Passed to the rename dialog. Its confirm hands the entered text to renameMenu, which reads
     * selectedMenu.
     */
    private ConfirmTextListener renameListener = new ConfirmTextListener() {
        @Override
        public void confirm(String text) {
            renameMenu(text);
        }
    };

    @Override
    public void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext()));
        menuListAdapter = new MenuListAdapter(R.layout.layout_menu_list_item, menuList);
        recyclerView.setAdapter(menuListAdapter);

        menuListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_delete:
                        // selectedMenu is set before the dialog opens because
                        // deleteListener.onConfirm reads its id.
                        selectedMenu = menuList.get(position);
                        // The delete dialog closes on an outside touch. The rename dialog below
                        // does not, and it opens the soft keyboard.
                        new XPopup.Builder(getViewContext())
                                .popupAnimation(com.lxj.xpopup.enums.PopupAnimation.ScaleAlphaFromCenter)
                                .dismissOnTouchOutside(true)
                                .asCustom(new CommonDeleteConfirmDialog(getViewContext(), "删除菜谱", "确定删除该菜谱吗", deleteListener))
                                .show();
                        break;
                    case R.id.tv_rename:
                        selectedMenu = menuList.get(position);
                        new XPopup.Builder(getViewContext())
                                .popupAnimation(com.lxj.xpopup.enums.PopupAnimation.ScaleAlphaFromCenter)
                                .hasShadowBg(true)
                                .autoOpenSoftInput(true)
                                .dismissOnTouchOutside(false)
                                .asCustom(new RenameTemplateAndMenuNameDialog(getViewContext(), renameListener, menuList.get(position).recipesName, "修改菜谱名称"))
                                .show();
                        break;
                }
            }
        });
        menuListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the tapped row's id and name.
                Intent intent = new Intent(getViewContext(), MenuDetailActivity.class);
                intent.putExtra("menu_id", menuList.get(position).id);
                intent.putExtra("menu_name", menuList.get(position).recipesName);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on the detail screen appear on return.
        loadMenuList();
    }

    private void loadMenuList() {
        ApiService service = ApiClients.createGatewayClient().create(ApiService.class);
        service.getRecipesByCust().enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String content) {
                MenuBaseBean menuBaseBean = JSON.parseObject(content, MenuBaseBean.class);
                // The chained assignment points menuList and the local list at the same parsed
                // list.
                ArrayList<MenuBean> list = menuList = menuBaseBean.foodRecipesList;
                // A non-empty list shows the recycler view. An empty list shows rl_empty_ex with
                // ll_empty and hides ll_ex, which is the reverse of showErrorView.
                if (!list.isEmpty()) {
                    menuListAdapter.setNewData(list);
                    recyclerView.setVisibility(View.VISIBLE);
                    rl_empty_ex.setVisibility(View.GONE);
                } else {
                    rl_empty_ex.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.VISIBLE);
                    ll_ex.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void showError(Throwable e, String message) {
                showErrorView();
            }
        });
    }

    private void renameMenu(String menuName) {
        ApiService service = ApiClients.createGatewayClient().create(ApiService.class);
        MenuRequestBean requestBean = new MenuRequestBean();
        // The id comes from the row tapped before the dialog opened.
        requestBean.id = selectedMenu.id;
        requestBean.recipesName = menuName;
        service.renameMenu(requestBean).enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String content) {
                ToastUtils.showToastMessage(getContext(), "修改成功");
                // Reloading after success makes the new name appear in the list.
                loadMenuList();
            }

            @Override
            protected void showError(Throwable e, String message) {
                // Shows the server's message when it has one, otherwise a default retry text.
                ToastUtils.showToastMessage(getContext(), TextUtils.isEmpty(message) ? "修改失败，请重试" : message);
            }
        });
    }

    /**
     * onConfirm sends the delete for selectedMenu, and onCancel does nothing.
     */
    PairActionListener deleteListener = new PairActionListener() {
        @Override
        public void onConfirm() {
            ApiService service = ApiClients.createGatewayClient().create(ApiService.class);
            TemplateDetailRequestBean requestBean = new TemplateDetailRequestBean();
            requestBean.templateId = selectedMenu.id;
            // The delete request takes selectedMenu.id directly as its argument.
            service.deleteRecipe(selectedMenu.id).enqueue(new ResponseCallback() {
                @Override
                protected void handleData(String content) {
                    // Refreshes the list once the server confirms the delete.
                    loadMenuList();
                    showToast("删除成功");
                }

                @Override
                protected void showError(Throwable e, String message) {
                    showToast(TextUtils.isEmpty(message) ? "删除失败,请重试" : message);
                }
            });
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * rl_empty_ex holds both the error block ll_ex and the empty block ll_empty. Only one of them
     * is visible at a time, and the recycler view is hidden in both cases.
     */
    private void showErrorView() {
        rl_empty_ex.setVisibility(View.VISIBLE);
        ll_ex.setVisibility(View.VISIBLE);
        ll_empty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        // With no network connection the network tip is shown, otherwise the server tip.
        if (!NetworkUtils.isNetworkConnected(getViewContext())) {
            tv_ex_reason.setText(R.string.tip_network_failed);
        } else {
            tv_ex_reason.setText(R.string.tip_server_failed);
        }
    }

    /**
     * The retry button only reloads. The panels switch when the response arrives.
     */
    @OnClick(R.id.tv_refresh)
    void refreshByEmptyLeft() {
        loadMenuList();
    }

    @Override
    public int getLayoutId() {
        // BaseFragment inflates this layout.
        return R.layout.fragment_menu_list;
    }
}
