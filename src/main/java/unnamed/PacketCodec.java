/*
 * Converts packets to and from their wire forms. A text packet is its type digit plus data, a
 * binary one is a type byte plus bytes, and payloads bundle several packets as "length:packet"
 * text or as binary entries. PACKET_TYPES and its inverse PACKET_NAMES supply the codes. Decoders
 * report each packet to a callback that must be a PayloadTransport.DecodeCallback, encoders report
 * to a ResultCallback or PayloadTransport.EncodeCallback, and every failure is reported as the one
 * shared ERROR_PACKET.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Packet encoder/decoder.
 */
public class PacketCodec
{

    /**
     * Packet types.
     */
    public static final Map<String, Integer> PACKET_TYPES = new HashMap<String, Integer>()
    {{
        // Codes must run from 0 with no gaps, since decodePacket accepts an index only below
        // PACKET_NAMES.size(). If a code 8 were added to these seven, 8 would be refused while 7
        // would pass with no name.
        put("open", 0);
        put("close", 1);
        put("ping", 2);
        put("pong", 3);
        put("message", 4);
        put("upgrade", 5);
        put("noop", 6);
    }};

    /**
     * Ten, the digit count of Integer.MAX_VALUE. decodeBinaryPayload allows no more length digits
     * than this, and a ten-digit length above the int range still fails in parseInt and becomes
     * ERROR_PACKET.
     */
    public static final int MAX_LENGTH_DIGITS = String.valueOf(Integer.MAX_VALUE).length();
    public static final Map<Integer, String> PACKET_NAMES = new HashMap<>();

    public static ParsedPacket<String> ERROR_PACKET;

    static
    {
        for (Map.Entry<String, Integer> e : PACKET_TYPES.entrySet())
        {
            PACKET_NAMES.put(e.getValue(), e.getKey());
        }
        ERROR_PACKET = new ParsedPacket<>("error", "parser error");
    }

    public static DecodeOptions decodeOptions = new DecodeOptions();

    static
    {
        // Shared by every call: decodePacket hands it to EncodingHelpers.decode and encodePacket
        // reads its strict flag, so a change here affects both for all callers.
        decodeOptions.strict = false;
    }

    /**
     * Decodes a single text packet.
     */
    public static ParsedPacket<String> decodePacket(String packet, boolean utf8decode)
    {
        if (packet == null)
        {
            return ERROR_PACKET;
        }
        // look up index from first character
        int index = -1;
        try
        {
            // The type is read from the first raw char before any decoding. '4' gives 4, a letter
            // gives 10 or more, a char with no numeric value gives -1, and an empty string throws
            // and leaves -1; anything outside 0..6 ends in ERROR_PACKET.
            index = Character.getNumericValue(packet.charAt(0));
        }
        catch (IndexOutOfBoundsException e)
        {
            // ignore
        }
        if (utf8decode)
        {
            try
            {
                packet = EncodingHelpers.decode(packet, decodeOptions);
            }
            catch (PacketException e)
            {
                return ERROR_PACKET;
            }
        }
        // if unknown packet index return error packet
        if (index < 0 || index >= PACKET_NAMES.size())
        {
            return ERROR_PACKET;
        }
        // if there is no packet data return the found type
        if (packet.length() > 1)
        {
            // Data comes from the decoded text. For example, '4hello' gives message with 'hello',
            // '2' gives ping with no data, and '7x' was refused above since PACKET_NAMES has seven
            // entries.
            return new ParsedPacket<String>(PACKET_NAMES.get(index), packet.substring(1));
        }
        else
        {
            return new ParsedPacket<String>(PACKET_NAMES.get(index));
        }
    }

    public static ParsedPacket<byte[]> decodeBinaryPacket(byte[] packet)
    {
        // look up index from first character
        int index = (byte) packet[0];
        // packet needs at least one byte, or packet[0] above throws. For example, [4, 1, 2] gives
        // message with [1, 2]; the byte is sign-extended, and a code missing from PACKET_NAMES
        // gives a null type.
        byte[] strippedPacketData = new byte[packet.length - 1];
        System.arraycopy(packet, 1, strippedPacketData, 0, strippedPacketData.length);
        return new ParsedPacket<byte[]>(PACKET_NAMES.get(index), strippedPacketData);
    }

