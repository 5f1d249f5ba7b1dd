package unnamed;

/**
 * {@link MessageInfoSource} which combines a set of factories.
 * <p>
 * <p>Factories are tested for their support for a given class in the order that they are passed to
 * the constructor.
 */
public final class CompositeMessageInfoFactory implements MessageInfoSource {

  public MessageInfoSource[] factories;

  public CompositeMessageInfoFactory(MessageInfoSource... factories) {
    this.factories = factories;
  }

  @Override
  public final boolean isSupported(Class<?> messageType) {
    // Factories are checked in constructor order. With no factories, this always returns false.
    for (MessageInfoSource factory : factories) {
      if (factory.isSupported(messageType)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final MessageDescriptorInfo createMessageInfo(Class<?> messageType) {
    // The first factory that supports the type wins, even if a later one also does.
    for (MessageInfoSource factory : factories) {
      if (factory.isSupported(messageType)) {
        return factory.createMessageInfo(messageType);
      }
    }
    // Call isSupported first to avoid this exception.
    throw new UnsupportedOperationException("No factory is available for message type: "
            + messageType.getName());
  }


}
