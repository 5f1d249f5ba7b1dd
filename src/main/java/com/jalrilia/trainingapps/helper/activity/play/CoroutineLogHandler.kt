/*
 * Logs the exception's message under a debug tag, or a fixed text when the message is null, then
 * rethrows the same exception from the handler.
 */
package com.jalrilia.trainingapps.helper.activity.play

import android.util.Log

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineLogHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("THOMASDEBUG", exception.message ?: "Unknown exception")
        throw exception
    }
}
