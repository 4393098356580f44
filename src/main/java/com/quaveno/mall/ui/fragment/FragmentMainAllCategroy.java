/*
 * Shows the list of top-level categories from the gateway and lets the user open a goods list or
 * the search screen from it. Every resume and every pull-to-refresh calls loadData, which sends
 * the level-one category request. Its callback hides the spinner and parses the JSON envelope.
 * When code is 0 and data is not empty, the new list goes into both the fragment and the adapter;
 * otherwise the error panel is shown. The request field keeps the latest call so onDestroy can
 * cancel it.
 */
package com.quaveno.mall.ui.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.base.BaseFragment;
import com.quaveno.mall.model.Category.CategoryBean;
import com.quaveno.mall.ui.activity.AllGoodsActivity;
import com.quaveno.mall.ui.activity.SearchActivity;
import com.quaveno.mall.util.NetworkUtils;

import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMainAllCategroy extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.ll_ex)
    View ll_ex;
    @BindView(R.id.tv_ex_reason)
    TextView tv_ex_reason;
    @BindView(R.id.loading_view)
    ProgressBar loading_view;

    /**
     * Each successful load replaces this list instead of changing it, so the adapter keeps the
     * list it was built with until setNewData and mList are updated.
     */
    private ArrayList<CategoryBean> categoryList = new ArrayList<>();
    private CategoryAdpater categoryAdapter;
    /**
     * Each loadData call overwrites this field, so it always holds the most recent call.
     */
    private retrofit2.Call<ResponseBody> request;

    @Override
    public void init() {
        // ImmersionBar pads ll_title so the title bar sits below the status bar.
        ImmersionBar.setTitleBar(getActivity(), ll_title);
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume, so it is fetched again after returning from
        // AllGoodsActivity or SearchActivity.
        loading_view.setVisibility(View.VISIBLE);
        loadData();
    }

    private void setupViews() {
        categoryAdapter = new CategoryAdpater(categoryList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(categoryAdapter);
        ((MaterialHeader) refreshLayout.getRefreshHeader()).setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        // Pull-to-refresh uses the same loadData path, and each of its callback branches calls
        // finishRefresh to stop the header.
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // The whole list comes in one response, so load-more just closes the footer.
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.closeHeaderOrFooter();
            }
        });
        categoryAdapter.openLoadAnimation();
        categoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // All three child views open AllGoodsActivity. The row's adapter position is
                // passed as "position", with fromType "4001" as the source tag.
                switch (view.getId()) {
                    case R.id.iv_right:
                    case R.id.ll_category:
                    case R.id.ll_pic:
                        Intent intent = new Intent(getContext(), AllGoodsActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("fromType", "4001");
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    private void loadData() {
        // A new gateway client and service are built on each load.
        ApiService service = ApiClients.createGatewayClient()
                .create(ApiService.class);
        request = service.getCategoryLevel1();
        request.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> result) {
                // The spinner is hidden before any branch, so success, error and parse failure all
                // clear it.
                loading_view.setVisibility(View.GONE);
                // A non-2xx status or a null body goes straight to the error view and ends the
                // refresh without parsing.
                if (!result.isSuccessful() || result.body() == null) {
                    showErrorView();
                    refreshLayout.finishRefresh();
                    return;
                }
                try {
                    // A parse or read failure is logged and shows the error view, and the
                    // refresh is still finished below.
                    JSONObject jsonObject = new JSONObject(result.body().string());
                    // getInt throws JSONException when "code" is missing, and the catch below
                    // handles it. Any non-zero code shows the error view.
                    if (jsonObject.getInt("code") == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        // Gson turns the data array into a new ArrayList of CategoryBean through
                        // the TypeToken.
                        categoryList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<CategoryBean>>() {
                        }.getType());
                        // An empty array with code 0 changes nothing on screen. The error view is
                        // not shown, and the adapter keeps whatever rows it had before.
                        if (!categoryList.isEmpty()) {
                            ll_ex.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            //填充数据
                            // the adapter checks its own list to find the last item
                            categoryAdapter.mList = categoryList;
                            categoryAdapter.setNewData(categoryList);
                        }
                    } else {
                        showErrorView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showErrorView();
                } catch (IOException e) {
                    e.printStackTrace();
                    showErrorView();
                }
                // Reached after success, a non-zero code, an empty list or a caught exception, so
                // the header always stops.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                // Network-level failures, such as no connection or a timeout, land here rather
                // than in onResponse.
                loading_view.setVisibility(View.GONE);
                showErrorView();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * The error panel replaces the refresh layout. The reason text depends on connectivity: with
     * no connection the network tip is shown, otherwise the server tip.
     */
    private void showErrorView() {
        ll_ex.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        if (!NetworkUtils.isNetworkConnected(getViewContext())) {
            tv_ex_reason.setText(R.string.tip_network_failed);
        } else {
            tv_ex_reason.setText(R.string.tip_server_failed);
        }
    }

    /**
     * The refresh layout stays hidden after retry until a load returns a non-empty list and makes
     * it visible again.
     */
    @OnClick(R.id.tv_refresh)
    void againRefresh() {
        loading_view.setVisibility(View.VISIBLE);
        ll_ex.setVisibility(View.GONE);
        loadData();
    }

    @OnClick(R.id.ll_search)
    void toSearch() {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        // Uses the same "4001" fromType tag as the category taps.
        intent.putExtra("fromType", "4001");
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the call stored by the latest loadData.
        request.cancel();
    }

    /**
     * Binds each CategoryBean to layout_all_product_item. It keeps its own mList reference for the
     * last-row check in convert.
     */
    public class CategoryAdpater extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {

        private List<CategoryBean> mList;

        public CategoryAdpater(@Nullable List<CategoryBean> data) {
            super(R.layout.layout_all_product_item, data);
            // mList starts as the same list given to super, and loadData reassigns it together
            // with setNewData.
            this.mList = data;
        }

        @Override
        protected void convert(BaseViewHolder holder, CategoryBean bean) {
            // The three child views registered here are the ids that the fragment's child-click
            // switch handles.
            holder.setText(R.id.tv_category, bean.categoryDesc)
                    .setText(R.id.tv_child_category, bean.childCategoryNames)
                    .addOnClickListener(R.id.iv_right)
                    .addOnClickListener(R.id.ll_category)
                    .addOnClickListener(R.id.ll_pic);

            // Glide loads imageUrl into iv_pic each time a row is bound.
            com.bumptech.glide.Glide.with(mContext).load(bean.imageUrl).into((ImageView) holder.getView(R.id.iv_pic));

            // With 5 categories, row 4 equals 5 - 1 and hides line_bottom, while rows 0 to 3 show
            // it.
            if (holder.getLayoutPosition() == mList.size() - 1) {
                //最后一项隐藏底线
                holder.getView(R.id.line_bottom).setVisibility(View.GONE);
            } else {
                // This branch is needed because holders are recycled: a holder that was the last
                // row can be reused for a middle row.
                holder.getView(R.id.line_bottom).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        // BaseFragment inflates this layout.
        return R.layout.fragment_primary_category;
    }
}
