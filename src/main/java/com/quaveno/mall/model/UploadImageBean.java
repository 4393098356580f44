/*
 * Two String fields, fid and furl, both null until filled.
 */
package com.quaveno.mall.model;

/**
 * 图片上传数据返回
 */
public class UploadImageBean {

    public String fid;
    public String furl;

}
