/*
 * Root of the BOLT configuration message family, where a leading uint8 op code picks which packet
 * decoder reads the rest of the bytes. BCfgOpCode holds the op code values that the sibling
 * classes' encoders write and their decoders expect, plus a readable name for logs. create reads
 * exactly one byte, then hands the same decoder, now past the op code, to the matching static
 * decode method, which consumes the payload. The unknown-op-code marker, the three get-request
 * codes and any unmatched value are logged and give null.
 */
package com.ralrevio.connector.packets.bolt.cfg;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.packets.Packet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

import unnamed.StringHelpers;

/**
 * Abstract base class for all BOLT Configuration messages.
 * 
 * @see BBoltCfgPacket
 * @see BCompCfgPacket
 * @see BDisplayCfgCodec
 * @see BSensorCfgPacket
 */
public abstract class BCfgPacket extends Packet {
	
	/**
	 * Shared logger, used by create for the unknown and unexpected op code cases.
	 */
	public static final Logger L = new Logger("BCfgPacket");

	public static class BCfgOpCode {
		/**
		 * Source retention means the annotation only marks int parameters and locals as op codes
		 * for readers and tools; it is gone at runtime and enforces nothing.
		 */
		@Retention(RetentionPolicy.SOURCE)
		public @interface BCfgOpCodeEnum {}
		
		public static final int COMP_CFG_V1 = 0;						// BCompCfgPacket
		public static final int BOLT_CFG_V1 = 1; 						// BBoltCfgPacket
		public static final int SENSOR_CFG_V1 = 2;						// BSensorCfgPacket
		
		/**
		 * Multi-part messages use a pair of codes such as 3 and 4: the plain one for a non-final
		 * part and the _LAST one for the final part, so create can tell from the op code alone
		 * whether the part ends the sequence.
		 */
		public static final int SEND_DISPLAY_CFG_REQ_V1 = 3;			// BDisplayCfgCodec.SendPacketReq
		public static final int SEND_DISPLAY_CFG_REQ_V1_LAST = 4;		// BDisplayCfgCodec.SendPacketReq
		public static final int SEND_DISPLAY_CFG_RSP = 5;				// BDisplayCfgCodec.SendPacketRsp
		
		public static final int GET_DISPLAY_CFG = 6; 					// BDisplayCfgCodec.GetCfgReq
		public static final int RESET_DISPLAY_CFG = 7; 					// BDisplayCfgResetPacket
		
		/**
		 * When this value arrives, create logs the remaining bytes of the message and returns null
		 * instead of a packet.
		 */
		public static final int UNKNOWN_OP_CODE = 8; 
		
		public static final int SEND_UPGRADE_ACTION = 9; 				// BUpgradeActionPacket

		public static final int GET_PARTITION_INFO_CFG = 10; 			// BPartitionInfoCfgPacket
		
		public static final int MAP_ACTION = 11; 						// BMapActionCfgPacket

		public static final int MAP_PACK_STATUS_CFG = 12; 				// BMapStatusCfgPacket
		
		public static final int ROUTE_INFO_REQ = 13; 					// BRouteInfoCodec
		public static final int ROUTE_INFO_REQ_LAST = 14;				// BRouteInfoCodec
		public static final int ROUTE_INFO_RSP = 15; 					// BRouteInfoCodec
		public static final int GET_ROUTE_INFO_REQ = 16;				// BGetRouteInfoReq

		public static final int PLAN_ID_REQ = 17; 						// BPlanIdCodec
		public static final int PLAN_ID_REQ_LAST = 18;					// BPlanIdCodec
		public static final int PLAN_ID_RSP = 19; 						// BPlanIdCodec
		public static final int GET_PLAN_ID_REQ = 20;					// BGetPlanIdReq
		
		public static final int SEND_CRUX_BOLT_PREFS_V2 = 21;			// CruxBoltPrefsCodec
		public static final int SEND_CRUX_BOLT_PREFS_V2_LAST = 22;		// CruxBoltPrefsCodec
		public static final int SEND_CRUX_BOLT_PREFS_V2_RSP = 23;		// CruxBoltPrefsCodec
		
		public static final int GET_APP_CFG_V2 = 24;					// BGetAppCfgPacketV2.Req/Rsp
		public static final int GET_SENSOR_CFG_V2 = 25;					// BGetSensorCfgPacketV2
		
