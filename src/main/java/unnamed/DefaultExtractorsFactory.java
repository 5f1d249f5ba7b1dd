/*
 * Builds a fresh array of media Extractor instances on each getItems call, one for each built-in
 * format plus an optional FLAC extractor. The FLAC constructor is looked up once by reflection in
 * the static initializer. Whether that extension class is on the classpath therefore fixes the
 * array length for every later call.
 */
package unnamed;

import java.lang.reflect.Constructor;

@SuppressWarnings("unchecked")
public final class DefaultExtractorsFactory implements ItemSource {

    public static final Constructor<? extends Extractor> flacConstructor;

    static {
        // Stays null when the class is absent, since ClassNotFoundException is swallowed. Any
        // other reflection failure, such as a missing public no-arg constructor, aborts class
        // initialisation.
        Constructor<? extends Extractor> constructor = null;
        try {
            constructor = Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor")
                    .asSubclass(Extractor.class).getConstructor();
        }  catch (ClassNotFoundException e) {
            // FLAC extension not present
        } catch (Exception e) {
            throw new RuntimeException("Error instantiating FLAC extension", e);
        }
        flacConstructor = constructor;
    }

    public int flags;

    public DefaultExtractorsFactory() {
        // flags is passed only to the cx0 extractor; it starts at 1 and, being public, can be
        // changed before getItems.
        this.flags = 1;
    }

    @Override
    public synchronized Extractor[] getItems() {
        Extractor[] extractors;
        // Thirteen fixed entries, plus index 13 for FLAC when its constructor was found.
        extractors = new Extractor[flacConstructor == null ? 13 : 14];
        extractors[0] = new su0(0);
        extractors[1] = new fv0(0);
        extractors[2] = new hv0(0);
        extractors[3] = new yu0(0);
        extractors[4] = new fw0(0);
        extractors[5] = new bw0();
        extractors[6] = new cx0(this.flags, 0);
        extractors[7] = new lu0();
        extractors[8] = new qv0();
        extractors[9] = new vw0();
        extractors[10] = new fx0();
        extractors[11] = new ju0(0);
        extractors[12] = new dw0();
        if (flacConstructor != null) {
            try {
                // The constructor was already resolved at class load, so any failure here is
                // rethrown as IllegalStateException.
                extractors[13] = flacConstructor.newInstance(new Object[0]);
            } catch (Exception e) {
                throw new IllegalStateException("Unexpected error creating FLAC extractor", e);
            }
        }
        return extractors;
    }

}
