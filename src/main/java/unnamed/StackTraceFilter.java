/*
 * Takes a stack trace array and returns another stack trace array.
 */
package unnamed;

public interface StackTraceFilter
{
   StackTraceElement[] filter (StackTraceElement[] stackTrace);
}
