/*
 * A ValueSource specialised to Long values, adding no members.
 */
package unnamed;

public interface LongSource extends ValueSource<Long> {}
