/*
 * A ClassCastException that only hands its message string to the superclass constructor.
 */
package unnamed;

public class CastMismatchException extends ClassCastException
{
	public CastMismatchException(String s)
	{
		super(s);
	}
}
