/*
 * Holds the shared image-loading setup on top of an application context: engine, registry,
 * view-target factory, options factory, request listeners, per-class transition options, engine
 * options and logging settings. Every field except defaultRequestOptions is final and is set once
 * by the constructor.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;
import java.util.Map;

public class GlideContext extends ContextWrapper {

  public static final BaseRequestBuilder<?, ?> DEFAULT_TRANSITION_OPTIONS =
      new TranscodeRequestBuilder<>();

  public final ValueStore engine;
  public final Registry registry;
  public final ViewTargetFactory imageViewTargetFactory;
  public final ImageLoader2.OptionsFactory requestManagerFactory;
  public final List<RequestCallback<Object>> requestListeners;
  public final Map<Class<?>, BaseRequestBuilder<?, ?>> transitionOptions;
  public final LoadEngine engineOptions;
  public final boolean loggingRequestOrigins;
  public final int logLevel;

  /**
   * Not set by the constructor, so it stays null until something assigns it.
   */
  public AvatarRequestOptions defaultRequestOptions;

  public GlideContext(
          Context context,
          ValueStore engine,
          Registry registry,
          ViewTargetFactory imageViewTargetFactory,
          ImageLoader2.OptionsFactory requestManagerFactory,
          Map<Class<?>, BaseRequestBuilder<?, ?>> arrayMap,
          List<RequestCallback<Object>> requestListeners,
          LoadEngine engineOptions,
          boolean loggingRequestOrigins,
          int logLevel) {
    // Wraps the application context rather than the context passed in, so holding this object does
    // not keep a shorter-lived context such as an activity alive.
    super(context.getApplicationContext());
    this.engine = engine;
    this.registry = registry;
    this.imageViewTargetFactory = imageViewTargetFactory;
    this.requestManagerFactory = requestManagerFactory;
    this.requestListeners = requestListeners;
    this.transitionOptions = arrayMap;
    this.engineOptions = engineOptions;
    this.loggingRequestOrigins = loggingRequestOrigins;
    this.logLevel = logLevel;
  }

}
