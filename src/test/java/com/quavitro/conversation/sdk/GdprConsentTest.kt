/*
 * Tests the consent question that the chatbox shows when GDPR is enabled with a host listener.
 * Each test opens the chatbox with that option and waits for the positive answer choice before
 * clicking. The more-information choice only reaches the host's listener and leaves the question
 * in place. A yes or a no, by contrast, is read back as the visitor's consent on the service side.
 */
package com.quavitro.conversation.sdk

import com.quavitro.conversation.sdk.feature.chatbox.ChatboxActivity
import com.quavitro.conversation.sdk.feature.gdpr.GDPREnabledOption
import com.quavitro.conversation.sdk.feature.gdpr.GDPRListener
import com.quavitro.conversation.sdk.feature.gdpr.GDPROption
import org.junit.Assert.assertEquals
import org.junit.Test

/** S16: the chatbox asks for consent; the visitor's quick reply reaches the service, or the host's listener. */
class GdprConsentTest : ScreenTest() {
    /**
     * Counts the listener's calls. Each test gets a fresh instance, so the count starts at zero.
     */
    private var moreInformation = 0
    private val gdpr = GDPROption.Enabled(GDPREnabledOption.Listener(object : GDPRListener {
        override fun didTapMoreInformation() { moreInformation++ }
    }))

    /** The chatbox opened on a rule, showing the consent question. */
    private fun openChatbox(): ChatboxActivity {
        val activity = open(gdpr)
        await("the question") { choice(activity, R.string.quavitro_conversation_gdpr_positive_answer) }
        return activity
    }

    @Test
    fun moreInformationGoesToTheHostThenAcceptingReachesTheService() {
        val activity = openChatbox()
        val visitor = service.visitors.single()
        choice(activity, R.string.quavitro_conversation_gdpr_more_informations)!!.performClick()
        until("the host's listener") { moreInformation == 1 }
        // The positive answer is still offered after more information was asked for, so the
        // question stays until the visitor answers it.
        choice(activity, R.string.quavitro_conversation_gdpr_positive_answer)!!.performClick()
        until("the consent") { visitor.consent == true }
    }

    @Test
    fun refusingReachesTheService() {
        val activity = openChatbox()
        val visitor = service.visitors.single()
        choice(activity, R.string.quavitro_conversation_gdpr_negative_answer)!!.performClick()
        until("the refusal") { visitor.consent == false }
        assertEquals(0, moreInformation)
    }
}
