/*
 * Holds retry delay settings: a start and a cap in milliseconds, a growth factor, a jitter amount
 * and an attempt count.
 */
package unnamed;

public class BackoffPolicy {
	public long initialDelayMs = 100;
	public long maxDelayMs = 10*1000;
	public int multiplier = 2;
	public double jitter;
	public int attempts;
}
