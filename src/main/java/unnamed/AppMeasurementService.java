package unnamed;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Facade implementation of {@link AppMeasurementInterface}. Every call is queued on the executor
 * of the wrapped {@link HealthRequest}; calls with a result wait for it a bounded time.
 */
public final class AppMeasurementService implements AppMeasurementInterface {
    public final HealthRequest health;

    public AppMeasurementService(HealthRequest health) {
        this.health = health;
    }

    /**
     * Returns the int value for the name, or 25 when no result arrives within ten seconds.
     */
    @Override
    public final int getIntProperty(String name) {
        // Blocks the caller for up to ten seconds while the executor runs the task.
        var blockingResult = new BlockingResult();
        this.health.executor.execute(new GetIntPropertyTask(this.health, name, blockingResult));

        Integer result = BlockingResult.cast(blockingResult.await(10000L), Integer.class);
        return result == null ? 25 : result;
    }

    @Override
    public final void removeCallback(String name) {
        // Returns before the queued task runs. The same holds for the other void calls except
        // logEvent.
        this.health.executor.execute(new RemoveCallbackTask(this.health, name));
    }

    /**
     * Returns the conditional properties for the two names, or an empty list when no result
     * arrives within five seconds.
     */
    @Override
    public final List<Bundle> getConditionalProperties(String component, String property) {
        var blockingResult = new BlockingResult();
        this.health.executor.execute(
                new GetConditionalPropertiesTask(this.health, component, property, blockingResult));

        List<Bundle> result = BlockingResult.cast(blockingResult.await(5000L), List.class);
        // The fallback empty list is immutable.
        return result == null ? Collections.emptyList() : result;
    }

    /**
     * Returns the user properties whose values are Double, Long or String; other values are
     * skipped. Empty when no result arrives within five seconds.
     */
    @Override
    public final Map<String, Object> getUserProperties(
            String origin,
            String name,
            boolean remote) {
        var blockingResult = new BlockingResult();
        this.health.executor.execute(
                new GetUserPropertiesTask(this.health, origin, name, remote, blockingResult));

        Bundle bundle = blockingResult.await(5000L);

        final Map<String, Object> result;
        if (bundle != null && bundle.size() != 0) {
            var hashMap = new HashMap<String, Object>(bundle.size());
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // A null value fails every instanceof check, so keys mapped to null are skipped
                // too.
                if (value instanceof Double
                        || value instanceof Long
                        || value instanceof String) {
                    hashMap.put(key, value);
                }
            }
            result = hashMap;
        } else {
            // The empty map from Collections is immutable, unlike the HashMap returned when
            // properties arrive.
            result = Collections.emptyMap();
        }
        return result;
    }

    @Override
    public final void unsubscribe(String name) {
        this.health.executor.execute(new UnsubscribeTask(this.health, name));
    }

    @Override
    public final void setUserProperty(String component, String name, Bundle bundle) {
        this.health.executor.execute(new SetUserPropertyTask(this.health, component, name, bundle));
    }

    @Override
    public final void logEvent(String component, String name, Bundle extras) {
        // Unlike the other calls, this runs directly on the calling thread rather than being
        // queued on the executor.
        this.health.logEventInternal(component, name, extras, true, true, null);
    }

    @Override
    public final String getScreenName() {
        var blockingResult = new BlockingResult();
        this.health.executor.execute(new GetScreenNameTask(this.health, blockingResult));
        return blockingResult.awaitString(500L);
    }

    @Override
    public final String getGmpAppId() {
        var blockingResult = new BlockingResult();
        this.health.executor.execute(new GetGmpAppIdTask(this.health, blockingResult));
        return blockingResult.awaitString(500L);
    }

    @Override
    public final String getAppInstanceId() {
        var blockingResult = new BlockingResult();
        this.health.executor.execute(new GetAppInstanceIdTask(this.health, blockingResult));
        // Waits only 50 ms, a tenth of the other string getters' 500 ms.
        return blockingResult.awaitString(50L);
    }

    @Override
    public final String getCurrentScreenId() {
        var blockingResult = new BlockingResult();
        this.health.executor.execute(new GetCurrentScreenIdTask(this.health, blockingResult));
        return blockingResult.awaitString(500L);
    }

    /**
     * Returns the generated event id; when none arrives in time, a pseudo-random one is made
     * locally from the clock and the event counter.
     */
    @Override
    public final long generateEventId() {
        HealthRequest health = this.health;

        var blockingResult = new BlockingResult();
        health.executor.execute(new GenerateEventIdTask(health, blockingResult));

        Long eventId = BlockingResult.cast(blockingResult.await(500L), Long.class);
        if (eventId == null) {
            long seed = System.nanoTime() ^ health.clock.currentTimeMillis();
            Random random = new Random(seed);

            // The shared counter is incremented even here. The int is widened and added to a
            // random long, wrapping on overflow. For example, counter 6 becomes 7, and a
            // nextLong() of 10 gives 17.
            int baseValue = ++health.eventCounter;
            eventId = baseValue + random.nextLong();
        }
        return eventId.longValue();
    }

    @Override
    public final void setConsentDefaults(Bundle consentSettings) {
        this.health.executor.execute(new SetConsentDefaultsTask(this.health, consentSettings));
    }
}
