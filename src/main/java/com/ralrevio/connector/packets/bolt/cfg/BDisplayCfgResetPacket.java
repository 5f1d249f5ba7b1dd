package com.ralrevio.connector.packets.bolt.cfg;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.connector.packets.bolt.blob.StdBlobResultCode;

/**
 * Clears all Display Configuration settings.
 * 
 * <pre>
 * BTLE
 * 		Encode / Transmit
 * 			Req												BDisplayCfgResetPacket.encodeReq()
 * 
 * 		Receive / Decode
 * 			Rsp												BDisplayCfgResetPacket.decodeRsp(decoder)		Standard Blob Result Code
 */
public class BDisplayCfgResetPacket extends BCfgPacket {
	
	public final int blobResultCode;

	public BDisplayCfgResetPacket(int blobResultCode) {
		super(PacketType.BDisplayCfgResetPacket);
		this.blobResultCode = blobResultCode;
	}

	/**
	 * @return see {@link StdBlobResultCode StdBlobResultCode.*} 
	 */
	public int getBlobResultCode() {
		return blobResultCode;
	}
	
	@Override
	public String toString() {
		return new StringBuilder().append("BDisplayCfgResetPacket [")
			.append(StdBlobResultCode.toString(blobResultCode))
			.append("]").toString();
	}
	
	/**
	 * The response carries one byte after the opcode, a standard blob result code.
	 */
	public static BDisplayCfgResetPacket decodeRsp(Decoder decoder) {
		final int blobResultCode = (int)decoder.uint8(); 
		return new BDisplayCfgResetPacket(blobResultCode);
	}
	
	/**
	 * The request is just the opcode byte, with no request ID or payload.
	 */
	public static byte encodeReq() {
		return BCfgOpCode.RESET_DISPLAY_CFG;	// opCode 			uint8
	}
	
	/**
	 * Two bytes: the opcode, then the result code that decodeRsp reads back.
	 */
	public static byte[] encodeRsp(int resultCode) {
		Encoder encoder = new Encoder();
		encoder.uint8(BCfgOpCode.RESET_DISPLAY_CFG);	// opCode 			uint8
		encoder.uint8(resultCode);						// ResultCode	    uint8
		return encoder.toByteArray();
	}
}
