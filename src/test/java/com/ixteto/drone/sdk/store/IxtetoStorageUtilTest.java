/*
 * Sets up the app-wide storage singleton on Robolectric's application and checks that values
 * written through it read back. It also checks that a store opened by name keeps its own values.
 */
package com.ixteto.drone.sdk.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IxtetoStorageUtilTest {
    @Test
    public void storedValuesReadBackAndNamedStoresStayApart() {
        Context context = RuntimeEnvironment.getApplication();
        // init must come before getInstance, which returns the store set up from this context.
        IxtetoStorageUtil.init(context);
        IxtetoStorageUtil storage = IxtetoStorageUtil.getInstance();
        storage.setBooleanValue(StorageKey.KEY_VOICE, true);
        storage.setStringValue(StorageKey.KEY_AIRCRAFT_SN, "SN1");
        assertTrue(storage.getBooleanValue(StorageKey.KEY_VOICE));
        assertEquals("SN1", storage.getStringValue(StorageKey.KEY_AIRCRAFT_SN));
        // KEY_GEAR_PARAM was never set, so the given default 7 comes back.
        assertEquals(7, storage.getIntValue(StorageKey.KEY_GEAR_PARAM, 7));

        // A separate MMKV store named "nfz": the serial number set in the main store is not
        // visible in it.
        IStorage named = StorageFactory.INSTANCE.createStorage(StorageFactory.STORAGE_MMKV, context, "nfz");
        assertNull(named.getStringValue(StorageKey.KEY_AIRCRAFT_SN));

        storage.removeValueForKey(StorageKey.KEY_VOICE);
        // Once the key is removed, the one-argument getter returns false.
        assertFalse(storage.getBooleanValue(StorageKey.KEY_VOICE));
    }
}
