/*
 * Encodes and decodes the sensor-status exchange: a one-byte request, and a response whose status
 * record travels as a blob split across packets. decodeRspPart wraps each raw packet it receives
 * as an RspPart, and decodeRsp parses a complete IBlob's data into a BSensorStatusImplem.
 * encodeRsp writes the fields in the order decodeRsp reads them: flags, sensor id, network and
 * product codes, two empty strings, state, RSSI, versions, ANT and BTLE sensor lists, then the
 * serial number. It then hands the bytes to BlobUtils along with the caller's sensorId and mtu.
 */
package com.ralrevio.connector.packets.bolt.sensors;

import com.ralrevio.common.codecs.Decode;
import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encode;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.util.Array;
import com.ralrevio.connector.HardwareConnectorEnums;
import com.ralrevio.connector.HardwareConnectorTypes;
import com.ralrevio.connector.capabilities.bolt.BoltSensor;
import com.ralrevio.connector.conn.connections.params.ANTSensorType;
import com.ralrevio.connector.conn.connections.params.ProductType;
import com.ralrevio.connector.conn.stacks.ant.ANTNetworkType;
import com.ralrevio.connector.packets.bolt.blob.BlobUtils;
import com.ralrevio.connector.packets.bolt.blob.IBlob;
import com.ralrevio.connector.packets.bolt.blob.IBlobPacket;

import java.util.ArrayList;
import java.util.List;

public abstract class BSensorStatusPacket extends BSensorPacket {

	public static final Logger L = new Logger("BSensorStatusPacket");

	/**
	 * Response fragment that holds one decoded blob packet and forwards the blob id, data,
	 * sequence and last flag to it. This lets one object be handled both as a BSensorStatusPacket
	 * and as an IBlobPacket.
	 */
	public static class RspPart extends BSensorStatusPacket implements IBlobPacket {
		public final IBlobPacket blobPacket;

		public RspPart(IBlobPacket blobPacket) {
			super();
			this.blobPacket = blobPacket;
		}

		@Override
		public Integer getBlobId() {
			return blobPacket.getBlobId();
		}

		@Override
		public byte[] getData() {
			return blobPacket.getData();
		}

		@Override
		public int getSequence() {
			return blobPacket.getSequence();
		}

		@Override
		public boolean isLast() {
			return blobPacket.isLast();
		}

		@Override
		public String toString() {
			return "BSensorStatusPacket.RspPart []";
		}
	}

	public BSensorStatusPacket() {
		super(PacketType.BSensorStatusPacket);
	}

	/**
	 * Returns null, after logging, when BlobUtils cannot decode the raw bytes; chunkedly is passed
	 * through unchanged, with true as the second argument.
	 */
	public static RspPart decodeRspPart(Decoder decoder, boolean chunkedly) {
		IBlobPacket packet = BlobUtils.decodePacketFromRaw(decoder, true, chunkedly);

		if (packet == null) {
			L.e("decodeRspPart decodePacketFromRaw FAILED");
			return null;
		}

		return new RspPart(packet);
	}

