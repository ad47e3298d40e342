/*
 * Part of the server stand-in (see StubServer): the account server, "personal_center/?a=<action>"
 * (register, login, profile, verification codes, password reset, account recovery, token renewal,
 * profile update, avatar upload). Every request's "_sign" is checked with the app's signing rule.
 * Verification codes it issues are printed to the stand-in's log (and kept in codes.json); a phone
 * registration is checked against the code only when one was texted to that phone (outside China the
 * app texts none).
 */
package com.ixteto.stub.server;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Requests are routed by path and the "a" parameter: avatar paths are served first, and the
 * phone-code path is mapped to its action. Unsigned requests get code -100. Each accepted request
 * runs answer while holding the store's lock, and the store is saved after every request. Accounts
 * sit in the "users" table keyed by ixtetoId. Their numeric id and user code come from the table
 * size plus one, so the third account gets U000003. Tokens are HS256-signed with a secret that is
 * created on first use and kept in the store's root. CommunityHandler reads accounts through user
 * and userByCode.
 */
public final class AccountHandler implements StubServer.Handler {
    private final StubServer server;
    public final Store store;
    private final SecureRandom random = new SecureRandom();

    AccountHandler(StubServer server) throws Exception {
        this.server = server;
        store = new Store(server.dataDir, "accounts");
    }

    /** The profile of the account ixtetoId, or null. */
    public JsonObject user(String ixtetoId) {
        return ixtetoId == null ? null : (JsonObject) store.table("users").get(ixtetoId);
    }

