package unnamed;
import com.google.protobuf.MessageLite;

/**
 * Adds duplicate() to MessageLite; Cloneable lets implementations use Object.clone.
 */
public interface Duplicable extends MessageLite, Cloneable {
    Duplicable duplicate();
}
