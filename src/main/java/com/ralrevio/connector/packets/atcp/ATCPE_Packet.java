/*
 * Decodes the body of an ATCP event: create reads a one-byte event code, maps it to an
 * ATCP_EventCode and passes the same decoder to the matching subclass constructor, which reads the
 * remaining fields in order. The decoder must sit on the event code byte when create is called. An
 * unknown event code is logged and gives null, so callers must check the result, while a subclass
 * that rejects its payload throws PacketDecodingError instead.
 */
package com.ralrevio.connector.packets.atcp;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.Packet;

/**
 * A packet containing ATCP event data.
 * <p>
 * This is the payload of an ATCP Event Packet.
 */
public abstract class ATCPE_Packet extends ATCP_Packet {

	public static final Logger L = new Logger("ATCPE_Packet");

	public enum ATCP_EventCode {
		HUB_HEIGHT_CHANGED(1),
		WHEEL_BASE_CHANGED(2),
		TARGET_TILT_CHANGED(50),
		TILT_MODE_CHANGED(51),
		CURRENT_TILT_CHANGED(52),
		TILT_LIMITS_CHANGED(53),
		TILT_LIMITS_AVAILABLE(54);

		public static final ATCP_EventCode[] VALUES = ATCP_EventCode.values();

		/**
		 * Returns dflt instead of null when no constant carries the code, e.g. fromCode(3, X)
		 * gives X because no constant has code 3.
		 */
		public static ATCP_EventCode fromCode(int code, ATCP_EventCode dflt) {
			ATCP_EventCode result = fromCode(code);
			return result != null ? result : dflt;
		}

		/**
		 * Linear search over the cached VALUES array; returns null when no code matches.
		 */
		public static ATCP_EventCode fromCode(int code) {
			for (ATCP_EventCode eventCode : VALUES) {
				if (eventCode.getCode() == code) {
					return eventCode;
				}
			}

			return null;
		}

		public final int code;

		ATCP_EventCode(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}

	public final ATCP_EventCode mEventCode;

	/**
	 * Each subclass passes its own fixed packet type. The event code is kept so callers can switch on
	 * it.
	 */
	public ATCPE_Packet(int packetType, ATCP_EventCode eventCode) {
		super(packetType);
		mEventCode = eventCode;
	}

	public static ATCPE_Packet create(Decoder decoder) throws Packet.PacketDecodingError {
		int aeventCode = decoder.uint8();

		ATCP_EventCode eventCode = ATCP_EventCode.fromCode(aeventCode);

		if (eventCode == null) {
			L.e("create invalid event code", aeventCode);
			return null;
		}

		switch (eventCode) {
		case HUB_HEIGHT_CHANGED:
			return new ATCPE_HubHeightChangedPacket(decoder, eventCode);
		case WHEEL_BASE_CHANGED:
			return new ATCPE_WheelBaseChangedPacket(decoder, eventCode);
		case TARGET_TILT_CHANGED:
			return new ATCPE_TargetTiltChangedPacket(decoder, eventCode);
		case TILT_MODE_CHANGED:
			return new ATCPE_TiltModeChangedPacket(decoder, eventCode);
		case CURRENT_TILT_CHANGED:
			return new ATCPE_TiltChangedPacket(decoder, eventCode);
		case TILT_LIMITS_CHANGED:
			return new ATCPE_TiltLimitsChangedPacket(decoder, eventCode);
		case TILT_LIMITS_AVAILABLE:
			return new ATCPE_TiltLimitsAvailablePacket(decoder, eventCode);
		}

		// Reached only if a constant has no case above; each of the seven constants currently has
		// one.
		Logger.assert_("Unexpected event code " + eventCode);
		return null;
	}

	public ATCP_EventCode getEventCode() {
		return mEventCode;
	}

}
