/*
 * Keeps the signed-in account on the device. The login response JSON and the profile JSON are
 * checked with Gson and stored as strings, and the profile's key is the ixtetoId read back from
 * the stored login. The singleton checks the stored token's expiry when it is created. It clears
 * everything once the token has expired, and asks the server for a new token when fewer than ten
 * days remain.
 */
package com.ixteto.personal.util;

import android.text.TextUtils;
import android.util.Base64;

import com.ixteto.drone.sdk.expose.activate.data.TokenPayloadBean;
import com.ixteto.drone.sdk.http.FormParams;
import com.ixteto.drone.sdk.http.OkHttpManager;
import com.ixteto.drone.sdk.http.ResponseCallBack;
import com.ixteto.drone.sdk.store.IxtetoStorageUtil;
import com.ixteto.log.IxtetoLog;
import com.ixteto.personal.bean.LoginBean;
import com.ixteto.personal.bean.LoginSuccessBean;
import com.ixteto.personal.bean.UserInfo;
import com.ixteto.utils.SignUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import org.json.JSONObject;

/**
 * Login result and user profile, persisted through IxtetoStorageUtil. The login goes under
 * KEY_USER_INFO and the profile under the user's ixtetoId. The Temp fields hold a pending login
 * until saveUserInfo commits it.
 */
public class UserInfoCache {
    private static final String TAG = "UserInfoCache";

    /**
     * Created on the first getInstance call; the token check runs only in the constructor, so it
     * happens once per created instance.
     */
    private static UserInfoCache mUserInfoCache;
    private final Gson mGson = new Gson();

