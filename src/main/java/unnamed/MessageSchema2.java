/*
 * Declares per-type message operations: writing, merging bytes from position to limit, sizing,
 * creating, comparing, hashing, copying, freezing and checking initialization.
 */
package unnamed;

public interface MessageSchema2<T> {
  void writeTo(T message, Writer2 writer);

  void mergeFrom(
      T message, byte[] data, int position, int limit, DecoderRegisters registers);

  int getSerializedSize(T message);

  T newInstance();

  boolean equals(T first, T second);

  int hashCode(T message);

  void copyFrom(T target, T source);

  void makeImmutable(T message);

  boolean isInitialized(T message);
}
