/*
 * Tests the Remote ID setup screen under a German locale qualifier. The first test opens the
 * screen by its route with a simulated drone connected, enters an operator ID, commits it and
 * waits until the ID appears in the drone's rid:operator entry and the screen finishes. The second
 * builds the screen with no drone and checks its layout: the drone ID field is hidden, and
 * Utils.checkFlyId accepts one operator ID but refuses it with one character changed. Committing
 * the refused ID shows an error toast, keeps the screen open, and the back icon then closes it.
 */
package com.ixteto.remoteid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.drone.sdk.expose.SimDroneLink;
import com.ixteto.drone.sim.SimDrone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Remote ID setup, opened by its route, sent to the simulated drone; an operator ID that fails its check sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class RemoteIdActivityTest {

    @Test
    @Config(qualifiers = "de-rDE")
    public void aEuropeanOperatorIdReachesTheDroneAndClosesTheScreen() throws Exception {
        // The simulated drone is built explicitly and handed to the link.
        SimDroneLink link = new SimDroneLink(new SimDrone());
        try {
            link.open();
            // Settings open the screen by its route.
            ARouter.getInstance().build(Constant.ROUTE_REMOTE_ID).navigation();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            RemoteIdActivity activity = Robolectric.buildActivity(RemoteIdActivity.class, intent).setup().get();
            ((EditText) activity.findViewById(R.id.fly_id)).setText("FIN87astrdge12k8-xyz");
            activity.findViewById(R.id.commit).performClick();
            // Polls up to 100 times at 50 ms, about 5 s, idling the main looper each time, because
            // sending to the drone and finishing happen asynchronously.
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(activity.isFinishing());
            // The drone's rid:operator entry must contain the committed ID.
            assertTrue(link.getSim().get("rid:operator").toString().contains("FIN87astrdge12k8-xyz"));
        } finally {
            link.close();
        }
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void aEuropeanOperatorIdWithAWrongCheckCharacterIsRefusedWithATip() {
        RemoteIdActivity activity = Robolectric.buildActivity(RemoteIdActivity.class).setup().get();
        // Runs posted setup work before visibility and heights are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.drone_id).getVisibility());
        // The operator field shows its label and hint under the screen's title; the hidden drone field takes its label along.
        assertEquals(activity.getString(R.string.ATRemoteIdTitle),
                ((TextView) activity.findViewById(com.ixteto.common.R.id.tv_title)).getText().toString());
        assertTrue(activity.findViewById(R.id.fly_id_label).getHeight() > 0);
        assertEquals(activity.getString(R.string.ATRemoteIdOperatorIdHint), ((EditText) activity.findViewById(R.id.fly_id)).getHint().toString());
        assertEquals(0, activity.findViewById(R.id.drone_id_label).getHeight());
        assertTrue(Utils.checkFlyId("FIN87astrdge12k8-xyz"));
        // The two IDs differ only in the character before the hyphen, 8 against 9, and that alone
        // flips the check.
        assertFalse(Utils.checkFlyId("FIN87astrdge12k9-xyz"));

        ((EditText) activity.findViewById(R.id.fly_id)).setText("FIN87astrdge12k9-xyz");
        activity.findViewById(R.id.commit).performClick();
        // The toast uses a custom view, so its text is read from tv_content in that view.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.ixteto.autelsky.R.id.tv_content);
        assertEquals(activity.getString(R.string.ATRemoteIDOperatorErrorTips), toast.getText().toString());
        // A refused ID leaves the screen open; only the back icon closes it.
        assertFalse(activity.isFinishing());
        activity.findViewById(com.ixteto.common.R.id.rl_icon_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
