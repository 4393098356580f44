/*
 * Password reset request; the new password must exceed six characters and not be all digits.
 */
package com.quaveno.mall.model.request;

public class ResetPswRequestBean {
    public String userPhoneNo; //用户手机号
    public String userNewPsw; // 用户密码必须大于6位，且不允许全数字
}
