/*
 * Carries two Strings, app and version, and both start null.
 */
package com.quaveno.mall.model;

/**
 * app更新请求bean
 */
public class UpdateRequestBean {
    public String app;
    public String version;
}
