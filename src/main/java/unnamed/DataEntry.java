/*
 * Immutable holder tying a Glide Encoder to the data it encodes and the Options for that encoding,
 * passed along as a FileStore.Callback.
 */
package unnamed;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;

public class DataEntry<DataType> implements FileStore.Callback {

    public final DataType data;
    public final Encoder<DataType> loader;
    public final Options source;

    public DataEntry(Encoder<DataType> loader, DataType data, Options source) {
        this.loader = loader;
        this.data = data;
        this.source = source;
    }
}
