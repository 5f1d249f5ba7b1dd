package unnamed;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface ResultCallback5 {
   void onResult(ServiceSocketProvider provider, Events.Callback callback, boolean flag, ResultData data);
}
