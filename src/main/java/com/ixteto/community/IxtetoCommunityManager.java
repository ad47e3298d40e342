/*
 * Sends every community call through the private request helper, which signs the action and its
 * params, posts them through the shared OkHttpManager and splits the JSON reply into an Answer
 * with the data object or a Failure with a code and message. Each public method packs its
 * arguments with params, calls its listener's onStart first if that listener has one, and maps the
 * data fields or the failure onto the listener. The single instance and its Gson are shared by all
 * calls.
 */
package com.ixteto.community;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixteto.drone.sdk.expose.activate.CommunityFactory;
import com.ixteto.drone.sdk.expose.activate.SignModel;
import com.ixteto.drone.sdk.expose.activate.data.IxtetoErrorReson;
import com.ixteto.drone.sdk.expose.activate.data.IxtetoRegProductInfo;
import com.ixteto.drone.sdk.http.OkHttpManager;
import com.ixteto.drone.sdk.http.ResponseCallBack;
import com.ixteto.utils.SignUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The community server's account and product service: aircraft activation, the products
 * registered to an account, binding a product, the community login, device names and moving a
 * product to another account. Each call is a signed POST to
 * IxtetoSkyUrl.BASE_URL + "/personal_center/index.php/Community/<action>"; the answer is
 * {"code": 1, "msg": ..., "data": {...}}, any other code is a failure.
 */
public class IxtetoCommunityManager {
    private static final String PATH = "/personal_center/index.php/Community/";
    /**
     * The message doGetActiveStatus passes to onFailure when the server answers with success but
     * the aircraft is not active, as opposed to a message from a server failure.
     */
    static final String ACTIVE_ERROR = "active error";
    private static final IxtetoCommunityManager INSTANCE = new IxtetoCommunityManager();
    private final Gson gson = new Gson();

    public static IxtetoCommunityManager instance() {
        return INSTANCE;
    }

    /**
     * Receives the reply's data object, or an empty object when the reply has none.
     */
    private interface Answer {
        void onAnswer(JsonObject reply);
    }

    /**
     * code is the server's code, or -1 for an unparsable reply or a transport error.
     */
    private interface Failure {
        void onFailure(int code, String msg);
    }

    private void request(String action, Map<String, Object> params, Answer answer, Failure failure) {
        // The URL and the POST body are both derived from this one formatted string, so they carry
        // the same params.
        String url = SignModel.formatUrl(PATH + action + "?", params);
        OkHttpManager.get().post(CommunityFactory.buildIxtetoCommunityUrl(url), null, OkHttpManager.CONTENT_TYPE,
                CommunityFactory.buildIxtetoCommunityBody(url), new ResponseCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        JsonObject reply;
                        try {
                            // Malformed text makes Gson throw a RuntimeException, reported as code
                            // -1; the return keeps the code check from running on a reply that was
                            // never set.
                            reply = gson.fromJson(response, JsonObject.class);
                        } catch (RuntimeException e) {
                            failure.onFailure(-1, String.valueOf(e.getMessage()));
                            return;
                        }
                        // An empty body parses to null and a reply without "code" counts as -1, so
                        // both go to failure.
                        int code = reply != null && reply.has("code") ? reply.get("code").getAsInt() : -1;
                        if (code == 1) {
                            // Success with "data" missing, null or an array still reaches the
                            // answer, but as an empty object, so a handler finds none of its
                            // fields there.
                            answer.onAnswer(reply.has("data") && reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : new JsonObject());
                        } else {
                            // Any code but 1, for example 0, is passed on unchanged, with "" when
                            // there is no "msg".
                            failure.onFailure(code, reply != null && reply.has("msg") ? reply.get("msg").getAsString() : "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A network error yields code -1 and the throwable's toString as the
                        // message.
                        failure.onFailure(-1, String.valueOf(e));
                    }
                });
    }

