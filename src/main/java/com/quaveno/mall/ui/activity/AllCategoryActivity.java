/*
 * Shows the product catalogue as one swipeable page per first-level category. A tab strip, a
 * category picker popup, a template list popup, a cart badge and a fly-to-cart animation sit
 * around the pages. init reads the launch extras, prepares the views and then sends the category
 * and template requests. The category response builds the pages, the pager adapter and the picker,
 * and the template response builds the template popup and enables its button. currentPosition is
 * shared by pager, tabs and picker, the cart count is fetched again on each resume and each
 * animateToCart, and onDestroy cancels all three requests.
 */
package com.quaveno.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.quaveno.mall.R;
import com.quaveno.mall.callback.IndexListener;
import com.quaveno.mall.api.ApiClients;
import com.quaveno.mall.api.ResponseCallback;
import com.quaveno.mall.api.ApiService;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.base.BaseFragment;
import com.quaveno.mall.util.DensityUtil;
import com.quaveno.mall.util.SpUtils;
import com.quaveno.mall.model.Category.BaseCategoryBean;
import com.quaveno.mall.model.Category.CategoryBean;
import com.quaveno.mall.model.MessageEvent;
import com.quaveno.mall.model.User.UserAccountOrderInfo;
import com.quaveno.mall.model.template.NewTemplateBean;
import com.quaveno.mall.ui.fragment.FragmentCategory;
import com.quaveno.mall.widget.AllCategoryPopWindow;
import com.quaveno.mall.widget.DragFloatActionButton;
import com.quaveno.mall.widget.MyViewpager;
import com.quaveno.mall.widget.TemplateListPopView;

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

public class AllCategoryActivity extends BaseActivity implements IndexListener {
    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    @BindView(R.id.rl_page_layout)
    RelativeLayout page_layout;

    @BindView(R.id.rl_all_category)
    RelativeLayout rl_all_categroy;

    @BindView(R.id.tab_layout)
    SlidingTabLayout slidingTabLayout;

    @BindView(R.id.iv_filter)
    ImageView iv_filter;

    @BindView(R.id.rl_cart)
    RelativeLayout rl_cart;

    @BindView(R.id.tv_cart_num)
    TextView tv_cart_num;

    @BindView(R.id.tv_template)
    TextView tv_template;

    @BindView(R.id.view_pager)
    MyViewpager viewPager;

    @BindView(R.id.iv_temp)
    DragFloatActionButton dragFloatActionButton;

    @BindView(R.id.iv_guide_template)
    ImageView iv_guide_template;

    @BindView(R.id.iv_guide_incidentally)
    ImageView iv_guide_incidentally;

    /**
     * Kept as fields so onDestroy can cancel a request that is still in flight.
     */
    private Call<ResponseBody> categoryCall;
    private Call<ResponseBody> templateCall;
    private Call<ResponseBody> cartCountCall;

    private ApiService apiService;
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    private ArrayList<CategoryBean> categories = new ArrayList<>();
    private ArrayList<NewTemplateBean> templates = new ArrayList<>();
    private AllCategoryPopWindow categoryPopWindow;

    /**
     * Built on the first animateToCart call and reused afterwards, so their start points and
     * pivots stay fixed to the cart position and screen size known at that first call.
     */
    private TranslateAnimation translateAnimation;
    private ScaleAnimation scaleAnimation;
    private AnimationSet animationSet;
    private ImageView flyImageView;
    /**
     * Screen x and y of the cart icon. A read before layout gives zeros, so the global layout
     * listener in initViews refreshes it together with cartWidth.
     */
    private int[] cartLocation = new int[2];
    private int cartWidth;
    private int[] screenSize;

    /**
     * Index of the visible category page. It starts from the "position" extra, follows both swipes
     * and tab taps, and is passed to each new picker so the picker highlights the right entry.
     */
    private int currentPosition;
    private String fromType;
    private int menuId;
    private int templateId;
    /**
     * Copied from the category response into the arguments of every page.
     */
    private int custGoodsShowTag;

    private UserAccountOrderInfo accountOrderInfo;
    private TemplateListPopView templatePopView;

