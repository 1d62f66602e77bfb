/*
 * Builds the SDK's locally generated operator messages (video escalation invitations, the
 * operator-not-found notice, the GDPR question and acknowledgements, and the satisfaction survey
 * steps) from Android string resources. It also recognises received quick-reply messages that
 * match those prompts. initResources must run first: it stores the Resources behind a weak
 * reference that every factory reads. When that reference is unset or cleared, the factory logs a
 * warning and returns null. The is...Reply checks rebuild the matching prompt and compare it with
 * the given message, so they return false whenever the prompt cannot be built.
 */
package com.quavitro.conversation.sdk.feature.conversation

import android.content.Context
import android.content.res.Resources
import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.feature.satisfaction.CSATChoice
import com.quavitro.conversation.ui.models.Message
import com.quavitro.conversation.ui.models.MessageKind
import com.quavitro.conversation.ui.models.MessageState
import java.lang.ref.WeakReference

internal object LocalMessageProvider {

    /**
     * Weak, so this singleton does not keep the Resources alive; it stays null until initResources
     * is called and may be cleared later by garbage collection.
     */
    private var resourcesRef: WeakReference<Resources>? = null

    /**
     * The invitation uses the escalation title as its text and the accept and decline labels, in
     * that order, as its choices; isInvitationEnabledReply rebuilds exactly this shape to compare
     * against.
     */
    fun createInvitationEnabled(correlationId: String): SdkMessage.Operator.Escalation.InvitationEnabled? {
        logToSdk(Logger.Level.VERBOSE, "createEscalationInvitationEnabled", null)
        resourcesRef?.get()?.let { resources ->
            return SdkMessage.Operator.Escalation.InvitationEnabled(
                correlationId,
                resources.getString(R.string.quavitro_video_escalation_invitation_title),
                listOf(
                    resources.getString(R.string.quavitro_video_escalation_invitation_accept),
                    resources.getString(R.string.quavitro_video_escalation_invitation_decline)
                )
            )
        }
        // Reached only when resourcesRef is null or its referent was collected, because the return
        // inside let otherwise leaves the whole function.
        logToSdk(Logger.Level.WARNING, "Resources are not initialized", null)
        return null
    }

    fun createInvitationDisabled(correlationId: String): SdkMessage.Operator.Escalation.InvitationDisabled? {
        logToSdk(Logger.Level.VERBOSE, "createEscalationInvitationDisabled", null)
        resourcesRef?.get()?.let { resources ->
            return SdkMessage.Operator.Escalation.InvitationDisabled(
                correlationId,
                resources.getString(R.string.quavitro_video_escalation_invitation_title)
            )
        }
        logToSdk(Logger.Level.WARNING, "Resources are not initialized", null)
        return null
    }

    /**
     * The ended notice reuses the decline label as its text, while createInvitationAccepted below
     * uses the accept label.
     */
    fun createInvitationEnded(correlationId: String): SdkMessage.Operator.Escalation.InvitationEnded? {
        logToSdk(Logger.Level.VERBOSE, "createEscalationEnded", null)
        resourcesRef?.get()?.let { resources ->
            return SdkMessage.Operator.Escalation.InvitationEnded(
                correlationId,
                resources.getString(R.string.quavitro_video_escalation_invitation_decline)
            )
        }
        logToSdk(Logger.Level.WARNING, "Resources are not initialized", null)
        return null
    }

    fun createInvitationAccepted(correlationId: String): SdkMessage.Operator.Escalation.InvitationAccepted? {
        logToSdk(Logger.Level.VERBOSE, "createEscalationAccepted", null)
        resourcesRef?.get()?.let { resources ->
            return SdkMessage.Operator.Escalation.InvitationAccepted(
                correlationId,
                resources.getString(R.string.quavitro_video_escalation_invitation_accept)
            )
        }
        logToSdk(Logger.Level.WARNING, "Resources are not initialized", null)
        return null
    }

    fun createOperatorNotFound(): SdkMessage.Operator.Automatic? {
        resourcesRef?.get()?.let { resources ->
            return SdkMessage.Operator.Automatic(
                resources.getString(R.string.quavitro_conversation_operator_not_found)
            )
        }

        logToSdk(Logger.Level.WARNING, "Resources are not initialized", null)
        return null
    }

    fun createGdprConsentOk(): SdkMessage.Operator.GDPR.ConsentOK? {
        resourcesRef?.get()?.let { resources ->
            val automaticMessage =
                QuaviTroSDK.chatboxControllerImpl.configuration.automaticMessage ?: ""
            return SdkMessage.Operator.GDPR.ConsentOK(
                automaticMessage.ifBlank {
                    resources.getString(R.string.quavitro_conversation_gdpr_positive_answer_ack_message)
                }
            )
        }

        logToSdk(Logger.Level.WARNING, "Resources are not initialized", null)
        return null
    }

    fun createGdprConsentKo(): SdkMessage.Operator.GDPR.ConsentKO? {
        resourcesRef?.get()?.let { resources ->
            return SdkMessage.Operator.GDPR.ConsentKO(
                resources.getString(R.string.quavitro_conversation_gdpr_negative_answer_ack_message)
            )
        }

        logToSdk(Logger.Level.WARNING, "Resources are not initialized", null)
        return null
    }

