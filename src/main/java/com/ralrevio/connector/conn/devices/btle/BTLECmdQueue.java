package com.ralrevio.connector.conn.devices.btle;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.util.CmdQueue;

/**
 * Supports queuing Bluetooth commands which can only be performed sequentially (one after the other).
 * 
 * <p>
 * A single queue is shared by all BTLE devices.
 *
 */
public class BTLECmdQueue {
    
    public static final Logger L = new Logger("BTLECmdQueue");
    
    /**
     * Null until start() and again after stop(). Every method below checks it and falls back to a
     * no-op or a default value instead of throwing.
     */
    public static CmdQueue INSTANCE;
    
    /**
     * A second call while running only logs. The existing queue and its pending commands are kept.
     */
    public static void start() {
        if (INSTANCE == null) {
            L.i("start");
            INSTANCE = new CmdQueue("BTLECmdQueue");
            INSTANCE.start();
        } else {
            L.e("start already started");
        }
    }
    
    /**
     * Clearing INSTANCE lets a later start() build a new queue.
     */
    public static void stop() {
        if (INSTANCE != null) {
            L.i("stop");
            INSTANCE.stop();
            INSTANCE = null;
        } else {
            L.e("stop already stopped");
        }
    }

    /**
     * Returns false when the queue is not started.
     */
    public static boolean containsTag(final Object client, final Object tag) {
        if (INSTANCE == null) {
            L.e("containsTag queue not started");
            return false;
        }
        return INSTANCE.containsTag(client, tag);
    }
    
    /**
     * Clear all pending tags set by calls to the passed in client.
     */
    public static int clearClient(final Object client) {
        // Returns 0 when the queue is not started.
        if (INSTANCE == null) {
            L.e("clearClient queue not started");
            return 0;
        }
        return INSTANCE.clearClient(client);
    }
    
    /**
     * Clear pending tags set by calls to the passed in client.
     */
    public static int clearTag(final Object client, final Object tag) {
        // Returns 0 when the queue is not started.
        if (INSTANCE == null) {
            L.e("clearTag queue not started");
            return 0;
        }
        return INSTANCE.clearTag(client, tag);
    }

    /**
     * Add a Runnable to the Queue.
     * 
     * @param front if true add to the front
     * @param Runnable the Runnable
     */
    public static void add(boolean front, CmdQueue.Cmd Runnable) {
        // Commands added before start() or after stop() are dropped, with only a log line.
        if (INSTANCE == null) {
            L.e("add queue not started");
            return;
        }
        INSTANCE.add(front, Runnable);
    }
    
    /**
     * Add a Runnable to the front of the Queue.
     * 
     * @param Runnable the Runnable
     */
    public static void addP1(CmdQueue.Cmd Runnable) {
        add(true, Runnable);
    }
    
    /**
     * Add a Runnable to the end of the Queue.
     * 
     * @param Runnable the Runnable
     */
    public static void addP2(CmdQueue.Cmd Runnable) {
        add(false, Runnable);
    }
    
    /**
     * Call when a command finishes (success/failure).
     */
    public static CmdQueue.Cmd onCmdRsp(Object client, Object rsp, boolean success) {
        return onCmdRsp(client, rsp, success, null);
    }
    
    /**
     * Call when a command finishes (success/failure).
     */
    public static CmdQueue.Cmd onCmdRsp(Object client, Object rsp, boolean success, Object data) {
        // Returns null when the queue is not started.
        if (INSTANCE == null) {
            L.e("onCmdRsp not started", client);
            return null;
        }
        return INSTANCE.onCmdRsp(client, rsp, success, data);
    }

}
