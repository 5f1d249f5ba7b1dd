/*
 * Generic builder base binding a message type to its own matching builder type.
 */
package unnamed;

public abstract class AbstractMessageBuilder<MessageType extends BaseMessage<MessageType, BuilderType>, BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>>
    implements LiteBuilder {
}
