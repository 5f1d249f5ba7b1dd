/*
 * One shared, stateless Continuation that ignores the finished task and returns
 * ResultSource.obtain().
 */
package unnamed;

public final class ContinuationInstance implements Continuation {
    public static final Continuation INSTANCE = new ContinuationInstance();

    @Override
    public final Object then(Task task) {
        return ResultSource.obtain();
    }
}
