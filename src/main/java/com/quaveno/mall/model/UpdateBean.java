/*
 * Update info held as four Strings: version, description, a URL and the force_update flag.
 */
package com.quaveno.mall.model;

/**
 * app更新数据结构
 */
public class UpdateBean {
    public String version;
    public String description;
    public String url;
    public String force_update;
}
