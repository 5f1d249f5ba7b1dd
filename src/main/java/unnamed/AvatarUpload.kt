package unnamed

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.File

/**
 * A new avatar to upload (ProfileFragment): the cropped image file and the callback told of the
 * result (AvatarApiCallback).
 */
class AvatarUpload(val file: File, val listener: ProfileImageUploadCallback) {

    /**
     * The image file as the body of the multipart part.
     */
    class AvatarRequestBody(val file: File, val listener: ProfileImageUploadCallback) : RequestBody() {
        override fun contentType() = "image/*".toMediaTypeOrNull()

        override fun contentLength() = file.length()

        override fun writeTo(sink: BufferedSink) {
            file.source().use { sink.writeAll(it) }
        }
    }
}
