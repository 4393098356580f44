/*
 * Shows every top-level product category as a swipeable page. init reads the launch arguments and
 * calls loadCategories, whose response builds one FragmentCategory per category, a pager adapter,
 * a tab strip and a category popup. The categories list is state shared by the pager adapter, the
 * tab titles, the popup and onIndex, and selectedPageIndex carries the current page across
 * reloads. Empty and failed responses switch to separate overlay views, and tapping either
 * triggers a reload. An order-submitted or login event from EventBus also reloads, starting from
 * the first page.
 */
package com.quaveno.mall.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.quaveno.mall.R;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.base.BaseFragment;
import com.quaveno.mall.callback.IndexListener;
import com.quaveno.mall.model.Category.BaseCategoryBean;
import com.quaveno.mall.model.Category.CategoryBean;
import com.quaveno.mall.model.MessageEvent;
import com.quaveno.mall.ui.activity.SearchActivity;
import com.quaveno.mall.ui.activity.TemporaryProductOrderActivity;
import com.quaveno.mall.util.DensityUtil;
import com.quaveno.mall.util.NetworkUtils;
import com.quaveno.mall.widget.AllCategoryPopWindow;
import com.quaveno.mall.widget.DragFloatActionButton;
import com.quaveno.mall.widget.MyViewpager;
import com.quaveno.mall.widget.ScaleTransitionPagerTitleView;

import retrofit2.Call;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全部商品
 */
