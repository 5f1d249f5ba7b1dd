/*
 * Stores field values keyed by descriptor in a map and provides the type checks and wire-size
 * arithmetic used with them. setField validates and stores values, mergeField combines an incoming
 * entry with the stored one, and clone rebuilds a new set through setField. Static helpers check
 * value types, test message entries for initialization and copy mutable values. They also compute
 * sizes: computeFieldSize and computeMessageSetItemSize fall through to computeElementSize, which
 * adds tag bytes to computeSingularSize. The isImmutable flag, raised when a LazyField is stored,
 * makes iterator2 wrap entries in LazyFieldIterator.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FieldSet<FieldDescriptorType extends FieldDescriptor<FieldDescriptorType>> {
    /**
     * Backing map, read in two parts: an array part by index and an overflow part. Both must be
     * visited to see every entry.
     */
    public final FieldSetBase<FieldDescriptorType, Object> fields;
    /**
     * Raised by setField when a singular LazyField value is stored, copied by clone, and read by
     * iterator2.
     */
    public boolean isImmutable;
    /**
     * Set only by the boolean constructor.
     */
    public boolean isDefault;
    /**
     * Shared instance built by the boolean constructor, so its empty map has had makeImmutable
     * called.
     */
    public static final FieldSet DEFAULT_INSTANCE = new FieldSet<>(true);

    /**
     * Used by clone, so every copy starts from this constructor with a mutable map.
     */
    public FieldSet() {
        this.fields = new ImmutableFieldMap(16);
    }

    public FieldSet(boolean isDefault) {
        this.fields = new ImmutableFieldMap(0);

        // isDefault is still false at this point, so every set built this way has makeImmutable
        // called on its empty map and ends with isDefault true.
        if (!this.isDefault) {
            this.fields.makeImmutable();
            this.isDefault = true;
        }
    }


    public static void validateFieldType(FieldType fieldType, Object value) {
        // A null value never passes: either this call rejects it or every instanceof test below
        // fails.
        ByteUtils.requireNonNull(value);
        boolean isValid = false;


        // Matched on fieldType.e, and a value passes only when its class fits that case, so a
        // byte[] for STRING or a Long for INT throws. Values not listed here leave isValid false
        // and also throw.
        switch (fieldType.e) {
            case INT:
                isValid = value instanceof Integer;
                break;
            case LONG:
                isValid = value instanceof Long;
                break;
            case FLOAT:
                isValid = value instanceof Float;
                break;
            case DOUBLE:
                isValid = value instanceof Double;
                break;
            case BOOLEAN:
                isValid = value instanceof Boolean;
                break;
            case STRING:
                isValid = value instanceof String;
                break;
            case BYTE_STRING:
                isValid = value instanceof ByteString || value instanceof byte[];
                break;
            case ENUM:
                isValid = value instanceof Integer || value instanceof Sizeable;
                break;
            case MESSAGE:
                isValid = value instanceof ProtoMessage || value instanceof LazyField;
        }

        if (!isValid) throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");

    }


    public static int computeFieldSize(FieldDescriptor<?> descriptor, Object value) {
        FieldType fieldType = descriptor.u();
        int fieldNumber = descriptor.zzc();

        // When s() is true the value must be a List, and each element is sized separately.
        if (descriptor.s()) {
            int dataSize = 0;
            // With i() also true, element sizes are summed without tags, then one tag and the size
            // of that sum as a length are added. Example: elements of 1, 1 and 2 bytes give 4,
            // plus the tag size, plus the size of encoding 4.
            if (descriptor.i()) {
                for (Object item : (List<?>) value) {
                    dataSize += computeSingularSize(fieldType, item);
                }
                return dataSize + OutputSink.computeTagSize(fieldNumber) + OutputSink.computeUInt32SizeNoTag(dataSize);
            } else {
                // Otherwise each element pays its own tag through computeElementSize, so an empty
                // list sizes to 0.
                for (Object item : (List<?>) value) {
                    dataSize += computeElementSize(fieldType, fieldNumber, item);
                }
                return dataSize;
            }
        } else {
            return computeElementSize(fieldType, fieldNumber, value);
        }
    }

    /**
     * Get the wire size of a field value of the given type, without its tag.
     *
     * @param fieldType
     * @param value
     */
    public static int computeSingularSize(FieldType fieldType, Object value) {

        // Fixed-width types return 8, 4 or 1 regardless of value. Their unboxing casts still throw
        // ClassCastException on a wrong wrapper type and NullPointerException on null.
        // Variable-width types pass the unboxed value to OutputSink.
        switch (fieldType) {

            case DOUBLE:
                ((Double) value).doubleValue();
                OutputSink.computeDoubleSize();
                return 8;
            case FLOAT:
                ((Float) value).floatValue();
                OutputSink.computeFloatSize();
                return 4;
            case INT64:
                return OutputSink.computeInt64SizeNoTag(((Long) value).longValue());
            case UINT64:
                return OutputSink.computeInt64SizeNoTag(((Long) value).longValue());
            case INT32:
                return OutputSink.computeInt32SizeNoTag(((Integer) value).intValue());
            case FIXED64:
                ((Long) value).longValue();
                OutputSink.computeFixed64Size();
                return 8;
            case FIXED32:
                ((Integer) value).intValue();
                OutputSink.computeFixed32Size();
                return 4;
            case BOOL:
                ((Boolean) value).booleanValue();
                OutputSink.computeBoolSize();
                return 1;
            case GROUP:
                return OutputSink.computeGroupSize((ProtoMessage) value);
            case MESSAGE:
                // A LazyField message is sized through its own helper instead of being cast to
                // ProtoMessage.
                if (value instanceof LazyField) {
                    return OutputSink.computeLazyFieldSize((LazyField) value);
                }

                return OutputSink.computeMessageSize((ProtoMessage) value);
            case STRING:
                // STRING accepts an already encoded ByteString as well as a String.
                if (value instanceof ByteString) {
                    return OutputSink.computeByteStringSize((ByteString) value);
                } else {
                    return OutputSink.computeStringSize((String) value);
                }
            case BYTES:
                if (value instanceof ByteString) {
                    return OutputSink.computeByteStringSize((ByteString) value);
                } else {
                    return OutputSink.computeByteArraySize((byte[]) value);
                }
            case UINT32:
                return OutputSink.computeUInt32SizeNoTag(((Integer) value).intValue());

            case SFIXED32:
                ((Integer) value).intValue();
                OutputSink.computeSFixed32Size();
                return 4;
            case SFIXED64:
                ((Long) value).longValue();
                OutputSink.computeSFixed64Size();
                return 8;
            case SINT32:
                return OutputSink.computeSInt32Size(((Integer) value).intValue());
            case SINT64:
                return OutputSink.computeSInt64Size(((Long) value).longValue());
            case ENUM:
                // An enum may arrive as a Sizeable, sized by the number its size() returns, or as
                // a raw Integer.
                if (value instanceof Sizeable) {
                    return OutputSink.computeInt32SizeNoTag(((Sizeable) value).size());
                }
                return OutputSink.computeInt32SizeNoTag(((Integer) value).intValue());
            default:
                // Any FieldType without a case above throws here.
                throw new RuntimeException("There is no way to get here, but the compiler thinks otherwise.");
        }
    }


    public static int computeMessageSetItemSize(Map.Entry entry) {
        FieldDescriptor descriptor = (FieldDescriptor) entry.getKey();
        Object value = entry.getValue();

        // Only a singular MESSAGE entry with i() false is sized as an item. That is two tags for
        // field 1, field 2 holding the field number as uint32, and field 3 holding the message
        // with its length prefix. Every other entry falls back to computeFieldSize.
        if (descriptor.n() == JavaType.MESSAGE
                && !descriptor.s()
                && !descriptor.i()) {
            boolean isLazyValue = value instanceof LazyField;

            int fieldNumber = ((FieldDescriptor) entry.getKey()).zzc();
            if (isLazyValue) {
                LazyFieldValue lazyValue = (LazyField) value;
                // Field 1's tag is counted twice, the same doubling computeElementSize applies to
                // GROUP for an opening and a closing tag.
                int messageSize = OutputSink.computeTagSize(1) << 1;
                messageSize += OutputSink.computeUInt32Size(2, fieldNumber);
                int dataSize = lazyValue.getSerializedSize();
                messageSize += OutputSink.computeTagSize(3) + (OutputSink.computeUInt32SizeNoTag(dataSize) + dataSize);
                return messageSize;
            } else {
                ProtoMessage message = (ProtoMessage) value;
                int messageSize = OutputSink.computeTagSize(1) << 1;
                messageSize += OutputSink.computeUInt32Size(2, fieldNumber);
                messageSize += OutputSink.computeMessageFieldSize(3, message);
                return messageSize;
            }
        } else {
            return computeFieldSize(descriptor, value);
        }
    }

    /**
     * Only MESSAGE entries can fail, so every other type counts as initialized. Repeated items
     * must all be ProtoMessage instances. A singular LazyField is accepted without a check, and
     * any other singular type throws IllegalArgumentException.
     */
    public static boolean isInitializedEntry(Map.Entry entry) {
        FieldDescriptor descriptor = (FieldDescriptor) entry.getKey();
        if (descriptor.n() == JavaType.MESSAGE) {
            if (descriptor.s()) {
                for (Object item : (List) entry.getValue()) {
                    if (!((ProtoMessage) item).isInitialized()) {
                        return false;
                    }
                }
            } else {
                Object value = entry.getValue();
                if (value instanceof ProtoMessage) {
                    if (!((ProtoMessage) value).isInitialized()) {
                        return false;
                    }
                } else if (!(value instanceof LazyField)) {
                    throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
                }
            }
        }
        return true;
    }

    /**
     * Gives the stored value its own copy where it could change later: a MutableMessage through
     * copy(), and a byte[] into a new array of equal length, so an empty array yields a new empty
     * array. Anything else is returned as is.
     */
    public static Object cloneIfMutable(Object value) {
        if (value instanceof MutableMessage) {
            return ((MutableMessage) value).copy();
        }
        if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            byte[] copy = new byte[bytes.length];
            System.arraycopy(bytes, 0, copy, 0, bytes.length);
            return copy;
        }
        return value;
    }

    public static int computeElementSize(FieldType fieldType, int fieldNumber, Object value) {
        int tagSize = OutputSink.computeTagSize(fieldNumber);
        if (fieldType == FieldType.GROUP) {
            ProtoMessage message = (ProtoMessage) value;
            // A group is framed by a start and an end tag, so its tag size is doubled. Every other
            // type pays the tag once.
            tagSize <<= 1;
        }
        return tagSize + computeSingularSize(fieldType, value);
    }

    /**
     * Repeated values are appended, each through cloneIfMutable, to the stored list. Singular
     * messages are combined with the stored one. Any other field is replaced by the cloneIfMutable
     * result of the incoming value.
     */
    public final void mergeField(Map.Entry<FieldDescriptorType, Object> entry) {
        FieldDescriptor key = entry.getKey();
        Object value = entry.getValue();
        if (value instanceof LazyField) {
            LazyField.d();
            throw null;
        }

        if (key.s()) {
            Object existingValue = this.fields.get(key);
            if (existingValue instanceof LazyField) {
                LazyField.d();
                throw null;
            }

            // With no stored list a new ArrayList is filled. A stored list is extended in place
            // and then put back under the key.
            if (existingValue == null) {
                existingValue = new ArrayList();
            }

            for (Object item : (List) value) {
                ((List) existingValue).add(cloneIfMutable(item));
            }

            ((FieldSetBase) fields).putEntry(key, existingValue);
        } else if (key.n() == JavaType.MESSAGE) {
            Object existingValue = this.fields.get(key);
            if (existingValue instanceof LazyField) {
                LazyField.d();
                throw null;
            }

            // First value for this key: it is stored through cloneIfMutable, so a mutable incoming
            // message is not shared with the caller.
            if (existingValue == null) {
                ((FieldSetBase) this.fields).putEntry(key, cloneIfMutable(value));
            } else {
                // A mutable stored message is passed with the incoming one to key.v. Otherwise the
                // stored message's builder goes through key.c and is rebuilt, and the result is
                // checked before storing.
                if (existingValue instanceof MutableMessage) {
                    value = key.v((MutableMessage) existingValue, (MutableMessage) value);
                } else {
                    GeneratedLiteMessage merged = (GeneratedLiteMessage) ((GeneratedLiteMessage.Builder) key.c(((ProtoMessage) existingValue).toBuilder(), (ProtoMessage) value)).build();
                    value = merged;

                    boolean isInitialized = true;

                    // 1 reads the cached initialization state, 2 stores it
                    byte b = (Byte) merged.invoke(1, null, null);
                    // A cached 1 skips the check and a cached 0 means not initialized. Any other
                    // value runs the schema check and records the outcome through invoke.
                    if (b != 1) {
                        if (b == 0) {
                            isInitialized = false;
                        } else {
                            isInitialized = SchemaCache.INSTANCE.schemaFor(value).isInitialized(value);
                            merged.invoke(2, isInitialized ? value : null, null);
                        }
                    }

                    // An uninitialized merge result is never stored, and the exception leaves the
                    // previous value in place.
                    if (!isInitialized) {
                        throw new MessageNotInitializedException();
                    }
                }

                ((FieldSetBase) fields).putEntry(key, value);
            }
        } else {
            ((FieldSetBase) fields).putEntry(key, cloneIfMutable(value));
        }
    }

    public final boolean isEmpty() {
        return fields.isEmpty();
    }

    public final boolean isInitialized() {
        // Array part first, then overflow entries. The first failing entry ends the scan, and an
        // empty set counts as initialized.
        for (int i = 0; i < this.fields.getArrayEntryCount(); i++) {
            if (!isInitializedEntry(this.fields.getArrayEntryAt(i))) {
                return false;
            }
        }

        for (Map.Entry<FieldDescriptorType, Object> entry : this.fields.getOverflowEntries()) {
            if (!isInitializedEntry(entry)) {
                return false;
            }
        }

        return true;
    }

    public final Iterator<Map.Entry<FieldDescriptorType, Object>> iterator2() {
        // When lazy values are present, entries are wrapped in LazyFieldIterator instead of
        // exposing the map's raw iterator.
        if (isImmutable) {
            return new LazyFieldIterator<>(fields.entrySet().iterator());
        }
        return fields.entrySet().iterator();
    }

    @Override
    public final Object clone() {
        // Every entry is re-added through setField, so values are validated again and repeated
        // lists are rebuilt as new ArrayLists. The copy keeps isDefault false, and only
        // isImmutable is carried over.
        FieldSet clone = new FieldSet<>();
        for (int i = 0; i < this.fields.getArrayEntryCount(); i++) {
            Map.Entry<FieldDescriptorType, Object> entry = this.fields.getArrayEntryAt(i);
            clone.setField((FieldDescriptor) entry.getKey(), entry.getValue());
        }
        for (Map.Entry<FieldDescriptorType, Object> entry : this.fields.getOverflowEntries()) {
            clone.setField((FieldDescriptor) entry.getKey(), entry.getValue());
        }
        clone.isImmutable = this.isImmutable;
        return clone;
    }

    public final void setField(FieldDescriptorType descriptor, Object value) {
        // Repeated fields need a List. Its elements are copied into a new ArrayList and each is
        // validated, so a bad element throws before anything is stored, and later changes to the
        // caller's list do not reach the set. An empty list is accepted.
        if (descriptor.s()) {
            if (!(value instanceof List)) {
                throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
            }
            List<Object> list = new ArrayList<>();
            list.addAll((List) value);
            Iterator<Object> iterator = list.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                validateFieldType(descriptor.u(), item);
            }
            value = list;
        } else {
            validateFieldType(descriptor.u(), value);
        }
        // Only a singular LazyField can raise the flag, since a repeated value here is always the
        // copied list.
        if (value instanceof LazyField) {
            this.isImmutable = true;
        }
        this.fields.putEntry(descriptor, value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldSet)) {
            return false;
        }
        FieldSet other = (FieldSet) obj;
        // Equality and the hash depend only on the map, and the flags are ignored, so two sets
        // with equal entries are equal.
        return fields.equals(other.fields);
    }

    @Override
    public final int hashCode() {
        return this.fields.hashCode();
    }
}
