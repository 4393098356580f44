/*
 * Shared paging fields, page and size, plus a group string, for subclassing requests.
 */
package com.quaveno.mall.model.request;

public class RequestBaseBean {
    public int page;          //分页
    public int size;
    public String group;
}
