/*
 * Singleton coroutine scope whose context is the empty coroutine context, so it adds no
 * dispatcher, job or other element to coroutines launched in it.
 */
package unnamed;

final public class EmptyDispatcherProvider implements kotlinx.coroutines.CoroutineScope {

    public static final EmptyDispatcherProvider instance;

    static{
        instance = new EmptyDispatcherProvider();
    }

    @Override
    public kotlin.coroutines.CoroutineContext getCoroutineContext(){
        return kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
    }
}
