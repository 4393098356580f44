/*
 * Serializable base for product data: name, String productId, bigPic and inspectionReport URLs,
 * and ProductDesc title and desc pairs; ProductBean extends it.
 */
package com.quaveno.mall.model.product;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductBaseBean implements Serializable {

    /**
     * productName : 西兰花
     * productId : 0
     * bigPic : http://hbimg.b0.upaiyun.com/05ecfe6f93a03f4e680f5633ad9f69cae8a6448e38b67-ClvXBj_fw236
     * productDescs : [{"title":"品名","desc":"西兰花"},{"title":"包装方式","desc":"袋"},{"title":"等级等级","desc":"优"},{"title":"产地","desc":"北京"}]
     * inspectionReport : http://www.baidu.com
     */

    public String productName;
    /**
     * A String, although the sample gives 0.
     */
    public String productId;
    public String bigPic;
    public String inspectionReport;
    /**
     * The sample's key inside each entry is desc, which matches ProductDesc and not
     * ProductAttribute's value.
     */
    public ArrayList<ProductDesc> productDescs;

}