    /**
     * Decodes a text payload of length-prefixed packets ("length:packet"),
     * passing each packet to the callback.
     */
    public static void decodePayload(String data, final PayloadCallback<String> callback)
    {
        // Null or empty input gives one ERROR_PACKET with index 0 of 1; the callback must be a
        // PayloadTransport.DecodeCallback, as every report casts to it.
        if (data == null || data.length() == 0)
        {
            ((PayloadTransport.DecodeCallback) callback).onPacket(ERROR_PACKET, 0, 1);
            return;
        }
        StringBuilder length = new StringBuilder();
        final int n = data.length();
        for (int i = 0; i < n; i++)
        {
            char chr = data.charAt(i);
            if (':' != chr)
            {
                length.append(chr);
            }
            else
            {
                int nLengthPackets;
                int nextPacketStart;
                int nextPacketEnd;
                String msg;
                try
                {
                    // Lengths count chars. For '2:4h1:2', the first colon gives length 2 and msg
                    // '4h', reported with index 3 of 7; the loop then resumes at '1', and msg '2'
                    // follows with index 6 of 7.
                    nLengthPackets = Integer.parseInt(length.toString());
                    nextPacketStart = i + 1;
                    nextPacketEnd = nextPacketStart + nLengthPackets;
                }
                catch (NumberFormatException e)
                {
                    ((PayloadTransport.DecodeCallback) callback).onPacket(ERROR_PACKET, 0, 1);
                    return;
                }
                try
                {
                    // A length running past the end, or a negative one as in '-1:', makes
                    // substring throw. An empty or non-numeric length, as when data begins with
                    // ':', has already failed parseInt above.
                    msg = data.substring(nextPacketStart, nextPacketEnd);
                }
                catch (IndexOutOfBoundsException e)
                {
                    ((PayloadTransport.DecodeCallback) callback).onPacket(ERROR_PACKET, 0, 1);
                    return;
                }
                // A zero length, as in '0:', reports nothing and the cursor just moves on.
                if (msg.length() != 0)
                {
                    ParsedPacket<String> ret = decodePacket(msg, false);
                    if (ERROR_PACKET.type.equals(ret.type) && ERROR_PACKET.data.equals(ret.data))
                    {
                        ((PayloadTransport.DecodeCallback) callback).onPacket(ERROR_PACKET, 0, 1);
                        return;
                    }
                    boolean ret1 = ((PayloadTransport.DecodeCallback) callback).onPacket(ret, i + nLengthPackets,
                            n);
                    if (!ret1)
                    {
                        return;
                    }
                }
                // advance cursor
                i += nLengthPackets;
                length = new StringBuilder();
            }
        }
        // Digits with no colon after them report ERROR_PACKET after any packets already delivered.
        if (length.length() > 0)
        {
            ((PayloadTransport.DecodeCallback) callback).onPacket(ERROR_PACKET, 0, 1);
        }
    }

