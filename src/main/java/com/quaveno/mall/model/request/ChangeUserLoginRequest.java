/*
 * Request body switching the logged-in user, identified by a string id.
 */
package com.quaveno.mall.model.request;

public class ChangeUserLoginRequest {
    public String userId;//	String 用户id
}
