/*
 * Models one map-pack action exchanged as config packets. A request names the action and a tile
 * pack id, and the response repeats both plus a result whose type depends on the action. Req and
 * Rsp have private constructors, so outside this class they come only from decodeReq and
 * decodeRsp, while the static encoders build the matching bytes. encodeRsp and decodeRsp must map
 * each action to the same result layout, a boolean for the status-style actions and a two-byte
 * number for the map pack version, or the two sides will misread each other.
 */
package com.ralrevio.connector.packets.bolt.cfg;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.bolt.BoltCfg;

import unnamed.StringHelpers;

public abstract class BMapActionCfgPacket extends BCfgPacket{

	public static final Logger L = new Logger("BMapActionCfgPacket");

	public final int mMapAction;
	/**
	 * Read as an unsigned four-byte value, which is why it is held in a long.
	 */
	public long mTileId;
	public static class Req extends BMapActionCfgPacket {

		private Req(int mapAction, long tilePackId) {
			super(mapAction, tilePackId);
		}
		
		@Override
		public String toString() {
			return StringHelpers.newBuilderOf("BMapActionCfgPacket.Req [").append(getMapAction())
					.append(" ").append(getTilePackId()).append(']').toString();
		}
	}
	
	public static class Rsp extends BMapActionCfgPacket  {
		
		/**
		 * Holds a Boolean or an Integer depending on the action, as chosen in decodeRsp, so
		 * readers must cast by action.
		 */
		public final Object mResult;

		private Rsp(int mapAction, long tilePackId, Object result) {
			super(mapAction, tilePackId);
			mResult = result;
		}
		
		@Override
		public String toString() {
			return StringHelpers.newBuilderOf("BMapActionCfgPacket.Rsp [").append(BoltCfg.BMapAction.toString(getMapAction()))
					.append(" ").append(getTilePackId()).append(" ").append(mResult).append(']').toString();
		}
		
		public Object result() {
			return mResult;
		}

	}

	public BMapActionCfgPacket(int mapAction, long tile) {
		super(PacketType.BMapActionCfgPacket);
		mMapAction = mapAction;
		mTileId = tile;
	}

	public int getMapAction() {
		return mMapAction;
	}

	public long getTilePackId() {
		return mTileId;
	}

	public static Req decodeReq(Decoder decoder) {
		try {
			int mapAction = decoder.uint8();
			// The tile pack id follows the action byte, in the same order encodeReq writes them.
			long tileId = decoder.uint32();

			return new Req(mapAction, tileId);
		}
		catch (Exception e) {
			L.e("decodeReq Exception", e);
			e.printStackTrace();
			return null;
		}
	}

	public static Rsp decodeRsp(Decoder decoder) {
		try {
			int mapAction = decoder.uint8();
			long tileId = decoder.uint32();

			// action 5 answers with a number, the others with a flag
			final Object result;
			switch (mapAction) {
			case BoltCfg.BMapAction.GET_ALL_STATUSES:
			case BoltCfg.BMapAction.FINISHED_GET_ALL_STATUSES:
			case BoltCfg.BMapAction.DOWNLOAD:
			case BoltCfg.BMapAction.DELETE:
			case BoltCfg.BMapAction.STATUS:
			case BoltCfg.BMapAction.CANCEL_DOWNLOAD:
				result = decoder.bool();
				break;
			case BoltCfg.BMapAction.MAP_PACK_VERSION:
				result = decoder.uint16();
				break;
			default:
				result = null;
				break;
			}
			
			// Only the default branch leaves result null. An action outside the known set
			// therefore makes the whole response undecodable rather than producing an Rsp with no
			// result.
			if (result == null) {
				L.e("decodeRsp unknown action", mapAction);
				return null;
			}
			
			return new Rsp(mapAction, tileId, result);
		}
		catch (Exception e) {
			L.e("decodeRsp Exception", e);
			e.printStackTrace();
			return null;
		}
	}

	public static byte[] encodeReq(int mapAction, long oohId) {
		final Encoder encoder = new Encoder();
		encoder.uint8(BCfgOpCode.MAP_ACTION);
		encoder.uint8(mapAction);
		encoder.uint32(oohId);
		return encoder.toByteArray();
	}

	public static byte[] encodeRsp(int mapAction, long oohId, Object result) {
		final Encoder encoder = new Encoder();
		encoder.uint8(BCfgOpCode.MAP_ACTION);
		encoder.uint8(mapAction);
		encoder.uint32(oohId);
		// Actions not listed here write no result, which gives a header-only packet. A result of
		// the wrong boxed type throws ClassCastException, and nothing here catches it.
		switch (mapAction) {
		case BoltCfg.BMapAction.GET_ALL_STATUSES:
		case BoltCfg.BMapAction.FINISHED_GET_ALL_STATUSES:
		case BoltCfg.BMapAction.DOWNLOAD:
		case BoltCfg.BMapAction.DELETE:
		case BoltCfg.BMapAction.STATUS:
		case BoltCfg.BMapAction.CANCEL_DOWNLOAD:
			encoder.bool((Boolean)result);
			break;
		case BoltCfg.BMapAction.MAP_PACK_VERSION:
			encoder.uint16((Integer)result);
			break;
		}
		return encoder.toByteArray();
	}
}