public class FragmentAllCategory extends BaseFragment implements IndexListener {

    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rl_page_layout)
    RelativeLayout page_layout;
    @BindView(R.id.rl_all_category)
    RelativeLayout rl_all_categroy;
    @BindView(R.id.indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.iv_filter)
    ImageView iv_filter;
    @BindView(R.id.view_pager)
    MyViewpager viewPager;
    @BindView(R.id.iv_temp)
    DragFloatActionButton dragFloatActionButton;
    @BindView(R.id.iv_guide_template)
    ImageView iv_guide_template;
    @BindView(R.id.iv_guide_incidentally)
    ImageView iv_guide_incidentally;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.ll_ex)
    View ll_ex;
    @BindView(R.id.tv_ex_reason)
    TextView tv_ex_reason;

    /**
     * One page fragment per category, rebuilt on each successful load and read by
     * CategoryPagerAdapter.
     */
    private ArrayList<BaseFragment> mFragments;
    private ArrayList<CategoryBean> categories = new ArrayList<>();
    private AllCategoryPopWindow categoryPopWindow;
    /**
     * selectedPageIndex follows the pager's selected page and is reused as the start page after a
     * reload. custGoodsShowTag comes from the latest response and is forwarded to every page.
     */
    private int selectedPageIndex, custGoodsShowTag;

    private ApiService categoryApi;
    /**
     * Only the most recent request is held here, and that is the one onDestroy cancels.
     */
    private Call<ResponseBody> categoryCall;

    private String fromType;
    /**
     * Read from the arguments in init. Without arguments they stay 0 and fromType stays null; with
     * arguments but a missing key, the ids become -1.
     */
    private int menuId, templateId;

    @OnClick({R.id.ll_search})
    void toSearch(){
        Intent it = new Intent(getViewContext(), SearchActivity.class);
        // An empty or null fromType is sent as "4001", the same default the page fragments
        // receive.
        it.putExtra("fromType", TextUtils.isEmpty(fromType)? "4001":fromType);
        it.putExtra("template_id", templateId);
        it.putExtra("menu_id", menuId);
        startActivity(it);
    }

    @OnClick({R.id.ll_empty, R.id.tv_refresh})
    void againRefresh(){
        // Both overlays are hidden before retrying so neither stays on screen while the request
        // runs; the pager keeps whatever visibility it had.
        ll_ex.setVisibility(View.GONE);
        ll_empty.setVisibility(View.GONE);
        loadCategories();
    }

    @OnClick(R.id.iv_back)
    void back(){
        getActivity().finish();
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_product;
    }

    @Override
    public void init() {
        // The API client must exist before loadCategories runs, which is why it is created first
        // in init.
        categoryApi = ApiClients.createGatewayClient().create(ApiService.class);

        // Paired with the unregister in onDestroy. onMessageEvent is delivered on the main thread,
        // so it can touch views directly.
        EventBus.getDefault().register(this);

        if(getArguments() != null){
            fromType = getArguments().getString("fromType");
            menuId = getArguments().getInt("menu_id", -1);
            templateId = getArguments().getInt("template_id", -1);
        }

        setupActions();
        loadCategories();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.msgID == MessageEvent.MSG_SUBMIT_ORDER_SUCCESS || event.msgID == MessageEvent.MSG_LOGIN_SUCCESS) {
            // Resetting to 0 makes showCategoryPages open the first category after the reload
            // instead of the page last viewed.
            selectedPageIndex = 0;
            loadCategories();
        }
    }

    private void setupActions() {
        // A non-empty fromType shows the back button. Otherwise ll_title goes to ImmersionBar.setTitleBar instead.
        if(!TextUtils.isEmpty(fromType)){
            iv_back.setVisibility(View.VISIBLE);
        }else{
            ImmersionBar.setTitleBar(getActivity(), ll_title);
        }
        // The floating button is hidden here, but its click handler still opens
        // TemporaryProductOrderActivity with the current fromType.
        dragFloatActionButton.setVisibility(View.GONE);
        dragFloatActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getViewContext(), TemporaryProductOrderActivity.class);
                intent.putExtra("fromType", fromType);
                startActivity(intent);
            }
        });
    }

    private void loadCategories() {
        categoryCall = categoryApi.getCategoryLevel1New();
        categoryCall.enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String data) {
                // The raw body string is parsed with fastjson. custGoodsShowTag is stored before
                // the empty check, so it updates even when no categories arrive.
                BaseCategoryBean baseCategoryBean = JSON.parseObject(data, BaseCategoryBean.class);
                custGoodsShowTag = baseCategoryBean.custGoodsShowTag;
                categories = baseCategoryBean.categoryLevel1Outputs;
                // A null or empty list shows the empty view, hides the pager and returns early.
                // The fragments, tab strip and popup from any earlier load are left untouched.
                if(categories == null || categories.isEmpty()){
                    ll_empty.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);
                    ll_ex.setVisibility(View.GONE);
                    return;
                }
                showCategoryPages();
            }

            @Override
            protected void showError(Throwable e, String errorMessage) {
                // The error overlay's reason depends on connectivity, while the toast shows the
                // server's message or a fixed fallback when that message is empty.
                showErrorState();
                showToast(TextUtils.isEmpty(errorMessage)?"数据异常,请重试":errorMessage);
            }
        });
    }

    private void showCategoryPages() {
        ll_empty.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        ll_ex.setVisibility(View.GONE);

        // A fresh fragment list is built on every call. Each page gets the shared launch values
        // plus its own category_id; for example, three categories give three fragments differing
        // only in category_id.
        mFragments = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            FragmentCategory fragmentHomeProduct = new FragmentCategory();
            Bundle args = new Bundle();
            args.putString("fromType", TextUtils.isEmpty(fromType)? "4001":fromType);
            args.putInt("menu_id", menuId);
            args.putInt("template_id", templateId);
            args.putInt("category_id", categories.get(i).categoryId);
            args.putInt("custGoodsShowTag", custGoodsShowTag);
            fragmentHomeProduct.setArguments(args);
            mFragments.add(fragmentHomeProduct);
        }

        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        CategoryPagerAdapter categoryPagerAdapter = new CategoryPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(categoryPagerAdapter);
        // Set after the adapter so the saved index (0 on first load, or after an event reset)
        // selects an existing page.
        viewPager.setCurrentItem(selectedPageIndex);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // This is where selectedPageIndex follows navigation; tab taps and popup choices
                // also land here through setCurrentItem.
                selectedPageIndex = i;

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Built but not shown. It makes categoryPopWindow non-null so the filter button works, and
        // it receives the current selectedPageIndex.
        categoryPopWindow = (AllCategoryPopWindow) new XPopup.Builder(getViewContext())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .atView(rl_all_categroy)
                .asCustom(new AllCategoryPopWindow(getViewContext(),categories, this, selectedPageIndex));

        setupIndicator();
    }

    private void setupIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getViewContext());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns no tabs when the list is null.
                return categories == null?0: categories.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_text_gray_4f5c75));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_text_green));
                // Tab text uses categoryDesc, the same title the pager adapter returns for that
                // position.
                simplePagerTitleView.setText(categories.get(index).categoryDesc);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each tab's listener jumps to its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setLineHeight(DensityUtil.dp2px(context, 2));
                indicator.setColors(getResources().getColor(R.color.color_text_green));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the tab highlight and the indicator line in step with pager scrolling.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void showErrorState() {
        ll_ex.setVisibility(View.VISIBLE);
        ll_empty.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        // Picks the network message when the device has no connection, otherwise the server
        // message.
        if(! NetworkUtils.isNetworkConnected(getViewContext())){
            tv_ex_reason.setText(R.string.tip_network_failed);
        }else{
            tv_ex_reason.setText(R.string.tip_server_failed);
        }
    }

    @OnClick(R.id.iv_filter)
    void selectBaseCategory(){
        // Tapping does nothing until a first successful load has created the popup.
        if(categoryPopWindow == null){
            return;
        }
        // Acts as a toggle: a visible popup is dismissed.
        if(categoryPopWindow.isShow()){
            categoryPopWindow.dismiss();
        }else{
            // Instead of reshowing the old popup, a new one is built with the current categories
            // and selectedPageIndex, shown, and kept for the next toggle.
            categoryPopWindow = (AllCategoryPopWindow) new XPopup.Builder(getViewContext())
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(true)
                    .atView(rl_all_categroy)
                    .asCustom(new AllCategoryPopWindow(getViewContext(),categories, this, selectedPageIndex)).show();
        }
    }

    
    @Override
    public void onIndex(final int position) {
        // Marks the chosen index with "1" and every other category with "0". For example, position
        // 2 of four gives 0, 0, 1, 0.
        for (int i = 0; i < categories.size(); i++) {
            categories.get(i).isSelected = (i==position)?"1":"0";
        }
        // The page switch waits until the popup has finished dismissing and skips the
        // smooth-scroll animation. onPageSelected then records the new index.
        categoryPopWindow.dismissWith(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(position, false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(categoryCall != null){
            // Cancels only the last category request, if one was made.
            categoryCall.cancel();
        }
    }

    /**
     * Reads the outer mFragments and categories fields at call time. The page count comes from the
     * fragment list and titles from the category list, which match in size because one fragment is
     * built per category.
     */
    private class CategoryPagerAdapter extends FragmentStatePagerAdapter{
        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).categoryDesc;
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the pre-built fragment rather than creating a new one.
            return mFragments.get(i);
        }
    }
}