    private UserInfoCache() {
        try {
            checkToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static UserInfoCache getInstance() {
        if (mUserInfoCache == null) {
            mUserInfoCache = new UserInfoCache();
        }

        return mUserInfoCache;
    }

    /**
     * Reads exp from the token's second dot-separated segment, decoded as base64url JSON, and
     * compares it with the current time in seconds. Too few segments or an empty payload leave the
     * login untouched, and so does any decode or parse error, which is only printed.
     */
    private void checkToken() {
        try {

            LoginSuccessBean loginInfo = getLoginInfo();
            if (loginInfo != null) {
                LoginBean data = loginInfo.getData();
                if (data != null) {
                    String token = data.getToken();
                    if (!TextUtils.isEmpty(token)) {
                        String[] split = token.split("\\.");
                        if (split.length < 2) {
                            return;
                        }
                        String s = base64UrlDecode(split[1]);
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        TokenPayloadBean tokenPayloadBean = mGson.fromJson(s, TokenPayloadBean.class);
                        long time = System.currentTimeMillis() / 1000;
                        // exp is compared as epoch seconds; at or past it, the login and the
                        // profile are both cleared.
                        if (time >= tokenPayloadBean.getExp()) {
                            IxtetoLog.d(TAG, "token is time out !!");
                            clearUserInfo();
                        } else {
                            long l = tokenPayloadBean.getExp() - time;
                            IxtetoLog.d(TAG, "token time last : " + l);
                            // The threshold is 10*24*60*60 = 864000 seconds: with 500000 seconds
                            // left a renewal starts, and with 900000 left nothing happens.
                            if (l < 10 * 24 * 60 * 60) {
                                IxtetoLog.d(TAG, "token may time out !!");
                                renewAuth(token);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts ixtetoId and the current token to RENEW_AUTH with a _sign over exactly those two
     * values, and handles the reply asynchronously; on a network failure the old token stays.
     */
    private void renewAuth(String token) {
        try {
            LoginSuccessBean info = getLoginInfo();
            if (info == null) {
                return;
            }
            LoginBean data = info.getData();
            if (data == null) {
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("ixtetoId", data.getIxtetoId());
            map.put("token", token);
            FormParams forms = new FormParams();
            // The signature is computed before the form fields are added, so _sign itself is not
            // part of the signed map.
            forms.addForm("_sign", SignUtil.paramSign(map));
            for (Map.Entry<String, String> entry : map.entrySet()) {
                forms.addForm(entry.getKey(), entry.getValue());
            }
            OkHttpManager.get()
                    .post(HttpConstants.RENEW_AUTH, null, forms, new ResponseCallBack<Object>() {
                        @Override
                        public void onFailure(Throwable e) {
                        }

                        @Override
                        public void onSuccess(Object sentryKeyInfo) {
                            try {
                                if (sentryKeyInfo == null) {
                                    IxtetoLog.d(TAG, "update token response  null");
                                    return;
                                }
                                String s = sentryKeyInfo.toString();
                                JSONObject object = new JSONObject(s);
                                // A missing code defaults to -1 and is logged as an error; only
                                // code 1 together with a non-empty data.new_token stores a new
                                // token.
                                int code = object.optInt("code", -1);
                                if (code == 1) {//更新成功
                                    JSONObject data = object.optJSONObject("data");
                                    if (data != null) {
                                        String newToken = data.optString("new_token", "");
                                        if (!TextUtils.isEmpty(newToken)) {
                                            resetNewToken(newToken);
                                        }
                                    }
                                } else {
                                    IxtetoLog.w(TAG, "update token response error : " + sentryKeyInfo);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored login again, replaces its token and writes the bean back through Gson, so
     * the stored JSON keeps only fields that LoginSuccessBean maps.
     */
    private void resetNewToken(String newToken) {
        LoginSuccessBean info = getLoginInfo();
        if (info == null) {
            return;
        }
        LoginBean data = info.getData();
        if (data == null) {
            return;
        }
        IxtetoLog.d(TAG, "update token !!!");
        data.setToken(newToken);
        setLoginInfo(mGson.toJson(info));
    }

    /**
     * 对base64url编码的数据进行解码
     */
    private String base64UrlDecode(String key) {
        // Android Base64 throws IllegalArgumentException on bad input, which the catch in
        // checkToken absorbs; the bytes are turned into text with the platform default charset.
        byte[] bytes = Base64.decode(key, Base64.URL_SAFE);
        return new String(bytes);
    }


    /**
     * The parse only checks the input; the original string is what gets stored. Null or empty
     * input parses to null, so nothing is written and false is returned, and malformed JSON
     * returns false as well.
     */
    public boolean setLoginInfo(String userInfoStr) {
        try {
            LoginSuccessBean loginSuccessBean = mGson.fromJson(userInfoStr, LoginSuccessBean.class);
            if (loginSuccessBean != null) {
                IxtetoStorageUtil.getInstance().setStringValue("KEY_USER_INFO", userInfoStr);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }


    /**
     * Staged raw JSON, held only in memory until saveUserInfo or clearUserInfo resets it.
     */
    private String loginInfoTemp;
    private String userInfoTemp;

    public void setLoginInfoTemp(String loginInfoTemp) {
        this.loginInfoTemp = loginInfoTemp;
    }

    /**
     * Parsed again on each call; empty or malformed staging yields null.
     */
    public LoginSuccessBean getLoginInfoTemp() {
        if (TextUtils.isEmpty(loginInfoTemp)) {
            return null;
        }

        try {
            return mGson.fromJson(loginInfoTemp, LoginSuccessBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public LoginSuccessBean getLoginInfo() {
        try {
            // clearUserInfo writes an empty string here, and this check turns it into null, so a
            // logged-out user and one who never logged in look the same.
            String json = IxtetoStorageUtil.getInstance().getStringValue("KEY_USER_INFO");
            if (TextUtils.isEmpty(json)) {
                return null;
            }

            return mGson.fromJson(json, LoginSuccessBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public void setUserInfoTemp(String userInfoTemp) {
        this.userInfoTemp = userInfoTemp;
    }

    /**
     * The login must be written first, because setUserInfo reads the stored login to find the
     * ixtetoId key. If the new login fails to parse, the profile is filed under any previously
     * stored login or dropped. The temps are cleared either way.
     */
    public void saveUserInfo() {
        setLoginInfo(loginInfoTemp);
        setUserInfo(userInfoTemp);
        loginInfoTemp = null;
        userInfoTemp = null;
    }

    public UserInfo getUserInfoTemp() {
        if (TextUtils.isEmpty(userInfoTemp)) {
            return null;
        }

        try {
            return mGson.fromJson(userInfoTemp, UserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Without a stored login there is no ixtetoId to use as the key, so the profile is silently
     * dropped. A login whose data is null throws inside the try, and the profile is dropped the
     * same way.
     */
    public void setUserInfo(String userInfoStr) {

        LoginSuccessBean info = getLoginInfo();
        if (info != null) {

            try {
                UserInfo userInfo = mGson.fromJson(userInfoStr, UserInfo.class);
                if (userInfo != null) {
                    IxtetoStorageUtil.getInstance().setStringValue(info.getData().getIxtetoId(), userInfoStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Nullable
    public UserInfo getUserInfo() {
        try {
            LoginSuccessBean info = getLoginInfo();
            if (info != null) {

                // An empty stored profile parses to null, so a cleared profile reads as null
                // rather than failing.
                String json = IxtetoStorageUtil.getInstance().getStringValue(info.getData().getIxtetoId());
                return mGson.fromJson(json, UserInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isLogin() {
        // Only checks that a parseable login is stored; token expiry is checked solely in
        // checkToken.
        return getLoginInfo() != null;
    }

    public void clearUserInfo() {
        loginInfoTemp = null;
        userInfoTemp = null;
        try {


            IxtetoLog.i(TAG, "log out!");
            // The profile is cleared before the login because its key is the ixtetoId read from
            // the stored login; in the opposite order that key would already be gone.
            LoginSuccessBean info = getLoginInfo();
            if (info != null) {
                IxtetoStorageUtil.getInstance().setStringValue(info.getData().getIxtetoId(), "");
            }

            IxtetoStorageUtil.getInstance().setStringValue("KEY_USER_INFO", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
