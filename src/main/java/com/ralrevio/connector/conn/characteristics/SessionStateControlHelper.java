/*
 * Abstract session state control base that joins the characteristic helper framework but ignores
 * every packet and has no listeners to clear, leaving any SessionStateControl methods to
 * subclasses.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.SessionStateControl;
import com.ralrevio.connector.packets.Packet;

public abstract class SessionStateControlHelper extends CharacteristicHelper implements SessionStateControl {

    public static final Logger L = new Logger("SessionStateControlHelper");

    public SessionStateControlHelper(Observer observer) {
        super(observer);
    }

    @Override
    public void processPacket(Packet packet) {
        // do nothing
    }

    @Override
    public void clearListeners() {
        // do nothing
    }
}
