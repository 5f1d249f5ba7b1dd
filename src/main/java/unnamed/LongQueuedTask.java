/*
 * A task that, when fired, logs through appService that tasks have been queued for a long time.
 */
package unnamed;

public final class LongQueuedTask extends p82 {
    public final xg2 appService;

    public LongQueuedTask(xg2 service, af2 lifecycle) {
        super(lifecycle);
        appService = service;
    }

    @Override
    public final void a() {
        appService.b().i.a("Tasks have been queued for a long time");
    }
}
