// Stand-in for the backend's account endpoints (the real server can't be had): login, SMS codes, password reset, account switch, counts, update.
package com.quaveno.mall.server;

import com.quaveno.mall.server.MallServer.ApiError;
import com.quaveno.mall.server.MallServer.Req;
import com.quaveno.mall.server.MallServer.Route;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class AccountApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Map<String, Route> routes) {
        routes.put("/custapp/user/login", AccountApi::login);
        routes.put("/custapp/smscode/sendCaptcha", AccountApi::sendCaptcha);
        routes.put("/custapp/smscode/checkCaptcha", AccountApi::checkCaptcha);
        routes.put("/custapp/user/resetNPassword", AccountApi::resetPassword);
        routes.put("/custapp/user/changeLoginUser", AccountApi::changeLoginUser);
        routes.put("/custapp/user/getCount", AccountApi::getCount);
        routes.put(MallServer.UPDATE_PATH, AccountApi::getUpdate);
    }

    /** A new token for the account; a parent's login (parent set) may switch among the parent's child accounts. */
    static Map<String, Object> openSession(Store store, Store.Account user, Store.Account parent) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Store.Session session = new Store.Session(user, parent);
        store.sessions.put(token, session);
        return store.accountInfo(token, session);
    }

    private static Store.Account registered(Store store, String phone) {
        Store.Account account = phone == null ? null : store.accountByPhone(phone);
        if (account == null) {
            throw ApiError.fail("该手机号未注册");
        }
        return account;
    }

    /** The password as AesUtils.encryptToBase64 sent it: AES/CBC/PKCS5Padding, key AES_KEY_16_BYTES, IV 0000000000000001. */
    static String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("AES_KEY_16_BYTES".getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec("0000000000000001".getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static void useCode(Store store, String phone, String code) {
        if (code == null || !code.equals(store.smsCodes.get(phone))) {
            throw ApiError.fail("验证码错误");
        }
        store.smsCodes.remove(phone);
    }

    /** type "1": AES password; type "2": the SMS code in password. */
    static Object login(Store store, Req req) {
        String phone = req.str("userPhoneNo");
        Store.Account account = registered(store, phone);
        String password = req.str("password");
        if ("1".equals(req.str("type"))) {
            if (password == null || !account.password.equals(decrypt(password))) {
                throw ApiError.fail("账号或密码错误");
            }
        } else if ("2".equals(req.str("type"))) {
            useCode(store, phone, password);
        } else {
            throw ApiError.fail("不支持的登录方式");
        }
        return openSession(store, account, account.children.isEmpty() ? null : account);
    }

    static Object sendCaptcha(Store store, Req req) {
        String phone = req.query("userPhoneNo");
        if (phone == null || !phone.matches("1[1-9]\\d{9}")) {
            throw ApiError.fail("手机号格式不正确");
        }
        registered(store, phone);
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        store.smsCodes.put(phone, code);
        System.out.println("[MallServer] 短信验证码 " + phone + ": " + code);
        return null;
    }

    static Object checkCaptcha(Store store, Req req) {
        String code = req.query("captcha");
        if (code == null || !code.equals(store.smsCodes.get(req.query("userPhoneNo")))) {
            throw ApiError.fail("验证码错误");
        }
        return null;
    }

    /** Checks the code, sets the new (AES) password and logs in. */
    static Object resetPassword(Store store, Req req) {
        String phone = req.str("userPhoneNo");
        Store.Account account = registered(store, phone);
        String password = decrypt(String.valueOf(req.str("password")));
        if (password == null || !password.matches("[a-zA-Z0-9]{8,16}")) {
            throw ApiError.fail("密码须为8-16位字母或数字");
        }
        useCode(store, phone, req.str("captcha"));
        account.password = password;
        return openSession(store, account, account.children.isEmpty() ? null : account);
    }

    /** Switches a parent's login to one of its child accounts (new token, still parentLogin 1). */
    static Object changeLoginUser(Store store, Req req) {
        Store.Account parent = req.session.parent;
        String userId = req.str("userId");
        if (parent == null || userId == null || !parent.children.contains(userId)) {
            throw ApiError.fail("无权切换到该账号");
        }
        return openSession(store, store.accountById(userId), parent);
    }

    /** UserAccountOrderInfo: cart lines and order counts by status of the caller's customer. */
    static Object getCount(Store store, Req req) {
        Store.Account user = req.user();
        int[] groups = new int[8];
        for (Store.Order o : Store.ofCustomer(store.orders, user.custNo)) {
            groups[o.group]++;
        }
        return Store.map("goodsCount", Store.ofCustomer(store.cart, user.custNo).size(), "pendingCount", groups[1],
                "processingCount", groups[2], "confirmCount", groups[6], "rejectedCount", groups[7],
                "carryStatus", user.carryStatus);
    }

    /** UpdateBean when the store's version is newer than the app's, else null (no dialog). */
    static Object getUpdate(Store store, Req req) {
        Store.Version latest = store.appVersion;
        String version = req.str("version");
        if (latest == null || version == null || version.isEmpty() || compare(latest.version, version) <= 0) {
            return null;
        }
        return Store.map("version", latest.version, "description", latest.description, "url", latest.url,
                "force_update", latest.force_update);
    }

    /** Compares dotted versions numerically ("1.10" > "1.9"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