		public static final int GET_POIS_V2 = 26;						// BGetPoisPacketV2.Req/Rsp
		public static final int GET_ROUTES_V2 = 27;						// BGetRoutesPacketV2
		
		/**
		 * Gives each constant its own name for log output; the cases are not in numeric order but
		 * cover every value from 0 to 27.
		 */
		public static String toString(@BCfgOpCodeEnum int opCode) {
			switch (opCode) {
			case RESET_DISPLAY_CFG:						return "RESET_DISPLAY_CFG";
			case ROUTE_INFO_REQ:						return "ROUTE_INFO_REQ";
			case ROUTE_INFO_REQ_LAST:					return "ROUTE_INFO_REQ_LAST";
			case ROUTE_INFO_RSP:						return "ROUTE_INFO_RSP";
			case GET_ROUTE_INFO_REQ:					return "GET_ROUTE_INFO_REQ";
			case PLAN_ID_REQ:							return "PLAN_ID_REQ";
			case PLAN_ID_REQ_LAST:						return "PLAN_ID_REQ_LAST";
			case PLAN_ID_RSP:							return "PLAN_ID_RSP";
			case GET_PLAN_ID_REQ: 						return "GET_PLAN_ID_REQ";
			case SEND_UPGRADE_ACTION:					return "SEND_UPGRADE_ACTION";
			case MAP_ACTION:							return "MAP_ACTION";		
			case GET_PARTITION_INFO_CFG:				return "GET_PARTITION_INFO_CFG";	
			
			case COMP_CFG_V1:							return "COMP_CFG_V1";
			case BOLT_CFG_V1:							return "BOLT_CFG_V1"; 						
			case SENSOR_CFG_V1:							return "SENSOR_CFG_V1";
			
			case SEND_DISPLAY_CFG_REQ_V1:				return "SEND_DISPLAY_CFG_REQ_V1";			
			case SEND_DISPLAY_CFG_REQ_V1_LAST:			return "SEND_DISPLAY_CFG_REQ_V1_LAST";		
			case SEND_DISPLAY_CFG_RSP:					return "SEND_DISPLAY_CFG_RSP";	
			
			case GET_DISPLAY_CFG:						return "GET_DISPLAY_CFG";
			case UNKNOWN_OP_CODE:						return "UNKNOWN_OP_CODE";
			case MAP_PACK_STATUS_CFG:					return "MAP_PACK_STATUS_CFG";
			case SEND_CRUX_BOLT_PREFS_V2:				return "SEND_CRUX_BOLT_PREFS_V2";
			case SEND_CRUX_BOLT_PREFS_V2_LAST:			return "SEND_CRUX_BOLT_PREFS_V2_LAST";
			case SEND_CRUX_BOLT_PREFS_V2_RSP:			return "SEND_CRUX_BOLT_PREFS_V2_RSP";
			case GET_APP_CFG_V2:						return "GET_APP_CFG_V2";
			case GET_SENSOR_CFG_V2:						return "GET_SENSOR_CFG_V2";
			case GET_POIS_V2:							return "GET_POIS_V2";
			case GET_ROUTES_V2:							return "GET_ROUTES_V2";
			}
			// Any other value, for example 42, falls through to a name built from the UNKNOWN_
			// prefix and the number.
			return StringHelpers.concatStringInt("UNKNOWN_", opCode);
		}
	}
	
	/**
	 * The subclasses shown pass a PacketType value here, which is separate from the op code
	 * written on the wire.
	 */
	public BCfgPacket(int packetType) {
		super(packetType);
	}
	