	/**
	 * Any decoder exception, unknown product code or unknown state code yields null. Bad ANT
	 * entries, by contrast, are only logged and left out of the list.
	 */
	public static BSensorStatusImplem decodeRsp(IBlob blob) {
		Decoder decoder = new Decoder(blob.getData());
		try {
			// Bit 0 is read as tracking and bit 1 as paired; encodeRsp fills bit 0 from
			// isAvailable and writes false for the other six bits.
			boolean[] flagsBools = decoder.flags();
			boolean isTracking = flagsBools[0];
			boolean isPaired = flagsBools[1];

			int sensorId = decoder.uint16();
			// The network type and the two strings below are read only to move past them; their
			// values are not kept.
			decoder.uint8(); // networkTypeCode
			int productTypeCode = decoder.uint8();

			decoder.stringWithLen(); // unused
			decoder.stringWithLen(); // unused

			int stateCode = decoder.uint8();
			// RSSI travels as an unsigned byte holding the magnitude, so a wire value of 70
			// becomes -70 here, and encodeRsp negates it back.
			int rssi = decoder.uint8() * -1;
			String hardwareVersion = "";
			String firmwareVersion = "";
			// Versions, sensor lists and serial number are each read only if bytes remain, so a
			// shorter payload still decodes, leaving empty strings and empty lists.
			if (decoder.remaining() > 0) {
				hardwareVersion = decoder.stringWithLen();
				firmwareVersion = decoder.stringWithLen();
			}

			List<BoltSensor.BANTSensorId> ANTSensorIds = new ArrayList<BoltSensor.BANTSensorId>();
			List<BoltSensor.BBTLESensorId> BTLESensorIds = new ArrayList<BoltSensor.BBTLESensorId>();
			if (decoder.remaining() > 0) {
				int numAntSensors = decoder.uint8();
				for (int i = 0; i < numAntSensors; i++) {
					// All three fields are read before validation, so a rejected entry still
					// consumes its five bytes and the next entry stays aligned.
					int antNetworkTypeCode = decoder.uint8();
					int antDeviceType = decoder.uint16();
					int antDeviceNumber = decoder.uint16();

					final ANTNetworkType networkType = ANTNetworkType.fromCode(antNetworkTypeCode);
					if (networkType == null) {
						L.e("decodeRsp invalid antNetworkTypeCode", antNetworkTypeCode);
					} else {
						final ANTSensorType antSensorType = ANTSensorType.fromDeviceType(networkType, antDeviceType);
						if (antSensorType == null) {
							L.e("decodeRsp invalid antSensorType", networkType, antDeviceType);
						} else {
							ANTSensorIds.add(new BANTSensorIdImplem(antSensorType, antDeviceNumber));
						}
					}
				}
				int numBTLESensors = decoder.uint8();
				for (int i = 0; i < numBTLESensors; i++) {
					// Each BTLE entry is a fixed six-byte address followed by a length-prefixed
					// name; Decode.machAddress turns the address bytes into a string.
					byte[] btAddr = decoder.bytes(6);
					String btName = decoder.stringWithLen();
					String btAddrStr = Decode.machAddress(btAddr);
					BTLESensorIds.add(new BBTLESensorIdImplem(btAddrStr, btName));
				}
			}

			String serialNumber = "";
			if (decoder.remaining() > 0) {
				serialNumber = decoder.stringWithLen();
			}

			// Product and state codes are checked only after the whole payload has been read, so a
			// bad code fails the decode even when every other field parsed.
			final ProductType productType = ProductType.fromCode(productTypeCode);
			if (productType == null) {
				L.e("decodeRsp invalid productTypeCode", productTypeCode);
				return null;
			}

			final HardwareConnectorEnums.SensorConnectionState state = HardwareConnectorEnums.SensorConnectionState.fromCode(stateCode);
			if (state == null) {
				L.e("decodeRsp invalid stateCode", stateCode);
				return null;
			}

			return new BSensorStatusImplem(sensorId, productType, state, isPaired, isTracking, rssi, hardwareVersion, firmwareVersion, serialNumber,
					ANTSensorIds, BTLESensorIds);

		} catch (Exception e) {
			L.e("decodeRsp Exception", e.getMessage());
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The request carries only the opcode byte 0x02 and nothing after it.
	 */
	public static byte[] encodeReq() {
		final Encoder encoder = new Encoder();

		encoder.uint8(0x02); // opcode

		// END OF BLOB

		return encoder.toByteArray();
	}

	/**
	 * The sensorId argument is used only as the id passed to BlobUtils; the sensor id inside the
	 * payload comes from status.getSensorId().
	 */
	public static Array<byte[]> encodeRsp(int sensorId, BoltSensor.BSensorStatus status, int mtu) {
		// The network type code written is always the BTLE code, whatever sensors the status
		// lists.
		HardwareConnectorTypes.NetworkType networkType = HardwareConnectorTypes.NetworkType.BTLE;
		final Encoder encoder = new Encoder();

		encoder.flags(status.isAvailable(), status.isPaired(), false, false, false, false, false, false); // flags

		encoder.uint16_latch(status.getSensorId()); // sensorId
		encoder.uint8(networkType.getCode()); // networkTypeCode
		encoder.uint8(status.getProductType().getCode()); // productTypeCode
		encoder.stringWithLen(""); // unused
		encoder.stringWithLen(""); // unused
		encoder.uint8(status.getConnectionState().getCode()); // stateCode
		encoder.uint8_latch(status.getRssi() * -1); // rssi
		encoder.stringWithLen(status.getHardwareVersion()); // hardwareVersion
		encoder.stringWithLen(status.getFirmwareVersion()); // firmwareVersion

		List<BoltSensor.BANTSensorId> ANTSensorIds = status.getBANTSensorIds();
		// Each list is preceded by its size as one byte, matching the uint8 counts decodeRsp reads
		// before looping.
		encoder.uint8_latch(ANTSensorIds.size()); // numAntSensors
		for (BoltSensor.BANTSensorId id : ANTSensorIds) {
			ANTSensorType antSensorType = id.getANTSensorType();
			encoder.uint8_latch(antSensorType.getANTNetworkType().getCode()); // antNetworkTypeCode
			encoder.uint16_latch(antSensorType.getDeviceType()); // antDeviceType
			encoder.uint16_latch(id.getDeviceNumber()); // antDeviceNumber
		}

		List<BoltSensor.BBTLESensorId> BTLESensorIds = status.getBBTLESensorIds();
		encoder.uint8_latch(BTLESensorIds.size()); // numBTLESensors
		for (BoltSensor.BBTLESensorId id : BTLESensorIds) {
			byte[] btAddr = Encode.machAddress(id.getMachAddress());
			// A null address from Encode.machAddress is replaced by six zero bytes, so the entry
			// keeps the fixed width the decoder reads.
			if (btAddr == null) {
				btAddr = new byte[6];
			}
			encoder.bytes(btAddr); // btAddr
			encoder.stringWithLen(id.getAdvertisingName()); // btName
		}

		encoder.stringWithLen(status.getSerialNumber()); // serialNumber

		// END OF BLOB

		return BlobUtils.encodeBlobToPackets(encoder.toByteArray(), Integer.valueOf(sensorId), 0, 2, 3, mtu);
	}

}
