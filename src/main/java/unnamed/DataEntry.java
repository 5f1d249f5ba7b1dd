package unnamed;

public class DataEntry<DataType> implements FileStore.Callback {

    public final DataType data;
    public final DataLoader<DataType> loader;
    public final Options source;

    public DataEntry(DataLoader<DataType> loader, DataType data, Options source) {
        this.loader = loader;
        this.data = data;
        this.source = source;
    }
}
