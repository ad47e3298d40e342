/*
 * Drives the app's community client against the local StubServer through one product's life. Two
 * accounts are registered, the serial is activated, the first account logs in, binds the serial
 * and renames the device, and then the binding is moved to the second account. Each listener
 * pushes a short string into one shared queue, and next() takes them in order, so each request is
 * answered before the next one starts. The serial and the two emails are built from
 * System.nanoTime(), so repeated runs against the same data folder never reuse a serial or an
 * account.
 */
package com.ixteto.stub.server;

import static org.junit.Assert.assertEquals;

import com.ixteto.community.IxtetoCommunityInfo;
import com.ixteto.community.IxtetoCommunityManager;
import com.ixteto.community.IxtetoCommunityRequest;
import com.ixteto.drone.sdk.expose.activate.data.IxtetoErrorReson;
import com.ixteto.drone.sdk.expose.activate.data.IxtetoRegProductInfo;
import com.ixteto.drone.sdk.http.FormParams;
import com.ixteto.drone.sdk.http.ResponseCallBack;
import com.ixteto.personal.userinfo.newpage.mvp.Model.LoginOperationModelImpl;
import com.ixteto.utils.SignUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The community group through the app's community client (activation, binding, login, naming, account move). */
@RunWith(RobolectricTestRunner.class)
public class CommunityGroupTest {
    /**
     * Callback results in arrival order, shared by every listener the test creates.
     */
    private final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();

    /**
     * Runs once for the class, before any test, with its data kept under target.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.launch(new File("target/stub-server-test"));
    }

    /**
     * Waits up to 10 seconds; a callback that never comes shows up as "timeout" in the failing
     * assertion instead of null.
     */
    private String next() throws InterruptedException {
        String e = events.poll(10, TimeUnit.SECONDS);
        return e == null ? "timeout" : e;
    }

    /** An account made through the app's registration request (signed as the app signs). */
    private void register(String id) throws InterruptedException {
        // Insertion order is kept, so the form fields below are added in the order listed in kv.
        Map<String, String> fields = new LinkedHashMap<>();
        String[] kv = {"ixtetoId", id, "userPwd", SignUtil.md5("pw"), "firstName", "A", "lastName", "B",
                "birthdate", "1990-1-1", "country", "GB"};
        // kv holds keys at even indexes and their values at the following odd ones.
        for (int i = 0; i < kv.length; i += 2) {
            fields.put(kv[i], kv[i + 1]);
        }
        FormParams params = new FormParams();
        // The signature is computed over all the fields and added to the form before the fields
        // themselves.
        params.addForm("_sign", SignUtil.paramSign(fields));
        fields.forEach(params::addForm);
        // Success and failure both go to the queue, so a failed registration makes the assertion
        // below report "fail" instead of timing out.
        new LoginOperationModelImpl().regUserHttp("https://app.example/personal_center/?a=RegUser", params, new ResponseCallBack<String>() {
            public void onSuccess(String response) { events.add("registered"); }
            public void onFailure(Throwable e) { events.add("fail"); }
        });
        assertEquals("registered", next());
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
        register(first);
        register(second);

        community.doGetActiveStatus(sn, active());
        // A serial that has not been activated yet answers with a failure whose text is "active
        // error".
        assertEquals("fail:active error", next());
        community.doActiveAircraft(sn, "ff", "GB", active());
        assertEquals("ok", next());
        community.doGetActiveStatus(sn, active());
        assertEquals("ok", next());

        // The array cell lets the anonymous listener pass the user code out to the bind, rename
        // and list calls.
        String[] userCode = new String[1];
        community.doLogin(first, "pw", new IxtetoCommunityRequest.IIxtetoCommunityLoginListener() {
            public void onStart() { }
            public void onFailure(IxtetoErrorReson reason) { events.add("fail"); }
            public void onSuccess(IxtetoCommunityInfo info) { userCode[0] = info.userCode; events.add("login"); }
        });
        assertEquals("login", next());
        community.queryProductBindStatusByProductSn(sn, bindStatus());
        // Before binding, the status is 0 and there is no owner, which gives "0:null".
        assertEquals("0:null", next());
        community.doRequestRegisterProduct(userCode[0], sn, new IxtetoCommunityRequest.IIxtetoCommunityRegProductListener() {
            public void onStart() { }
            public void onFailure(String errMsg) { events.add("fail"); }
            public void onSuccess(String snUserName) { events.add("reg:" + snUserName); }
        });
        // The bind reply names the owning account, here the first email.
        assertEquals("reg:" + first, next());

        // The rename addresses the device as "P" followed by the serial, while the other calls
        // take the bare serial.
        community.doUpdateCustomerDeviceName(userCode[0], "P" + sn, "My drone", new IxtetoCommunityRequest.IIxtetoCommunityListener() {
            public void onStart() { }
            public void onSuccess() { events.add("renamed"); }
            public void onFailure(IxtetoErrorReson reason) { events.add("fail"); }
        });
        assertEquals("renamed", next());
        community.getPersonalRegProducts(userCode[0], new IxtetoCommunityRequest.IIxtetoQueryPersonalRegProductsListener() {
            public void onStart() { }
            public void onFailure() { events.add("fail"); }
            public void onSuccess(int totalCount, List<IxtetoRegProductInfo> products) {
                // Only the first product is read; a total of 1 holds because the fresh serial is
                // the only product of this new account.
                events.add(totalCount + ":" + products.get(0).getDeviceAlias());
            }
        });
        assertEquals("1:My drone", next());

        // The move takes the serial, the new account and a reason, but no user code.
        community.doChangeCustomerIxtetoRoboticsID(sn, second, "sold", new IxtetoCommunityRequest.IIxtetoChangeCustomerIxtetoRoboticsIDListener() {
            public void onStart() { }
            public void onFailure(String errMsg) { events.add("fail"); }
            public void onSuccess() { events.add("moved"); }
        });
        assertEquals("moved", next());
        community.queryProductBindStatusByProductSn(sn, bindStatus());
        // After the move the status is 1 and the owner is the second account.
        assertEquals("1:" + second, next());
    }
}
