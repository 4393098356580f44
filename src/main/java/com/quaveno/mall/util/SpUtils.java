/*
 * Keeps the signed-in user's details, the login token and some one-time flags in one private
 * SharedPreferences file. The file and a single Editor are opened when the class first loads,
 * through MallApplication.getInstance(), so the application must exist before first use. Each
 * setter writes one key and commits. Each getter falls back to an empty string, to true for the
 * flags, or to 0 for isParent.
 */
package com.quaveno.mall.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaveno.mall.MallApplication;

public class SpUtils {

    private static SharedPreferences preferences = MallApplication.getInstance().
            getSharedPreferences("wjh", Context.MODE_PRIVATE);
    /**
     * This one Editor is shared by every setter. commit() writes synchronously and blocks the
     * calling thread until the file is saved.
     */
    private static SharedPreferences.Editor editor = preferences.edit();

    public static void setUserInfo(String userInfo) {
        editor.putString("user_info", userInfo);
        editor.commit();
    }

    public static String getUserInfo() {
        // An empty string means no user info has been saved yet.
        return preferences.getString("user_info", "");
    }

    /**
     * General string access in the same file, so using a key that a dedicated method also uses,
     * such as "token", replaces that value.
     */
    public static void put(String Key, String Value) {
        editor.putString(Key, Value);
        editor.commit();
    }

    public static String get(String key) {
        return preferences.getString(key, "");
    }

    public static boolean isFirstTime() {//判断是否老用户
        // Defaults to true, so a fresh install reads as first time until setFirstTime(false) has
        // been committed.
        return preferences.getBoolean("first_time", true);
    }

    public static void setFirstTime(boolean b) {//修改是否老用户的状态
        editor.putBoolean("first_time", b);
        editor.commit();
    }

    public static boolean isCreateGuide() {
        // Like isFirstTime, this reads true until the setter below stores false.
        return preferences.getBoolean("create_guide", true);
    }

    public static void setCreateGuide(boolean b) {
        editor.putBoolean("create_guide", b);
        editor.commit();
    }

    public static boolean isFindTemplate() {
        // Reads true until setFindTemplate(false) has been stored.
        return preferences.getBoolean("find_template", true);
    }

    public static void setFindTemplate(boolean b) {
        editor.putBoolean("find_template", b);
        editor.commit();
    }

    public static void setUserId(String id) {
        editor.putString("user_id", id);
        editor.commit();
    }

    public static String getUserId() {
        return preferences.getString("user_id", "");
    }

    public static void setToken(String token) {
        editor.putString("token", token);
        editor.commit();
    }

    public static String getToken() {
        // Returns an empty string when no token has been stored.
        return preferences.getString("token", "");
    }

    //用户账号头像url
    public static void setUserAvator(String imgUrl) {
        editor.putString("user_avator", imgUrl);
        editor.commit();
    }

    public static String getUserAvator() {
        return preferences.getString("user_avator", "");
    }


    ////用户账号昵称
    public static void setUserName(String nickName) {
        editor.putString("user_name", nickName);
        editor.commit();
    }

    public static String getUserName() {
        return preferences.getString("user_name", "");
    }

    ////用户账号手机号
    public static void setPhone(String phone) {
        editor.putString("phone", phone);
        editor.commit();
    }

    public static String getPhone() {
        return preferences.getString("phone", "");
    }

    ////用户账号客户名称
    public static void setCustName(String custName) {
        editor.putString("cust_name", custName);
        editor.commit();
    }

    public static String getCustName() {
        return preferences.getString("cust_name", "");
    }

    ////用户账号小孩列表
    public static void setChildList(String childList) {
        // The child list is stored as an opaque string, so callers serialize and parse it
        // themselves.
        editor.putString("child_list", childList);
        editor.commit();
    }

    public static String getChildList() {
        return preferences.getString("child_list", "");
    }

    // 是否有孩子
    public static void setIsParent(int isParent) {
        editor.putInt("isParent", isParent);
        editor.commit();
    }

    public static int getIsParent() {
        // Returns 0 when no value was ever set.
        return preferences.getInt("isParent", 0);
    }

    //客户模板列表
    public static void setCustomerTempList(String tempList) {
        editor.putString("customer_templist", tempList);
        editor.commit();
    }

    public static String getCustomerTempList() {
        return preferences.getString("customer_templist", "");
    }
}