    fun createCsat(): SdkMessage.Operator.Satisfaction.CSAT? {
        resourcesRef?.get()?.let { resources ->
            val question = resources.getString(R.string.quavitro_conversation_csat_question)
            // One label per CSATChoice entry in declaration order; matchesQuickReply compares
            // lists element by element, so isCsatReply depends on this order staying the same.
            val choices = CSATChoice.entries.map { it.toLabel(resources) }
            return SdkMessage.Operator.Satisfaction.CSAT(question, choices)
        }

        logToSdk(Logger.Level.WARNING, "Resources are not initialized", null)
        return null
    }

    fun createNps(): SdkMessage.Operator.Satisfaction.NPS? {
        resourcesRef?.get()?.let { resources ->
            val question = resources.getString(R.string.quavitro_conversation_nps_question)
            val choices = mutableListOf<String>().apply {
                // Produces eleven labels from 10 down to 0, and only the two ends carry wording,
                // e.g. "10 - <very likely text>", "9", ..., "1", "0 - <not likely text>".
                for (choice in 10 downTo 0) {
                    val label = when (choice) {
                        10 -> "$choice - ${resources.getString(R.string.quavitro_conversation_nps_very_likely)}"
                        0 -> "$choice - ${resources.getString(R.string.quavitro_conversation_nps_not_likely)}"
                        else -> "$choice"
                    }
                    add(label)
                }
            }
            return SdkMessage.Operator.Satisfaction.NPS(question, choices)
        }

        logToSdk(Logger.Level.WARNING, "Resources are not initialized", null)
        return null
    }

    fun createComment(): SdkMessage.Operator.Satisfaction.Comment? {
        resourcesRef?.get()?.let { resources ->
            val question = resources.getString(R.string.quavitro_conversation_comment_question)
            return SdkMessage.Operator.Satisfaction.Comment(question)
        }

        logToSdk(Logger.Level.WARNING, "Resources are not initialized", null)
        return null
    }

    fun createIntro(): SdkMessage.Operator.Satisfaction.Intro? {
        resourcesRef?.get()?.let { resources ->
            val question =
                resources.getString(R.string.quavitro_conversation_satisfaction_welcome_message)
            return SdkMessage.Operator.Satisfaction.Intro(question)
        }

        logToSdk(Logger.Level.WARNING, "Resources are not initialized", null)
        return null
    }

    fun createOutro(): SdkMessage.Operator.Satisfaction.Outro? {
        resourcesRef?.get()?.let { resources ->
            val question =
                resources.getString(R.string.quavitro_conversation_satisfaction_end_message)
            val chatboxClose = resources.getString(R.string.quavitro_conversation_chatbox_close)
            // The question and the closing hint are joined with a single space into one message.
            return SdkMessage.Operator.Satisfaction.Outro("$question $chatboxClose")
        }

        logToSdk(Logger.Level.WARNING, "Resources are not initialized", null)
        return null
    }

    fun createGdprQuestion(): SdkMessage.Operator.GDPR.Question? {
        resourcesRef?.get()?.let { resources ->
            val question = QuaviTroSDK.chatboxControllerImpl.configuration.gdprMessage
                ?: resources.getString(R.string.quavitro_conversation_gdpr_question)
            val choices = listOf(
                resources.getString(R.string.quavitro_conversation_gdpr_positive_answer),
                resources.getString(R.string.quavitro_conversation_gdpr_negative_answer),
                resources.getString(R.string.quavitro_conversation_gdpr_more_informations)
            )
            return SdkMessage.Operator.GDPR.Question(question, choices)
        }

        logToSdk(Logger.Level.WARNING, "Resources are not initialized", null)
        return null
    }

    /**
     * The correlation id takes no part in the comparison, so any placeholder works; only the
     * rebuilt content and choices are matched.
     */
    fun isInvitationEnabledReply(message: Message): Boolean =
        createInvitationEnabled("dummy")?.let { localMessage ->
            matchesQuickReply(
                message.messageKind,
                message.messageState,
                localMessage.content,
                localMessage.choices
            )
        } ?: false

    fun isCsatReply(message: Message): Boolean {
        return createCsat()?.let { localMessage ->
            matchesQuickReply(
                message.messageKind,
                message.messageState,
                localMessage.content,
                localMessage.choices
            )
        } ?: false
    }

    fun isNpsReply(message: Message): Boolean {
        return createNps()?.let { localMessage ->
            matchesQuickReply(
                message.messageKind,
                message.messageState,
                localMessage.content,
                localMessage.choices
            )
        } ?: false
    }

    /**
     * The prompt is rebuilt from the current configuration, so a question received under a
     * different configured gdprMessage no longer matches.
     */
    fun isGdprQuestionReply(message: Message): Boolean {
        return createGdprQuestion()?.let { localMessage ->
            matchesQuickReply(
                message.messageKind,
                message.messageState,
                localMessage.content,
                localMessage.choices
            )
        } ?: false
    }

    @JvmStatic
    fun initResources(context: Context) {
        // Keeps only the Resources of the given context; a later call replaces the previous
        // reference.
        resourcesRef = WeakReference(context.resources)
    }

    private fun matchesQuickReply(
        kind: MessageKind,
        state: MessageState,
        content: String,
        choices: List<String>
    ): Boolean {
        // True only for a QuickReply whose text and choice list equal the rebuilt prompt and whose
        // state is RECEIVED; List equality needs the same length, order and strings, so a message
        // built from differently resolved strings, such as another locale's, does not match.
        if (kind is MessageKind.QuickReply) {
            return kind.message == content
                    && kind.choices == choices
                    && state == MessageState.RECEIVED
        }
        return false
    }
}
