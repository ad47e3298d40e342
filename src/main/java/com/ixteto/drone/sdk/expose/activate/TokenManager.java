/*
 * Keeps one process-wide token string and its decoded payload, and renews the token against a
 * signed "renewAuth" endpoint. cacheToken stores a token and decodes its second dot-separated
 * segment as URL-safe Base64 JSON into mTokenPayloadBean. isNeedRefreshToken reads that payload's
 * nbf to decide whether the token is over 20 days old. refreshToken posts the stored id and
 * current token; a reply with code 1 feeds new_token back through cacheToken, so both fields
 * change together.
 */
package com.ixteto.drone.sdk.expose.activate;

import android.text.TextUtils;
import android.util.Base64;

import com.ixteto.drone.sdk.expose.activate.data.TokenPayloadBean;
import com.ixteto.drone.sdk.http.FormParams;
import com.ixteto.drone.sdk.http.OkHttpManager;
import com.ixteto.drone.sdk.http.ResponseCallBack;
import com.ixteto.drone.sdk.log.IxtetoLog;
import com.ixteto.drone.sdk.store.IxtetoStorageUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenManager {

    private static final String TAG = "TokenManager";
    // token签发超过20天需要刷新
    private static final long NEED_REFRESH_TOKEN_DURATION = 20 * 24 * 60 * 60 * 1000L;
    public static final String SP_TOKEN = "sp_token";
    public static final String NEED_CHECK_TOKEN = "need_check_token";
    public static final String NEED_CHECK_TOKEN_KEY = "need_check_token_key";


    /**
     * Starts empty; "".split gives one element, so parseToken leaves the payload null until a real
     * token is cached.
     */
    private String mToken = "";
    private Gson mGson;

    /**
     * Null until a token with at least two segments decodes to non-empty JSON; a later token that
     * fails to decode leaves the previous payload in place.
     */
    private TokenPayloadBean mTokenPayloadBean;

    private TokenManager() {
        mGson = new Gson();
    }

    public static TokenManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Class initialization of the holder creates the single instance on the first getInstance
     * call.
     */
    private static final class Holder {
        private static final TokenManager INSTANCE = new TokenManager();
    }


    public void cacheToken(String token) {
        mToken = token;
        IxtetoLog.d(TAG, "cache token");

        parseToken();
    }


    public void init() {
        refreshToken();
    }

    public void parseToken() {
        IxtetoLog.d(TAG, "parseToken");
        // The dot is escaped because split takes a regex; for "a.b.c" the payload segment is "b".
        String[] split = mToken.split("\\.");
        if (split != null && split.length >= 2) {
            // Android's Base64.decode throws IllegalArgumentException on malformed input, which is
            // not caught here.
            String dest = base64UrlDecode(split[1]);
            IxtetoLog.d(TAG, "parseToken base64UrlDecode: " + dest);
            if (TextUtils.isEmpty(dest)) {
                return;
            }
            mTokenPayloadBean = mGson.fromJson(dest, TokenPayloadBean.class);
            IxtetoLog.d(TAG, "===>>>tokenPayloadBean: " + mTokenPayloadBean);
        }
    }


    public static String base64UrlDecode(String input) {
        byte[] bytes = Base64.decode(input, Base64.URL_SAFE);
        // Decodes with the platform default charset.
        String result = new String(bytes);

        return result;
    }


    public static void main(String[] args) {
        TokenManager instance = TokenManager.getInstance();
        instance.init();
    }

    /**
     * Returns false whenever no payload can be obtained.
     */
    public boolean isNeedRefreshToken() {
        IxtetoLog.d(TAG, "isNeedRefreshToken 1: " + mTokenPayloadBean);
        if (mTokenPayloadBean == null) {
            // Starts a refresh, but the new token only arrives through its callback, so the check
            // below may still see null.
            init();
        }
        IxtetoLog.d(TAG, "isNeedRefreshToken 2: " + mTokenPayloadBean);
        if (mTokenPayloadBean == null) {
            return false;
        }
        IxtetoLog.d(TAG, "isNeedRefreshToken 3: " + (System.currentTimeMillis() - mTokenPayloadBean.getNbf() * 1000L > NEED_REFRESH_TOKEN_DURATION));
        // nbf is in seconds and is scaled to milliseconds; a token with nbf 21 days ago gives 21
        // days > 20 days, so true.
        if (System.currentTimeMillis() - mTokenPayloadBean.getNbf() * 1000L > NEED_REFRESH_TOKEN_DURATION) {
            return true;
        }
        return false;
    }

    public String getToken() {
        IxtetoLog.d(TAG, "getToken");
        return mToken;
    }

    private void refreshToken() {
        String ixtetoId = IxtetoStorageUtil.getInstance().getStringValue("key_ixteto_id");
        // Reads this same singleton's token, which is empty before anything was cached.
        String token = TokenManager.getInstance().getToken();
        // The signed string lists only non-empty fields in this fixed order, while the form always
        // sends both. With no ixtetoId, it starts with "&token=".
        StringBuilder param = new StringBuilder();
        if (!TextUtils.isEmpty(ixtetoId)) {
            param.append("ixtetoId=").append(ixtetoId);
        }
        if (!TextUtils.isEmpty(token)) {
            param.append("&token=").append(token);
        }
        IxtetoLog.d(TAG, "refreshToken  ixtetoId:" + ixtetoId);

        String sign = SignModel.getSignString(param.toString());
        FormParams params = new FormParams();
        params.addForm("ixtetoId", ixtetoId);
        params.addForm("token", token);
        params.addForm("_sign", sign);
        String url = SignModel.getHttpUrlByActionName("renewAuth");
        IxtetoLog.d(TAG, "refreshToken: ixtetoId:" + ixtetoId + " sign:" + sign + " url:" + url);

        OkHttpManager.get()
                .post(url, null, params
                        , new ResponseCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        IxtetoLog.d(TAG, "刷新token，  onSuccess");
                        // An empty reply leaves the current token and payload unchanged.
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            //请求是否成功
                            int code = jsonObject.optInt("code");
                            // Any code other than 1 is ignored without logging.
                            if (1 == code) {
                                // data arrives as a JSON string and is parsed again; a missing
                                // new_token makes getString throw, which the catch below absorbs.
                                JSONObject data = new JSONObject(jsonObject.optString("data"));
                                String newToken = data.getString("new_token");
                                if (TextUtils.isEmpty(newToken)) {
                                    return;
                                }
                                cacheToken(newToken);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Failures are only logged; nothing is retried.
                        IxtetoLog.d(TAG, "刷新token，  onFailure， result： " + e);
                    }
                });
    }
}
