/*
 * A settings screen: the back icon closes it, and the service-phone row opens the dialer with the
 * configured number.
 */
package com.quaveno.mall.ui.activity;

import android.content.Intent;
import android.net.Uri;

import butterknife.OnClick;

import com.quaveno.mall.R;
import com.quaveno.mall.base.BaseActivity;

public class SettingActivity extends BaseActivity {

  @Override
  public void init() {
    StatusBarHelper.fitsSystemWindows(true).statusBarDarkFont(true,0.2f).init();
  }

  @OnClick(R.id.iv_back)
  void back() {
    finish();
  }

  @OnClick(R.id.rl_server_phone)
  void toPhone(){
    // ACTION_DIAL only pre-fills the dialer, so the user still places the call and no call
    // permission is needed.
    Intent intent = new Intent(Intent.ACTION_DIAL);
    intent.setData(Uri.parse("tel:"+getString(R.string.server_phone)));
    startActivity(intent);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_setting;
  }
}
