/*
 * Reads FLV script-data tags encoded as AMF0 and extracts the duration from an onMetaData entry.
 * handleScriptData requires a string marker followed by an ECMA array. It decodes the array
 * through the recursive helpers readValue, readEcmaArray and readString, and stores a positive
 * duration in durationMicros. Every path either throws or returns false.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * FLV onMetaData 脚本数据解析器。从元数据中提取视频时长。
 */
public final class FlvMetadataParser extends BaseTagParser {

    // 视频总时长（微秒）
    public long durationMicros = -9223372036854775807L;

    public FlvMetadataParser() {
        super(new DefaultCodec());
    }

    @Override
    public boolean accepts(AmfInput input) {
        // Every input is accepted.
        return true;
    }

    @Override
    public boolean handleScriptData(AmfInput input, long j) throws ParseException2 {
        // 第一个值必须是 AMF 字符串类型
        if (input.readUnsignedByte() != 2) {
            throw new ParseException2();
        }
        String marker = readString(input);
        if (!"onMetaData".equals(marker)) {
            return false;
        }
        // 第二个值必须是 ECMA 数组类型
        if (input.readUnsignedByte() != 8) {
            return false;
        }
        HashMap<String, Object> metadata = readEcmaArray(input);
        if (metadata.containsKey("duration")) {
            // If duration was decoded as anything other than a number, this cast throws
            // ClassCastException.
            double dur = (Double) metadata.get("duration");
            if (dur > 0.0d) {
                // Seconds are converted to microseconds, for example 12.5 becomes 12,500,000.
                durationMicros = (long) (dur * 1000000.0d);
            }
        }
        return false;
    }

    // 从 AMF 输入流中递归读取值
    public static Object readValue(AmfInput input, int type) {
        switch (type) {
            // Eight bytes are reinterpreted as IEEE double bits.
            case 0: return Double.longBitsToDouble(input.readLong());
            // Only a byte value of exactly 1 counts as true.
            case 1: return input.readUnsignedByte() == 1;
            case 2: return readString(input);
            case 3: {
                HashMap<String, Object> map = new HashMap<String, Object>();
                while (true) {
                    String key = readString(input);
                    int vtype = input.readUnsignedByte();
                    // Pairs are read until a value type of 9. The key read just before that
                    // terminator is discarded.
                    if (vtype == 9) break;
                    Object val = readValue(input, vtype);
                    // Unknown type codes decode to null and are left out of the map.
                    if (val != null) map.put(key, val);
                }
                return map;
            }
            case 8: return readEcmaArray(input);
            case 10: {
                // A count-prefixed list. Null values are skipped, so the list can be shorter than
                // count.
                int count = input.readUnsignedInt();
                ArrayList<Object> list = new ArrayList<Object>();
                for (int i = 0; i < count; i++) {
                    Object val = readValue(input, input.readUnsignedByte());
                    if (val != null) list.add(val);
                }
                return list;
            }
            case 11: {
                // A double holding milliseconds, followed by two bytes that are skipped and not
                // used.
                Object date = new Date((long) Double.valueOf(Double.longBitsToDouble(input.readLong())).doubleValue());
                input.skipBytes(2);
                return date;
            }
            default: return null;
        }
    }

    public static HashMap<String, Object> readEcmaArray(AmfInput input) {
        int count = input.readUnsignedInt();
        HashMap<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < count; i++) {
            String key = readString(input);
            Object val = readValue(input, input.readUnsignedByte());
            if (val != null) map.put(key, val);
        }
        return map;
    }

    public static String readString(AmfInput input) {
        // The length is an unsigned 16-bit prefix. The bytes are decoded with the platform default
        // charset, starting from the position saved before the skip.
        int len = input.readUnsignedShort();
        int start = input.position;
        input.skipBytes(len);
        return new String(input.data, start, len);
    }
}
