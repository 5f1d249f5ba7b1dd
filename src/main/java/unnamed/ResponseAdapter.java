/*
 * Turns a network call into a result of type T. A Factory builds an adapter for a type, its
 * annotations and a Retrofit instance, and may return null.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

public interface ResponseAdapter<R, T> {

    abstract class Factory {
        @Nullable
        public abstract ResponseAdapter<?, ?> get(Type type, Annotation[] annotationArr, retrofit2.Retrofit retrofit);
    }

    T adapt(NetworkCall<R> networkCall);

    Type getResponseType();
}
