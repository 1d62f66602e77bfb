/*
 * Runs the satisfaction survey for one conversation: it holds the conversation id, the survey flag
 * and the current flowStep, and turns user answers into grade submissions. Each real change of
 * flowStep is pushed to the listener right away. Each answer runs satisfactionApi.submitGrade in
 * the IO SDK scope, then reports the step, the answer text and any error to the listener in the UI
 * scope. Nothing is shown or submitted until setConversationId has given a non-null id, and the
 * intro also needs setSurveyEnabled(true).
 */
package com.quavitro.conversation.sdk.feature.satisfaction

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.conversation.CheckSatisfactionStatusCoroutine
import com.quavitro.conversation.sdk.feature.conversation.ConversationControllerImpl
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk

internal class SatisfactionController(
    private val satisfactionApi: SatisfactionApi,
    private val satisfactionListener: ConversationControllerImpl
) {
    // region === Variables ================================================================================================================================================
    private var conversationId: String? = null
    private var surveyEnabled = false
    var flowStep: SatisfactionFlowStep = SatisfactionFlowStep.UNDEFINED
        set(value) {
            // The comparison is made before the assignment, so setting the same step again does
            // not notify the listener a second time.
            val changed = field != value
            field = value
            // The listener is called after the field is stored, so reading flowStep inside the
            // callback already gives the new step.
            if (changed) satisfactionListener.onSatisfactionFlowUpdated(value)
        }

    /**
     * Set once the project's survey setting has been fetched.
     */
    var retrieved = false
        private set

    fun setConversationId(conversationId: String?) {
        this.conversationId = conversationId
    }

    fun setSurveyEnabled(enabled: Boolean) {
        surveyEnabled = enabled
        logToSdk(Logger.Level.VERBOSE, "Satisfaction survey ${if (enabled) "en" else "dis"}abled")
    }

    /**
     * Fetches whether the project has the survey enabled.
     */
    suspend fun retrieve() {
        CheckSatisfactionStatusCoroutine(satisfactionListener).run()
        // This is set only once run returns; if run throws, retrieved stays false.
        retrieved = true
    }

    /**
     * The intro is set only when an id exists, the survey is enabled and the caller says it was
     * not shown yet; otherwise flowStep is left unchanged.
     */
    fun showIntroIfNeeded(introShown: Boolean) {
        // Let's check if we have a valid conversationId, if we need to show a satisfaction survey and if the intro was not already shown
        if (conversationId != null && surveyEnabled && !introShown) flowStep = SatisfactionFlowStep.INTRO
    }

    // region === User Actions =============================================================================================================================================

    fun handleTextMessage(comment: String): Boolean {
        // A local copy lets the null check smart-cast, and the coroutine keeps this id even if
        // setConversationId changes it later.
        val conversationId = this.conversationId
        if (conversationId != null && flowStep == SatisfactionFlowStep.COMMENT) {
            QuaviTroSDK.ioSdkScope {
                val error = satisfactionApi.submitGrade(conversationId, SatisfactionGrade.COMMENT, comment)

                QuaviTroSDK.uiSdkScope { satisfactionListener.onSatisfactionStepSubmitted(SatisfactionFlowStep.COMMENT, comment, error) }
            }
            // True means the text was taken as the survey comment; it is returned before the
            // request finishes.
            return true
        }

        return false
    }

    /**
     * Free text is accepted only before any step or at the comment step.
     */
    val isAcceptingInput: Boolean
        get() = when (flowStep) {
            SatisfactionFlowStep.UNDEFINED, SatisfactionFlowStep.COMMENT -> true
            else -> false
        }

    fun handleQuickReplyAnswer(answer: String) {
        val conversationId = this.conversationId

        if (conversationId != null && (flowStep == SatisfactionFlowStep.CSAT || flowStep == SatisfactionFlowStep.NPS)) {
            if (flowStep == SatisfactionFlowStep.CSAT) {
                // Get the first part of the CSAT's answer
                val csatChoice = answer.substring(startIndex = 0, endIndex = answer.indexOf(char = ' '))
                // The CSATChoice lookup runs inside the IO coroutine, so an answer that matches no
                // choice throws there rather than in this caller.
                QuaviTroSDK.ioSdkScope {
                    // We check if there is a choice that match with the value of the csat's answer
                    val choice = CSATChoice.values().firstOrNull { it.value == csatChoice } ?: throw QuaviTroSDK.Error.SatisfactionException()

                    // We send the API request
                    val error = satisfactionApi.submitGrade(conversationId = conversationId, grade = SatisfactionGrade.CSAT, value = choice.score)

                    QuaviTroSDK.uiSdkScope {
                        satisfactionListener.onSatisfactionStepSubmitted(SatisfactionFlowStep.CSAT, csatChoice, error)
                    }
                }
            } else /* NPS */ {
                // The NPS answer is cut at the first space, so "8 likely" gives "8", which toInt
                // sends as 8.
                val npsChoice = if (answer.contains(' ')) answer.substring(startIndex = 0, endIndex = answer.indexOf(char = ' ')) else answer
                QuaviTroSDK.ioSdkScope {
                    // We send the API request
                    val error = satisfactionApi.submitGrade(conversationId = conversationId, grade = SatisfactionGrade.NPS, value = npsChoice.toInt())

                    QuaviTroSDK.uiSdkScope {
                        satisfactionListener.onSatisfactionStepSubmitted(SatisfactionFlowStep.NPS, npsChoice, error)
                    }
                }
            }
        } else {
            // Any other step, or a missing id, only logs a warning, and nothing is submitted.
            logToSdk(Logger.Level.WARNING, "handleCSATAnswer: Wrong step ($flowStep) > skip")
        }
    }
}
