/*
 * Keeps, per event class, a concurrent map from each subscribed handler to the executor that
 * should run it. The two-argument subscribe falls back to the executor given at construction, and
 * the three-argument overload does the checks and the storing under the instance lock, since the
 * outer map is a plain HashMap.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Event Bus keeping handlers and their executors per event type.
 */
public class EventBus implements EventSubscriber, EventPublisher {
    
    /** The default executor. */
    public final Executor defaultExecution;
    
    /** The listeners by type. */
    public final Map<Class<?>, ConcurrentHashMap<ResultCallback4<Object>, Executor>> listenersByType = new HashMap<>();
    
    /** The pending events. */
    public Queue<Event<?>> pendingEvents = new ArrayDeque<>();
    
    /**
     * Instantiates a new event bus.
     *
     * @param defaultExecution the default execution
     */
    public EventBus(final Executor defaultExecution) {
        super();
        this.defaultExecution = defaultExecution;
    }


	@Override
	public <T> void subscribe(final Class<T> type, final ResultCallback4<? super T> handler) {
	    // A null default executor is rejected there with a NullPointerException.
	    subscribe(type, defaultExecution, handler);
		
	}

	@Override
	public synchronized <T> void subscribe(final Class<T> type, final Executor executor,
			final ResultCallback4<? super T> handler) {
	    
        if (type == null) {
            throw new NullPointerException();
        }        
        if (handler == null) {
            throw new NullPointerException();
        }
        if (executor == null) {
            throw new NullPointerException();
        }

        // The inner map is created on a type's first subscription.
        if (!listenersByType.containsKey(type)) {
            final ConcurrentHashMap<ResultCallback4<Object>, Executor> newEventHandlerMap =
                new ConcurrentHashMap<>();
            listenersByType.put(type, newEventHandlerMap);
        }        
        // Keyed by handler, so subscribing the same handler again replaces its executor instead of
        // adding a second entry.
        listenersByType.get(type).put((ResultCallback4<Object>)handler, executor);
		
	}

}
