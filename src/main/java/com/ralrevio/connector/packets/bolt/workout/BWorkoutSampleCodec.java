/*
 * Converts workout samples to and from the byte payload of a blob, which may be GZip-compressed.
 * Decoding reads the payload one sample at a time. Each new sample copies the previous sample's
 * values, moves its time forward by one sampling period, and then overwrites only the datapoints
 * it lists. decodeType maps each fixed-point field back to a float range. Encoding writes every
 * value of each sample through encodeType, which does the inverse scaling and clamps with
 * fix8/fix16. The bytes are then optionally compressed and split into packets by BlobUtils.
 */
package com.ralrevio.connector.packets.bolt.workout;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.codecs.GZipHelper;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.util.Array;
import com.ralrevio.connector.capabilities.bolt.BoltWorkout;
import com.ralrevio.connector.capabilities.bolt.BoltWorkout.BWorkoutDataType;
import com.ralrevio.connector.capabilities.bolt.BoltWorkout.BWorkoutSample;
import com.ralrevio.connector.packets.bolt.blob.Blob;
import com.ralrevio.connector.packets.bolt.blob.BlobUtils;
import com.ralrevio.connector.packets.bolt.blob.IBlob;
import com.ralrevio.connector.packets.bolt.blob.IBlobPacket;

import java.util.EnumMap;
import java.util.Map;

import unnamed.StringHelpers;

/**
 * Fixed representation of {@link BWorkoutSample}s inside the {@link Blob#getData() data} of a blob,
 * which may be GZip compressed.
 * 
 * The data is a sequence of {@link BWorkoutSample}s, each encoded as follows:-
 * 
 * int8 num_datapoints (can be 0 for no change)<br>
 * Array of num_datapoints
 * <UL>
 * <LI>int8 {@link BWorkoutDataType datatype}
 * <LI>{datatype specific data representation} value
 * </UL>
 * 
 */
public class BWorkoutSampleCodec {

    public static final Logger L = new Logger("BWorkoutSamplePacket");

    /**
     * These range ends are shared by decodeType and encodeType. Changing any of them changes how
     * bytes already written are read back.
     */
    public static final float SPD_MAX_MPS = 55.6f;    // 200 Kms / hour
    public static final float PWR_MAX_WATTS = 3000f;
    /**
     * Heart rate and cadence are kept per second, so 4.25 × 60 = 255 per minute fills one unsigned
     * byte.
     */
    public static final float HR_MAX_BPS = 4.25f;  //255BPM
    public static final float CAD_MAX_RPS = 255.0f/60.0f; //255 RPM
    public static final float ELEV_MIN_M = -1000.0f;
    public static final float ELEV_MAX_M = 9000.0f;    //9kM > Everest's height
    public static final float GRADE_MIN_DEG = -45.0f;
    public static final float GRADE_MAX_DEG = 45.0f;
    public static final float TEMP_MIN_DEGC = -60.0f;
    public static final float TEMP_MAX_DEGC = 60.0f;
    public static final float HEMOGLOBIN_CONCENTRATION_MAX_G_PER_DECILITER = 40.0f;
    public static final float MAX_PERCENT = 100.0f;

