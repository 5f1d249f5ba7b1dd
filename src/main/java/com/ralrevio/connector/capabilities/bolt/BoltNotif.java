package com.ralrevio.connector.capabilities.bolt;

import com.ralrevio.connector.capabilities.Capability;

/**
 * Sends the phone's notifications (calls, messages) to an ELEMNT head unit. Each request has an
 * id the unit answers with a result (0 success).
 */
public interface BoltNotif extends Capability {

    public static interface Listener {

        public void onNotifReqRsp(int notifReqId, int notifReqResult);
    }

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    public boolean sendCallAnswered(int notifReqId);

    public boolean sendCallEnded(int notifReqId);

    public boolean sendCallIncoming(int notifReqId, String fromDisplayName);

    public boolean sendCallMissed(int notifReqId);

    public boolean sendMsgReceived(int notifReqId, String fromDisplayName, String message);
}
