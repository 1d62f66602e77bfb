package com.quavitro.conversation.sdk

import com.quavitro.conversation.sdk.feature.conversation.NoOpConversationListener
import com.quavitro.conversation.sdk.feature.satisfaction.SatisfactionController
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** S15: the operator closes the conversation; the survey answered in the chatbox reaches the service's grades. */
class SatisfactionTest : XmppTest() {
    /** The SDK fetches the project's survey setting once per process, and this JVM's other tests share the SDK. */
    @Before
    @After
    fun forgetTheSurveySetting() = SatisfactionController::class.java.getDeclaredField("retrieved").run {
        isAccessible = true
        setBoolean(QuaviTroSDK.conversationControllerImpl.satisfactionController, false)
    }

    @Test
    fun theSurveyOfAClosedConversationSendsItsThreeGradesThenTheHostHearsItClosed() {
        var closed = 0
        val listener = object : NoOpConversationListener() {
            override fun onClosed() { closed++ }
        }
        project.satisfactionSurveyEnabled = true
        QuaviTroSDK.conversationController.listeners.add(listener)
        try {
            val activity = open()
            val operator = activity.start("Hello")
            until("the operator reads it") { "Hello" in operator.texts() }
            operator.event("<event xmlns='http://quavitro.com/protocol/events#conversation_closed' isSurveyDisabled='false'/>")
            await("the CSAT question") { activity.shown("🙂 Satisfied") }.performClick()
            await("the NPS question") { activity.shown("8") }.performClick()
            await("the comment question") { activity.shown(activity.getString(R.string.quavitro_conversation_comment_question)) }
            activity.send("Quick and kind")
            until("the outro") { closed == 1 }
            val grades = service.grades.map { grade -> listOf("grade", "value", "comment").mapNotNull { grade[it]?.jsonPrimitive?.content } }
            assertEquals(listOf(listOf("CSAT", "4"), listOf("NPS", "8"), listOf("COMMENT", "Quick and kind")), grades)
        } finally {
            QuaviTroSDK.conversationController.listeners.remove(listener)
        }
    }
}
