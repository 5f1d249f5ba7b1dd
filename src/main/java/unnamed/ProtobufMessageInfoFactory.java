/*
 * Supplies schema info for message classes that extend LiteMessageBase, read from the class's
 * default instance; the shared singleton is exposed as instance. isSupported and messageInfoFor
 * apply the same subclass test.
 */
package unnamed;

public final class ProtobufMessageInfoFactory implements MessageInfoProvider {
   public static final ProtobufMessageInfoFactory instance = new ProtobufMessageInfoFactory();

   @Override
   public final boolean isSupported(Class<?> messageType) {
      return LiteMessageBase.class.isAssignableFrom(messageType);
   }

   @Override
   public final MessageSchemaInfo messageInfoFor(Class<?> messageType) {
      if (!LiteMessageBase.class.isAssignableFrom(messageType)) {
         String name = messageType.getName();
         // An unsupported type fails with IllegalArgumentException naming the class.
         throw new IllegalArgumentException(name.length() != 0 ? "Unsupported message type: ".concat(name) : new String("Unsupported message type: "));
      } else {
         try {
            LiteMessageBase defaultInstance = LiteMessageBase.defaultInstanceFor(messageType.asSubclass(LiteMessageBase.class));
            // The result of invokeMethod(3, null, null) is cast to MessageSchemaInfo; any failure,
            // including a bad cast, is rethrown as a RuntimeException that names the class and
            // keeps the cause.
            return (MessageSchemaInfo)defaultInstance.invokeMethod(3, null, null);
         } catch (Exception e) {
            String name = messageType.getName();
            throw new RuntimeException(name.length() != 0 ? "Unable to get message info for ".concat(name) : new String("Unable to get message info for "), e);
         }
      }
   }
}
