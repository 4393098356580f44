/*
 * Event object with a type code, a text message and an untyped data payload; the int constants
 * name the type codes, and receivers cast data to whatever the sender stored.
 */
package com.quaveno.mall.model;

public class MessageEvent {

    /**
     * The codes cover 1 to 19 and no value repeats, so a receiver can switch on msgID without
     * ambiguity.
     */
    public static final int MSG_IMPORT_CART = 1;
    public static final int MSG_ADD_CART = 2;
    public static final int MSG_ADD_TEMPLATE = 3;
    public static final int MSG_ADD_NEW_TEMPLATE = 4;
    public static final int MSG_LOGIN_SUCCESS = 5;
    public static final int MSG_FINISH_APP = 6;
    public static final int MSG_UPDAT_ORDER_SUCCESS = 7;

    public static final int MSG_ADD_CART_SUCCESS = 8;                     // 导入成功，提示前往购物车
    public static final int MSG_ADD_CART_SUCCESS_FROM_MAIN = 9;         // 从首页加入购物车成功
    public static final int MSG_ADD_SUCCESS_FROM_DETAIL = 10;             // 从详情页加入购物车成功
    /**
     * Valued 12 although it is declared before 11, and it is a separate code from
     * MSG_ADD_CART_SUCCESS_FROM_MAIN despite the same wording.
     */
    public static final int MSG_ADD_CART_SUCCESS_FROM_MAIN_UPDATE = 12;   // 从首页加入购物车成功
    public static final int MSG_SUBMIT_ORDER_SUCCESS = 11;                // 提交订单成功
    public static final int MSG_CONFIRM_RECEIPT_ORDER = 13;                // 确认签收订单
    public static final int MSG_RENAME_TEMPLATE = 14;                    // 重命名
    public static final int MSG_DELETE_TEMPLATE = 15;                    // 删除
    public static final int MSG_RENAME_MENU = 16;                        // 重命名菜谱
    public static final int MSG_DELETE_MENU = 17;                        // 删除菜谱

    /**
     * Codes 18 and 19 follow on from 17.
     */
    public static final int MSG_UPDATE_ORDER_LIST = 18;                        // 更新订单列表
    public static final int MSG_CHECK_ORDER_INFO = 19;                        // 查看订单详情

    // 提示信息
    public String msg;

    // 数据
    public Object data;

    // 消息类型
    public int msgID;
}
