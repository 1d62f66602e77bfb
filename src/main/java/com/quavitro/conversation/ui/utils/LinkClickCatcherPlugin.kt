/*
 * Markwon plugin that hands the URL of each clicked link to a callback instead of the default link
 * resolver.
 */
package com.quavitro.conversation.ui.utils

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonConfiguration

internal class LinkClickCatcherPlugin(
    private val clickListener: (String) -> Unit
) : AbstractMarkwonPlugin() {

    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
        builder.linkResolver { _, link ->
            clickListener(link)
        }
    }
}
