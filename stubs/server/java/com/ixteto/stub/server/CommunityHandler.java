/*
 * Part of the server stand-in (see StubServer): the community server of com.ixteto.community,
 * "/personal_center/index.php/Community/<action>" (signed). Aircraft activation by serial number,
 * products registered to accounts (the accounts of AccountHandler), their names, and moving a
 * product to another account. Answers {"code": 1, "data": {...}} or a code with "msg".
 */
package com.ixteto.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Signed requests under the Community path run answer while holding the store's lock, and the
 * store is saved after each one. Products sit in the "products" table keyed by aircraft serial
 * number. Activations are kept separately in "activations", also by serial number. Accounts are
 * looked up through server.accounts. Any action not matched gets code 404.
 */
public final class CommunityHandler implements StubServer.Handler {
    private static final String PATH = "/personal_center/index.php/Community/";
    private final StubServer server;
    public final Store store;

    CommunityHandler(StubServer server) throws Exception {
        this.server = server;
        store = new Store(server.dataDir, "community");
    }

    @Override
    public boolean handle(Exchange ex) throws Exception {
        if (!ex.path.startsWith(PATH)) {
            return false;
        }
        if (!ex.signed()) {
            ex.json(Exchange.obj("code", -100, "msg", "bad _sign"));
            return true;
        }
        synchronized (store) {
            answer(ex.path.substring(PATH.length()), ex, store.table("products"));
            store.save();
        }
        return true;
    }

    private void answer(String action, Exchange ex, JsonObject products) throws Exception {
        String sn = ex.param("sn");
        JsonObject product = sn != null && products.has(sn) ? products.getAsJsonObject(sn) : null;
        switch (action) {
            case "getActiveStatus": {
                JsonObject activation = sn == null ? null : (JsonObject) store.table("activations").get(sn);
                ex.json(Exchange.obj("code", 1, "data", Exchange.obj("active", activation != null)));
                return;
            }
            case "activeAircraft":
                if (sn == null || sn.isEmpty() || ex.param("imuId") == null || ex.param("imuId").isEmpty()) {
                    ex.json(Exchange.obj("code", 0, "msg", "sn and imuId are needed"));
                    return;
                }
                store.table("activations").add(sn, Exchange.GSON.toJsonTree(Exchange.obj("imuId", ex.param("imuId"),
                        "country", ex.param("country"), "time", System.currentTimeMillis() / 1000)));
                server.log("activated aircraft " + sn);
                ex.json(Exchange.obj("code", 1, "data", Exchange.obj()));
                return;
            case "queryProductBindStatus":
                ex.json(Exchange.obj("code", 1, "data", product == null ? Exchange.obj("status", 0)
                        : Exchange.obj("status", 1, "ixtetoId", product.get("ixtetoId").getAsString())));
                return;
            case "registerProduct": {
                JsonObject user = server.accounts.userByCode(ex.param("customerCode"));
                String aircraft = ex.param("aircraftSn");
                if (user == null || aircraft == null || aircraft.isEmpty()) {
                    ex.json(Exchange.obj("code", 0, "msg", "no such account or serial number"));
                } else if (products.has(aircraft) && !products.getAsJsonObject(aircraft).get("userCode").getAsString().equals(user.get("code").getAsString())) {
                    ex.json(Exchange.obj("code", 2, "msg", "registered to another account"));
                } else {
                    JsonObject p = new JsonObject();
                    p.addProperty("aircraftSerialNumber", aircraft);
                    p.addProperty("proCode", "P" + aircraft);
                    p.addProperty("deviceAlias", products.has(aircraft) ? products.getAsJsonObject(aircraft).get("deviceAlias").getAsString() : aircraft);
                    p.addProperty("picPath", "");
                    p.addProperty("userCode", user.get("code").getAsString());
                    p.addProperty("ixtetoId", user.get("ixtetoId").getAsString());
                    products.add(aircraft, p);
                    ex.json(Exchange.obj("code", 1, "data", Exchange.obj("snUserName", user.get("ixtetoId").getAsString())));
                }
                return;
            }
            case "getPersonalRegProducts": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonElement> e : products.entrySet()) {
                    if (e.getValue().getAsJsonObject().get("userCode").getAsString().equals(ex.param("usercode"))) {
                        list.add(e.getValue());
                    }
                }
                ex.json(Exchange.obj("code", 1, "data", Exchange.obj("totalCount", list.size(), "products", list)));
                return;
            }
            case "login": {
                JsonObject user = server.accounts.user(ex.param("email"));
                if (user == null || !user.get("userPwd").getAsString().equalsIgnoreCase(ex.param("password"))) {
                    ex.json(Exchange.obj("code", 0, "msg", "wrong account or password"));
                } else {
                    ex.json(Exchange.obj("code", 1, "data", Exchange.obj("userCode", user.get("code").getAsString(),
                            "email", ex.param("email"), "token", Long.toHexString(System.nanoTime()))));
                }
                return;
            }
            case "updateDeviceName": {
                for (Map.Entry<String, JsonElement> e : products.entrySet()) {
                    JsonObject p = e.getValue().getAsJsonObject();
                    if (p.get("proCode").getAsString().equals(ex.param("proCode")) && p.get("userCode").getAsString().equals(ex.param("userCode"))) {
                        p.addProperty("deviceAlias", ex.param("alias"));
                        ex.json(Exchange.obj("code", 1, "data", Exchange.obj()));
                        return;
                    }
                }
                ex.json(Exchange.obj("code", 0, "msg", "no such product"));
                return;
            }
            case "changeAccount": {
                JsonObject user = server.accounts.user(ex.param("newEmail"));
                if (product == null || user == null) {
                    ex.json(Exchange.obj("code", 0, "msg", "no such product or account"));
                } else {
                    product.addProperty("userCode", user.get("code").getAsString());
                    product.addProperty("ixtetoId", user.get("ixtetoId").getAsString());
                    server.log("product " + sn + " moved to " + ex.param("newEmail") + ": " + ex.param("reason"));
                    ex.json(Exchange.obj("code", 1, "data", Exchange.obj()));
                }
                return;
            }
            default:
                ex.json(Exchange.obj("code", 404, "msg", "no such action"));
        }
    }
}
