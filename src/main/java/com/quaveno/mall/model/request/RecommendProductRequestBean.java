/*
 * Paging request for recommended products: page number, page size and a type.
 */
package com.quaveno.mall.model.request;

public class RecommendProductRequestBean {
    public int size;
    public int type;
    public int page;
}
