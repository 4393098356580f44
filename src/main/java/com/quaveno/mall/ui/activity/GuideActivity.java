/*
 * Shows a three-page intro banner. When the user taps enter or skip, it opens the login screen if
 * no token is stored and the main screen otherwise, and finishes itself in both cases. init sets
 * up the banner's data and navigation, and fillBannerItem sets each page's image from introImages
 * by position.
 */
package com.quaveno.mall.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGALocalImageSize;

import com.gyf.immersionbar.BarHide;
import com.quaveno.mall.R;
import com.quaveno.mall.base.BaseActivity;
import com.quaveno.mall.util.SpUtils;

public class GuideActivity extends BaseActivity implements BGABanner.Adapter<ImageView, String> {
    @BindView(R.id.banner_guide_foreground)
    BGABanner mForegroundBanner;
    private int[] introImages;

    @Override
    public int getLayoutId() {
        return R.layout.guide;
    }

    @Override
    public void init(){
        StatusBarHelper.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
        introImages = new int[]{R.drawable.ic_intro_1, R.drawable.ic_intro_2, R.drawable.ic_intro_3};

        mForegroundBanner.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, R.id.tv_guide_skip, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                // TextUtils.isEmpty is true for both null and empty text, so a missing token is
                // treated the same as a blank one and leads to login.
                if (TextUtils.isEmpty(SpUtils.getToken())) {
                    Intent mainIntent = new Intent(GuideActivity.this, LoginByPasswordActivity.class);
                    startActivity(mainIntent);
                    finish();
                } else {
                    startActivity(new Intent(GuideActivity.this, MainActivity.class));
                    finish();
                }
            }
        });

        BGALocalImageSize config = new BGALocalImageSize(1600, 2400, 320.0F, 640.0F);
        // The three drawables are in the same order as introImages, so the banner positions 0 to 2
        // that fillBannerItem receives index that array directly.
        mForegroundBanner.setData(config, ImageView.ScaleType.CENTER_CROP, R.drawable.ic_intro_1, R.drawable.ic_intro_2, R.drawable.ic_intro_3);
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
        itemView.setImageResource(introImages[position]);
    }
}
