/*
 * Saves and restores the per-thread values of every ValueBinder in a coroutine context.
 * updateThreadContext returns one of three results: the marker when there are no binders, the
 * single binder's saved state, or a ThreadState holding one slot per binder. restoreThreadContext
 * must receive that result with the same context, because it binds the saved values back in the
 * same fold order.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

// Returned when the context holds no thread-context elements, so nothing has to be restored.
internal val THREAD_STATE_MARKER = Symbol("ZERO")

/**
 * The count starts at 0, and the first binder replaces 0 with the element itself. A second binder
 * turns the non-Int value into 2, and each further binder adds 1. For example, binders B and C
 * give B and then 2.
 */
internal val COUNT_FOLD = { i: Any?, element: CoroutineContext.Element ->
    when (element) {
        !is ValueBinder<*> -> i
        else -> (i as? Int ?: 1).let { if (it == 0) element else it + 1 }
    }
}

/**
 * Keeps the first binder the fold meets and ignores any later ones.
 */
internal val FIND_THREAD_ELEMENT = { found: ValueBinder<*>?, element: CoroutineContext.Element ->
    found ?: element as? ValueBinder<*>
}

public fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    when {
        oldState === THREAD_STATE_MARKER -> return
        oldState is ThreadState -> {
            // Saving left index at the binder count, so it is reset so restoring reads the slots
            // from the start in the same order.
            oldState.index = 0
            context.fold(oldState, RESTORE_STATE)
        }
        else -> (context.fold(null as ValueBinder<Any?>?, FIND_THREAD_ELEMENT as (ValueBinder<Any?>?, CoroutineContext.Element) -> ValueBinder<Any?>?) as ValueBinder<Any?>).bind(context, oldState)
    }
}



private val UPDATE_STATE: (ThreadState, CoroutineContext.Element) -> ThreadState =
    ThreadStateFold.UPDATER

private val RESTORE_STATE: (ThreadState, CoroutineContext.Element) -> ThreadState =
    ThreadStateFold.RESTORER

private object ThreadStateFold {
    /**
     * Saves the state of each thread-context element into the next slot of [ThreadState.values].
     */
    val UPDATER: (ThreadState, CoroutineContext.Element) -> ThreadState = { state, element ->
        if (element is ValueBinder<*>) {
            val saveState: Any? = element.saveState(state.context)
            // The values array is sized by the binder count, so index stays within bounds for each
            // binder.
            state.values[state.index++] = saveState
        }
        state

    }

    /**
     * Hands each thread-context element the state saved in the next slot of [ThreadState.values].
     */
    val RESTORER = { state: ThreadState, element: CoroutineContext.Element ->
        if (element is ValueBinder<*>) {
            (element as ValueBinder<Any?>).bind(state.context, state.values[state.index++])
        }
        state
    }
}

/**
 * The result is 0, the lone binder element, or an Int of 2 or more.
 */
public fun countThreadElements(context: CoroutineContext): Any = context.fold(0, COUNT_FOLD)!!

public fun updateThreadContext(context: CoroutineContext, oldState0: Any?): Any? {
    // A cached count or element from the caller, such as countOrElement in DispatchedTask, saves
    // recounting the binders.
    val oldState = oldState0 ?: countThreadElements(context)
    return when {
        oldState === 0 -> THREAD_STATE_MARKER
        oldState is Int -> context.fold(ThreadState(context, oldState as Int), UPDATE_STATE)
        else -> (oldState as ValueBinder<Any?>).saveState(context)
    }
}
