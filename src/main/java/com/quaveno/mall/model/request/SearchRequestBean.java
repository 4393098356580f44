package com.quaveno.mall.model.request;

public class SearchRequestBean {

    /**
     * Paging is declared here directly, not inherited from RequestBaseBean.
     */
    public String key; //string 搜索关键字

    public int page;          //分页
    public int size;          //分页
}
