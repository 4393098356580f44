/*
 * Declares an empty model class with no fields or methods.
 */
package com.quaveno.mall.model.inventory;

public class InventoryReceiptBean {
}