	/**
	 * The decoder must sit at the start of a configuration message. The return value is whatever
	 * the chosen decoder returns, which can itself be null, as decodeSendPacketReq returns when
	 * the blob part fails to decode.
	 */
	public static BCfgPacket create(Decoder decoder) {
		// The byte is read as unsigned, so 0xFF arrives as 255 and lands in default rather than in
		// some negative case.
		final @BCfgOpCode.BCfgOpCodeEnum int opCode = (int)decoder.uint8();
		
		switch (opCode) {
		// The boolean tells the blob decoder whether this part is the final one; the same
		// false/true pairing repeats for route info, plan ID and prefs parts.
		case BCfgOpCode.SEND_DISPLAY_CFG_REQ_V1:
			return BDisplayCfgCodec.decodeSendPacketReq(decoder, false);			
		case BCfgOpCode.SEND_DISPLAY_CFG_REQ_V1_LAST:
			return BDisplayCfgCodec.decodeSendPacketReq(decoder, true);			
		case BCfgOpCode.SEND_DISPLAY_CFG_RSP:
			return BDisplayCfgCodec.decodeSendPacketRsp(decoder);
		case BCfgOpCode.SEND_UPGRADE_ACTION:
			return BUpgradeActionPacket.decodeRsp(decoder);
		case BCfgOpCode.RESET_DISPLAY_CFG:
			return BDisplayCfgResetPacket.decodeRsp(decoder);
		case BCfgOpCode.MAP_ACTION:
			return BMapActionCfgPacket.decodeRsp(decoder);
		case BCfgOpCode.GET_PARTITION_INFO_CFG:
			return BPartitionInfoCfgPacket.decodeRsp(decoder);	
		case BCfgOpCode.BOLT_CFG_V1:
			return BBoltCfgPacket.decodeReqRspV1(decoder);
		case BCfgOpCode.COMP_CFG_V1:
			return BCompCfgPacket.decodeReqRspV1(decoder);
		case BCfgOpCode.SENSOR_CFG_V1:
			return BSensorCfgPacket.decodeReqRspV1(decoder);
		// The remaining bytes are copied only for the log message; nothing after the op code is
		// interpreted.
		case BCfgOpCode.UNKNOWN_OP_CODE:
			L.e("create UNKNOWN_OP_CODE received", Arrays.toString(decoder.copyRemaining()));
			return null;
		case BCfgOpCode.ROUTE_INFO_REQ:
			return BRouteInfoCodec.decodeReqPart(decoder, false);
		case BCfgOpCode.ROUTE_INFO_REQ_LAST:
			return BRouteInfoCodec.decodeReqPart(decoder, true);
		case BCfgOpCode.ROUTE_INFO_RSP:
			return BRouteInfoCodec.decodeRsp(decoder);
		case BCfgOpCode.PLAN_ID_REQ:
			return BPlanIdCodec.decodeReqPart(decoder, false);
		case BCfgOpCode.PLAN_ID_REQ_LAST:
			return BPlanIdCodec.decodeReqPart(decoder, true);
		case BCfgOpCode.PLAN_ID_RSP:
			return BPlanIdCodec.decodeRsp(decoder);			
    	case BCfgOpCode.MAP_PACK_STATUS_CFG:
    		return BMapStatusCfgPacket.decodeRsp(decoder);	
		case BCfgOpCode.SEND_CRUX_BOLT_PREFS_V2:
			return CruxBoltPrefsCodec.decodeSendCruxBoltPrefsPacketReq(decoder, false);
		case BCfgOpCode.SEND_CRUX_BOLT_PREFS_V2_LAST:
			return CruxBoltPrefsCodec.decodeSendCruxBoltPrefsPacketReq(decoder, true);			
		case BCfgOpCode.SEND_CRUX_BOLT_PREFS_V2_RSP:
			return CruxBoltPrefsCodec.decodeSendCfgSetPacketRsp(decoder);		
		case BCfgOpCode.GET_APP_CFG_V2:
			return BGetAppCfgPacketV2.decodeRsp(decoder);
		case BCfgOpCode.GET_SENSOR_CFG_V2:
			return BGetSensorCfgPacketV2.decodeRsp(decoder);
		case BCfgOpCode.GET_POIS_V2:
			return BGetPoisPacketV2.decodeRsp(decoder);
		case BCfgOpCode.GET_ROUTES_V2:
			return BGetRoutesPacketV2.decodeRsp(decoder);
		// These three codes are known but not dispatched here, so they are logged as unexpected
		// and produce null; this package has separate decode methods for them, such as
		// BGetPlanIdReq.decodeReq.
		case BCfgOpCode.GET_DISPLAY_CFG:
		case BCfgOpCode.GET_PLAN_ID_REQ:
		case BCfgOpCode.GET_ROUTE_INFO_REQ:
			L.e("create unexpected op code", opCode);
			return null;
		// Values from 28 to 255 reach here; Log.assert_ receives the code and null is returned.
		default:
			Log.assert_(opCode);
			return null;
		}
	}

}
