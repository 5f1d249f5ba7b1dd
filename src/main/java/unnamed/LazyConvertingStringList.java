/*
 * Provides a list of strings whose backing list may hold String, ByteString3 or byte[] entries,
 * decoded as UTF-8 on read. get replaces a decoded entry with its String only when the bytes are
 * valid UTF-8, so later reads skip decoding; getRaw returns the stored form. Every mutator calls
 * ensureMutable first, and EMPTY is a shared instance made immutable when the class loads.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LazyConvertingStringList extends GuardedList<String> implements ImmutableList2, RandomAccess {
    public static final LazyConvertingStringList EMPTY;
    public final List<Object> list;

    static {
        LazyConvertingStringList emptyList = new LazyConvertingStringList(10);
        EMPTY = emptyList;
        emptyList.mutable = false;
    }

    public LazyConvertingStringList(int i) {
        this(new ArrayList<>(i));
    }

    /**
     * An entry that is neither String nor ByteString3 is cast to byte[], so any other type throws
     * ClassCastException.
     */
    public static String asString(Object obj) {
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj instanceof ByteString3) {
            return ((ByteString3) obj).toStringUtf8();
        }
        return ProtoUtil.toStringUtf8((byte[]) obj);
    }

    @Override
    public final void addByteString(ByteString3 byteString3) {
        ensureMutable();
        list.add(byteString3);
        modCount++;
    }

    @Override
    public final void add(int i, String str) {
        ensureMutable();
        list.add(i, str);
        modCount++;
    }

    @Override
    public final boolean addAll(int i, Collection<? extends String> collection) {
        ensureMutable();
        // An ImmutableList2 source is added through asUnmodifiableList rather than as strings;
        // modCount rises even when nothing is added.
        Collection<?> toAdd = collection instanceof ImmutableList2 ? ((ImmutableList2) collection).asUnmodifiableList() : collection;
        boolean addAll = list.addAll(i, toAdd);
        modCount++;
        return addAll;
    }

    @Override
    public final boolean addAll(Collection<? extends String> collection) {
        // Appends at the end by delegating to the indexed form.
        return addAll(size(), collection);
    }

    @Override
    public final void clear() {
        ensureMutable();
        list.clear();
        modCount++;
    }

    @Override
    public final String get(int i) {
        Object obj = list.get(i);
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj instanceof ByteString3) {
            ByteString3 byteString3 = (ByteString3) obj;
            String s = byteString3.toStringUtf8();
            // The cast to ArrayByteString gives access to its bytes, and validity is checked over
            // offset to offset + size of that array.
            ArrayByteString byteString = (ArrayByteString) byteString3;
            int offset = byteString.getOffset();
            // Cache the decoded string only when the bytes are valid UTF-8
            if (Utf8Utils.isValidUtf8(byteString.bytes, offset, byteString.size() + offset)) {
                list.set(i, s);
            }
            return s;
        }
        byte[] bArr = (byte[]) obj;
        String stringUtf8 = ProtoUtil.toStringUtf8(bArr);
        // For byte[], a partial-validation result of 0 is taken as valid, and only then is the
        // String cached.
        if (Utf8Utils.implementation.partialIsValidUtf8(0, bArr, 0, bArr.length) == 0) {
            list.set(i, stringUtf8);
        }
        return stringUtf8;
    }

    @Override
    public final Object getRaw(int i) {
        return list.get(i);
    }

    @Override
    public final ImmutableList2 getUnmodifiableView() {
        // While mutable, callers get a view wrapping this list; once immutable, the list itself is
        // returned.
        return mutable ? new StringListView(this) : this;
    }

    @Override
    public final String remove(int i) {
        ensureMutable();
        Object remove = list.remove(i);
        modCount++;
        return asString(remove);
    }

    /**
     * Replacing an element leaves modCount unchanged, since only structural changes are counted.
     */
    @Override
    public final String set(int i, String str) {
        ensureMutable();
        return asString(list.set(i, str));
    }

    @Override
    public final int size() {
        return list.size();
    }

    @Override
    public final ExtensibleList mutableCopyWithCapacity(int i) {
        // The new capacity must be at least the current size; the copy holds the stored entries,
        // not decoded strings.
        if (i >= size()) {
            ArrayList<Object> arrayList = new ArrayList<>(i);
            arrayList.addAll(list);
            return new LazyConvertingStringList(arrayList);
        }
        throw new IllegalArgumentException();
    }

    public LazyConvertingStringList(ArrayList<Object> arrayList) {
        this.list = arrayList;
    }

    @Override
    public final List<?> asUnmodifiableList() {
        return Collections.unmodifiableList(this.list);
    }
}