    /**
     * Decodes a binary payload. Each entry starts with a type byte (0 for a string,
     * otherwise binary), followed by the length as one byte per decimal digit and
     * a 255 terminator, followed by the data. String entries take one character
     * per byte.
     */
    public static void decodeBinaryPayload(byte[] data, final PayloadCallback callback)
    {
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        final List<Object> buffers = new ArrayList<>();
        // All entries are parsed before any callback runs, so one malformed entry gives a single
        // ERROR_PACKET and none of the rest; an empty array reports nothing.
        while (byteBuffer.capacity() > 0)
        {
            StringBuilder strLen = new StringBuilder();
            boolean isString = (byteBuffer.get(0) & 0xFF) == 0;
            for (int i = 1; ; i++)
            {
                if (i >= byteBuffer.capacity())
                {
                    ((PayloadTransport.DecodeCallback) callback)
                            .onPacket(ERROR_PACKET, 0, 1);
                    return;
                }
                int b = (byteBuffer.get(i) & 0xFF);
                if (b == 255)
                    break;
                // Each length byte must be 0..9, there may be at most MAX_LENGTH_DIGITS of them,
                // and a 255 must end them before the data runs out.
                if (b > 9 || strLen.length() >= MAX_LENGTH_DIGITS)
                {
                    ((PayloadTransport.DecodeCallback) callback)
                            .onPacket(ERROR_PACKET, 0, 1);
                    return;
                }
                strLen.append(b);
            }
            // First byte is data type, the rest is length
            ((Buffer) byteBuffer).position(strLen.length() + 1);
            // The slice starts at the 255 terminator, so the data begins at 1 and must fit in
            // capacity-1. For example, [0, 2, 255, 52, 104] gives digits '2', slice [255, 52, 104]
            // of capacity 3, and data [52, 104].
            ByteBuffer msg = byteBuffer.slice();
            // Slice to contain the data only
            int length;
            try
            {
                length = Integer.parseInt(strLen.toString());
            }
            catch (NumberFormatException e)
            {
                ((PayloadTransport.DecodeCallback) callback)
                        .onPacket(ERROR_PACKET, 0, 1);
                return;
            }
            if (length < 0 || length > msg.capacity() - 1)
            {
                ((PayloadTransport.DecodeCallback) callback)
                        .onPacket(ERROR_PACKET, 0, 1);
                return;
            }
            ((Buffer) msg).position(1);
            ((Buffer) msg).limit(length + 1);
            byte[] data2 = new byte[msg.remaining()];
            msg.get(data2);
            if (isString)
            {
                StringBuilder sb = new StringBuilder();
                for (int i = 0, len = data2.length; i < len; i++)
                {
                    // One char per byte, 0..255, matching encodePacket's UTF-8 output;
                    // decodePacket with utf8decode true then decodes it.
                    sb.appendCodePoint((data2[i] & 0xFF));
                }
                buffers.add(sb.toString());
                // String
            }
            else
            {
                buffers.add(data2);
                // Binary
            }
            // Continue with the bytes after this entry
            ((Buffer) msg).clear();
            ((Buffer) msg).position(length + 1);
            // clear() lifted the limit set for the data, so this slice holds every byte after the
            // entry.
            byteBuffer = msg.slice();
        }
        int total = buffers.size();
        // Indexes reported here are entry numbers out of the entry count, not char offsets as in
        // decodePayload.
        for (int i = 0; i < total; i++)
        {
            if (buffers.get(i) instanceof String)
            {
                ParsedPacket ret = decodePacket((String) buffers.get(i), true);
                ((PayloadTransport.DecodeCallback) callback).onPacket(ret, i,
                        total);
            }
            else if (buffers.get(i) instanceof byte[])
            {
                // An empty binary entry has no type byte for decodeBinaryPacket, so it reports
                // ERROR_PACKET in its slot and the loop goes on.
                if (((byte[]) buffers.get(i)).length == 0)
                {
                    ((PayloadTransport.DecodeCallback) callback).onPacket(ERROR_PACKET, i,
                            total);
                    continue;
                }
                ParsedPacket ret = decodeBinaryPacket((byte[]) buffers.get(i));
                ((PayloadTransport.DecodeCallback) callback).onPacket(ret, i,
                        total);
            }
        }
    }

