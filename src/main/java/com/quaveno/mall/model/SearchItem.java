package com.quaveno.mall.model;

/**
 * 检索条件
 */
public class SearchItem {

    /**
     * 关键词
     */
    public String keyword;

    /**
     * 检索类型
     */
    public String type;

    /**
     * 检索数量
     */
    public String searchCount;
}
