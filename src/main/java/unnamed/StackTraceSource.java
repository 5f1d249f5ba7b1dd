/*
 * A chain of stack-trace sources, each giving its parent and a caller frame.
 */
package unnamed;

public interface StackTraceSource {

    StackTraceSource getParent();

    StackTraceElement getCallerFrame();
}
