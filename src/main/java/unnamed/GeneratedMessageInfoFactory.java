/*
 * Resolves message metadata for classes derived from FitMessageBase through one shared instance.
 * hasAdapter answers whether a class qualifies, and getAdapter asks that class's default instance
 * for its MessageInfo.
 */
package unnamed;

public final class GeneratedMessageInfoFactory implements TypeResolver {
  public static final GeneratedMessageInfoFactory instance = new GeneratedMessageInfoFactory();

  @Override
  public final boolean hasAdapter(Class<?> type) {
    return FitMessageBase.class.isAssignableFrom(type);
  }

  @Override
  public final MessageInfo getAdapter(Class<?> messageType) {
    // Other classes are rejected with an IllegalArgumentException naming the class, before any
    // default instance is looked up.
    if (!FitMessageBase.class.isAssignableFrom(messageType)) {
      String valueOf;
      String valueOf2 = String.valueOf(messageType.getName());
      if (valueOf2.length() != 0) {
        valueOf = "Unsupported message type: ".concat(valueOf2);
      } else {
        valueOf = new String("Unsupported message type: ");
      }
      throw new IllegalArgumentException(valueOf);
    }
    // Any failure inside, including a result that is not a MessageInfo, is rethrown as a
    // RuntimeException naming the class with the original cause attached.
    try {
      return (MessageInfo) FitMessageBase.getDefaultInstance(messageType.asSubclass(FitMessageBase.class)).dispatch(3, null, null);
    } catch (Exception e) {
      String valueOf3 = String.valueOf(messageType.getName());
      String concat = valueOf3.length() != 0 ? "Unable to get message info for ".concat(valueOf3) : new String("Unable to get message info for ");
      throw new RuntimeException(concat, e);
    }
  }
}
