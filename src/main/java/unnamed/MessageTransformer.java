/*
 * Casts each input to FitMessageBase and returns its dynamicMethod(4, null, null) result.
 */
package unnamed;

public final class MessageTransformer implements Transformer5 {
    @Override
    public final Object transform(Object obj) {
        return ((FitMessageBase) obj).dynamicMethod(4, null, null);
    }
}
