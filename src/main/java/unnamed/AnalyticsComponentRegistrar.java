/*
 * Builds the analytics singleton once per process from the container's options, context and event
 * subscriber. Every later call returns that same instance.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class AnalyticsComponentRegistrar implements ComponentRegistrar {
  public static final ComponentRegistrar registrar = new AnalyticsComponentRegistrar();

  @Override
  public final Object create(ComponentSource source) {
    ComponentContainer container = (ComponentContainer) source;
    AnalyticsOptions analyticsOptions = container.get(AnalyticsOptions.class);
    Context appContext = container.get(Context.class);
    EventSubscriber eventSubscriber = container.get(EventSubscriber.class);
    // All three dependencies and the application context must be non-null before anything is
    // built.
    Preconditions.checkNotNull(analyticsOptions);
    Preconditions.checkNotNull(appContext);
    Preconditions.checkNotNull(eventSubscriber);
    Preconditions.checkNotNull(appContext.getApplicationContext());
    // The outer check skips the lock once the instance exists; the inner check stops two threads
    // that both saw null from building it twice.
    if (AnalyticsSingleton.instance == null) {
      synchronized (AnalyticsSingleton.class) {
        if (AnalyticsSingleton.instance == null) {
          Bundle bundle = new Bundle(1);
          // Only enabled options subscribe the listener and put the default-enabled flag in the
          // bundle; otherwise the bundle stays empty.
          if (analyticsOptions.isEnabled()) {
            eventSubscriber.subscribe(
                AnalyticsEventListener.class, Runnable::run, NoOpListener.INSTANCE);
            bundle.putBoolean("dataCollectionDefaultEnabled", analyticsOptions.isDefaultEnabled());
          }
          AnalyticsSingleton.instance = new AnalyticsSingleton(HealthRequest.request(appContext, null, null, null, bundle).data);
        }
      }
    }
    return AnalyticsSingleton.instance;
  }
}
