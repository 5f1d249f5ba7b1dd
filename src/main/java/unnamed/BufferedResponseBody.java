/*
 * Wraps an already-open okio source as an OkHttp response body. The length is fixed when the body
 * is built, and the content type comes from a plain string.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class BufferedResponseBody extends okhttp3.ResponseBody {

    public final long contentLength;
    public final String contentTypeName;
    public final okio.BufferedSource source;

    public BufferedResponseBody(String contentTypeName, long contentLength, okio.BufferedSource source) {
        // A null source is rejected with an exception here. The type string and the length are
        // stored unchecked.
        Intrinsics.checkParameterIsNotNull(source, "source");
        this.contentTypeName = contentTypeName;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public long contentLength() {
        return this.contentLength;
    }

    @Override
    public okhttp3.MediaType contentType() {
        // The type is parsed again on every call. A null string gives null, and MediaType.parse
        // also returns null for text it cannot parse.
        String str = this.contentTypeName;
        if (str != null) {
            return okhttp3.MediaType.parse(str);
        }
        return null;
    }

    @Override
    public okio.BufferedSource source() {
        return this.source;
    }
}
