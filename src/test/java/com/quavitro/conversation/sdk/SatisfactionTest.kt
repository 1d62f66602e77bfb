/*
 * Drives a closed conversation's satisfaction survey through the chatbox UI against the chat
 * service. In the first test the CSAT, NPS and comment questions are answered in turn, and the
 * test checks the grades the service recorded and the host's onClosed call. In the second the
 * service stops before the first answer is sent, and the test waits for the chatbox's error view.
 */
package com.quavitro.conversation.sdk

import android.view.View
import com.quavitro.conversation.sdk.feature.conversation.NoOpConversationListener
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test

/** S15: the operator closes the conversation; the survey answered in the chatbox reaches the service's grades, or shows why not. */
class SatisfactionTest : XmppTest() {
    @Test
    fun theSurveyOfAClosedConversationSendsItsThreeGradesThenTheHostHearsItClosed() {
        // Counts onClosed calls. The wait below ends only at exactly one, so a second call before
        // the check would make it time out.
        var closed = 0
        val listener = object : NoOpConversationListener() {
            override fun onClosed() { closed++ }
        }
        // Set on the service's project before the SDK fetches the survey setting; resetSdk makes
        // that fetch happen again for each test.
        project.satisfactionSurveyEnabled = true
        QuaviTroSDK.conversationController.listeners.add(listener)
        // The listener is removed in finally because the conversation controller is one object for
        // the whole JVM and would keep counting in later tests.
        try {
            val activity = open()
            val operator = activity.start("Hello")
            until("the operator reads it") { "Hello" in operator.texts() }
            // The operator closes the conversation with the survey left enabled, and the survey's
            // questions then show as choices in the message list.
            operator.event("<event xmlns='http://quavitro.com/protocol/events#conversation_closed' isSurveyDisabled='false'/>")
            await("the CSAT question") { choice(activity, "🙂 Satisfied") }.performClick()
            await("the NPS question") { choice(activity, "8") }.performClick()
            await("the comment question") { choice(activity, R.string.quavitro_conversation_comment_question) }
            activity.send("Quick and kind")
            // The host hears the close only after the comment, the survey's last answer, has been
            // sent.
            until("the outro") { closed == 1 }
            // Keeps only the grade, value and comment fields each grade has, in that order: CSAT
            // gives grade and value ("CSAT", "4" for Satisfied), while the comment's grade has no
            // value and gives ("COMMENT", its text).
            val grades = service.grades.map { grade -> listOf("grade", "value", "comment").mapNotNull { grade[it]?.jsonPrimitive?.content } }
            assertEquals(listOf(listOf("CSAT", "4"), listOf("NPS", "8"), listOf("COMMENT", "Quick and kind")), grades)
        } finally {
            QuaviTroSDK.conversationController.listeners.remove(listener)
        }
    }

    @Test
    fun aGradeThatCannotReachTheServiceShowsTheError() {
        project.satisfactionSurveyEnabled = true
        val activity = open()
        val operator = activity.start("Hello")
        until("the operator reads it") { "Hello" in operator.texts() }
        operator.event("<event xmlns='http://quavitro.com/protocol/events#conversation_closed' isSurveyDisabled='false'/>")
        val satisfied = await("the CSAT question") { choice(activity, "🙂 Satisfied") }
        // The service stops after the question is shown but before the click, so sending this
        // grade fails.
        service.stop()
        satisfied.performClick()
        until("the error") { activity.findViewById<View>(R.id.quavitro_sdk_chatbox_error_view).visibility == View.VISIBLE }
    }
}
