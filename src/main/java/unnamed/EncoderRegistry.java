/*
 * Registry that maps Java classes to encoders in two maps, one for object encoders and one for
 * value encoders. It starts with value encoders for String, Boolean and Date. String and Boolean
 * values go to the writer unchanged. Dates are first turned into a fixed UTC text form. A fallback
 * object encoder and a null-handling flag are held for the rest of the encoding code to read.
 */
package unnamed;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class EncoderRegistry implements d03<EncoderRegistry>
{
    public static final a03<String> stringEncoder;
    public static final yz2<Object> defaultEncoder;
    public static final a03<Boolean> booleanEncoder;
    public static final DateEncoder dateEncoder;
    public yz2<Object> fallbackEncoder;
    public boolean ignoreNullValues;
    public final Map<Class<?>, yz2<?>> objectEncoders;
    public final Map<Class<?>, a03<?>> valueEncoders;
    
    /**
     * Calls getClass on o, so o must not be null; the method never returns normally and always
     * throws xz2 with the type's canonical name.
     */
    public static void throwEncoderNotFound(final Object o) {
        throw new xz2(StringHelpers.newBuilderOf("Couldn't find encoder for type ").append(o.getClass().getCanonicalName()).toString());
    }
    
    static {
        defaultEncoder = e03.a;
        stringEncoder = (value, writer) -> writer.d(value);
        booleanEncoder = (value, writer) -> writer.e(value);
        dateEncoder = new DateEncoder();
    }
    
    /**
     * Every put into valueEncoders is paired with a remove of the same class from objectEncoders,
     * so each seeded class sits in only one of the two maps.
     */
    public EncoderRegistry() {
        this.objectEncoders = new HashMap<Class<?>, yz2<?>>();
        this.valueEncoders = new HashMap<Class<?>, a03<?>>();
        // The fallback starts as the shared default encoder, and null values are not ignored until
        // a caller changes the flag.
        this.fallbackEncoder = EncoderRegistry.defaultEncoder;
        this.ignoreNullValues = false;
        this.valueEncoders.put(String.class, EncoderRegistry.stringEncoder);
        this.objectEncoders.remove(String.class);
        this.valueEncoders.put(Boolean.class, EncoderRegistry.booleanEncoder);
        this.objectEncoders.remove(Boolean.class);
        this.valueEncoders.put(Date.class, EncoderRegistry.dateEncoder);
        this.objectEncoders.remove(Date.class);
    }
    
    /**
     * Casts the value to Date and the writer to b03, formats the date with one formatter shared by
     * every call, and hands the resulting text to the writer.
     */
    public static final class DateEncoder implements a03
    {
        /**
         * The US locale and UTC zone keep the output the same on any device: milliseconds, then a
         * literal Z after the time.
         */
        public static final DateFormat dateFormat;
        
        @Override
        public void a(final Object o, final Object o2) throws IOException {
            ((b03)o2).d(DateEncoder.dateFormat.format((Date)o));
        }
        
        private DateEncoder() {
        }
        
        static {
            (dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)).setTimeZone(TimeZone.getTimeZone("UTC"));
        }
    }
}
