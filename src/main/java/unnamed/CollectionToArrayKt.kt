/*
 * Copies a collection's elements into arrays, treating the reported size only as a starting
 * capacity and checking the iterator after each element, so the result holds exactly the elements
 * the iterator produced even if the collection changes size meanwhile. The untyped variant returns
 * the shared empty array or a fresh array of nullable Any. The typed variant fills the caller's
 * array when it is large enough and writes null just past the last element. Otherwise it allocates
 * an array reflectively with the same component type.
 */
package unnamed

@JvmField
val EMPTY_ARRAY = arrayOfNulls<Any?>(0)

fun Collection<*>.toArray(): Array<Any?> {
    val size = size
    if (size == 0) return EMPTY_ARRAY
    val it = iterator()
    if (!it.hasNext()) return EMPTY_ARRAY
    var result = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) return result
            // more elements than the reported size: grow by about half, capped just below Int.MAX_VALUE
            var newSize = (i * 3 + 1).ushr(1)
            // When i * 3 overflows Int, the shifted value can land at or below i, so the capacity
            // jumps straight to Int.MAX_VALUE - 2 instead.
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else {
            // Fewer elements than reported are trimmed to length, for example a reported size of
            // 10 with only 4 elements yields copyOf(4).
            if (!it.hasNext()) return result.copyOf(i)
        }
    }
}

fun <T> Collection<*>.toArray(array: Array<T?>): Array<T?> {
    val size = size
    if (size == 0) {
        return if (array.isNotEmpty()) array.apply { this[0] = null } else array
    }
    val it = iterator()
    if (!it.hasNext()) {
        return if (array.isNotEmpty()) array.apply { this[0] = null } else array
    }
    var result = if (size <= array.size) array
    else java.lang.reflect.Array.newInstance(array::class.java.componentType, size) as Array<T?>
    var i = 0
    while (true) {
        result[i] = it.next() as T
        i++
        if (i >= result.size) {
            if (!it.hasNext()) return result
            // more elements than the reported size: grow by about half, capped just below Int.MAX_VALUE
            var newSize = (i * 3 + 1).ushr(1)
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else {
            if (!it.hasNext()) {
                // Only the caller's own array gets the null terminator; a freshly allocated array
                // is trimmed like the untyped variant.
                return if (result === array) {
                    array[i] = null
                    array
                } else {
                    result.copyOf(i)
                }
            }
        }
    }
}
