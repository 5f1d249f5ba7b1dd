/*
 * IOException carrying the HTTP/2 ErrorCode a stream was reset with; the code also appears in the
 * message.
 */
package unnamed;

import okhttp3.internal.http2.ErrorCode;
import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;

public final class StreamResetException extends IOException {
    public final ErrorCode errorCode;

    public StreamResetException(ErrorCode errorCode) {
        super("stream was reset: " + errorCode);
        Intrinsics.checkParameterIsNotNull(errorCode, "errorCode");
        this.errorCode = errorCode;
    }
}
