/*
 * When called, schedules the stored request on the data source's scheduler one slot past its index
 * and returns null. For example, index 0 schedules at 1.
 */
package unnamed;

public final class ExecuteTask implements SyncGuard.ResultProvider {
    public final DataSource dataSource;
    public final int index;
    public final Item request;

    @Override
    public final Object call() {
        this.dataSource.scheduler.schedule(this.request, this.index + 1);
        return null;
    }

    public ExecuteTask(DataSource dataSource, Item request, int index) {
        this.dataSource = dataSource;
        this.request = request;
        this.index = index;
    }
}
