/*
 * Builds and parses the message that carries a one-byte upgrade action, as a request holding just
 * the action or a response that adds a success flag. Req and Rsp objects can only be made by
 * decodeReq and decodeRsp, since every constructor is private, while the encode methods write
 * bytes straight from plain arguments without making an object.
 */
package com.ralrevio.connector.packets.bolt.cfg;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;

import unnamed.StringHelpers;

public abstract class BUpgradeActionPacket extends BCfgPacket {

    public static final Logger L = new Logger("BUpgradeActionPacket");

    public final int upgradeAction;

    /**
     * Private, so the only subclasses are the nested Req and Rsp.
     */
    private BUpgradeActionPacket(int upgradeAction) {
        super(PacketType.BUpgradeActionPacket);
        this.upgradeAction = upgradeAction;
    }

    /**
     * Reads the action byte at once, without the op code byte that encodeReq writes in front of
     * it.
     */
    public static Req decodeReq(Decoder decoder) {
        final int upgradeAction = decoder.uint8();
        return new Req(upgradeAction);
    }

    public static Rsp decodeRsp(Decoder decoder) {
        final int upgradeAction = decoder.uint8();
        final boolean success = decoder.bool();
        return new Rsp(upgradeAction, success);
    }

    public static byte[] encodeReq(int upgradeAction) {
        final Encoder encoder = new Encoder();
        // The op code comes first, before the action byte.
        encoder.uint8(BCfgOpCode.SEND_UPGRADE_ACTION);
        encoder.uint8(upgradeAction);
        return encoder.toByteArray();
    }

    /**
     * @return raw bytes representing packet
     */
    public static byte[] encodeRsp(int upgradeAction, boolean success) {
        final Encoder encoder = new Encoder();
        encoder.uint8(BCfgOpCode.SEND_UPGRADE_ACTION);
        encoder.uint8(upgradeAction);
        // The response adds a success flag after the action, and decodeRsp reads the two in that
        // order.
        encoder.bool(success);
        return encoder.toByteArray();
    }

    public int getUpgradeAction() {
        return upgradeAction;
    }

    public static class Req extends BUpgradeActionPacket {

        private Req(int upgradeAction) {
            super(upgradeAction);
        }

        @Override
        public String toString() {
            return StringHelpers.newBuilderOf("BUpgradeActionPacket.Req [").append("upgradeAction=")
                    .append(getUpgradeAction())
                    .append(']')
                    .toString();
        }
    }

    public static class Rsp extends BUpgradeActionPacket {

        public final boolean success;

        private Rsp(int upgradeAction, boolean success) {
            super(upgradeAction);
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }

        @Override
        public String toString() {
            // Adds the success flag and the closing bracket through
            // StringHelpers.appendBooleanChar.
            return StringHelpers.appendBooleanChar(StringHelpers.newBuilderOf("BUpgradeActionPacket.Rsp [").append("upgradeAction=")
                    .append(getUpgradeAction())
                    .append(", ")
                    .append("success="), success, ']');
        }
    }

}
