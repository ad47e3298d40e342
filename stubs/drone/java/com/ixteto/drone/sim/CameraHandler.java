package com.ixteto.drone.sim;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the simulated drone: the camera. Reports its SD card status each second (type 1550, the
 * camera's heartbeat) and answers camera requests (1548 -> 1549 with the method echoed; "SetX"
 * stores its parameters, "GetX" returns them) and the wifi switch (0x2001 -> 0x2002, 0x2003 -> 0x2004).
 */
public class CameraHandler extends SimComponent {

    public static final int REPORT = 1550;

    public CameraHandler() {
        super(2);
        answer(1548, 1549);
        answer(0x2001, 0x2002);
        answer(0x2003, 0x2004);
    }

    @Override
    public void tick(SimDrone drone) {
        JsonElement card = drone.get("camera:SDCardStatus");
        JsonObject data = new JsonObject();
        data.addProperty("SDCardStatus", card == null ? "Ready" : card.getAsString());
        JsonObject report = new JsonObject();
        report.addProperty("Type", "SDCardStatus");
        report.add("Data", data);
        drone.send(SimFrame.json(REPORT, mNode, report));
    }
}
