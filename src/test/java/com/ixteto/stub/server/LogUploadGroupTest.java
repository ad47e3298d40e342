package com.ixteto.stub.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.ixteto.drone.sdk.http.Mutlipart;
import com.ixteto.drone.sdk.store.IxtetoStorageUtil;
import com.ixteto.log.LogCommonKt;
import com.ixteto.log.utils.BaseUploadTools;
import com.ixteto.utils.Md5Utils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LogUploadGroupTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.launch(AccountsGroupTest.DATA);
    }

    private static boolean sendPart(BaseUploadTools tools, String sn, byte[] zip, int offset, int length, int index, String partMd5) throws Exception {
        Mutlipart part = new Mutlipart().setType("multipart/form-data");
        part.addPart("file", "log.zip", "*/*", new ByteArrayInputStream(Arrays.copyOfRange(zip, offset, offset + length)));
        String[][] fields = {{"componentId", "1"}, {"fileName", "FlightControl"}, {"fileOffset", "" + offset},
                {"fileSize", "" + zip.length}, {"logCreatedAt", "2024-01-01 10:00:00_3"}, {"logType", "1"},
                {"partNumber", "" + index}, {"partSize", "" + length}, {"serialNumber", sn}, {"subMd5", partMd5},
                {"totalMd5", Md5Utils.getMD5String(zip)}, {"totalPart", "2"}, {"type", "evo_drone"}, {"isLast", "true"}};
        for (String[] f : fields) {
            part.addPart(f[0], f[1]);
        }
        LinkedBlockingQueue<Boolean> result = new LinkedBlockingQueue<>();
        tools.uploadFile(LogCommonKt.getLogServiceUrl() + "/uav/log/upload", LogCommonKt.uploadHeader(), part,
                () -> { result.add(true); return kotlin.Unit.INSTANCE; }, () -> { result.add(false); return kotlin.Unit.INSTANCE; });
        return result.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void partsAreCheckedAndJoinedIntoTheStoredLog() throws Exception {
        IxtetoStorageUtil.init(RuntimeEnvironment.getApplication());
        BaseUploadTools tools = new BaseUploadTools() { };
        byte[] zip = new byte[3000];
        new Random(7).nextBytes(zip);
        String sn = "SN" + System.nanoTime();

        assertTrue(!sendPart(tools, sn, zip, 0, 1000, 1, "0"));
        assertTrue(sendPart(tools, sn, zip, 0, 1000, 1, Md5Utils.getMD5String(Arrays.copyOf(zip, 1000))));
        assertTrue(sendPart(tools, sn, zip, 1000, 2000, 2, Md5Utils.getMD5String(Arrays.copyOfRange(zip, 1000, 3000))));

        JsonObject upload = AccountsGroupTest.stored("log-uploads", "uploads").getAsJsonObject(sn + "/2024-01-01 10:00:00_3_FlightControl");
        assertTrue(upload.get("complete").getAsBoolean());
        assertEquals("1", upload.get("logType").getAsString());
        assertArrayEquals(zip, Files.readAllBytes(new File(upload.get("file").getAsString()).toPath()));
    }
}
