package unnamed

import java.lang.reflect.Constructor
import kotlin.jvm.internal.Lambda

/**
 * Builds a new throwable through the given constructor from the throwable passed in,
 * using the constructor shape selected by [variant]. Returns null if that fails.
 */
class ReflectiveThrowableWrapper(
    val variant: Int,
    val constructor: Any,
) : Lambda<Throwable?>(1), (Throwable) -> Throwable? {

    override operator fun invoke(err: Throwable): Throwable? {
        val error = err
        // Variants outside 0..3 throw here, outside the try, so they are never turned into null.
        if (variant !in 0..3) throw NullPointerException()
        return try {
            val allocated = constructor as Constructor<*>
            when (variant) {
                0 -> allocated.newInstance(error.message, error) as Throwable
                1 -> allocated.newInstance(error) as Throwable
                2 -> (allocated.newInstance(error.message) as Throwable).apply { initCause(error) }
                else -> (allocated.newInstance() as Throwable).apply { initCause(error) }
            }
        } catch (_: Throwable) {
            // Any failure, such as a bad cast or initCause rejecting an already set cause, yields
            // null.
            null
        }
    }
}