    /**
     * Encodes a packet and passes the result to the callback.
     * <p>
     * Binary data is emitted as a byte array prefixed with the type byte; other
     * data is emitted as a string prefixed with the type digit, UTF-8 encoded
     * one character per byte if requested.
     */
    public static void encodePacket(ParsedPacket packet, boolean utf8encode,
                                    final ResultCallback callback) throws PacketException
    {
        if (packet.data instanceof byte[])
        {
            byte[] bytedata = (byte[]) packet.data;
            // oh yeaaa lets just memcpy like no ones business!
            byte[] out = new byte[1 + bytedata.length];
            // packet.type must be a PACKET_TYPES key, since the Integer is unboxed here. For
            // example, message with [9, 9] emits [4, 9, 9].
            out[0] = (byte) (int) PACKET_TYPES.get(packet.type);
            System.arraycopy(bytedata, 0, out, 1, bytedata.length);
            callback.emit(out);
            return;
        }
        // Sending data as a utf-8 string
        String encodedPacket = PACKET_TYPES.get(packet.type) + "";
        // data fragment is optional
        if (packet.data != null)
        {
            // Null data skips this block and emits only the digit, so ping becomes '2'.
            StringBuilder builder = StringHelpers.newBuilderOf(encodedPacket);
            String encodedData = String.valueOf(packet.data);
            if (utf8encode)
            {
                // UTF-8 encode the data, one character per byte
                boolean strict = decodeOptions.strict;
                int[] codePoints = EncodingHelpers.toCodePoints(encodedData);
                int count = codePoints.length;
                StringBuilder encoded = new StringBuilder();
                int index = -1;
                while (++index < count)
                {
                    int codePoint = codePoints[index];
                    StringBuilder symbol = new StringBuilder();
                    String encodedSymbol;
                    // Each code point is written as its UTF-8 bytes, one char per byte. For é
                    // (233), the two-byte branch gives 233>>6&0x1f|0xc0 = 0xC3, then 233&0x3f|0x80
                    // = 0xA9, so the output is the chars 0xC3 and 0xA9.
                    if ((codePoint & ~0x7f) == 0)
                    {
                        encodedSymbol = symbol.append(Character.toChars(codePoint)).toString();
                    }
                    else
                    {
                        if ((codePoint & ~0x7ff) == 0)
                        {
                            symbol.append(Character.toChars(codePoint >> 6 & 0x1f | 0xc0));
                        }
                        else if ((~0xffff & codePoint) == 0)
                        {
                            if (!EncodingHelpers.isScalarValue(codePoint, strict))
                            {
                                codePoint = 65533;
                            }
                            symbol.append(Character.toChars(codePoint >> 12 & 0xf | 0xe0));
                            symbol.append(EncodingHelpers.continuationByte(codePoint, 6));
                        }
                        else if ((~0x1fffff & codePoint) == 0)
                        {
                            symbol.append(Character.toChars(codePoint >> 18 & 7 | 0xf0));
                            symbol.append(EncodingHelpers.continuationByte(codePoint, 12));
                            symbol.append(EncodingHelpers.continuationByte(codePoint, 6));
                        }
                        // This is the last byte of every multi-byte form, so the branches above
                        // add only the lead and middle bytes.
                        encodedSymbol = symbol.append(Character.toChars(codePoint & 0x3f | 0x80)).toString();
                    }
                    encoded.append(encodedSymbol);
                }
                encodedData = encoded.toString();
            }
            encodedPacket = builder.append(encodedData).toString();
        }
        callback.emit(encodedPacket);
    }

    /**
     * Encodes multiple packets into one payload. If any packet carries binary
     * data, all packets are encoded and concatenated into a byte array;
     * otherwise a text payload of "length:packet" entries is produced.
     */
    public static void encodePayload(final ParsedPacket[] packets,
                                     final ResultCallback callback) throws PacketException
    {
        // One byte[] packet switches the whole payload to binary: every packet, text ones too, is
        // encoded with utf8encode true, gathered into results and joined into one array.
        for (ParsedPacket p : packets)
        {
            if (p.data instanceof byte[])
            {
                if (packets.length == 0)
                {
                    ((PayloadTransport.EncodeCallback) callback).onEncoded(new byte[0]);
                }
                else
                {
                    List<byte[]> results = new ArrayList<>(packets.length);
                    for (ParsedPacket packet : packets)
                    {
                        encodePacket(packet, true,
                                new CollectorCallback(new ByteArrayCollector(results)));
                    }
                    byte[] concatedBytes = EncodingHelpers.concatenate(results.toArray(new byte[results.size()][]));
                    ((PayloadTransport.EncodeCallback) callback).onEncoded(concatedBytes);
                }
                return;
            }
        }
        // The callback must be a PayloadTransport.EncodeCallback. An empty array gives '0:';
        // otherwise each packet's text gets its char count and a colon, so ping '2' and message
        // '4hi' join as '1:23:4hi', which decodePayload splits back.
        if (packets.length == 0)
        {
            ((PayloadTransport.EncodeCallback) callback).onEncoded("0:");
            return;
        }
        final StringBuilder sb = new StringBuilder();
        for (ParsedPacket packet : packets)
        {
            encodePacket(packet, false, new ResultCallback()
            {
                @Override
                public void emit(Object data)
                {
                    sb.append(((String) data).length() + ":" + ((String) data));
                }
            });
        }
        ((PayloadTransport.EncodeCallback) callback).onEncoded(sb.toString());
    }

    /**
     * Declares no methods. The decode methods cast any callback they get to
     * PayloadTransport.DecodeCallback, so other implementations fail with ClassCastException.
     */
    public interface PayloadCallback<T>
    {
    }

    public interface ResultCallback<T>
    {
        void emit(T data);
    }

}