    /**
     * Takes alternating key and value, keys at even positions, so the count must be even; for
     * example params("sn", "A1", "imuId", "0F") gives {sn=A1, imuId=0F}, and the LinkedHashMap
     * keeps that order in the URL.
     */
    private static Map<String, Object> params(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    /**
     * Null for a missing field or a JSON null; otherwise its string form, so a numeric field comes
     * back as digits.
     */
    private static String text(JsonObject data, String name) {
        return data.has(name) && !data.get(name).isJsonNull() ? data.get(name).getAsString() : null;
    }

    public void getPersonalRegProducts(String usercode, IxtetoCommunityRequest.IIxtetoQueryPersonalRegProductsListener cb) {
        if (cb != null) cb.onStart();
        request("getPersonalRegProducts", params("usercode", usercode), data -> {
            // "products" is mapped to a typed list through the TypeToken, and "totalCount" is read
            // separately from data.
            List<IxtetoRegProductInfo> products = gson.fromJson(data.get("products"), new TypeToken<List<IxtetoRegProductInfo>>() {
            }.getType());
            if (cb != null) cb.onSuccess(data.get("totalCount").getAsInt(), products);
        }, (code, msg) -> {
            // This listener's onFailure takes no arguments, so the code and message are dropped
            // here.
            if (cb != null) cb.onFailure();
        });
    }

    public void queryProductBindStatusByProductSn(String sn, IxtetoCommunityRequest.IIxtetoCommunityQuerySNStatusListener cb) {
        if (cb != null) cb.onStart();
        request("queryProductBindStatus", params("sn", sn),
                data -> {
                    // ixtetoId is null when the server leaves it out, as it may for an unbound
                    // product.
                    if (cb != null) cb.onSuccess(data.get("status").getAsInt(), text(data, "ixtetoId"));
                },
                (code, msg) -> {
                    if (cb != null) cb.onFailure(new IxtetoErrorReson(code, msg));
                });
    }

    public void doRequestRegisterProduct(String customerCode, String aircraftSn, IxtetoCommunityRequest.IIxtetoCommunityRegProductListener cb) {
        if (cb != null) cb.onStart();
        request("registerProduct", params("customerCode", customerCode, "aircraftSn", aircraftSn),
                data -> {
                    // snUserName may be null; a failure passes only the server's message.
                    if (cb != null) cb.onSuccess(text(data, "snUserName"));
                },
                (code, msg) -> {
                    if (cb != null) cb.onFailure(msg);
                });
    }

    /** pwd is sent as its MD5, like the app's account login. */
    public void doLogin(String email, String pwd, IxtetoCommunityRequest.IIxtetoCommunityLoginListener cb) {
        // Unlike the methods above, this one and the ones below use cb without a null check, so cb
        // must not be null.
        cb.onStart();
        request("login", params("email", email, "password", SignUtil.md5(pwd)),
                data -> cb.onSuccess(gson.fromJson(data, IxtetoCommunityInfo.class)),
                (code, msg) -> cb.onFailure(new IxtetoErrorReson(code, msg)));
    }

    public void doUpdateCustomerDeviceName(String userCode, String proCode, String alias, IxtetoCommunityRequest.IIxtetoCommunityListener cb) {
        cb.onStart();
        request("updateDeviceName", params("userCode", userCode, "proCode", proCode, "alias", alias),
                data -> cb.onSuccess(), (code, msg) -> cb.onFailure(new IxtetoErrorReson(code, msg)));
    }

    public void doChangeCustomerIxtetoRoboticsID(String sn, String newEmail, String reason,
                                                 IxtetoCommunityRequest.IIxtetoChangeCustomerIxtetoRoboticsIDListener cb) {
        cb.onStart();
        request("changeAccount", params("sn", sn, "newEmail", newEmail, "reason", reason),
                data -> cb.onSuccess(), (code, msg) -> cb.onFailure(msg));
    }

    /** onSuccess when the aircraft is activated; onFailure("active error") when it is not yet. */
    public void doGetActiveStatus(String sn, IxtetoCommunityRequest.IGetActiveStateListener cb) {
        // This listener has no onStart, so nothing is signalled before the request.
        request("getActiveStatus", params("sn", sn), data -> {
            // A missing "active" field counts as not activated and ends in ACTIVE_ERROR.
            if (data.has("active") && data.get("active").getAsBoolean()) {
                cb.onSuccess();
            } else {
                cb.onFailure(ACTIVE_ERROR);
            }
        }, (code, msg) -> cb.onFailure(msg));
    }

    public void doActiveAircraft(String sn, String imuIdHex, String country, IxtetoCommunityRequest.IGetActiveStateListener cb) {
        // The hex IMU id is sent under the key "imuId".
        request("activeAircraft", params("sn", sn, "imuId", imuIdHex, "country", country),
                data -> cb.onSuccess(), (code, msg) -> cb.onFailure(msg));
    }
}
