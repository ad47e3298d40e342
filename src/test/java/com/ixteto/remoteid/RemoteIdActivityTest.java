package com.ixteto.remoteid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixteto.drone.sdk.expose.SimDroneLink;
import com.ixteto.drone.sim.SimDrone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 14: Remote ID setup sent to the simulated drone; an operator ID that fails its check sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class RemoteIdActivityTest {

    @Test
    @Config(qualifiers = "de-rDE")
    public void aEuropeanOperatorIdReachesTheDroneAndClosesTheScreen() throws Exception {
        SimDroneLink link = new SimDroneLink(new SimDrone());
        try {
            link.open();
            RemoteIdActivity activity = Robolectric.buildActivity(RemoteIdActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.fly_id)).setText("FIN87astrdge12k8-xyz");
            activity.findViewById(R.id.commit).performClick();
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(activity.isFinishing());
            assertTrue(link.getSim().get("rid:operator").toString().contains("FIN87astrdge12k8-xyz"));
        } finally {
            link.close();
        }
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void aEuropeanOperatorIdWithAWrongCheckCharacterIsRefusedWithATip() {
        RemoteIdActivity activity = Robolectric.buildActivity(RemoteIdActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.drone_id).getVisibility());
        assertTrue(Utils.checkFlyId("FIN87astrdge12k8-xyz"));
        assertFalse(Utils.checkFlyId("FIN87astrdge12k9-xyz"));

        ((EditText) activity.findViewById(R.id.fly_id)).setText("FIN87astrdge12k9-xyz");
        activity.findViewById(R.id.commit).performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.ixteto.autelsky.R.id.tv_content);
        assertEquals(activity.getString(R.string.ATRemoteIDOperatorErrorTips), toast.getText().toString());
        assertFalse(activity.isFinishing());
    }
}
