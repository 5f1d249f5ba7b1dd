package com.ralrevio.connector.conn.devices.ant;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.util.CmdQueue;

/**
 * The one queue of acknowledged-data commands sent to ANT devices, one command in flight at a
 * time (as BTLECmdQueue does for GATT). Started and stopped by the HardwareConnector.
 */
public class ANTCmdQueue {

    public static final Logger L = new Logger("ANTCmdQueue");

    /** Null until start() and again after stop(); every method then does nothing. */
    public static CmdQueue INSTANCE;

    public static synchronized void start() {
        if (INSTANCE == null) {
            L.i("start");
            INSTANCE = new CmdQueue("ANTCmdQueue");
            INSTANCE.start();
        } else {
            L.e("start already started");
        }
    }

    public static synchronized void stop() {
        if (INSTANCE != null) {
            L.i("stop");
            INSTANCE.stop();
            INSTANCE = null;
        } else {
            L.e("stop already stopped");
        }
    }

    public static void addP2(CmdQueue.Cmd cmd) {
        CmdQueue queue = INSTANCE;
        if (queue == null) {
            L.e("addP2 queue not started", cmd);
            cmd.onCmdFail();
            return;
        }
        queue.add(false, cmd);
    }

    public static boolean isQueued(Object client, Object cmdId) {
        CmdQueue queue = INSTANCE;
        return queue != null && queue.isQueued(client, cmdId);
    }

    public static CmdQueue.Cmd onCmdRsp(Object client, Object cmdId, boolean success) {
        CmdQueue queue = INSTANCE;
        if (queue == null) {
            L.e("onCmdRsp queue not started");
            return null;
        }
        return queue.onCmdRsp(client, cmdId, success);
    }
}
