package com.quaveno.mall.model.request;

public class UserLoginRequestBean {

    /**
     * A plain string, not an enum, so any value compiles, not just the three listed.
     */
    public String type; //	string 登陆方式 相关值"username", "mobile", "captcha"
    public String userPhoneNo; //	string 用户手机号
    public String password; //	string 密码
    public String captcha;// 验证码

}
