package com.ixteto.stub.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.ixteto.autelsky.userinfo.bean.UserRecordsInfo;
import com.ixteto.autelsky.userinfo.model.CenterUserInfoModelImpl;
import com.ixteto.drone.sdk.http.FormParams;
import com.ixteto.drone.sdk.http.Mutlipart;
import com.ixteto.drone.sdk.http.OkHttpManager;
import com.ixteto.personal.userinfo.newpage.mvp.Model.LoginOperationModelImpl;
import com.ixteto.utils.SignUtil;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FlightRecordGroupTest {
    private static final String F = "http://app.flightrecord.example/personal_center/?a=";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.launch(AccountsGroupTest.DATA);
    }

    @Test
    public void uploadedRecordIsListedMarkedCountedAndDownloadedBack() throws Exception {
        String id = "rec" + System.nanoTime() + "@mail.example";
        LoginOperationModelImpl accounts = new LoginOperationModelImpl();
        AccountsGroupTest.answer(cb -> accounts.regUserHttp("https://app.example/personal_center/?a=RegUser",
                AccountsGroupTest.signed(AccountsGroupTest.map("ixtetoId", id, "userPwd", SignUtil.md5("pw"),
                        "firstName", "A", "lastName", "B", "birthdate", "1990-1-1", "country", "GB")), cb));
        JSONObject login = AccountsGroupTest.answer(cb -> accounts.loginHttp("https://app.example/personal_center/?a=login",
                AccountsGroupTest.signed(AccountsGroupTest.map("ixtetoId", id, "password", SignUtil.md5("pw"))), cb)).getJSONObject("data");
        Map<String, String> who = AccountsGroupTest.map("ixtetoId", id, "actCode", login.getString("actCode"), "userCode", login.getString("code"));

        Map<String, String> task = AccountsGroupTest.map("token", login.getString("token"), "model", "2");
        task.putAll(who);
        String recordId = new JSONObject(String.valueOf(OkHttpManager.get().postNotCallback(F + "reqUploadFlyrecordTask", null,
                AccountsGroupTest.signed(task)))).getJSONObject("data").getString("flyrecordId");

        File zip = tmp.newFile("ixteto_2024-01-01_[10-00-00-000]_1.zip");
        Files.write(zip.toPath(), "flight record bytes".getBytes("UTF-8"));
        Map<String, String> upload = AccountsGroupTest.map("flyrecordId", recordId, "favorite", "false");
        upload.putAll(who);
        Mutlipart part = new Mutlipart().setType("multipart/form-data");
        part.addPart("userfile", zip.getName(), "application/zip", zip);
        for (Map.Entry<String, String> e : upload.entrySet()) {
            part.addPart(e.getKey(), e.getValue());
        }
        part.addPart("_sign", SignUtil.paramSign(upload));
        JSONObject uploaded = new JSONObject(String.valueOf(OkHttpManager.get().postNotCallback(F + "uploadFlyRecord", null, part)));
        String uniq = uploaded.getJSONObject("data").getJSONArray("uploadfile").getJSONObject(0).getString("newFilename");

        Map<String, String> mark = AccountsGroupTest.map("flyrecordIds", recordId);
        mark.putAll(who);
        OkHttpManager.get().postNotCallback("https://app.droneservice.example/personal_center/?a=markFlyidFavorite", null, AccountsGroupTest.signed(mark));
        Map<String, String> page = AccountsGroupTest.map("idCount", "100", "idOffset", "0", "searchFavorited", "true", "model", "2");
        page.putAll(who);
        JSONObject list = new JSONObject(String.valueOf(OkHttpManager.get().postNotCallback(F + "fetchFlyrecord", null,
                AccountsGroupTest.signed(page)))).getJSONObject("data");
        assertEquals(1, list.getInt("flyreIdAmount"));
        assertEquals(zip.getName(), list.getJSONArray("flyrecordIds").getJSONObject(0).getJSONArray("files").getJSONObject(0).getString("oriFilename"));

        JSONObject totals = AccountsGroupTest.answer(cb -> new CenterUserInfoModelImpl().getUserRecordsInfo(AccountsGroupTest.signed(who), (com.ixteto.drone.sdk.http.ResponseCallBack) cb));
        UserRecordsInfo info = new Gson().fromJson(totals.getJSONObject("data").getString("UserRecordsInfo"), UserRecordsInfo.class);
        assertEquals(1, info.getTotalFlights());
        assertEquals(zip.length(), info.getSpaceInUse());

        Map<String, String> fetch = AccountsGroupTest.map("flyrecordId", recordId, "uniqFilename", uniq);
        fetch.putAll(who);
        File back = new File(tmp.getRoot(), "back.zip");
        OkHttpManager.get().downloadFile(F + "downloadFlyrecordFile", null, AccountsGroupTest.signed(fetch), back);
        assertArrayEquals(Files.readAllBytes(zip.toPath()), Files.readAllBytes(back.toPath()));
    }
}
