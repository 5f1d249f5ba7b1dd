/*
 * Builds and parses the request and response that open a workout transfer. Both carry a workout
 * id, a relative time, a sampling period byte and a format byte. Any format of 3 or more marks the
 * sample blobs as compressed. encodeReq and encodeRsp prefix the body with a byte 3, but decodeReq
 * and decodeRsp start at the workout id, so that leading byte must already be consumed from the
 * Decoder.
 */
package com.ralrevio.connector.packets.bolt.workout;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.bolt.BoltWorkout.BStartTransferResult;

import unnamed.StringHelpers;

public abstract class BWorkoutStartTransferPacket extends BWorkoutPacket {

    public static final Logger L = new Logger("BWorkoutStartTransferPacket");

    /**
     * Built only by decodeReq, through its private constructor.
     */
    public static class Req extends BWorkoutStartTransferPacket {
        
        public final int workoutId;
        public final long relTimeMs;
        public final int format;
        
        private Req(int workoutId, long relTimeMs, int format) {
            super();
            
            this.workoutId = workoutId;
            this.relTimeMs = relTimeMs;
            this.format = format;
        }
        
        public long getRelTimeMs() {
            return relTimeMs;
        }

        public int getWorkoutId() {
            return workoutId;
        }
        
        /**
         * Any format of 3 or higher counts as compressed, not just 3 itself.
         */
        public boolean isCompressed() {
            return format >= 3;
        }
        
        @Override
        public String toString() {
            return StringHelpers.appendAndToString(StringHelpers.newBuilderOf("BWorkoutStartTransferPacket.Req [workoutId=").append(workoutId)
                    .append(", relTimeMs=").append(relTimeMs)
                    .append(" format="), format, "]");
        }
    }
    
    /**
     * Built only by decodeRsp. It adds the sender's sampling period and a transfer result to the
     * request fields.
     */
    public static class Rsp extends BWorkoutStartTransferPacket {
        
        public final int workoutId;
        public final long relTimeMs;
        public final int samplingPeriodSec;
        public final int format;
        public final BStartTransferResult result;
        
        private Rsp(int workoutId, long relTimeMs, int samplingPeriodSec, int format, BStartTransferResult result) {
            super();
            
            this.workoutId = workoutId;
            this.relTimeMs = relTimeMs;
            this.samplingPeriodSec = samplingPeriodSec;
            this.format = format;
            this.result = result;
        }
        
        public long getRelTimeMs() {
            return relTimeMs;
        }

        public BStartTransferResult getResult() {
            return result;
        }
        
        public int getSamplingPeriodSec() {
            return samplingPeriodSec;
        }

        public int getWorkoutId() {
            return workoutId;
        }
        
        public boolean isCompressed() {
            return format >= 3;
        }
        
        @Override
        public String toString() {
            return StringHelpers.newBuilderOf("BWorkoutStartTransferPacket.Rsp [workoutId=").append(workoutId)
                    .append(", relTimeMs=").append(relTimeMs)
                    .append(" format=").append(format)
                    .append(", result=").append(result)
                    .append("]").toString();
        }
    }

    /**
     * Layout: uint16 workout id, uint32 relative time, uint8 sampling period (read and discarded),
     * uint8 format. Any Exception, such as from too few bytes, is logged and gives null.
     */
    public static Req decodeReq(Decoder decoder) {
        try {
          int workoutId = decoder.uint16();
          long relTimeMs = decoder.uint32();
          decoder.uint8(); // samplingPeriodSec - ignored
          int format = decoder.uint8();

          return new Req(workoutId, relTimeMs, format);
        } catch (Exception e) {
            L.e("decodeReq Exception", e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Layout: uint16 workout id, uint32 relative time, uint8 sampling period, uint8 result code,
     * then an optional uint8 format. An unknown result code gives null rather than a response.
     */
    public static Rsp decodeRsp(Decoder decoder) {
        try {
          int workoutId = decoder.uint16();
          long relTimeMs = decoder.uint32();
          int samplingPeriodSec = decoder.uint8();
          int resultCode = decoder.uint8();
          BStartTransferResult result = BStartTransferResult.fromCode(resultCode);
          if (result == null) {
              L.e("decodeRsp invalid resultCode", resultCode);
              return null;
          }
          
          // Format 2 falls below the compressed threshold, so a response without a format byte is
          // treated as uncompressed.
          int format = 2;	// default when no format byte is present
          if (decoder.remaining() > 0) {
        	  format = decoder.uint8();
          }

          return new Rsp(workoutId, relTimeMs, samplingPeriodSec, format, result);
        } catch (Exception e) {
            L.e("decodeRsp Exception", e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Always requests format 3, so every request built here asks for compressed samples. The
     * period byte is sent as 1 even though decodeReq ignores it.
     */
    public static byte[] encodeReq(int workoutId, long relTimeMs) {
        Encoder e = new Encoder();
        e.uint8(3);

        e.uint16(workoutId);
        e.uint32(relTimeMs);
        e.uint8(1); // 1Hz (ignored)
        
        e.uint8(0x0003);	// compressed format

        return e.toByteArray();
    }
    
    /**
     * Writes fields in the order decodeRsp reads them: the result code comes before the format
     * byte, and the format is 3 or 2 depending on isCompressed.
     */
    public static byte[] encodeRsp(int workoutId, long relTimeMs, boolean isCompressed, BStartTransferResult result) {
        Encoder e = new Encoder();
        e.uint8(3);

        e.uint16(workoutId);
        e.uint32(relTimeMs);
        e.uint8(1); // 1Hz
        e.uint8(result.getCode());
        
        if (isCompressed) {
        	e.uint8(0x0003);	// compressed format
        } else {
        	e.uint8(0x0002);	// uncompressed format
		}
        
        return e.toByteArray();
    }

    /**
     * Private, so only the nested Req and Rsp classes can extend this type.
     */
    private BWorkoutStartTransferPacket() {
        super(PacketType.BWorkoutStartTransferPacket);
    }
}
