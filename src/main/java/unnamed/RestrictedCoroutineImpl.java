/*
 * Coroutine base whose constructor accepts only a null completion or one whose context is
 * SchedulerHolder.INSTANCE, and throws IllegalArgumentException otherwise. getContext always
 * reports that same instance.
 */
package unnamed;

public abstract class RestrictedCoroutineImpl extends CoroutineImpl {
   public RestrictedCoroutineImpl(ContextCallback<Object> completion) {
      super(completion);
      boolean hasEmptyContext;
      if (completion != null) {
         CoroutineContext context = completion.getContext();
         hasEmptyContext = context == SchedulerHolder.INSTANCE;
      } else {
         hasEmptyContext = true;
      }

      String message = "Coroutines with restricted suspension must have EmptyCoroutineContext";
      if (!hasEmptyContext) {
         throw new IllegalArgumentException(message.toString());
      }
   }

   @Override
   public CoroutineContext getContext() {
      return SchedulerHolder.INSTANCE;
   }
}
