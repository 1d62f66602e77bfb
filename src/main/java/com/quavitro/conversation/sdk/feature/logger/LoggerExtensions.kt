package com.quavitro.conversation.sdk.feature.logger

/**
 * The tag is the receiver's simple class name, which is empty for anonymous classes.
 */
internal fun Any.logToSdk(level: Logger.Level, message: String, error: Throwable?) =
    Logger.log(level, this::class.java.simpleName, message, error)
