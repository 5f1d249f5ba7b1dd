/*
 * Appends each byte array passed to emit to the caller's list, in arrival order.
 */
package unnamed;

import java.util.ArrayList;

public final class ByteArrayCollector implements PacketCodec.ResultCallback<byte[]> {
    public final ArrayList results;
    public ByteArrayCollector(ArrayList arrayList) {
        this.results = arrayList;
    }

    @Override
    public void emit(Object obj) {
        byte[] bArr = (byte[]) obj;
        this.results.add(bArr);
    }

}
