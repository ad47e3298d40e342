/*
 * Writes one controller record with its list fields set, one linked file row and one app-log row
 * through the DAO. It reads them back through the queries the screens use and checks that each set
 * field survives. All database work runs on one worker thread, and the results travel back through
 * the out array; join makes those writes visible to the test thread.
 */
package com.ixteto.log.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixteto.drone.sdk.expose.module.log.data.LogFlyTime;
import com.ixteto.drone.sdk.expose.module.log.data.PeerSn;
import com.ixteto.log.data.db.dao.LogDao;
import com.ixteto.log.data.db.entity.AppLogEntity;
import com.ixteto.log.data.db.entity.LogEntity;
import com.ixteto.log.data.db.entity.LogEntityKt;
import com.ixteto.log.data.db.entity.LogFileEntity;
import com.ixteto.log.data.db.entity.LogRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogDatabaseTest {
    @Test
    public void recordsFilesAndAppLogsKeepWhatTheScreensReadBack() throws Exception {
        // Holds, in order: the record list, the file row, the matching app log, and the result for
        // a day with no row.
        Object[] out = new Object[4];
        Thread worker = new Thread(() -> {
            LogDao dao = LogDatabase.Companion.get().getLogDao();
            LogEntity record = new LogEntity("SN1_1700_3", "SN1", 1700L, 3, 1, 2, 4, 1800L, 1600L, LogEntityKt.LOG_TYPE_RC, 99L);
            record.setQrCode("SN1,1700,3");
            record.setDevName("evo_rc");
            record.setPeerSn(Collections.singletonList(new PeerSn("DRONE9")));
            record.setFlyTime(Collections.singletonList(new LogFlyTime(10L, 20L)));
            dao.insert(record);
            // The file's first two strings match the record's id and serial, which is how the
            // record query returns the file in getLogFile.
            LogFileEntity file = new LogFileEntity(0, "SN1_1700_3", "SN1", "Camera", 3, "127.0.0.1", 80, "cam.gz", "/log/cam.gz", "/sd/cam.gz", "", 0);
            file.setUpload(true);
            dao.insert(file);
            AppLogEntity app = new AppLogEntity("_20240101");
            app.setQrCode("id,1,123");
            dao.insertAppLog(app);

            out[0] = dao.queryLogRecord(LogEntityKt.LOG_TYPE_RC);
            out[1] = dao.queryLogFile("SN1_1700_3", "cam.gz");
            out[2] = dao.queryAppLog("_20240101");
            // No row exists for this day, so the query yields null rather than throwing.
            out[3] = dao.queryAppLog("_20990101");
            // The database is closed only after every query has run, and the results are already
            // held in out.
            LogDatabase.Companion.get().closeDatabase();
        });
        worker.start();
        worker.join();

        // The cast is unchecked because out holds Object; slot 0 was filled by queryLogRecord.
        @SuppressWarnings("unchecked")
        List<LogRecord> records = (List<LogRecord>) out[0];
        assertEquals(1, records.size());
        LogEntity read = records.get(0).getLog();
        assertEquals("SN1,1700,3", read.getQrCode());
        assertEquals("evo_rc", read.getDevName());
        assertEquals("DRONE9", read.getPeerSn().get(0).getSn());
        assertEquals(20L, read.getFlyTime().get(0).getFinishTime());
        assertEquals(1, records.get(0).getLogFile().size());
        assertTrue(((LogFileEntity) out[1]).isUpload());
        assertEquals("id,1,123", ((AppLogEntity) out[2]).getQrCode());
        assertNull(out[3]);
    }
}
