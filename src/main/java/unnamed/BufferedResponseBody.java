package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Response body held as a fixed source, with a content length and an optional content type name.
 */
public final class BufferedResponseBody extends g55 {

    public final long contentLength;
    public final String contentTypeName;
    public final o85 source;

    public BufferedResponseBody(String contentTypeName, long contentLength, o85 source) {
        Intrinsics.checkParameterIsNotNull(source, "source");
        this.contentTypeName = contentTypeName;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public long b() {
        return this.contentLength;
    }

    /**
     * Returns null when no content type name was given.
     */
    @Override
    public w45 e() {
        String str = this.contentTypeName;
        if (str != null) {
            return w45.f.b(str);
        }
        return null;
    }

    @Override
    public o85 f() {
        return this.source;
    }
}
