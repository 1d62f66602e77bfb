package com.quavitro.conversation.sdk.utility

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren

/**
 * A scope that can be closed. Closing cancels the coroutines running in it; the scope itself stays
 * usable, because the SDK launches in the same scope again after a logout (activate).
 */
internal class CloseableCoroutineScope(context: CoroutineContext) : CoroutineScope, Closeable {

    override val coroutineContext: CoroutineContext = context

    override fun close() {
        coroutineContext.cancelChildren()
    }
}
