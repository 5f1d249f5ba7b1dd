/*
 * Singleton DvbSubtitleSink whose handle casts its second argument to DvbSubtitleOptions and
 * passes the first to EncoderRegistry.throwEncoderNotFound.
 */
package unnamed;

public final class NoOpHandler implements DvbSubtitleSink {

    public static final NoOpHandler instance;

    static{
        instance = new NoOpHandler();
    }

    @Override
    public void handle(final Object o, final Object o2){
        final DvbSubtitleOptions dvbSubtitleOptions = (DvbSubtitleOptions) o2;
        EncoderRegistry.throwEncoderNotFound(o);
        throw null;
    }
}
