// Stand-in for the mall backend's database (the real server can't be had): the in-memory store, plus sessions and SMS codes.
package com.quaveno.mall.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Filled from stubs/server/seed.json (field names are the app's bean names; "orderDay"/"deliveryDay"/"receiptDay" are
 * day offsets from today).
 */
final class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static class Account {
        String userId, userNo, userName, userPhoneNo, password, userAvator, custNo, custName, custStoreNo;
        String receiveName, receivePhone, receiveAddress;
        int appSign, appVerify, verifyAuthority, carryStatus, custGoodsShowTag;
        /** Whether the account's order drafts ask once more for the delivery time before commit. */
        boolean secondConfirm;
        List<String> children = new ArrayList<>();
    }

    static class Version {
        String version, description, url, force_update;
    }

    static class OrderType {
        String id, typeName;
        int days;
    }

    static class Category {
        int categoryId;
        String categoryDesc, imageUrl;
        List<Category> children = new ArrayList<>();
        transient Category parent;
    }

    static class Goods {
        int categoryId;
        String goodsDesc, storeAlias, imageUrl, goodsExpandDesc, sourceUrl;
        boolean hot;
        List<String> pics = new ArrayList<>();
        List<Map<String, String>> goodsInfo = new ArrayList<>();
        List<Sku> products = new ArrayList<>();
    }

    static class Sku {
        int goodsId, onShelf, minBuyStatus;
        String goodsNo, spec, unit, skuUnit;
        double skuNumber = 1, price, buyStep = 1, minBuyQty;
        transient Goods family;
    }

    /** Data that belongs to one customer (custNo). */
    static class Owned {
        String custNo;
    }

    /** A cart line; goodsType "3" is a temporary good (no SKU, no price, free-text unit). */
    static class CartLine extends Owned {
        int cartDtlId, goodsId, isSelected;
        String note, goodsType, goodsDesc, unit;
        double qty;
    }

    /** A template, recipe or order line. */
    static class Line {
        int tempDtlId, recipesDtlId, orderDtlId, goodsId, isSelected;
        double qty, price;
        String note;
        /** An order's temporary good (goodsType "3"): its free-text name and unit. */
        String goodsType, goodsDesc, unit;
    }

    static class Template extends Owned {
        int id, isSelected, templateType;
        String templateName, templateNo;
        List<Line> goodsList = new ArrayList<>();
    }

    static class Recipe extends Owned {
        int id, isSelected;
        String recipesName;
        List<Line> goodsList = new ArrayList<>();
    }

    static class Order extends Owned {
        int orderId, group, orderDay, deliveryDay;
        long deliveryId, orderTime, deliveryDateL;
        String paperNo, orderTypeName, note, cancelReason, deliveryDateNote;
        /** 2 flags the order's row in the order lists; 1 otherwise (also for seed orders without one). */
        int paperType = 1;
        /** The quality-trace page of a traceable order (its rows then carry traceTag "1"). */
        String traceOrderUrl;
        List<Line> goodsList = new ArrayList<>();
    }

    static class DeliveryLine {
        long deliveryDtlId, taskDtlId, ssuId;
        double orderQty, receiveQty, returnQty, receiveQtySsu, returnQtySsu;
        int accurateFlag;
        String note, returnReason;
    }

    static class DeliveryPaper {
        long deliveryId, taskId;
        int orderId, receiveFlag;
        String deliveryPaperNo, receiverSignUrl;
        List<DeliveryLine> goodsList = new ArrayList<>();
    }

    static class ReceiptOrder extends Owned {
        long id, delivery_id, delivery_date, receipt_time;
        int receipt_num, status, deliveryDay, receiptDay;
        String receipt_no, source_no, order_paper_no, receipt_opt_name, order_classify;
    }

    /** A login: the account, and the parent whose group it may switch in (null for a plain login). */
    static class Session {
        final Account user, parent;

        Session(Account user, Account parent) {
            this.user = user;
            this.parent = parent;
        }
    }

    String custSerPhone;
    Version appVersion;
    List<Account> accounts = new ArrayList<>();
    List<OrderType> orderTypes = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Goods> goods = new ArrayList<>();
    List<Map<String, Object>> hotSearch = new ArrayList<>();
    List<CartLine> cart = new ArrayList<>();
    List<Template> templates = new ArrayList<>();
    List<Recipe> recipes = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<DeliveryPaper> deliveryPapers = new ArrayList<>();
    List<ReceiptOrder> receiptOrders = new ArrayList<>();

    transient Map<String, Session> sessions = new HashMap<>();
    transient Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded files by name, served back under /files/. */
    transient Map<String, byte[]> files = new HashMap<>();
    transient Map<Integer, Sku> skus = new HashMap<>();
    transient Map<Integer, Category> categoryById = new HashMap<>();
    transient int nextId = 100000;

    static Store load(Path seed) {
        try {
            Store s = GSON.fromJson(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8), Store.class);
            s.index();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + seed.toAbsolutePath(), e);
        }
    }

    private void index() {
        for (Category c1 : categories) {
            categoryById.put(c1.categoryId, c1);
            for (Category c2 : c1.children) {
                c2.parent = c1;
                categoryById.put(c2.categoryId, c2);
                for (Category c3 : c2.children) {
                    c3.parent = c2;
                    categoryById.put(c3.categoryId, c3);
                }
            }
        }
        for (Goods g : goods) {
            for (Sku s : g.products) {
                s.family = g;
                skus.put(s.goodsId, s);
            }
        }
        for (Order o : orders) {
            if (o.orderTime == 0) {
                o.orderTime = Math.min(day(o.orderDay) + 9 * 3600_000L, System.currentTimeMillis()); // never in the future
            }
            if (o.deliveryDateL == 0) {
                o.deliveryDateL = day(o.deliveryDay) + 8 * 3600_000L;
            }
        }
        for (ReceiptOrder r : receiptOrders) {
            r.delivery_date = day(r.deliveryDay);
            r.receipt_time = r.receipt_num > 0 ? day(r.receiptDay) + 10 * 3600_000L : 0;
        }
    }

    /** Midnight of today plus the given number of days, in ms. */
    static long day(int offset) {
        return LocalDate.now().plusDays(offset).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    int newId() {
        return nextId++;
    }

    static double money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    // --- lookups ---

    Account accountByPhone(String phone) {
        for (Account a : accounts) {
            if (a.userPhoneNo.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    Account accountById(String userId) {
        for (Account a : accounts) {
            if (a.userId.equals(userId)) {
                return a;
            }
        }
        return null;
    }

    /** The level-1 category a good belongs to (its level-3 category's grandparent). */
    Category topCategory(Goods g) {
        Category c = categoryById.get(g.categoryId);
        while (c != null && c.parent != null) {
            c = c.parent;
        }
        return c;
    }

    static <T extends Owned> List<T> ofCustomer(List<T> items, String custNo) {
        List<T> mine = new ArrayList<>();
        for (T item : items) {
            if (custNo.equals(item.custNo)) {
                mine.add(item);
            }
        }
        return mine;
    }

    /** The customer's item that matches, or the failure with the message. */
    static <T extends Owned> T mine(List<T> items, String custNo, Predicate<T> match, String missing) {
        for (T item : ofCustomer(items, custNo)) {
            if (match.test(item)) {
                return item;
            }
        }
        throw MallServer.ApiError.fail(missing);
    }

    static void checkQty(double qty) {
        if (qty <= 0) {
            throw MallServer.ApiError.fail("商品数量必须大于0");
        }
    }

    /** A quantity as the app writes it: 2.0 gives "2", 2.5 gives "2.5". */
    static String num(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    // --- shapes the app parses (api.md §2) ---

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /** UserAccountInfo of a session. */
    Map<String, Object> accountInfo(String token, Session s) {
        Account a = s.user;
        List<Object> childList = new ArrayList<>();
        if (s.parent != null) {
            for (String id : s.parent.children) {
                Account c = accountById(id);
                childList.add(map("custNo", c.custNo, "custName", c.custName, "userId", c.userId, "userName", c.userName,
                        "userPhoneNo", c.userPhoneNo, "userNo", c.userNo));
            }
        }
        return map("token", token, "userId", a.userId, "userName", a.userName, "userPhoneNo", a.userPhoneNo,
                "userAvator", a.userAvator, "custName", a.custName, "custNo", a.custNo, "custSerPhone", custSerPhone,
                "custStoreNo", a.custStoreNo, "userNo", a.userNo, "parentLogin", s.parent != null ? 1 : 0,
                "childList", childList, "appSign", a.appSign, "appVerify", a.appVerify, "verifyAuthority", a.verifyAuthority);
    }

    /** NewProductBean fields of one SKU (no line values). */
    static Map<String, Object> product(Sku s) {
        Goods g = s.family;
        return map("goodsId", s.goodsId, "skuId", String.valueOf(s.goodsId), "goodsNo", s.goodsNo, "goodsDesc", g.goodsDesc,
                "goodsExpandDesc", g.goodsExpandDesc, "storeAlias", g.storeAlias, "imageUrl", g.imageUrl, "goodsType", "1",
                "spec", s.spec, "unit", s.unit, "skuUnit", s.skuUnit, "skuNumber", s.skuNumber, "price", s.price,
                "onShelf", s.onShelf, "buyStep", s.buyStep, "minBuyQty", s.minBuyQty, "minBuyStatus", s.minBuyStatus);
    }

    /** A SKU as a line (template, recipe, order, common list) with its quantity and note. */
    static Map<String, Object> line(Sku s, double qty, String note, int isSelected) {
        Map<String, Object> m = product(s);
        m.put("qty", qty);
        m.put("note", note);
        m.put("isSelected", isSelected);
        return m;
    }

    /** The specs of a family for its "products" list, exactly one of them selected (the given one, else the first). */
    static List<Object> specs(Goods g, int selectedId) {
        List<Sku> shown = new ArrayList<>();
        for (Sku s : g.products) {
            if (s.onShelf == 1 || s.goodsId == selectedId) {
                shown.add(s);
            }
        }
        if (shown.isEmpty()) {
            shown.addAll(g.products);
        }
        boolean found = false;
        for (Sku s : shown) {
            found |= s.goodsId == selectedId;
        }
        List<Object> list = new ArrayList<>();
        for (Sku s : shown) {
            Map<String, Object> m = product(s);
            m.put("isSelected", (found ? s.goodsId == selectedId : s == shown.get(0)) ? 1 : 0);
            list.add(m);
        }
        return list;
    }

    static boolean onShelf(Goods g) {
        for (Sku s : g.products) {
            if (s.onShelf == 1) {
                return true;
            }
        }
        return false;
    }

    /** ProductBaseListBean of a family: its id is its first SKU's id; prices are per package (price × skuNumber). */
    static Map<String, Object> family(Goods g) {
        double min = Double.MAX_VALUE, max = 0;
        Sku first = null;
        for (Sku s : g.products) {
            if (s.onShelf == 1 || !onShelf(g)) {
                double p = money(s.price * s.skuNumber);
                min = Math.min(min, p);
                max = Math.max(max, p);
                first = first == null ? s : first;
            }
        }
        return map("goodsId", g.products.get(0).goodsId, "goodsDesc", g.goodsDesc, "storeAlias", g.storeAlias,
                "imageUrl", g.imageUrl, "price", min, "minPrice", min, "maxPrice", max, "spec", first.spec,
                "unit", first.unit, "goodsType", "1", "onShelf", onShelf(g) ? 1 : 0, "buyStep", first.buyStep,
                "minBuyQty", first.minBuyQty, "minBuyStatus", first.minBuyStatus, "goodsExpandDesc", g.goodsExpandDesc,
                "sourceUrl", g.sourceUrl, "isSelected", 0, "pics", g.pics, "goodsInfo", g.goodsInfo,
                "products", specs(g, first.goodsId));
    }

    /** NewBaseCartBean of a customer: lines grouped by level-1 category; totals over selected valid lines. */
    Map<String, Object> cartBean(String custNo) {
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        int count = 0, selected = 0, invalid = 0;
        double total = 0;
        for (CartLine l : ofCustomer(cart, custNo)) {
            Map<String, Object> row;
            String category;
            boolean valid;
            if ("3".equals(l.goodsType)) {
                row = map("goodsId", l.goodsId, "goodsDesc", l.goodsDesc, "goodsType", "3", "unit", l.unit, "price", 0.0,
                        "skuNumber", 1.0, "onShelf", 1, "qtyAndSpec", num(l.qty) + l.unit, "buyStep", 1.0,
                        "products", new ArrayList<>());
                category = "捎带商品";
                valid = true;
            } else {
                Sku s = skus.get(l.goodsId);
                row = product(s);
                row.put("products", specs(s.family, s.goodsId));
                category = topCategory(s.family).categoryDesc;
                valid = s.onShelf == 1;
                if (valid && l.isSelected == 1) {
                    total += s.price * s.skuNumber * l.qty;
                }
            }
            row.put("cartId", Math.abs(custNo.hashCode() % 100000));
            row.put("cartDtlId", l.cartDtlId);
            row.put("qty", l.qty);
            row.put("note", l.note);
            row.put("isSelected", l.isSelected);
            groups.computeIfAbsent(category, k -> new ArrayList<>()).add(row);
            count++;
            if (!valid) {
                invalid++;
            } else if (l.isSelected == 1) {
                selected++;
            }
        }
        List<Object> cateGoodsList = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : groups.entrySet()) {
            cateGoodsList.add(map("categoryDesc", e.getKey(), "categoryGoodsCount", e.getValue().size(), "goodsList", e.getValue()));
        }
        return map("goodsCount", count, "totalAmount", money(total), "selectedGoodsCount", selected,
                "categoryCount", groups.size(), "invalidGoodsCount", invalid, "cateGoodsList", cateGoodsList);
    }
}
