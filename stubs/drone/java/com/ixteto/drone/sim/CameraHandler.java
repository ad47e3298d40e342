package com.ixteto.drone.sim;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * Part of the simulated drone: the camera. Reports its system status (camera type, storage) and
 * its SD card status each second (type 1550, the camera's heartbeat) and answers camera requests (1548 -> 1549 with the method echoed; "SetX"
 * stores its parameters, "GetX" returns them) and the wifi switch (0x2001 -> 0x2002, 0x2003 -> 0x2004).
 * The same camera requests come over HTTP (POST http://127.0.0.1:8081/camera) when the app sends
 * camera commands that way, and are answered from the same state.
 */
public class CameraHandler extends SimComponent {

    public static final int REPORT = 1550;

    public CameraHandler() {
        super(2);
        answer(1548, 1549);
        answer(0x2001, 0x2002);
        answer(0x2003, 0x2004);
    }

    public static final int HTTP_PORT = 8081;

    @Override
    public void tick(SimDrone drone) {
        SimHttp.serve(drone, HTTP_PORT, "/camera", exchange -> {
            SimFrame request = new SimFrame((short) 1548, SimFrame.APP_NODE, (short) mNode, (short) 0,
                    SimHttp.body(exchange));
            SimHttp.reply(exchange, 200, reply(drone, request).toString().getBytes(StandardCharsets.UTF_8));
        });
        JsonObject system = new JsonObject();
        system.addProperty("CameraType", "XL720");
        system.addProperty("SystemStatus", "Standby");
        system.addProperty("StorageType", "SD");
        system.addProperty("SDCardStatus", "Ready");
        JsonObject systemReport = new JsonObject();
        systemReport.addProperty("Type", "SystemStatus");
        systemReport.add("Data", system);
        drone.send(SimFrame.json(REPORT, mNode, systemReport));

        JsonElement card = drone.get("camera:SDCardStatus");
        JsonObject data = new JsonObject();
        data.addProperty("SDCardStatus", card == null ? "Ready" : card.getAsString());
        JsonObject report = new JsonObject();
        report.addProperty("Type", "SDCardStatus");
        report.add("Data", data);
        drone.send(SimFrame.json(REPORT, mNode, report));
    }
}
