package unnamed;

import android.util.Log;

/**
 * Long-based flag.
 */
public final class LongFlag extends BooleanFlag {
    
    /**
     * Instantiates a new long flag.
     *
     * @param context the context
     * @param name the name
     * @param defaultValue the default value
     */
    public LongFlag(final ContentProviderUri context, final String name, final Long defaultValue) {
        super(context, name, defaultValue, true, null);
        
    }

    @Override
    public final Object castValue(final Object obj) {
        
        if (obj instanceof Long) {
            return (Long)obj;
        }
        
        Long returnValue = null;
        if (obj instanceof String) {
            try {
                returnValue = Long.parseLong((String)obj);
            } catch (NumberFormatException e) {
                // not a long, logged below
            }
        }

        if (returnValue != null) {
            return returnValue;
        }
        
        final String s = super.getKey(); 
        final String s1 = String.valueOf(obj);
        final int initialCapacity = StringHelpers.lengthPlusInt(s, 25);
        final StringBuilder sb = new StringBuilder(s1.length() + initialCapacity);
        sb.append("Invalid long value for ").append(s).append(": ").append(s1);
        Log.e("PhenotypeFlag", sb.toString());
        
        return null;
    }
}
