/*
 * Record of type INTERVAL_CONFIG; getSize returns the size field as set by its user.
 */
package unnamed;

public class IntervalConfig extends BaseRecord {

    public int version = 2;

    public int size;
    public short flags;
    public ByteBufferHolder buffer = null;

    public short getType(){
        return RecordType.INTERVAL_CONFIG;
    }

    @Override
    public int getSize(){
        return size;
    }

}
