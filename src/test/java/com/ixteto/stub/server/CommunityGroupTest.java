package com.ixteto.stub.server;

import static org.junit.Assert.assertEquals;

import com.ixteto.community.IxtetoCommunityInfo;
import com.ixteto.community.IxtetoCommunityManager;
import com.ixteto.community.IxtetoCommunityRequest;
import com.ixteto.drone.sdk.expose.activate.data.IxtetoErrorReson;
import com.ixteto.drone.sdk.expose.activate.data.IxtetoRegProductInfo;
import com.ixteto.personal.userinfo.newpage.mvp.Model.LoginOperationModelImpl;
import com.ixteto.utils.SignUtil;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CommunityGroupTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.launch(AccountsGroupTest.DATA);
    }

    private final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();

    private String next() throws InterruptedException {
        String e = events.poll(10, TimeUnit.SECONDS);
        return e == null ? "timeout" : e;
    }

    private IxtetoCommunityRequest.IGetActiveStateListener active() {
        return new IxtetoCommunityRequest.IGetActiveStateListener() {
            public void onFailure(String errorDesc) { events.add("fail:" + errorDesc); }
            public void onSuccess() { events.add("ok"); }
        };
    }

    private IxtetoCommunityRequest.IIxtetoCommunityQuerySNStatusListener bindStatus() {
        return new IxtetoCommunityRequest.IIxtetoCommunityQuerySNStatusListener() {
            public void onFailure(IxtetoErrorReson reason) { events.add("fail"); }
            public void onSuccess(int status, String ixtetoId) { events.add(status + ":" + ixtetoId); }
        };
    }

    @Test
    public void activationBindingNamingAndAccountMoveAreKept() throws Exception {
        IxtetoCommunityManager community = IxtetoCommunityManager.instance();
        String sn = "SN" + System.nanoTime();
        String first = "a" + sn + "@mail.example";
        String second = "b" + sn + "@mail.example";
        LoginOperationModelImpl accounts = new LoginOperationModelImpl();
        for (String id : new String[]{first, second}) {
            AccountsGroupTest.answer(cb -> accounts.regUserHttp("https://app.example/personal_center/?a=RegUser",
                    AccountsGroupTest.signed(AccountsGroupTest.map("ixtetoId", id, "userPwd", SignUtil.md5("pw"),
                            "firstName", "A", "lastName", "B", "birthdate", "1990-1-1", "country", "GB")), cb));
        }
        JSONObject login = AccountsGroupTest.answer(cb -> accounts.loginHttp("https://app.example/personal_center/?a=login",
                AccountsGroupTest.signed(AccountsGroupTest.map("ixtetoId", first, "password", SignUtil.md5("pw"))), cb));
        String userCode = login.getJSONObject("data").getString("code");

        community.doGetActiveStatus(sn, active());
        assertEquals("fail:active error", next());
        community.doActiveAircraft(sn, "ff", "GB", active());
        assertEquals("ok", next());
        community.doGetActiveStatus(sn, active());
        assertEquals("ok", next());

        community.queryProductBindStatusByProductSn(sn, bindStatus());
        assertEquals("0:null", next());
        community.doRequestRegisterProduct(userCode, sn, new IxtetoCommunityRequest.IIxtetoCommunityRegProductListener() {
            public void onStart() { }
            public void onFailure(String errMsg) { events.add("fail"); }
            public void onSuccess(String snUserName) { events.add("reg:" + snUserName); }
        });
        assertEquals("reg:" + first, next());
        community.queryProductBindStatusByProductSn(sn, bindStatus());
        assertEquals("1:" + first, next());

        community.doLogin(first, "pw", new IxtetoCommunityRequest.IIxtetoCommunityLoginListener() {
            public void onStart() { }
            public void onFailure(IxtetoErrorReson reason) { events.add("fail"); }
            public void onSuccess(IxtetoCommunityInfo info) { events.add("login:" + info.userCode); }
        });
        assertEquals("login:" + userCode, next());
        community.doUpdateCustomerDeviceName(userCode, "P" + sn, "My drone", new IxtetoCommunityRequest.IIxtetoCommunityListener() {
            public void onStart() { }
            public void onSuccess() { events.add("renamed"); }
            public void onFailure(IxtetoErrorReson reason) { events.add("fail"); }
        });
        assertEquals("renamed", next());
        IxtetoRegProductInfo[] listed = new IxtetoRegProductInfo[1];
        community.getPersonalRegProducts(userCode, new IxtetoCommunityRequest.IIxtetoQueryPersonalRegProductsListener() {
            public void onStart() { }
            public void onFailure() { events.add("fail"); }
            public void onSuccess(int totalCount, List<IxtetoRegProductInfo> products) {
                listed[0] = products.get(0);
                events.add("products:" + totalCount);
            }
        });
        assertEquals("products:1", next());
        assertEquals("My drone", listed[0].getDeviceAlias());

        community.doChangeCustomerIxtetoRoboticsID(sn, second, "sold", new IxtetoCommunityRequest.IIxtetoChangeCustomerIxtetoRoboticsIDListener() {
            public void onStart() { }
            public void onFailure(String errMsg) { events.add("fail"); }
            public void onSuccess() { events.add("moved"); }
        });
        assertEquals("moved", next());
        community.queryProductBindStatusByProductSn(sn, bindStatus());
        assertEquals("1:" + second, next());
    }
}
