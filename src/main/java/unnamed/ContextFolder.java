/*
 * Folds one context element into an accumulated coroutine context, replacing any entry with the
 * same key and putting an Interceptor entry, if present, outermost.
 */
package unnamed;

public final class ContextFolder extends FunctionBase implements BinaryFunction<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    public static final ContextFolder INSTANCE = new ContextFolder();

    public ContextFolder() {
        super(2);
    }

    // Adds the element to the accumulated context, keeping the interceptor last
    @Override
    public CoroutineContext apply(CoroutineContext acc, CoroutineContext.Element element) {
        CoroutineContext result;
        CoroutineContext minusKey = acc.minusKey(element.getKey());
        // SchedulerHolder.INSTANCE stands for the empty context here: if removing the key leaves
        // nothing, the element alone is the result.
        if (minusKey == SchedulerHolder.INSTANCE) {
            return element;
        }
        Interceptor interceptor = minusKey.get(Interceptor.KEY);
        if (interceptor == null) {
            result = new CombinedContext(minusKey, element);
        } else {
            CoroutineContext minusKey2 = minusKey.minusKey(Interceptor.KEY);
            // When the interceptor was the only other entry, the result is just the element paired
            // with the interceptor.
            if (minusKey2 == SchedulerHolder.INSTANCE) {
                result = new CombinedContext(element, interceptor);
            } else {
                result = new CombinedContext(new CombinedContext(minusKey2, element), interceptor);
            }
        }
        return result;
    }
}
