package com.ixteto.drone.sim;

import com.google.gson.JsonObject;

/**
 * Part of the simulated drone: the remote ID module. Sends its heartbeat each second (type 4361)
 * and answers its settings (0x110A, 0x110C, 0x110E, 0x1110 -> the next type).
 */
public class RemoteIdHandler extends SimComponent {

    public static final int HEARTBEAT = 4361;

    public RemoteIdHandler() {
        super(8);
        answer(0x110A, 0x110B);
        answer(0x110C, 0x110D);
        answer(0x110E, 0x110F);
        answer(0x1110, 0x1111);
    }

    @Override
    public void tick(SimDrone drone) {
        drone.send(SimFrame.json(HEARTBEAT, mNode, method("RID_HEART", new JsonObject())));
    }
}
