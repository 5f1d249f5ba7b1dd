package unnamed;

import java.util.Arrays;

/**
 * {@code UnknownFieldSet} is used to keep track of fields which were seen when parsing a protocol
 * message but whose field numbers or types are unrecognized.
 */
public final class UnknownFieldSet {

  /**
   * Shared, immutable empty set; calling storeField on it throws UnsupportedOperationException.
   */
  public static final UnknownFieldSet EMPTY =
      new UnknownFieldSet(0, new int[0], new Object[0], false);

  public int count;
  public int[] tags;
  public Object[] values;
  /**
   * -1 means not yet computed. getSerializedSize stores its first result here and returns it
   * afterwards.
   */
  public int memoizedSize = -1;
  public boolean mutable;

  /**
   * A mutable {@code UnknownFieldSet} to be used for building.
   */
  public UnknownFieldSet() {
    // Building starts with room for 8 fields.
    this(0, new int[8], new Object[8], true);
  }

  /**
   * Returns a new, empty and mutable {@code UnknownFieldSet}.
   */
  public static UnknownFieldSet newInstance() {
    return new UnknownFieldSet();
  }

  /**
   * Writes each field of the set to the given writer, in stored order.
   */
  public void writeTo(Writer2 writer) {
    if (count == 0) {
      return;
    }
    
    for (int i = 0; i < count; ++i) {
      writeField(tags[i], values[i], writer);
    }
  }

  public static void writeField(int field, Object object, Writer2 writer) {
    // low three bits hold the wire type, the rest the field number
    int fieldNumber = field >>> 3;
    // Protobuf wire types: 0 varint, 1 fixed64, 2 length-delimited, 3 start group, 5 fixed32. Any
    // other type throws. For example, tag 26 is field 3, type 2.
    switch (field & 7) {
      case 0:
        ((StreamWriter) writer).writeUInt64(fieldNumber, (Long) object);
        break;
      case 5:
        ((StreamWriter) writer).writeFixed32(fieldNumber, (Integer) object);
        break;
      case 1:
        ((StreamWriter) writer).writeFixed64(fieldNumber, (Long) object);
        break;
      case 2:
        ((StreamWriter) writer).writeBytes(fieldNumber, (ByteString) object);
        break;
      case 3: {
        // start-group tag, the nested fields, then the end-group tag
        StreamWriter streamWriter = (StreamWriter) writer;
        ((CodedSizes.BufferEncoder) streamWriter.output).writeVarint((fieldNumber << 3) | 3);
        ((UnknownFieldSet) object).writeTo(writer);
        ((CodedSizes.BufferEncoder) streamWriter.output).writeVarint((fieldNumber << 3) | 4);
        break;
      }
      default:
        throw new RuntimeException(ProtocolErrors.invalidWireType());
    }
  }

  /**
   * Returns the number of bytes required to encode all fields of this set.
   */
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    for (int i = 0; i < count; ++i) {
      int tag = tags[i];
      int fieldNumber = tag >>> 3;
      int wireType = tag & 7;
      switch (wireType) {
        case 0:
          size += CodedSizes.uint64Size(fieldNumber, (Long) values[i]);
          break;
        case 5:
          size += CodedSizes.fixed32Size(fieldNumber);
          break;
        case 1:
          size += CodedSizes.fixed64Size(fieldNumber);
          break;
        case 2:
          size += CodedSizes.bytesSize(fieldNumber, (ByteString) values[i]);
          break;
        case 3:
          // A group costs its start and end tags, which have equal size because both encode the
          // same field number, plus the nested contents.
          size +=
              (CodedSizes.tagSize(fieldNumber) * 2)
                  + ((UnknownFieldSet) values[i]).getSerializedSize();
          break;
        default:
          throw new IllegalStateException(ProtocolErrors.invalidWireType());
      }
    }
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj == null) {
      return false;
    } else if (!(obj instanceof UnknownFieldSet)) {
      return false;
    }
    UnknownFieldSet other = (UnknownFieldSet) obj;
    if (count != other.count) {
      return false;
    }
    int[] ltags = tags;
    int[] rtags = other.tags;
    // Only the first count entries are compared, so spare capacity never affects equality. Order
    // matters.
    for (int i = 0, size = count; i < size; i++) {
      if (ltags[i] != rtags[i]) {
        return false;
      }
    }
    Object[] lvalues = values;
    Object[] rvalues = other.values;
    for (int i = 0, size = count; i < size; i++) {
      // Every stored value must be non-null or this throws.
      if (!lvalues[i].equals(rvalues[i])) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mixes count, tags and values in stored order, consistent with equals.
    int hashCode = 17;
    hashCode = hashCode * 31 + count;
    int tagsHash = 17;
    for (int i = 0, size = count; i < size; i++) {
      tagsHash = tagsHash * 31 + tags[i];
    }
    hashCode = hashCode * 31 + tagsHash;
    int valuesHash = 17;
    for (int i = 0, size = count; i < size; i++) {
      valuesHash = valuesHash * 31 + values[i].hashCode();
    }
    hashCode = hashCode * 31 + valuesHash;
    return hashCode;
  }

  /** Appends a field; only allowed while the set is mutable. */
  public void storeField(int tag, Object value) {
    if (!mutable) {
      throw new UnsupportedOperationException();
    }
    if (count == tags.length) {
      // Below 4 fields capacity grows by 8, otherwise by half: 8 becomes 12, then 18, then 27.
      int increment = count < 4 ? 8 : count >> 1;
      int newCapacity = count + increment;
      tags = Arrays.copyOf(tags, newCapacity);
      values = Arrays.copyOf(values, newCapacity);
    }
    tags[count] = tag;
    values[count] = value;
    ++count;
  }

  /**
   * The arrays are kept as given, and count must not exceed their length.
   */
  public UnknownFieldSet(int count, int[] tags, Object[] values, boolean mutable) {
    this.count = count;
    this.tags = tags;
    this.values = values;
    this.mutable = mutable;
  }
}
