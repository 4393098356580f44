/*
 * Serializable account record with customer, user, token and flag fields. childList holds
 * UserChildAccountInfo entries.
 */
package com.quaveno.mall.model.User;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 客户信息
 */
public class UserAccountInfo implements Serializable {

    // 0 子账号、1 父账号
    public int parentLogin;
    // 客户编号
    public String custNo;
    // 客户名称
    public String custName;
    // 客服电话
    public String custSerPhone;
    // 账号id
    public String userId;
    public String userName;
    // 用户手机号码
    public String userPhoneNo;
    // 自动登录
    public int appSign;
    // 客户门店编号
    public String custStoreNo;
    public String userNo;
    /**
     * Child entries carry the customer and user identity fields but no flags or token.
     */
    public ArrayList<UserChildAccountInfo> childList;
    // 用户认证
    public String token;
    public String userAvator;

    public int appVerify;
    public int verifyAuthority;
}
