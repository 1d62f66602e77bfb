package com.quavitro.conversation.sdk.feature.logger

import kotlinx.coroutines.CoroutineScope

/**
 * The tag is the receiver's simple class name, which is empty for anonymous classes.
 */
internal fun Any.logToSdk(level: Logger.Level, message: String, throwable: Throwable? = null) =
    Logger.log(level, this::class.java.simpleName, message, throwable)

/** Same as above, for the callers that name the arguments `text` and `exception`. */
internal fun Any.logToSdk(level: Logger.Level, text: CharSequence, exception: Throwable? = null) =
    logToSdk(level, text.toString(), exception)

/** The receiver passed first, as `logToSdk(this, level, message, throwable)`. */
@JvmName("logToSdkFor")
internal fun logToSdk(entity: Any, level: Logger.Level, message: String, throwable: Throwable? = null) =
    entity.logToSdk(level, message, throwable)

/** The receiver passed first from coroutine helpers, as `logToSdk(scope = …, …, cause = …)`. */
internal fun logToSdk(scope: CoroutineScope, level: Logger.Level, message: String, cause: Throwable? = null) =
    scope.logToSdk(level, message, cause)