    /** The account whose user code is code, or null. */
    public JsonObject userByCode(String code) {
        for (Map.Entry<String, com.google.gson.JsonElement> e : store.table("users").entrySet()) {
            if (e.getValue().getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getValue().getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject userBy(String field, String value) {
        for (Map.Entry<String, com.google.gson.JsonElement> e : store.table("users").entrySet()) {
            JsonObject u = e.getValue().getAsJsonObject();
            if (value != null && u.has(field) && value.equals(u.get(field).getAsString())) {
                return u;
            }
        }
        return null;
    }

    /** The last verification code sent to a phone number or mailbox. */
    public String lastCode(String target) {
        JsonObject codes = store.table("codes");
        return codes.has(target) ? codes.get(target).getAsString() : null;
    }

    @Override
    public boolean handle(Exchange ex) throws Exception {
        if (ex.path.startsWith("/avatars/")) {
            return serveAvatar(ex);
        }
        String action = ex.param("a");
        if (ex.path.endsWith("/Utils/requestPhoneVerifyCode")) {
            action = "requestPhoneVerifyCode";
        } else if (action == null || !ex.path.startsWith("/personal_center")) {
            return false;
        }
        switch (action) {
            case "IsUserExist": case "RegUser": case "login": case "fetchLoginInfo": case "requestPhoneVerifyCode":
            case "requestMailboxVerifyCode": case "checkVerifycodeByPhonenumber": case "checkVerifycodeByMailbox":
            case "resetPwdByPhonenumber": case "resetPwdByMailbox": case "recoveryMyAccount": case "renewAuth":
            case "updateCustomer": case "uploadAvatar": case "forgotPwd":
                break;
            default:
                return false;
        }
        if (!ex.signed()) {
            ex.json(Exchange.obj("code", -100, "msg", "bad _sign"));
            return true;
        }
        synchronized (store) {
            answer(action, ex);
            store.save();
        }
        return true;
    }

    private void answer(String action, Exchange ex) throws Exception {
        String id = ex.param("ixtetoId");
        JsonObject user = user(id);
        switch (action) {
            case "IsUserExist":
            case "forgotPwd":
                ex.json(Exchange.obj("code", user != null ? 1 : 0));
                return;
            case "RegUser": {
                if (user != null) {
                    ex.json(Exchange.obj("code", 0, "msg", "account exists"));
                    return;
                }
                String phone = ex.param("phoneNumber");
                String code = phone == null || phone.isEmpty() ? null : lastCode(phone);
                if (code != null && !ex.param("verifyCode").equals(code)) {
                    ex.json(Exchange.obj("code", 100, "msg", "wrong verification code"));
                    return;
                }
                JsonObject u = newProfile(id, ex);
                store.table("users").add(id, u);
                server.log("registered " + id);
                ex.json(Exchange.obj("code", 1, "msg", "ok"));
                return;
            }
            case "login":
                if (user == null) {
                    ex.json(Exchange.obj("code", -151, "msg", "account not registered"));
                } else if (!user.get("userPwd").getAsString().equalsIgnoreCase(ex.param("password"))) {
                    ex.json(Exchange.obj("code", -152, "msg", "wrong password"));
                } else {
                    user.addProperty("token", token(id));
                    user.addProperty("lastLoginTime", String.valueOf(System.currentTimeMillis() / 1000));
                    ex.json(Exchange.obj("code", 1, "msg", "ok", "data", Exchange.obj("ixtetoId", id,
                            "code", user.get("code").getAsString(), "token", user.get("token").getAsString(),
                            "actCode", user.get("actCode").getAsString(), "firstName", user.get("firstName").getAsString(),
                            "sex", user.get("sex").getAsInt(), "country", user.get("country").getAsString(),
                            "avatarUrl", user.get("avatar_url").getAsString())));
                }
                return;
            case "fetchLoginInfo":
                if (user == null || !user.get("code").getAsString().equals(ex.param("usercode"))) {
                    ex.json(Exchange.obj("code", 0, "msg", "no such user"));
                } else {
                    JsonObject info = user.deepCopy();
                    info.remove("token");
                    ex.json(Exchange.obj("code", 1, "data", info));
                }
                return;
            case "requestPhoneVerifyCode":
                ex.json(Exchange.obj("code", issueCode(ex.param("phoneNumber")) ? 1 : 0));
                return;
            case "requestMailboxVerifyCode":
                ex.json(Exchange.obj("code", issueCode(ex.param("mailbox")) ? 1 : 0));
                return;
            case "checkVerifycodeByPhonenumber":
                ex.json(Exchange.obj("code", codeMatches(ex.param("phoneNumber"), ex) ? 1 : 0));
                return;
            case "checkVerifycodeByMailbox":
                ex.json(Exchange.obj("code", codeMatches(ex.param("mailbox"), ex) ? 1 : 0));
                return;
            case "resetPwdByPhonenumber":
                resetPassword(userBy("mobilePhone", ex.param("phoneNumber")), ex.param("phoneNumber"), ex);
                return;
            case "resetPwdByMailbox":
                resetPassword(user(ex.param("mailbox")), ex.param("mailbox"), ex);
                return;
            case "recoveryMyAccount": {
                JsonObject found = user(ex.param("account"));
                boolean match = found != null && found.get("firstName").getAsString().equalsIgnoreCase(ex.param("firstname"))
                        && found.get("lastName").getAsString().equalsIgnoreCase(ex.param("lastname"));
                ex.json(match ? Exchange.obj("code", 1, "data", Exchange.obj("account", ex.param("account")))
                        : Exchange.obj("code", 0, "msg", "no matching account"));
                return;
            }
            case "renewAuth":
                if (user == null || !user.has("token") || !user.get("token").getAsString().equals(ex.param("token"))) {
                    ex.json(Exchange.obj("code", 0, "msg", "invalid token"));
                } else {
                    user.addProperty("token", token(id));
                    ex.json(Exchange.obj("code", 1, "data", Exchange.obj("new_token", user.get("token").getAsString())));
                }
                return;
            case "updateCustomer": {
                JsonObject u = userByCode(ex.param("code"));
                if (u == null || !u.get("actCode").getAsString().equals(ex.param("actCode"))) {
                    ex.json(Exchange.obj("code", 0, "data", "no such user"));
                    return;
                }
                for (String field : new String[]{"sex", "firstName", "city", "province", "country"}) {
                    if (ex.param(field) != null) {
                        if (field.equals("sex")) {
                            u.addProperty(field, Integer.parseInt(ex.param(field)));
                        } else {
                            u.addProperty(field, ex.param(field));
                        }
                    }
                }
                ex.json(Exchange.obj("code", 1, "data", "success"));
                return;
            }
            case "uploadAvatar": {
                Exchange.Part file = ex.parts.get("userfile");
                JsonObject u = userByCode(ex.param("userCode"));
                if (u == null || file == null) {
                    ex.json(Exchange.obj("code", 0, "data", Exchange.obj("status", "error", "msg", "no user or file")));
                    return;
                }
                File stored = new File(server.dataDir, "avatars/" + u.get("code").getAsString() + ".jpg");
                stored.getParentFile().mkdirs();
                Files.write(stored.toPath(), file.data);
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                String url = "https://app.vendor.example/avatars/" + stored.getName() + "?t=" + time;
                u.addProperty("avatar_url", url);
                u.addProperty("avatar_uploadtime", time);
                ex.json(Exchange.obj("code", 1, "data", Exchange.obj("action", "uploadAvatar", "status", "ok",
                        "avatar_url", url, "avatar_uploadtime", time, "msg", "")));
                return;
            }
            default:
        }
    }

    /** Serves the stored avatars: GET https://app.vendor.example/avatars/<code>.jpg */
    boolean serveAvatar(Exchange ex) throws Exception {
        File file = new File(server.dataDir, "avatars/" + new File(ex.path).getName());
        if (!file.isFile()) {
            return false;
        }
        ex.send(200, "image/jpeg", Files.readAllBytes(file.toPath()));
        return true;
    }

    private JsonObject newProfile(String id, Exchange ex) {
        JsonObject u = new JsonObject();
        for (String field : new String[]{"address", "answer", "avatar_uploadtime", "avatar_url", "city", "comName",
                "comUsername", "company", "companyName", "daytimePhone", "daytimePhoneAC", "daytimePhoneCC",
                "daytimePhoneExtCode", "expTime", "facebookId", "freshdeskId", "languageCode", "lastLoginTime",
                "middleName", "mobilePhoneAC", "mobilePhoneCC", "name", "proDate", "proRegTime", "province",
                "questionCode", "secondEmail", "sendActiveTime", "sendResetPasswordTime", "sendSecondEmailActiveTime",
                "serialNo", "telephone", "warrantyDate", "warrantymonth", "zipCode"}) {
            u.addProperty(field, "");
        }
        int n = store.table("users").size() + 1;
        u.addProperty("id", n);
        u.addProperty("ixtetoId", id);
        u.addProperty("code", String.format("U%06d", n));
        u.addProperty("actCode", Long.toHexString(random.nextLong()));
        u.addProperty("actState", 1);
        u.addProperty("secondActState", 0);
        u.addProperty("isAllowSendEmail", 0);
        u.addProperty("sex", 0);
        u.addProperty("sourceType", 0);
        u.addProperty("userPwd", String.valueOf(ex.param("userPwd")));
        u.addProperty("firstName", String.valueOf(ex.param("firstName")));
        u.addProperty("lastName", String.valueOf(ex.param("lastName")));
        u.addProperty("birthdate", String.valueOf(ex.param("birthdate")));
        u.addProperty("country", String.valueOf(ex.param("country")));
        u.addProperty("mobilePhone", ex.param("phoneNumber") == null ? "" : ex.param("phoneNumber"));
        u.addProperty("regTime", String.valueOf(System.currentTimeMillis() / 1000));
        return u;
    }

    private boolean issueCode(String target) {
        if (target == null || target.isEmpty()) {
            return false;
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        store.table("codes").addProperty(target, code);
        server.log("verification code for " + target + ": " + code);
        return true;
    }

    private boolean codeMatches(String target, Exchange ex) {
        return target != null && ex.param("verifyCode") != null && ex.param("verifyCode").equals(lastCode(target));
    }

    private void resetPassword(JsonObject u, String target, Exchange ex) throws Exception {
        if (u == null) {
            ex.json(Exchange.obj("code", 0, "msg", "no such account"));
        } else if (!codeMatches(target, ex)) {
            ex.json(Exchange.obj("code", 100, "msg", "wrong verification code"));
        } else {
            u.addProperty("userPwd", ex.param("password"));
            store.table("codes").remove(target);
            ex.json(Exchange.obj("code", 1, "msg", "ok"));
        }
    }

    /** A JWT (HS256) for the account, valid from now for a day. */
    private String token(String id) throws Exception {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        long now = System.currentTimeMillis() / 1000;
        String head = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = b64.encodeToString(Exchange.GSON.toJson(Exchange.obj("ixtetoId", id, "nbf", now, "iat", now,
                "exp", now + 86400, "jti", Long.toHexString(random.nextLong()))).getBytes(StandardCharsets.UTF_8));
        if (!store.root.has("secret")) {
            store.root.addProperty("secret", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(store.root.get("secret").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return head + "." + body + "." + b64.encodeToString(mac.doFinal((head + "." + body).getBytes(StandardCharsets.UTF_8)));
    }
}
