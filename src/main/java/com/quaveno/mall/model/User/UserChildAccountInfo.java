/*
 * Serializable subset of UserAccountInfo's identity fields, used as the element type of its
 * childList.
 */
package com.quaveno.mall.model.User;

import java.io.Serializable;

/**
 * 公司挂靠的客户信息
 */
public class UserChildAccountInfo implements Serializable {

    // 客户编号
    public String custNo;
    // 客户名称
    public String custName;

    // 账号id
    public String userId;

    public String userName;

    // 用户手机号码
    public String userPhoneNo;
    public String userNo;
}
