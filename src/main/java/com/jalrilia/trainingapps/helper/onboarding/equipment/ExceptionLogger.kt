/*
 * Logs uncaught coroutine failures for EquipmentBrandFragment's scope under the key it is given.
 */
package com.jalrilia.trainingapps.helper.onboarding.equipment

import android.util.Log

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class ExceptionLogger(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Uses the exception's string form when it has no message.
        Log.e("ALEXDEBUG", exception.message ?: exception.toString())
    }
}
