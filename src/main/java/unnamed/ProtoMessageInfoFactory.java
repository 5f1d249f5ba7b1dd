/*
 * Builds a composite from two message info factories. The fixed ProtobufMessageInfoFactory
 * instance goes in the first slot. A descriptor-based factory, loaded by reflection through its
 * static getInstance, goes in the second slot, and fallbackFactory takes that slot when loading
 * fails.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

/** Schema factory backed by a composite of message info factories. */
public final class ProtoMessageInfoFactory implements SchemaFactory {
  public static final MessageInfoFactory fallbackFactory =
      new EmptyProviderFactory();

  public final MessageInfoFactory messageInfoFactory;

  public ProtoMessageInfoFactory() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    MessageInfoFactory[] factories = new MessageInfoFactory[2];
    factories[0] = ProtobufMessageInfoFactory.instance;
    MessageInfoFactory descriptorFactory;
    try {
      // The descriptor-based factory is only available with the full protobuf runtime.
      descriptorFactory = (MessageInfoFactory) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory")
          .getDeclaredMethod("getInstance").invoke(null);
    } catch (Exception e) {
      // Any Exception from the class lookup, method lookup or invocation lands here, for example
      // ClassNotFoundException when that class is absent, so construction carries on.
      descriptorFactory = fallbackFactory;
    }
    factories[1] = descriptorFactory;
    CompositeMessageInfoFactory composite = new CompositeMessageInfoFactory(factories);
    ProtoUtil.requireNonNull(composite, "messageInfoFactory");
    this.messageInfoFactory = composite;
  }
}
