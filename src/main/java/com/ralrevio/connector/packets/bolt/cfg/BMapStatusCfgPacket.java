/*
 * Carries the status of one map tile pack, built from a response whose fields are wrapped in a
 * BoltCfg.BMapTilePackStatus. decodeRsp and encodeRsp share one wire layout: tile id, tile state,
 * action result, map action and an optional trailing action id. The constructor takes map action
 * before action result, the reverse of the wire order, so call sites must keep the two apart.
 */
package com.ralrevio.connector.packets.bolt.cfg;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.bolt.BoltCfg;

import unnamed.StringHelpers;

public class BMapStatusCfgPacket extends BCfgPacket {

	public static final Logger L = new Logger("BMapStatusCfgPacket");
	
	public final BoltCfg.BMapTilePackStatus mStatus;

	public BMapStatusCfgPacket(long mTileId, int mTileState,
			int mMapAction, byte mActionResult, Long mActionId) {
		super(PacketType.BMapStatusCfgPacket);
		this.mStatus = new BoltCfg.BMapTilePackStatus(mTileId, mTileState, mMapAction,
				mActionResult, mActionId);
	}
	
	public static BMapStatusCfgPacket decodeRsp(Decoder decoder) {
		try {
			long tileId = decoder.uint32();
			int tileState = decoder.uint8();
			// Casting to byte makes values above 127 negative, so 200 becomes -56.
			byte actionResult = (byte) decoder.uint8();
			int mapAction = decoder.uint8();
			
			// the action id is optional
			Long actionId = null;
			// The action id is read only when bytes remain. Because encodeRsp omits it for a null
			// actionId, that case decodes back to null.
			if (decoder.remaining() > 0) actionId = decoder.uint32();

			return new BMapStatusCfgPacket(tileId, tileState, mapAction, actionResult, actionId);
		} catch (Exception e) {
			L.e("decodeRsp Exception", e);
			e.printStackTrace();
			return null;
		}
	}
	
	public static byte[] encodeRsp(long tileId, int tileState,
			int mapAction, byte actionResult, Long actionId) {
		final Encoder encoder = new Encoder();
		encoder.uint8(BCfgOpCode.MAP_PACK_STATUS_CFG);
		encoder.uint32(tileId);
		encoder.uint8(tileState);
		encoder.uint8(actionResult);
		encoder.uint8(mapAction);
		if (actionId != null) {
			encoder.uint32(actionId);
		}
		return encoder.toByteArray();
	}
	
	public BoltCfg.BMapTilePackStatus getStatus() {
		return mStatus;
	}
	
	@Override
	public String toString() {
		return StringHelpers.newBuilderOf("BMapStatusCfgPacket [").append(mStatus).append(']').toString();
	}

}
