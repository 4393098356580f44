package com.quaveno.mall.model;

/**
 * api请求回调基类
 */
public class BaseCallModel<T> {

    /**
     * 业务code
     */
    public int code;

    /**
     * 提示信息
     */
    public String msg;

    /**
     * 数据对象
     */
    public T data;

}
