package com.ixteto.stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixteto.drone.sdk.http.FormParams;
import com.ixteto.drone.sdk.http.ResponseCallBack;
import com.ixteto.utils.SignUtil;
import com.ixteto.autelsky.userinfo.model.CenterUserInfoModelImpl;
import com.ixteto.personal.bean.LoginSuccessBean;
import com.ixteto.personal.bean.UserInfoSuccessBean;
import com.ixteto.personal.userinfo.newpage.mvp.Model.LoginOperationModelImpl;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AccountsGroupTest {
    static final File DATA = new File("target/stub-server-test");

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.launch(DATA);
    }

    /** What the stand-in stores under a group's table, e.g. the verification codes it issued. */
    static com.google.gson.JsonObject stored(String group, String table) throws Exception {
        String text = new String(java.nio.file.Files.readAllBytes(new File(DATA, group + ".json").toPath()), "UTF-8");
        return new Gson().fromJson(text, com.google.gson.JsonObject.class).getAsJsonObject(table);
    }

    static FormParams signed(Map<String, String> fields) {
        FormParams params = new FormParams();
        params.addForm("_sign", SignUtil.paramSign(fields));
        for (Map.Entry<String, String> e : fields.entrySet()) {
            params.addForm(e.getKey(), e.getValue());
        }
        return params;
    }

    static Map<String, String> map(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The JSON answer of one of the app's ResponseCallBack requests. */
    static JSONObject answer(java.util.function.Consumer<ResponseCallBack<Object>> request) throws Exception {
        LinkedBlockingQueue<Object> answer = new LinkedBlockingQueue<>();
        request.accept(new ResponseCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                answer.add(String.valueOf(response));
            }

            @Override
            public void onFailure(Throwable e) {
                answer.add(e);
            }
        });
        Object got = answer.poll(10, TimeUnit.SECONDS);
        if (!(got instanceof String)) {
            throw new AssertionError("no answer: " + got);
        }
        return new JSONObject((String) got);
    }

    @Test
    public void registerLoginProfileAndPasswordResetRunThroughTheAppsRequests() throws Exception {
        String id = "pilot" + System.nanoTime() + "@mail.example";
        LoginOperationModelImpl model = new LoginOperationModelImpl();
        String base = "https://app.example/personal_center/?a=";

        assertEquals(0, answer(cb -> model.isUserExistHttp(base + "IsUserExist", signed(map("ixtetoId", id)), cb)).getInt("code"));
        String phone = "1" + (System.nanoTime() % 10000000000L);
        assertEquals(1, answer(cb -> model.verificationHttp("https://app-cn.example/personal_center/index.php/Utils/requestPhoneVerifyCode?phoneNumber="
                + phone + "&_sign=" + SignUtil.paramSign(map("phoneNumber", phone)), null, cb)).getInt("code"));
        String phoneCode = stored("accounts", "codes").get(phone).getAsString();
        assertEquals(100, answer(cb -> model.regUserHttp(base + "RegUser", signed(map("ixtetoId", id, "userPwd", SignUtil.md5("secret1"),
                "phoneNumber", phone, "verifyCode", "x", "firstName", "Ada", "lastName", "Byron", "birthdate", "1990-1-1",
                "country", "GB", "producttype", "consumer")), cb)).getInt("code"));
        assertEquals(1, answer(cb -> model.regUserHttp(base + "RegUser", signed(map("ixtetoId", id, "userPwd", SignUtil.md5("secret1"),
                "phoneNumber", phone, "verifyCode", phoneCode, "firstName", "Ada", "lastName", "Byron", "birthdate", "1990-1-1",
                "country", "GB", "producttype", "consumer")), cb)).getInt("code"));
        assertEquals(1, answer(cb -> model.isUserExistHttp(base + "IsUserExist", signed(map("ixtetoId", id)), cb)).getInt("code"));
        assertEquals(-152, answer(cb -> model.loginHttp(base + "login", signed(map("ixtetoId", id, "password", SignUtil.md5("wrong"))), cb)).getInt("code"));
        JSONObject login = answer(cb -> model.loginHttp(base + "login", signed(map("ixtetoId", id, "password", SignUtil.md5("secret1"))), cb));
        LoginSuccessBean bean = new Gson().fromJson(login.toString(), LoginSuccessBean.class);
        assertEquals(id, bean.getData().getIxtetoId());
        assertEquals(3, bean.getData().getToken().split("\\.").length);

        JSONObject profile = answer(cb -> new CenterUserInfoModelImpl().getUserInfo(id, bean.getData().getCode(), (ResponseCallBack) cb));
        UserInfoSuccessBean info = new Gson().fromJson(profile.toString(), UserInfoSuccessBean.class);
        assertEquals("Byron", info.getData().getLastName());

        FormParams forged = new FormParams();
        forged.addForm("ixtetoId", id);
        forged.addForm("_sign", "0");
        assertEquals(-100, answer(cb -> model.isUserExistHttp(base + "IsUserExist", forged, cb)).getInt("code"));

        assertEquals(1, answer(cb -> model.emailReset(base + "requestMailboxVerifyCode",
                signed(map("mailbox", id, "country", "GB", "operatype", "1")), cb)).getInt("code"));
        String code = stored("accounts", "codes").get(id).getAsString();
        assertNotNull(code);
        assertEquals(100, answer(cb -> model.emailReset(base + "resetPwdByMailbox",
                signed(map("mailbox", id, "verifyCode", "x" + code, "password", SignUtil.md5("secret2"))), cb)).getInt("code"));
        assertEquals(1, answer(cb -> model.emailReset(base + "resetPwdByMailbox",
                signed(map("mailbox", id, "verifyCode", code, "password", SignUtil.md5("secret2"))), cb)).getInt("code"));
        assertEquals(1, answer(cb -> model.loginHttp(base + "login", signed(map("ixtetoId", id, "password", SignUtil.md5("secret2"))), cb)).getInt("code"));
        assertTrue(new File(DATA, "server.log").length() > 0);
    }
}
