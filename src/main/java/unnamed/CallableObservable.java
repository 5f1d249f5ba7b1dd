/*
 * Wraps a Callable as an Observable that emits one value. Each subscription first hands the
 * observer a FusionQueueSubscriber through onSubscribe, and that handle's integer state then
 * decides what happens. The callable runs once, a null result is rejected, and the value is
 * emitted followed by completion. call() runs the same callable directly with the same null check.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableObservable<T> extends Observable<T> implements Callable<T>
{
    public final Callable<? extends T> callable;

    public CallableObservable(final Callable<? extends T> callable)
    {
        this.callable = (Callable) callable;
    }

    public T call()
            throws Exception
    {
        final Object value = this.callable.call();
        NullChecks.requireNonNull(value, "The callable returned a null value");
        return (T) value;
    }

    @Override
    public void subscribeActual(final RxObserver<? super T> observer)
    {
        final FusionQueueSubscriber<T> deferred = new FusionQueueSubscriber<T>(observer);
        observer.onSubscribe(deferred);
        // If the observer leaves the handle in state 4 during onSubscribe, the callable is never
        // run.
        if ((deferred.get() == 4 ? 1 : 0) != 0)
        {
            return;
        }
        Object value;
        try
        {
            value = this.callable.call();
            NullChecks.requireNonNull(value, "Callable returned null");
        }
        catch (final Throwable error)
        {
            EquipmentTypeParser.throwIfFatal(error);
            // The failure goes to the observer only while the state is not 4; otherwise it is
            // passed to CollectionUtils.onError.
            if ((deferred.get() == 4 ? 1 : 0) == 0)
            {
                observer.onError(error);
                return;
            }
            CollectionUtils.onError(error);
            return;
        }
        final int state = deferred.get();
        // 0x36 covers states 2, 4, 16 and 32, so any of these stops emission here, while states 0
        // and 8 continue.
        if ((0x36 & state) != 0)
        {
            return;
        }
        final RxObserver downstream = deferred.downstream;
        // In state 8 the value is stored in the handle, the state becomes 16 and onNext receives
        // null. Any other state becomes 2 and the value is passed directly.
        if (state == 8)
        {
            deferred.value = (T) value;
            deferred.lazySet(16);
            downstream.onNext(null);
        }
        else
        {
            deferred.lazySet(2);
            downstream.onNext(value);
        }
        // Completion is skipped if onNext moved the state to 4.
        if (deferred.get() != 4)
        {
            downstream.onComplete();
        }
    }
}
