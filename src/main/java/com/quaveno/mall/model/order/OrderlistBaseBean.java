/*
 * Holds one page of order history: hasPrevious, page and hasNext describe paging, and rows holds
 * the entries as OrderGroupBean values. Each OrderGroupBean extends
 * SectionEntity<OrderHistoryBean> and adds a date and an orderList, so an entry can carry header
 * text, one wrapped order, or a group of orders. In the sample payload below, page 1 holds ten
 * orders, hasPrevious is false and hasNext is true.
 */
package com.quaveno.mall.model.order;

import java.util.ArrayList;

public class OrderlistBaseBean {

    /**
     * rows : [{"deliveryDateNote":"20170804 21:00-20170805 07:00","paperType":"1","orderDate":"20170804 17:12:21","orderId":807,"paperNo":"17551800015","orderTypeName":"一般订单","deliveryDate":"20170804 21:00-20170805 07:00","deliveryId":"42000060383","orderStatus":"待审核","goWhere":"4","group":20,"sourceUrl":"android.resource://com.quaveno.mall/drawable/msj","traceTag":"17551800015","traceOrderUrl":"http://www.baidu.com","goodsAmount":"330.00","goodsCount":"9","goodsList":[{"goodsId":"230","goodsNo":"3355","spec":"lin102","qtyAndSpec":"4级/4级/22级","price":"25"}],"buttonSwitch":"4,0,0,1"},{"deliveryDateNote":"20170801 15:00-16:15","paperType":"2","orderDate":"20170801 14:45:55","orderId":756,"paperNo":"17548200143","orderTypeName":"一般订单","deliveryDate":"20170801 15:00-16:15","deliveryId":"17761000579","orderStatus":"待审核","goWhere":"4","group":10,"sourceUrl":"","traceTag":"17551800015","traceOrderUrl":"http://www.baidu.com","goodsAmount":"1050.00","goodsCount":"17","goodsList":[{"goodsId":"227","goodsNo":"WKM100000094","spec":"lin111","qtyAndSpec":"4/4/22级","price":"50"}],"buttonSwitch":"4,0,0,1"},{"deliveryDateNote":"20170801 15:00-16:15","paperType":"2","orderDate":"20170801 14:30:08","orderId":753,"paperNo":"17548200142","orderTypeName":"一般订单","deliveryDate":"20170801 15:00-16:15","deliveryId":"17761000579","orderStatus":"待审核","goWhere":"4","group":10,"sourceUrl":"","traceTag":"17551800015","traceOrderUrl":"http://www.baidu.com","goodsAmount":"1050.00","goodsCount":"17","goodsList":[{"goodsId":"227","goodsNo":"WKM100000094","spec":"lin111","qtyAndSpec":"4/4/22级","price":"50"}],"buttonSwitch":"4,0,0,1"},{"deliveryDateNote":"20170801 15:00-16:15","paperType":"2","orderDate":"20170801 14:26:23","orderId":750,"paperNo":"17548200141","orderTypeName":"一般订单","deliveryDate":"20170801 15:00-16:15","deliveryId":"17761000579","orderStatus":"待审核","goWhere":"4","group":10,"sourceUrl":"","traceTag":"17551800015","traceOrderUrl":"http://www.baidu.com","goodsAmount":"1050.00","goodsCount":"17","goodsList":[],"buttonSwitch":"4,0,0,1"},{"deliveryDateNote":"20170801 15:00-16:15","paperType":"2","orderDate":"20170801 14:22:55","orderId":747,"paperNo":"17548200140","orderTypeName":"一般订单","deliveryDate":"20170801 15:00-16:15","deliveryId":"17761000579","orderStatus":"待审核","goWhere":"4","group":10,"sourceUrl":"","traceTag":"17551800015","traceOrderUrl":"http://www.baidu.com","goodsAmount":"1050.00","goodsCount":"17","goodsList":[{"goodsId":"236","goodsNo":"678709506-M","spec":"lin100","qtyAndSpec":"122/2/4级","price":"66"}],"buttonSwitch":"4,0,0,1"},{"deliveryDateNote":"20170801 15:00-16:15","paperType":"2","orderDate":"20170801 14:19:37","orderId":746,"paperNo":"17548200138","orderTypeName":"一般订单","deliveryDate":"20170801 15:00-16:15","deliveryId":"17761000578","orderStatus":"待审核","goWhere":"4","group":10,"sourceUrl":"","traceTag":"17551800015","traceOrderUrl":"http://www.baidu.com","goodsAmount":"31.00","goodsCount":"4","goodsList":[],"buttonSwitch":"4,0,0,1"},{"deliveryDateNote":"20170801 15:00-16:15","paperType":"2","orderDate":"20170801 14:15:40","orderId":744,"paperNo":"17548200136","orderTypeName":"一般订单","deliveryDate":"20170801 18:15-21:00","deliveryId":"17761000577","orderStatus":"待审核","goWhere":"4","group":10,"sourceUrl":"android.resource://com.quaveno.mall/drawable/msj","traceTag":"17551800015","traceOrderUrl":"http://www.baidu.com","goodsAmount":"31.00","goodsCount":"4","goodsList":[{"goodsId":"222","goodsNo":"11111","spec":"","qtyAndSpec":"2泵/1/1","price":"20"}],"buttonSwitch":"4,0,0,1"},{"deliveryDateNote":"20170801 15:00-16:15","paperType":"2","orderDate":"20170801 14:15:08","orderId":743,"paperNo":"17548200137","orderTypeName":"一般订单","deliveryDate":"20170801 18:15-21:00","deliveryId":"17761000577","orderStatus":"待审核","goWhere":"4","group":10,"sourceUrl":"android.resource://com.quaveno.mall/drawable/msj","traceTag":"17551800015","traceOrderUrl":"http://www.baidu.com","goodsAmount":"31.00","goodsCount":"4","goodsList":[{"goodsId":"222","goodsNo":"11111","spec":"","qtyAndSpec":"2泵/1/1","price":"20"}],"buttonSwitch":"4,0,0,1"},{"deliveryDateNote":"20170801 15:00-16:15","paperType":"2","orderDate":"20170801 14:11:46","orderId":742,"paperNo":"17548200135","orderTypeName":"一般订单","deliveryDate":"20170801 15:00-16:15","deliveryId":"17761000576","orderStatus":"待审核","goWhere":"4","group":10,"sourceUrl":"android.resource://com.quaveno.mall/drawable/msj","traceTag":"17551800015","traceOrderUrl":"http://www.baidu.com","goodsAmount":"80.00","goodsCount":"8","goodsList":[{"goodsId":"220","goodsNo":"1","spec":"","qtyAndSpec":"2/2/2","price":"40"}],"buttonSwitch":"4,0,0,1"},{"deliveryDateNote":"20170801 15:00-16:15","paperType":"2","orderDate":"20170801 14:10:34","orderId":741,"paperNo":"17548200134","orderTypeName":"一般订单","deliveryDate":"20170801 15:00-16:15","deliveryId":"17761000576","orderStatus":"待审核","goWhere":"4","group":10,"sourceUrl":"","traceTag":"17551800015","traceOrderUrl":"http://www.baidu.com","goodsAmount":"80.00","goodsCount":"8","goodsList":[{"goodsId":"220","goodsNo":"1","spec":"","qtyAndSpec":"2/2/2","price":"40"}],"buttonSwitch":"4,0,0,1"}]
     * hasPrevious : false
     * page : 1
     * hasNext : true
     */

    public boolean hasPrevious;
    /**
     * An int taken as given; the class does not check it against hasPrevious, so page 1 with
     * hasPrevious true would be kept unchanged.
     */
    public int page;
    /**
     * hasNext and hasPrevious are primitive booleans that stay false unless set, so an object
     * filled without them reports no pages on either side.
     */
    public boolean hasNext;
    /**
     * Each element is an OrderGroupBean, whose own fields are date and orderList, while
     * SectionEntity adds the header flag and text or the wrapped OrderHistoryBean. The sample's
     * ten rows run from orderId 807 down to 741, newest orderDate first.
     */
    public ArrayList<OrderGroupBean> rows;

}
