/*
 * Adapts an ImageDownsampler to the ResourceDecoder contract for ByteBuffer input: it claims every
 * input and decodes by turning the buffer into a stream and handing it over with the default
 * callbacks.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Objects;

public class ByteBufferImageDecoder implements ResourceDecoder {
    public final ImageDownsampler decoder;

    public ByteBufferImageDecoder(ImageDownsampler imageDownsampler) {
        this.decoder = imageDownsampler;
    }

    @Override // unnamed.ResourceDecoder
    public boolean handles(Object obj, Options options) {
        // The only check is that a decoder exists; any input and options are accepted.
        Objects.requireNonNull(this.decoder);
        return true;
    }

    @Override // unnamed.ResourceDecoder
    public Resource decode(Object obj, int i, int i2, Options options) throws IOException {
        // Input that is not a ByteBuffer throws ClassCastException here.
        return this.decoder.decode(ByteBuffers.toStream((ByteBuffer) obj), i, i2, options, ImageDownsampler.DEFAULT_CALLBACKS);
    }
}