    @Override
    public void init() {
        apiService = ApiClients.createGatewayClient().create(ApiService.class);
        // Missing extras fall back to 0 for the position and -1 for the menu and template ids.
        // These values are forwarded unchanged to the pages, to search and to the temporary order
        // screen.
        currentPosition = getIntent().getIntExtra("position", 0);
        fromType = getIntent().getStringExtra("fromType");
        menuId = getIntent().getIntExtra("menu_id", -1);
        templateId = getIntent().getIntExtra("template_id", -1);
        // Views are prepared before the requests start, because the callbacks write into
        // tv_template, the pager and the tabs.
        initViews();
        loadCategories();
        loadTemplates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching the count on every resume updates the badge after the user comes back from the
        // cart or from any other screen that changed it.
        loadCartCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Any other message id is ignored. Either of these two closes the screen, and the handler
        // runs on the main thread.
        if (event.msgID == MessageEvent.MSG_ADD_CART_SUCCESS || event.msgID == MessageEvent.MSG_ADD_NEW_TEMPLATE) {
            finish();
        }
    }

    private void initViews() {
        screenSize = DensityUtil.getScreenSize(this);
        // The location read here may still be zeros. The layout listener below overwrites it once
        // the cart has been laid out.
        rl_cart.getLocationOnScreen(cartLocation);
        StatusBarHelper.statusBarDarkFont(true).titleBar(ll_title).init();

        // The template guide is shown only once, because the stored flag is cleared as soon as the
        // guide becomes visible.
        if (SpUtils.isFindTemplate()) {
            iv_guide_template.setVisibility(View.VISIBLE);
            SpUtils.setFindTemplate(false);
        } else {
            iv_guide_template.setVisibility(View.GONE);
        }

        iv_guide_incidentally.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_guide_incidentally.setVisibility(View.GONE);
            }
        });

        iv_guide_template.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_guide_template.setVisibility(View.GONE);
            }
        });

        // The listener is never removed, so every layout pass reads the cart position and width
        // again for the scale pivot in animateToCart.
        rl_cart.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rl_cart.getLocationOnScreen(cartLocation);
                cartWidth = rl_cart.getMeasuredWidth();
            }
        });

        // Stays disabled until loadTemplates has built templatePopView, so toTemplate cannot run
        // while that field is still null.
        tv_template.setEnabled(false);
        dragFloatActionButton.setVisibility(View.GONE);
        dragFloatActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllCategoryActivity.this, TemporaryProductOrderActivity.class);
                intent.putExtra("fromType", fromType);
                intent.putExtra("menu_id", menuId);
                startActivity(intent);
            }
        });

        // For these four fromType values the cart entry is hidden, which also removes its click
        // target.
        if ("6001".equals(fromType) || "5001".equals(fromType) || "8001".equals(fromType) || "3001".equals(fromType)) {
            rl_cart.setVisibility(View.GONE);
        }
    }

    /**
     * 获取购物车数量
     */
    private void loadCartCount() {
        cartCountCall = apiService.getUserCount();
        cartCountCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // A response without a body, for example an error status, leaves the badge as it
                // is.
                if (response.body() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Only code 0 updates the badge: a goodsCount of 3 shows "3", and 0 or less
                    // hides it. Parse and read errors are only printed and network failures are
                    // ignored, so the badge keeps its last state in those cases.
                    if (jsonObject.getInt("code") == 0) {
                        JSONObject object = jsonObject.optJSONObject("data");
                        Gson gson = new Gson();
                        accountOrderInfo = gson.fromJson(object.toString(), UserAccountOrderInfo.class);
                        if (accountOrderInfo != null) {
                            if (accountOrderInfo.goodsCount > 0) {
                                tv_cart_num.setText("" + accountOrderInfo.goodsCount);
                                tv_cart_num.setVisibility(View.VISIBLE);
                            } else {
                                tv_cart_num.setVisibility(View.GONE);
                            }
                        }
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

    /**
     * 获取模板列表
     */
    private void loadTemplates() {
        templateCall = apiService.getTemplateByCust();
        templateCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getInt("code") == 0) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            Gson gson = new Gson();
                            // Replaces the template list with the parsed "data" array, which is
                            // then handed to the popup.
                            templates = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<NewTemplateBean>>() {
                            }.getType());
                            // The popup is anchored under rl_all_categroy. Its callbacks turn
                            // tv_template green while the popup is open and back to the secondary
                            // colour when it closes.
                            templatePopView = (TemplateListPopView) new XPopup.Builder(AllCategoryActivity.this)
                                    .dismissOnBackPressed(true).dismissOnTouchOutside(true).atView(rl_all_categroy)
                                    .setPopupCallback(new XPopupCallback() {
                                        @Override
                                        public void onShow() {
                                            tv_template.setTextColor(getResources().getColor(R.color.color_text_green));
                                        }

                                        @Override
                                        public void onDismiss() {
                                            tv_template.setTextColor(getResources().getColor(R.color.color_text_sub));
                                        }
                                    }).asCustom(new TemplateListPopView(AllCategoryActivity.this, templates, true));
                            tv_template.setEnabled(true);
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

    private void loadCategories() {
        categoryCall = apiService.getCategoryLevel1New();
        categoryCall.enqueue(new ResponseCallback() {
            @Override
            protected void handleData(String data) {
                // The tag is stored before setupFragments runs, because every page's arguments
                // read it.
                BaseCategoryBean baseCategoryBean = com.alibaba.fastjson.JSON.parseObject(data, BaseCategoryBean.class);
                custGoodsShowTag = baseCategoryBean.custGoodsShowTag;
                categories = baseCategoryBean.categoryLevel1Outputs;
                // With a null or empty list no pages, adapter or picker are created.
                // categoryPopWindow then stays null and the filter button does nothing.
                if (categories != null && !categories.isEmpty()) {
                    setupFragments();
                }
            }

            @Override
            protected void showError(Throwable e, String message) {
                // Falls back to a fixed retry message when the error carries no text.
                showToast(TextUtils.isEmpty(message) ? "请求失败请重试" : message);
            }
        });
    }

    private void setupFragments() {
        // One page is built per category, in the same order. Index i therefore names the same
        // category in mFragments, in categories and in the tab strip.
        for (int i = 0; i < categories.size(); i++) {
            FragmentCategory fragment = new FragmentCategory();
            Bundle bundle = new Bundle();
            bundle.putString("fromType", fromType);
            bundle.putInt("category_id", categories.get(i).categoryId);
            bundle.putInt("menu_id", menuId);
            bundle.putInt("template_id", templateId);
            bundle.putInt("custGoodsShowTag", custGoodsShowTag);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        CategoryPagerAdapter adapter = new CategoryPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The pager moves to the start page before the tabs are attached. setCurrentTab and
        // onPageSelected then force the tab highlight and indicator onto that same index.
        viewPager.setCurrentItem(currentPosition);
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setCurrentTab(currentPosition);
        slidingTabLayout.onPageSelected(currentPosition);
        // Both this listener and the tab listener below write currentPosition, so it tracks the
        // page however the user moved.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                currentPosition = i;
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
        // This first picker only makes categoryPopWindow non-null. selectBaseCategory replaces it
        // with a fresh instance each time it opens.
        categoryPopWindow = (AllCategoryPopWindow) new XPopup.Builder(this).dismissOnBackPressed(true).dismissOnTouchOutside(true)
                .atView(rl_all_categroy).asCustom(new AllCategoryPopWindow(this, categories, this, currentPosition));
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.ll_search)
    void toSearch() {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("fromType", fromType);
        intent.putExtra("menu_id", menuId);
        intent.putExtra("template_id", templateId);
        startActivity(intent);
    }

    @OnClick(R.id.rl_cart)
    void toCart() {
        startActivity(new Intent(this, CartActivity.class));
    }

    @OnClick(R.id.iv_filter)
    void selectBaseCategory() {
        // Null until the categories have loaded, so taps before then do nothing.
        if (categoryPopWindow == null) {
            return;
        }
        // A new picker is built on every open from the latest currentPosition, so its highlight
        // matches the visible page. Tapping while it is open closes it instead.
        if (!categoryPopWindow.isShow()) {
            categoryPopWindow = (AllCategoryPopWindow) new XPopup.Builder(this).dismissOnBackPressed(true).dismissOnTouchOutside(true).atView(rl_all_categroy)
                    .asCustom(new AllCategoryPopWindow(this, categories, this, currentPosition))
                    .show();
        } else {
            categoryPopWindow.dismiss();
        }
    }

    @OnClick(R.id.tv_template)
    void toTemplate() {
        // Reachable only after loadTemplates has enabled tv_template, by which time
        // templatePopView is set. toggle opens the popup when it is closed and closes it when it
        // is open.
        templatePopView.toggle();
    }

    /**
     * Called by the picker with the chosen index. Only that category is marked "1" and every other
     * one "0". The page change waits until the popup has finished closing, and a zero offset puts
     * the tab indicator fully on the chosen tab.
     */
    @Override
    public void onIndex(final int position) {
        for (int i = 0; i < categories.size(); i++) {
            if (i == position) {
                categories.get(i).isSelected = "1";
            } else {
                categories.get(i).isSelected = "0";
            }
        }
        categoryPopWindow.dismissWith(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(position);
                slidingTabLayout.onPageScrolled(position, 0, 0);
            }
        });
    }

    /**
     * Refreshes the badge, then flies a product thumbnail from near the screen centre towards the
     * cart while it shrinks. The 75×55 dp image view is created once and added to page_layout, and
     * it is reused on later calls.
     */
    public void animateToCart(String imageUrl) {
        loadCartCount();
        if (flyImageView == null) {
            flyImageView = new ImageView(this);
            flyImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            flyImageView.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtil.dp2px(this, 75), DensityUtil.dp2px(this, 55));
            page_layout.addView(flyImageView, params);
        }
        Glide.with(this).load(imageUrl).into(flyImageView);
        DensityUtil.hideKeyboard(this);
        if (translateAnimation == null) {
            // All divisions are done on ints before the cast. Worked example on a 1080×1920
            // screen: fromX = 540 − 270/2 = 405. A quarter-width box in the 960:720 ratio is
            // 270*960/720 = 360 tall, so fromY = 960 − 180 = 780. The flight ends at x 0 and at
            // the cart's y.
            translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, ((float) (screenSize[0] / 2 - (screenSize[0] / 4) / 2)),
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, ((float) (screenSize[1] / 2 - (screenSize[0] / 4 * 960 / 720) / 2)),
                    Animation.ABSOLUTE, ((float) cartLocation[1]));
            translateAnimation.setDuration(1000);
            translateAnimation.setInterpolator(new DecelerateInterpolator());
        }
        if (scaleAnimation == null) {
            // Shrinks from full size to nothing around a pivot given as fractions of the parent:
            // the cart's horizontal centre over screen width and the cart's top over screen
            // height. For example, a cart at x 900 with width 120 on a 1080 wide screen gives
            // 960/1080 ≈ 0.89.
            scaleAnimation = new ScaleAnimation(1, 0, 1, 0,
                    Animation.RELATIVE_TO_PARENT, ((float) (cartLocation[0] + cartWidth / 2)) / screenSize[0],
                    Animation.RELATIVE_TO_PARENT, ((float) cartLocation[1]) / screenSize[1]);
            scaleAnimation.setDuration(1000);
            scaleAnimation.setInterpolator(new LinearInterpolator());
        }
        if (animationSet == null) {
            // Both child animations last 1000 ms, so they end together. The end listener then
            // hides the thumbnail so it does not stay over the cart.
            animationSet = new AnimationSet(true);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(scaleAnimation);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    flyImageView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        // Made visible right before starting, because the previous run hid it when it ended.
        flyImageView.setVisibility(View.VISIBLE);
        flyImageView.startAnimation(animationSet);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each non-null call is cancelled so its response is not handled after the activity is
        // gone. A cancelled Retrofit call reports through onFailure rather than onResponse.
        if (categoryCall != null) {
            categoryCall.cancel();
        }
        if (cartCountCall != null) {
            cartCountCall.cancel();
        }
        if (templateCall != null) {
            templateCall.cancel();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_product;
    }

    /**
     * Serves pages from the prebuilt mFragments list, so getItem returns the same instance every
     * time. Titles come from categories at the same index, which holds because setupFragments
     * built both lists together.
     */
    private class CategoryPagerAdapter extends FragmentStatePagerAdapter {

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
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
