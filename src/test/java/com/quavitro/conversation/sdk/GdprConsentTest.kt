package com.quavitro.conversation.sdk

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavitro.conversation.sdk.feature.chatbox.ChatboxActivity
import com.quavitro.conversation.sdk.feature.gdpr.GDPREnabledOption
import com.quavitro.conversation.sdk.feature.gdpr.GDPRListener
import com.quavitro.conversation.sdk.feature.gdpr.GDPROption
import org.junit.Assert.assertEquals
import org.junit.Test

/** S16: the chatbox asks for consent; the visitor's quick reply reaches the service, or the host's listener. */
class GdprConsentTest : ScreenTest() {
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

    /** The shown quick reply carrying the label [label]. */
    private fun choice(activity: ChatboxActivity, label: Int): View? {
        val list = activity.findViewById<RecyclerView>(R.id.quavitro_sdk_chatbox_recycler_view)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val text = activity.getString(label)
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(list)
    }

    @Test
    fun moreInformationGoesToTheHostThenAcceptingReachesTheService() {
        val activity = openChatbox()
        val visitor = service.visitors.single()
        choice(activity, R.string.quavitro_conversation_gdpr_more_informations)!!.performClick()
        until("the host's listener") { moreInformation == 1 }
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
