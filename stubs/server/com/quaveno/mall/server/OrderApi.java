// Stand-in for the backend's order endpoints (the real server can't be had): draft from the cart, re-pricing for a day, commit, lists, detail, cancel.
package com.quaveno.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaveno.mall.server.MallServer.ApiError;
import com.quaveno.mall.server.MallServer.Req;
import com.quaveno.mall.server.MallServer.Route;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class OrderApi {
    static final String DELIVERY_NOTE = "送货时间";
    static final long DELIVERY_HOUR = 8 * 3600_000L;

    static void register(Map<String, Route> routes) {
        routes.put("/custapp/order/create", OrderApi::createFromCart);
        routes.put("/custapp/order/listRefreshInfo", OrderApi::refreshInfo);
        routes.put("/custapp/order/commit", OrderApi::commit);
        routes.put("/custapp/order/listToday", OrderApi::listToday);
        routes.put("/custapp/order/list/v2", OrderApi::listV2);
        routes.put("/custapp/order/detail", OrderApi::detail);
        routes.put("/custapp/order/cancel", OrderApi::cancel);
        routes.put("/custapp/order/getEditInfo", OrderApi::editInfo);
        routes.put("/custapp/order/commitEdit", OrderApi::commitEdit);
        routes.put("/custapp/order/createByOrder", OrderApi::againInfo);
        routes.put("/custapp/ordercheck/check", OrderApi::check);
    }

    // --- rules ---

    /** Days from today to the day of the given time (negative for the past). */
    static int dayOffset(long time) {
        return (int) Math.floorDiv(time - Store.day(0), 24 * 3600_000L);
    }

    /** The earliest delivery a type offers: 08:00 on the day its lead time allows. */
    static long earliest(Store.OrderType t) {
        return Store.day(t.days) + DELIVERY_HOUR;
    }

    /** "0011"-style switches read from the right: cancel, modify, sign-off (api.md 2.9). */
    static String buttonSwitch(int group) {
        switch (group) {
            case 1:
                return "0011";
            case 2:
            case 3:
                return "0100";
            case 6:
                return "0001";
            default:
                return "0000";
        }
    }

    /**
     * [OrderType] for a chosen delivery time, or, with 0, each type at its own earliest time. A type whose lead time
     * the chosen day cannot meet is disabled.
     */
    static List<Object> orderTypes(Store store, long deliveryTime) {
        List<Object> list = new ArrayList<>();
        for (Store.OrderType t : store.orderTypes) {
            boolean disabled = deliveryTime > 0 && dayOffset(deliveryTime) < t.days;
            list.add(Store.map("id", t.id, "typeName", t.typeName, "disabled", disabled,
                    "deliveryTimeL", deliveryTime > 0 && !disabled ? deliveryTime : earliest(t), "isSelected", 0));
        }
        return list;
    }

    static Store.OrderType orderType(Store store, String name) {
        for (Store.OrderType t : store.orderTypes) {
            if (t.typeName.equals(name)) {
                return t;
            }
        }
        return null;
    }

    /** An order line as the app shows it (NewProductBean): the SKU at the order's price, or the temporary good. */
    static Map<String, Object> line(Store store, Store.Line l) {
        Map<String, Object> m;
        if ("3".equals(l.goodsType)) {
            m = Store.map("goodsId", l.goodsId, "goodsDesc", l.goodsDesc, "goodsType", "3", "unit", l.unit, "skuNumber", 1.0,
                    "onShelf", 1, "buyStep", 1.0, "qty", l.qty, "note", l.note, "isSelected", 0);
        } else {
            m = Store.line(store.skus.get(l.goodsId), l.qty, l.note, 0);
        }
        m.put("price", l.price);
        m.put("orderPrice", l.price);
        m.put("orderDtlId", l.orderDtlId);
        m.put("qtyAndSpec", Store.num(l.qty) + m.get("unit"));
        m.put("amount", Store.money(l.price * ((Number) m.get("skuNumber")).doubleValue() * l.qty));
        return m;
    }

    /** Σ price × skuNumber × qty of the lines. */
    static double amount(Store store, List<Store.Line> lines) {
        double total = 0;
        for (Store.Line l : lines) {
            total += "3".equals(l.goodsType) ? 0 : l.price * store.skus.get(l.goodsId).skuNumber * l.qty;
        }
        return Store.money(total);
    }

    /**
     * The lines of a posted goodsList, priced from the store (temporary goods keep name and unit, no price). Goods
     * that are gone or off the shelf are refused.
     */
    static List<Store.Line> lines(Store store, JsonArray goodsList) {
        List<Store.Line> lines = new ArrayList<>();
        for (JsonElement e : goodsList == null ? new JsonArray() : goodsList) {
            JsonObject g = e.getAsJsonObject();
            Store.Line l = new Store.Line();
            l.goodsId = g.get("goodsId").getAsInt();
            l.qty = g.has("qty") ? g.get("qty").getAsDouble() : 0;
            l.note = g.has("note") && !g.get("note").isJsonNull() ? g.get("note").getAsString() : null;
            l.orderDtlId = g.has("orderDtlId") ? g.get("orderDtlId").getAsInt() : 0;
            if (g.has("goodsType") && "3".equals(g.get("goodsType").getAsString())) {
                l.goodsType = "3";
                l.goodsDesc = g.get("goodsDesc").getAsString();
                l.unit = g.has("unit") ? g.get("unit").getAsString() : "";
            } else {
                Store.Sku s = store.skus.get(l.goodsId);
                if (s == null || s.onShelf != 1) {
                    throw ApiError.fail((s == null ? "商品" : s.family.goodsDesc) + "已下架,请删除后再提交");
                }
                l.price = s.price;
            }
            if (l.qty <= 0) {
                throw ApiError.fail("商品数量须大于0");
            }
            lines.add(l);
        }
        return lines;
    }

    static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    static Store.Order order(Store store, Req req, int orderId) {
        return Store.mine(store.orders, req.user().custNo, o -> o.orderId == orderId, "订单不存在");
    }

    /** ConfirmOrderBean of a placed order (detail shape; also the base of the edit and re-order drafts). */
    static Map<String, Object> orderBean(Store store, Store.Order o, Store.Account user) {
        List<Object> goods = new ArrayList<>();
        for (Store.Line l : o.goodsList) {
            goods.add(line(store, l));
        }
        Store.DeliveryPaper paper = null;
        for (Store.DeliveryPaper p : store.deliveryPapers) {
            paper = p.orderId == o.orderId ? p : paper;
        }
        String note = o.deliveryDateNote == null ? DELIVERY_NOTE : o.deliveryDateNote;
        return Store.map("orderId", o.orderId, "paperNo", o.paperNo, "group", o.group, "buttonSwitch", buttonSwitch(o.group),
                "orderDate", format(o.orderTime, "yyyy-MM-dd HH:mm:ss"), "orderTypeName", o.orderTypeName,
                "orderTypes", orderTypes(store, o.deliveryDateL), "deliveryDateL", o.deliveryDateL,
                "deliveryDate", format(o.deliveryDateL, "yyyy-MM-dd HH:mm"), "deliveryDateNote", note,
                "deliveryId", o.deliveryId, "deliveryPaperNo", paper == null ? null : paper.deliveryPaperNo,
                "goodsList", goods, "goodsCount", goods.size(), "goodsAmount", amount(store, o.goodsList),
                "receiveName", user.receiveName, "receivePhone", user.receivePhone, "receiveAddress", user.receiveAddress,
                "note", o.note, "cancelReason", o.cancelReason, "limitTime", earliest(store.orderTypes.get(0)),
                "systemCurrentTimeMillis", System.currentTimeMillis());
    }

    /** OrderHistoryBean of a placed order (list rows). A row with a delivery paper opens that paper (goWhere 1). */
    static Map<String, Object> historyBean(Store store, Store.Order o) {
        List<Object> goods = new ArrayList<>();
        for (Store.Line l : o.goodsList) {
            goods.add(line(store, l));
        }
        return Store.map("orderId", o.orderId, "paperNo", o.paperNo, "deliveryId", o.deliveryId,
                "goWhere", o.deliveryId != 0 ? 1 : 0, "group", o.group, "paperType", o.paperType, "orderTypeName", o.orderTypeName,
                "orderDate", format(o.orderTime, "yyyy-MM-dd HH:mm:ss"), "deliveryDate", format(o.deliveryDateL, "yyyy-MM-dd HH:mm"),
                "deliveryDateNote", o.deliveryDateNote == null ? DELIVERY_NOTE : o.deliveryDateNote,
                "goodsAmount", amount(store, o.goodsList), "goodsCount", String.valueOf(goods.size()),
                "buttonSwitch", buttonSwitch(o.group), "traceTag", o.traceOrderUrl != null ? "1" : "0",
                "traceOrderUrl", o.traceOrderUrl, "goodsList", goods);
    }

    /** The customer's orders, newest first. */
    static List<Store.Order> newestFirst(Store store, String custNo) {
        List<Store.Order> mine = Store.ofCustomer(store.orders, custNo);
        mine.sort(Comparator.comparingLong((Store.Order o) -> o.orderTime).reversed());
        return mine;
    }

    // --- endpoints ---

    /** ConfirmOrderBean draft of the selected valid cart lines, each order type at its earliest time, the first chosen. */
    static Object createFromCart(Store store, Req req) {
        Store.Account user = req.user();
        List<Object> goods = new ArrayList<>();
        double total = 0;
        for (Store.CartLine c : Store.ofCustomer(store.cart, user.custNo)) {
            Store.Sku s = "3".equals(c.goodsType) ? null : store.skus.get(c.goodsId);
            if (c.isSelected != 1 || (s != null && s.onShelf != 1)) {
                continue;
            }
            Map<String, Object> m;
            if (s == null) {
                m = Store.map("goodsId", c.goodsId, "goodsDesc", c.goodsDesc, "goodsType", "3", "unit", c.unit, "price", 0.0,
                        "skuNumber", 1.0, "onShelf", 1, "buyStep", 1.0, "qty", c.qty, "note", c.note, "isSelected", 1);
            } else {
                m = Store.line(s, c.qty, c.note, 1);
                total += s.price * s.skuNumber * c.qty;
            }
            m.put("cartDtlId", c.cartDtlId);
            goods.add(m);
        }
        if (goods.isEmpty()) {
            throw ApiError.fail("购物车中没有可下单的商品");
        }
        Store.OrderType first = store.orderTypes.get(0);
        return Store.map("orderId", 0, "orderTypeName", first.typeName, "orderTypes", orderTypes(store, 0),
                "deliveryDateL", earliest(first), "deliveryDateNote", DELIVERY_NOTE, "limitTime", earliest(first),
                "limitNote", "最早" + format(earliest(first), "MM月dd日 HH:mm") + "送达,各订单类型须提前的天数不同",
                "secondConfirm", user.secondConfirm, "receiveName", user.receiveName, "receivePhone", user.receivePhone,
                "receiveAddress", user.receiveAddress, "goodsList", goods, "goodsCount", goods.size(),
                "goodsAmount", Store.money(total), "systemCurrentTimeMillis", System.currentTimeMillis());
    }

    /** ConfirmOrderBean for a new delivery day: the types valid that day, the lines re-priced, their amount. */
    static Object refreshInfo(Store store, Req req) {
        long stamp = (long) req.dbl("deliveryDateStamp");
        if (stamp < Store.day(0)) {
            throw ApiError.fail("送货时间不能早于今天");
        }
        List<Store.Line> lines = lines(store, req.body.getAsJsonArray("goodsList"));
        List<Object> goods = new ArrayList<>();
        JsonArray posted = req.body.getAsJsonArray("goodsList");
        for (int i = 0; i < lines.size(); i++) {
            Map<String, Object> m = line(store, lines.get(i));
            JsonObject g = posted.get(i).getAsJsonObject();
            m.put("cartDtlId", g.has("cartDtlId") ? g.get("cartDtlId").getAsInt() : 0);
            goods.add(m);
        }
        return Store.map("orderTypes", orderTypes(store, stamp), "deliveryDateL", stamp, "goodsList", goods,
                "goodsCount", goods.size(), "goodsAmount", amount(store, lines), "note", req.str("note"));
    }

    /**
     * Places the order: group 1, or 6 (待确认) when the account's orders need approval. The cart lines it was made of
     * (cartDtlId) leave the cart. The chosen type must be able to deliver on the chosen day.
     */
    static Object commit(Store store, Req req) {
        Store.Account user = req.user();
        Store.OrderType type = orderType(store, req.str("orderTypeName"));
        if (type == null) {
            throw ApiError.fail("请选择订单类型");
        }
        long delivery = (long) req.dbl("deliveryDateL");
        if (dayOffset(delivery) < type.days) {
            throw ApiError.fail(type.typeName + "需提前" + type.days + "天下单,请重新选择送货时间");
        }
        List<Store.Line> lines = lines(store, req.body.getAsJsonArray("goodsList"));
        if (lines.isEmpty()) {
            throw ApiError.fail("请选择要下单的商品");
        }
        Store.Order o = new Store.Order();
        o.custNo = user.custNo;
        o.orderId = store.newId();
        o.paperNo = "PO" + o.orderId;
        o.group = user.appVerify == 1 ? 6 : 1;
        o.orderTime = System.currentTimeMillis();
        o.deliveryDateL = delivery;
        o.orderTypeName = type.typeName;
        o.deliveryDateNote = DELIVERY_NOTE;
        o.note = req.str("note");
        for (Store.Line l : lines) {
            l.orderDtlId = store.newId();
        }
        o.goodsList = lines;
        store.orders.add(o);
        Set<Integer> ordered = new HashSet<>();
        for (JsonElement e : req.body.getAsJsonArray("goodsList")) {
            JsonElement id = e.getAsJsonObject().get("cartDtlId");
            if (id != null && !id.isJsonNull() && id.getAsInt() != 0) {
                ordered.add(id.getAsInt());
            }
        }
        store.cart.removeIf(c -> user.custNo.equals(c.custNo) && ordered.contains(c.cartDtlId));
        return Store.map("orderId", o.orderId);
    }

    /** [OrderHistoryBean] of the orders placed today, newest first. */
    static Object listToday(Store store, Req req) {
        List<Object> list = new ArrayList<>();
        for (Store.Order o : newestFirst(store, req.user().custNo)) {
            if (dayOffset(o.orderTime) == 0) {
                list.add(historyBean(store, o));
            }
        }
        return list;
    }

    /** OrderlistBaseBean: one page of the orders of a group ("0" all), each page's rows grouped under their order day. */
    static Object listV2(Store store, Req req) {
        String group = req.str("group");
        List<Store.Order> found = new ArrayList<>();
        for (Store.Order o : newestFirst(store, req.user().custNo)) {
            if (group == null || "0".equals(group) || group.equals(String.valueOf(o.group))) {
                found.add(o);
            }
        }
        int page = Math.max(req.integer("page"), 1), size = req.integer("size") > 0 ? req.integer("size") : 20;
        Map<String, List<Object>> days = new LinkedHashMap<>();
        for (Store.Order o : ShopApi.page(found, page, size)) {
            days.computeIfAbsent(format(o.orderTime, "yyyy-MM-dd"), k -> new ArrayList<>()).add(historyBean(store, o));
        }
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : days.entrySet()) {
            rows.add(Store.map("date", e.getKey(), "orderList", e.getValue()));
        }
        return Store.map("page", page, "hasPrevious", page > 1, "hasNext", page * size < found.size(), "rows", rows);
    }

    /** ConfirmOrderBean of one of the customer's orders (the group parameter is ignored). */
    static Object detail(Store store, Req req) {
        return orderBean(store, order(store, req, req.queryInt("orderId")), req.user());
    }

    /** Cancels an order that may still be cancelled (buttonSwitch's last digit): group 5, with the reason. */
    static Object cancel(Store store, Req req) {
        Store.Order o = order(store, req, req.integer("orderId"));
        if (!buttonSwitch(o.group).endsWith("1")) {
            throw ApiError.fail("订单当前状态不可取消");
        }
        String reason = req.str("cancelReason");
        if (reason == null || reason.trim().isEmpty()) {
            throw ApiError.fail("请输入订单取消原因");
        }
        o.group = 5;
        o.cancelReason = reason;
        return null;
    }

    /** An order that may still be modified (buttonSwitch's second digit from the right). */
    static Store.Order modifiable(Store store, Req req, int orderId) {
        Store.Order o = order(store, req, orderId);
        String buttons = buttonSwitch(o.group);
        if (buttons.charAt(buttons.length() - 2) != '1') {
            throw ApiError.fail("订单当前状态不可修改");
        }
        return o;
    }

    /** ConfirmOrderBean of an order to modify, with the order types for its delivery day. */
    static Object editInfo(Store store, Req req) {
        return orderBean(store, modifiable(store, req, req.queryInt("orderId")), req.user());
    }

    /**
     * Replaces a modifiable order's lines, type, delivery time and note. The type must be able to deliver on the
     * chosen day, unless the order keeps its own type and day.
     */
    static Object commitEdit(Store store, Req req) {
        Store.Order o = modifiable(store, req, req.integer("orderId"));
        Store.OrderType type = orderType(store, req.str("orderTypeName"));
        if (type == null) {
            throw ApiError.fail("请选择订单类型");
        }
        long delivery = (long) req.dbl("deliveryDateL");
        boolean unchanged = type.typeName.equals(o.orderTypeName) && dayOffset(delivery) == dayOffset(o.deliveryDateL);
        if (!unchanged && dayOffset(delivery) < type.days) {
            throw ApiError.fail(type.typeName + "需提前" + type.days + "天下单,请重新选择送货时间");
        }
        List<Store.Line> lines = lines(store, req.body.getAsJsonArray("goodsList"));
        if (lines.isEmpty()) {
            throw ApiError.fail("订单中至少保留一种商品");
        }
        for (Store.Line l : lines) {
            l.orderDtlId = l.orderDtlId != 0 ? l.orderDtlId : store.newId();
        }
        o.goodsList = lines;
        o.orderTypeName = type.typeName;
        o.deliveryDateL = delivery;
        o.note = req.str("note");
        return null;
    }

    /**
     * A new draft copied from one of the customer's orders ("再来一单"): its goods still on the shelf at today's prices,
     * its type at that type's earliest time, its note. Committing it places a new order; the cart is not touched.
     */
    static Object againInfo(Store store, Req req) {
        Store.Order source = order(store, req, req.queryInt("orderId"));
        Store.Order draft = new Store.Order();
        for (Store.Line l : source.goodsList) {
            Store.Sku s = "3".equals(l.goodsType) ? null : store.skus.get(l.goodsId);
            if (s != null && s.onShelf == 1 || "3".equals(l.goodsType)) {
                Store.Line copy = new Store.Line();
                copy.goodsId = l.goodsId;
                copy.qty = l.qty;
                copy.note = l.note;
                copy.goodsType = l.goodsType;
                copy.goodsDesc = l.goodsDesc;
                copy.unit = l.unit;
                copy.price = s == null ? 0 : s.price;
                draft.goodsList.add(copy);
            }
        }
        if (draft.goodsList.isEmpty()) {
            throw ApiError.fail("原订单的商品都已下架");
        }
        Store.OrderType type = orderType(store, source.orderTypeName);
        type = type == null ? store.orderTypes.get(0) : type;
        draft.orderId = source.orderId;
        draft.orderTypeName = type.typeName;
        draft.orderTime = System.currentTimeMillis();
        draft.deliveryDateL = earliest(type);
        draft.note = source.note;
        Map<String, Object> bean = orderBean(store, draft, req.user());
        bean.put("deliveryPaperNo", null);
        bean.put("secondConfirm", req.user().secondConfirm);
        bean.put("reOrder", true);
        return bean;
    }

    /** Confirms (route 1 → 待配送) or rejects (route 0 → group 7) an order awaiting approval, for an account allowed to. */
    static Object check(Store store, Req req) {
        if (req.user().verifyAuthority != 1) {
            throw ApiError.fail("没有审核订单的权限");
        }
        Store.Order o = order(store, req, req.integer("orderId"));
        if (o.group != 6) {
            throw ApiError.fail("订单已审核,请刷新");
        }
        o.group = req.integer("route") == 1 ? 1 : 7;
        return Store.map("orderId", o.orderId);
    }
}
