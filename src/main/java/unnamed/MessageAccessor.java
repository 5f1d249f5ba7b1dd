/*
 * Calls dynamicMethod with code 4 on a GeneratedMessageLite and returns its result.
 */
package unnamed;

public final class MessageAccessor implements Converter3 {
   @Override
   public final Object invoke(Object message) {
      message = ((GeneratedMessageLite) message).dynamicMethod(4, null, null);
      return message;
   }
}