    /**
     * The first decoded sample continues from start, taking its time and baseline values. Any
     * Exception from decompressing or decoding is logged and gives null, so callers must handle
     * null as well as an empty array. Empty uncompressed data gives an empty array.
     */
    public static Array<BWorkoutSampleImplem> decodeSampleGroup(IBlob blob, 
            BWorkoutSampleImplem start, 
            int samplingPeriodSec,
            boolean isCompressed) {
        if (start == null) throw new AssertionError();
        try {
            Array<BWorkoutSampleImplem> samples = new Array<>();
            
            byte[] data = blob.getData();
            Decoder decoder = null;
            if (isCompressed) {
                byte[] uncompressedData = GZipHelper.decompress(data);
                L.i("decodeSampleGroup data is compressed, decompressing", data.length, ">", uncompressedData.length);
                decoder = new Decoder(uncompressedData);
            } else {
                decoder = new Decoder(data);
            }
            
            // Samples are decoded as changes: a count of 0 repeats all of the previous sample's
            // values at the next time step.
            BWorkoutSampleImplem prev = start;    // each sample starts from the time and values of the previous one
            
            while (decoder.remaining() > 0) {
                // Time advances by one period per sample, whatever the datapoint count. For
                // example, start at 10000 ms with a period of 2 s gives 12000, 14000, and so on.
                long relTimeMs = prev.getRelTimeMs() + (samplingPeriodSec * 1000);
                
                BWorkoutSampleImplem next = new BWorkoutSampleImplem(relTimeMs);
                // The values are copied, not shared, so overwriting a datapoint in next leaves
                // prev unchanged.
                next.values.putAll(prev.values);
                
                int numDatapoints = decoder.uint8();
                for (int i = 0; i < numDatapoints; ++i) {
                    int typeCode = decoder.uint8();
                    BoltWorkout.BWorkoutDataType type = BoltWorkout.BWorkoutDataType.fromCode(typeCode);
                    // For an unknown type code, its byte width from getNumBytes is skipped. This
                    // keeps the later datapoints of this sample aligned with the stream.
                    if (type != null) {
                        float value = decodeType(decoder, type);
                        next.values.put(type, value);
                    } else {
                        int numBytes = BoltWorkout.BWorkoutDataType.getNumBytes(typeCode);
                        decoder.bytes(numBytes);
                        L.w("decodeRsp invalid typeCode", typeCode, "ignoring", numBytes, "bytes");
                    }
                }
                samples.add(next);
                prev = next;
            }
            return samples;
        } catch (Exception e) {
            L.e("decodeRsp Exception", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * @param decoder - data is decoded from decoder
     * @param type - BWorkoutDataType of the data
     * @return float value
     */
    public static float decodeType(Decoder decoder, BWorkoutDataType type) {
        switch (type) {
            
            case SPEED:                 return ((float) decoder.uint16() * SPD_MAX_MPS) / 0xffff;   // decode [0,0xffff] -> [0,SPD_MAX_MPS]
            case POWER_BIKE:            return ((float) decoder.uint16() * PWR_MAX_WATTS) / 0xffff; // decode [0,0xffff] -> [0,PWR_MAX_WATTS]
            case HEARTRATE:             return (decoder.uint8() * HR_MAX_BPS)  / 0xff;              // decode [0,0xff]   -> [0,HR_MAX_BPS]
            case CADENCE:               return (decoder.uint8() * CAD_MAX_RPS)  / 0xff;             // decode [0,0xff]   -> [0,CAD_MAX_RPS]
            case ELEVATION:             return (ELEV_MIN_M + ((float) decoder.uint16() / 0xffff) * (ELEV_MAX_M - ELEV_MIN_M)); // decode [0,0xffff] -> [ELEV_MIN_M,ELEV_MAX_M]
            case GRADE:                 return (GRADE_MIN_DEG + ((float) decoder.uint8() / 0xff) * (GRADE_MAX_DEG - GRADE_MIN_DEG));  // decode [0,0xff] -> [GRADE_MIN_DEG,GRADE_MAX_DEG]
            case TEMPERATURE:           return (TEMP_MIN_DEGC + ((float) decoder.uint8() / 0xff) * (TEMP_MAX_DEGC - TEMP_MIN_DEGC));  // decode [0,0xff] -> [TEMP_MIN_DEGC,TEMP_MAX_DEGC]
                                        
            case GPS_HEADING:           // deliberate fall through
            case ROUTE_HEADING:         return ((decoder.uint8() * 360.0f) / 0xff);                 // decode [0,0xff] -> [0,360]

            case INTERVAL_INDEX:        // deliberate fall through
            case LAP_INDEX:             // deliberate fall through
            case ACTIVE:                return (float) decoder.uint8();                             // raw [0,0xff]

            case BATTERY_LOCAL:         return (decoder.uint8() * MAX_PERCENT) / 0xff;              // decode [0,0xff] -> [0, MAX_PERCENT]
            
            case HEMOGLOBIN_CONCENTRATION: return ((float) decoder.uint16() * HEMOGLOBIN_CONCENTRATION_MAX_G_PER_DECILITER) / 0xffff; //decode [0,0xffff] -> [0,HEMOGLOBIN_CONCENTRATION_MAX_G_PER_DECILITER]

            case DISTANCE:              // deliberate fall through
            case GPS_LAT:               // deliberate fall through
            case GPS_LON:               // deliberate fall through
            case HEART_BEATS:           // deliberate fall through
            case ROUTE_LAT:             // deliberate fall through
            case ROUTE_LON:             // deliberate fall through
            case WORK:                  return decoder.float4();
            
            case POWER_BIKE_LR_BALANCE: // deliberate fall through
            case SATURATED_HEMOGLOBIN:  return ((float) decoder.uint16() * MAX_PERCENT) / 65535;  //decode [0,0xffff] -> [0, MAX_PERCENT]
            
            // AssertionError is an Error, not an Exception, so decodeSampleGroup's catch does not
            // turn it into null; it propagates to the caller.
            default: throw new AssertionError(type.name());
        }
    }

    /**
     * Returns null when BlobUtils cannot decode a blob part from the raw bytes.
     */
    public static BWorkoutSamplePacket decodeWorkoutSamplePacket(Decoder decoder, boolean extendedFormat) {
        IBlobPacket packet = BlobUtils.decodePacketFromRaw(decoder, false, extendedFormat);
        if (packet != null) {
            return new BWorkoutSamplePacket(packet);
        }
        return null;
    }

    /**
     * Writes each sample's full value map instead of only the changes. The carry-over in
     * decodeSampleGroup still rebuilds the same samples. compress must agree with the isCompressed
     * flag the reader later passes to decodeSampleGroup. The resulting blob is split into packets
     * under blobId.
     */
    public static Array<byte[]> encodeSampleGroup(Array<BWorkoutSampleImplem> samples, int blobId, boolean compress, int md) {
        
        Encoder encoder = new Encoder();

        L.v("encodeSampleGroup ============");
        
        for (BWorkoutSampleImplem sample : samples) {
            
            // The leading count byte equals the number of datapoints written below, which is what
            // decodeSampleGroup loops over.
            encoder.uint8(sample.size());
            
            L.v("encodeSampleGroup =====");
            
            // EnumMap iterates in enum declaration order, so the same values always produce the
            // same bytes.
            for (Map.Entry<BWorkoutDataType,Float> e : sample.getValues().entrySet()) {
                BWorkoutDataType type = e.getKey();
                float value = e.getValue();
                
                encoder.uint8(type.getCode());

                L.v("encodeSampleGroup", type, value);
                encodeType(encoder, type, value);
            }
        }
        
        byte[] data = encoder.toByteArray();

        // Compression is applied to the whole group after all samples are encoded, matching the
        // single decompress call on decode.
        if (compress) {
            byte[] compressedData = GZipHelper.compress(data, null);
            L.v("encodeSampleGroup compressed ok", data.length, ">", compressedData.length);
            data = compressedData;
        } else {
            L.v("encodeSampleGroup no compression");
        }
        
        Blob blob = new Blob(null, data);
        return BlobUtils.encodeBlobToPackets(blob, null, blobId, 5, 6, md);
    }
    
    /**
     * Clamps to [0, 0xffff], then truncates toward zero. For example, 70000 gives 65535, -3 gives
     * 0 and 27.9 gives 27. NaN gives 0, because the Java int cast maps NaN to 0.
     */
    public static int fix16(float f) {
        return (int) Math.min(Math.max(f, 0f), 0xffff);
    }
    
    /**
     * Same as fix16 but clamped to [0, 0xff]: 300 gives 255.
     */
    public static int fix8(float f) {
        return (int) Math.min(Math.max(f, 0f), 0xff);
    }
    
    /**
     * Inverse of decodeType. Truncation in fix8/fix16 can lose up to one step on a round trip. For
     * example, speed 27.8 gives 27.8 × 65535 / 55.6 = 32767.5, stored as 32767. Values outside a
     * field's range are stored at its nearest end.
     */
    public static void encodeType(Encoder encoder, BWorkoutDataType type, float value) {
        switch (type) {
            case DISTANCE:              
            case GPS_LAT:               
            case GPS_LON:               
            case HEART_BEATS:           
            case ROUTE_LAT:             
            case ROUTE_LON:             
            case WORK:                  encoder.float4(value); break;
            
            // Elevation is offset by its minimum before scaling, so -1000 m stores 0 and 9000 m
            // stores 0xffff.
            case ELEVATION:             encoder.uint16(fix16(((value - ELEV_MIN_M)/(ELEV_MAX_M - ELEV_MIN_M))*0xffff)); break;
            case GRADE:                 encoder.uint8(fix8(((value-GRADE_MIN_DEG)/(GRADE_MAX_DEG-GRADE_MIN_DEG)) * 0xff)); break; //encode [GRADE_MIN_DEG,GRADE_MAX_DEG] -> [0,0xff] 
            case SPEED: 	            encoder.uint16(fix16((value * 0xffff) / SPD_MAX_MPS)); break;
            case POWER_BIKE:            encoder.uint16(fix16((value * 0xffff) / PWR_MAX_WATTS)); break;
            case HEARTRATE:             encoder.uint8(fix8((value * 0xff) / HR_MAX_BPS)); break;
            case CADENCE:               encoder.uint8(fix8((value * 0xff) / CAD_MAX_RPS)); break;
            case POWER_BIKE_LR_BALANCE: // deliberate fall through
            case SATURATED_HEMOGLOBIN:  // deliberate fall through
                                        encoder.uint16(fix16((value * 0xffff) / MAX_PERCENT)); break; //encode [0, MAX_PERCENT] -> [0,0xffff]
            case BATTERY_LOCAL:         encoder.uint8(fix8((value * 0xff) / MAX_PERCENT)); break; //encode [0, MAX_PERCENT] -> [0,0xff]
            case GPS_HEADING: 	        // deliberate fall through
            case ROUTE_HEADING:         encoder.uint8(fix8((value * 0xff) / 360)); break;
            case HEMOGLOBIN_CONCENTRATION: encoder.uint16(fix16((value * 0xffff) / HEMOGLOBIN_CONCENTRATION_MAX_G_PER_DECILITER)); break; //encode [0,HEMOGLOBIN_CONCENTRATION_MAX_G_PER_DECILITER] -> [0,0xffff] 
            case TEMPERATURE:           encoder.uint8(fix8(((value-TEMP_MIN_DEGC)/(TEMP_MAX_DEGC-TEMP_MIN_DEGC)) * 0xff)); break; //encode [TEMP_MIN_DEGC,TEMP_MAX_DEGC] -> [0,0xff] 

            case INTERVAL_INDEX:        // deliberate fall through
            case LAP_INDEX:             // deliberate fall through
            // Index and active fields are stored raw. Fractions are dropped, and anything above
            // 255 becomes 255.
            case ACTIVE:                encoder.uint8(fix8(value)); break;
            
            default:                    throw new AssertionError(type.name());  // will happen if the enum has been extended
        }
    }
    
    /**
     * A mutable sample whose time is fixed at construction. getValues returns the live map, so
     * edits through it change the sample itself.
     */
    public static class BWorkoutSampleImplem implements BWorkoutSample {
        
        public final long relTimeMs;
        public final EnumMap<BWorkoutDataType,Float> values = new EnumMap<>(BWorkoutDataType.class);

        public BWorkoutSampleImplem(long relTimeMs) {
            this.relTimeMs = relTimeMs;
        }
        
        @Override
        public long getRelTimeMs() {
            return relTimeMs;
        }

        @Override
        public Map<BWorkoutDataType, Float> getValues() {
            return values;
        }

        public void putValue(BWorkoutDataType type, float value) {
            values.put(type, value);
        }
        
        /**
         * The datapoint count that encodeSampleGroup writes as each sample's leading byte.
         */
        public int size() {
            return values.size();
        }
        
        @Override
        public String toString() {
            return StringHelpers.newBuilderOf("BWorkoutSamplePacket.Rsp [relTimeMs=").append(relTimeMs)
                    .append(", values=").append(values.size())
                    .append("]").toString();
        }
    }
    
    /**
     * Tags a decoded blob part with the workout sample packet type. All blob accessors delegate to
     * that part.
     */
    public static class BWorkoutSamplePacket extends BWorkoutPacket implements IBlobPacket {

        public final IBlobPacket blobPart;
        
        public BWorkoutSamplePacket(IBlobPacket blobPart) {
            super(PacketType.BWorkoutSamplePacket);
            this.blobPart = blobPart;
        }

        @Override
        public Integer getBlobId() {
            return blobPart.getBlobId();
        }

        @Override
        public byte[] getData() {
            return blobPart.getData();
        }

        @Override
        public int getSequence() {
            return blobPart.getSequence();
        }

        @Override
        public boolean isLast() {
            return blobPart.isLast();
        }
        
        @Override
        public String toString() {
            return StringHelpers.newBuilderOf("BWorkoutSamplePacket.RspPart [").append(blobPart).append("]").toString();
        }
    }
}
