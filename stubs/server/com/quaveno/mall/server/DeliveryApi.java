// Stand-in for the backend's delivery endpoints (the real server can't be had): delivery papers (view, edit a line, confirm with a signature), the goods QR scan, image upload (served back under /files/) and receipt orders (收货单据).
package com.quaveno.mall.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaveno.mall.server.MallServer.ApiError;
import com.quaveno.mall.server.MallServer.Req;
import com.quaveno.mall.server.MallServer.Route;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DeliveryApi {
    static final String FILES = "/files/";
    /** The scanned goods QR code: a link whose taskDtlId parameter names the delivery line. */
    private static final Pattern SCAN_LINK = Pattern.compile("[?&]taskDtlId=(\\d+)");

    static void register(Map<String, Route> routes) {
        routes.put("/custapp/order/deliveryPaper", DeliveryApi::deliveryPaper);
        routes.put("/custapp/order/updateDeliveryData", (store, req) -> paper(store, updateLine(store, req, paperOf(store, req, req.longValue("deliveryId")))));
        routes.put("/custapp/order/confirmDeliveryPaper", DeliveryApi::confirm);
        routes.put("/custapp/scanningReceive/getDataByScanning", DeliveryApi::scanned);
        routes.put("/custapp/scanningReceive/updateScanningData", DeliveryApi::updateScanned);
        routes.put("/custapp/file/imageUpload", DeliveryApi::upload);
        routes.put("/custapp/invoicing/listReceiptOrders", DeliveryApi::receiptOrders);
    }

    static Store.Order order(Store store, int orderId) {
        for (Store.Order o : store.orders) {
            if (o.orderId == orderId) {
                return o;
            }
        }
        return null;
    }

    /** The caller's paper with this id (or, for the legacy call, of this order). */
    private static Store.DeliveryPaper paperOf(Store store, Req req, long deliveryId) {
        for (Store.DeliveryPaper p : store.deliveryPapers) {
            Store.Order o = order(store, p.orderId);
            if (p.deliveryId == deliveryId && o != null && o.custNo.equals(req.user().custNo)) {
                return p;
            }
        }
        throw ApiError.fail("配送单不存在");
    }

    private static Store.DeliveryPaper unsigned(Store.DeliveryPaper p) {
        if (p.receiveFlag == 1) {
            throw ApiError.fail("配送单已签收,不能修改");
        }
        return p;
    }

    static Object deliveryPaper(Store store, Req req) {
        if (req.query("deliveryId") == null && req.query("orderId") != null) {
            Store.Order o = order(store, req.queryInt("orderId"));
            return paper(store, paperOf(store, req, o == null ? -1 : o.deliveryId));
        }
        return paper(store, paperOf(store, req, Long.parseLong(req.query("deliveryId"))));
    }

    private static String date(long ms, String pattern) {
        return ms == 0 ? "" : new SimpleDateFormat(pattern).format(new Date(ms));
    }

    /** DeliveryProductBean of a line; amounts are per sku unit (skuUnit), quantities of the package in ssuUnit. */
    static Map<String, Object> line(Store store, Store.Order order, Store.DeliveryPaper paper, Store.DeliveryLine l) {
        Store.Sku s = store.skus.get((int) l.ssuId);
        double price = s.price;
        for (Store.Line ol : order.goodsList) {
            price = ol.goodsId == l.ssuId ? ol.price : price;
        }
        boolean oneUnit = s.unit.equals(s.skuUnit);
        return Store.map("deliveryDtlId", l.deliveryDtlId, "ssuId", l.ssuId, "taskId", paper.taskId, "taskDtlId", l.taskDtlId,
                "orderQty", l.orderQty, "receiveQty", l.receiveQty, "receiveQtySsu", oneUnit ? l.receiveQty : l.receiveQtySsu,
                "returnQty", l.returnQty, "returnQtySsu", oneUnit ? l.returnQty : l.returnQtySsu, "ssuName", s.family.goodsDesc,
                "ssuSpec", s.spec, "ssuUnit", s.unit, "skuUnit", s.skuUnit, "skuNumber", s.skuNumber, "orderPrice", price,
                "amount", Store.money(price * l.receiveQty), "imageUrl", s.family.imageUrl, "note", l.note,
                "accurateFlag", l.accurateFlag, "returnReason", l.returnReason, "goodsType", "1", "unit", s.unit);
    }

    /** DeliveryOrderDetailBean (also read as ConfirmOrderBean by the legacy ConfirmReceiptOrderActivity). */
    static Map<String, Object> paper(Store store, Store.DeliveryPaper p) {
        Store.Order o = order(store, p.orderId);
        Store.Account a = null;
        for (Store.Account acc : store.accounts) {
            a = acc.custNo.equals(o.custNo) ? acc : a;
        }
        List<Object> goods = new ArrayList<>();
        double amount = 0;
        for (Store.DeliveryLine l : p.goodsList) {
            Map<String, Object> row = line(store, o, p, l);
            amount += (double) row.get("amount");
            goods.add(row);
        }
        return Store.map("deliveryId", p.deliveryId, "deliveryPaperNo", p.deliveryPaperNo, "orderId", o.orderId,
                "orderPaperNo", o.paperNo, "paperNo", o.paperNo, "paperType", o.paperType, "orderTypeName", o.orderTypeName,
                "orderDate", date(o.orderTime, "yyyy-MM-dd HH:mm"), "deliveryDate", date(o.deliveryDateL, "yyyy-MM-dd"),
                "deliveryDateNote", o.deliveryDateNote, "customerName", a.custName, "customerNo", a.custNo, "receiveName", a.receiveName,
                "receivePhone", a.receivePhone, "receiveAddress", a.receiveAddress, "note", o.note, "goodsAmount", Store.money(amount),
                "goodsCount", goods.size(), "receiveFlag", p.receiveFlag, "receiverSignUrl", p.receiverSignUrl,
                "buttonSwitch", o.group == 2 || o.group == 3 ? "0100" : "0000", "goodsList", goods);
    }

    private static double qty(JsonObject goods, String key) {
        JsonElement e = goods.get(key);
        double v = e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        if (v < 0) {
            throw ApiError.fail("数量不能为负数");
        }
        return v;
    }

    /** Writes taskGoods (sku and ssu quantities, return and reason) into the paper's line named by deliveryTaskDtlId. */
    private static Store.DeliveryPaper updateLine(Store store, Req req, Store.DeliveryPaper p) {
        unsigned(p);
        JsonObject goods = req.body.has("taskGoods") && req.body.get("taskGoods").isJsonObject() ? req.body.getAsJsonObject("taskGoods") : null;
        long taskDtlId = req.longValue("deliveryTaskDtlId");
        for (Store.DeliveryLine l : p.goodsList) {
            if (l.taskDtlId == taskDtlId && goods != null && goods.has("goodsId") && goods.get("goodsId").getAsLong() == l.ssuId) {
                double receive = qty(goods, "receiveQty"), back = qty(goods, "returnQty");
                if (receive + back <= 0) {
                    throw ApiError.fail("实收数跟退货数不能同时都为零");
                }
                l.receiveQty = receive;
                l.receiveQtySsu = qty(goods, "receiveQtySsu");
                l.returnQty = back;
                l.returnQtySsu = qty(goods, "returnQtySsu");
                l.returnReason = back > 0 && goods.has("returnReason") ? goods.get("returnReason").getAsString() : null;
                return p;
            }
        }
        throw ApiError.fail("配送商品不存在");
    }

    /** Signs the paper: the signature is kept, the order is done (group 3) and its receipt order records what came in. */
    static Object confirm(Store store, Req req) {
        Store.DeliveryPaper p = unsigned(paperOf(store, req, req.longValue("deliveryId")));
        p.receiveFlag = 1;
        p.receiverSignUrl = req.str("receiverSignUrl");
        order(store, p.orderId).group = 3;
        for (Store.ReceiptOrder r : store.receiptOrders) {
            if (r.delivery_id == p.deliveryId) {
                int received = 0;
                boolean whole = true;
                for (Store.DeliveryLine l : p.goodsList) {
                    received += l.receiveQty > 0 ? 1 : 0;
                    whole &= l.returnQty == 0;
                }
                r.receipt_num = received;
                r.status = whole ? 2 : 1;
                r.receipt_time = System.currentTimeMillis();
                r.receipt_opt_name = req.user().userName;
            }
        }
        return null;
    }

    /** The caller's unsigned-or-signed line named by the scanned link, with its paper. */
    private static Store.DeliveryPaper scannedPaper(Store store, Req req, long taskDtlId) {
        for (Store.DeliveryPaper p : store.deliveryPapers) {
            for (Store.DeliveryLine l : p.goodsList) {
                if (l.taskDtlId == taskDtlId) {
                    return paperOf(store, req, p.deliveryId);
                }
            }
        }
        throw ApiError.fail("未找到该商品的配送信息");
    }

    /** ScanSingleGoodsInfoBean of the line named by the QR link. */
    static Object scanned(Store store, Req req) {
        String link = req.query("requestLink");
        Matcher m = SCAN_LINK.matcher(link == null ? "" : link);
        if (!m.find()) {
            throw ApiError.fail("无效的二维码");
        }
        long taskDtlId = Long.parseLong(m.group(1));
        Store.DeliveryPaper p = scannedPaper(store, req, taskDtlId);
        Store.Order o = order(store, p.orderId);
        Map<String, Object> paper = paper(store, p);
        for (Store.DeliveryLine l : p.goodsList) {
            if (l.taskDtlId == taskDtlId) {
                long orderDtlId = 0;
                for (Store.Line ol : o.goodsList) {
                    orderDtlId = ol.goodsId == l.ssuId ? ol.orderDtlId : orderDtlId;
                }
                return Store.map("deliveryId", p.deliveryId, "orderDtlId", orderDtlId, "deliveryDateL", o.deliveryDateL,
                        "receiveName", paper.get("receiveName"), "receiveAddress", paper.get("receiveAddress"),
                        "receivePhone", paper.get("receivePhone"), "orderTypeName", o.orderTypeName,
                        "deliveryDtlId", l.deliveryDtlId, "taskDtlId", l.taskDtlId, "goods", line(store, o, p, l));
            }
        }
        return null;
    }

    /** As updateDeliveryData, with the paper found from the line (deliveryId comes as 0). */
    static Object updateScanned(Store store, Req req) {
        long taskDtlId = req.longValue("deliveryTaskDtlId");
        updateLine(store, req, scannedPaper(store, req, taskDtlId));
        return null;
    }

    /** Multipart parts named "file": each is kept and answered as {fid, furl} in part order. */
    static Object upload(Store store, Req req) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(req.contentType == null ? "" : req.contentType);
        if (!b.find()) {
            throw ApiError.fail("请选择要上传的图片");
        }
        byte[] raw = req.raw;
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        List<Object> uploaded = new ArrayList<>();
        int at = indexOf(raw, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(raw, delimiter, start);
            int headersEnd = next < 0 ? -1 : indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(raw, start, headersEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find() && "file".equals(name.group(1)) && file.find()) {
                String fid = String.valueOf(store.newId());
                String stored = fid + "_" + file.group(1).replaceAll("[^A-Za-z0-9._-]", "");
                store.files.put(stored, Arrays.copyOfRange(raw, headersEnd + 4, next - 2));
                uploaded.add(Store.map("fid", fid, "furl", MallServer.start().url() + FILES.substring(1) + stored));
            }
            at = next;
        }
        if (uploaded.isEmpty()) {
            throw ApiError.fail("请选择要上传的图片");
        }
        return uploaded;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }

    /** ReceiptOrderListBaseBean: the customer's receipt orders, newest delivery first, filtered by status ("" = all). */
    static Object receiptOrders(Store store, Req req) {
        String status = req.str("status");
        List<Store.ReceiptOrder> mine = new ArrayList<>();
        for (Store.ReceiptOrder r : Store.ofCustomer(store.receiptOrders, req.user().custNo)) {
            if (status == null || status.isEmpty() || status.equals(String.valueOf(r.status))) {
                mine.add(r);
            }
        }
        mine.sort(Comparator.comparingLong((Store.ReceiptOrder r) -> r.delivery_date).reversed());
        List<Object> rows = new ArrayList<>();
        for (Store.ReceiptOrder r : ShopApi.page(mine, req.integer("page"), req.integer("size"))) {
            rows.add(Store.map("id", r.id, "receipt_no", r.receipt_no, "source_no", r.source_no, "order_paper_no", r.order_paper_no,
                    "delivery_id", r.delivery_id, "delivery_date", r.delivery_date, "receipt_opt_name", r.receipt_opt_name,
                    "receipt_time", r.receipt_time, "receipt_num", r.receipt_num, "status", r.status, "order_classify", r.order_classify));
        }
        return Store.map("total", mine.size(), "rows", rows);
    }
}
