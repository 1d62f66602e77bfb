/*
 * Sets the chatbox configuration before opening and again while open, checking that the toolbar's
 * title, background and title colour follow the latest one.
 */
package com.quavitro.conversation.sdk

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.quavitro.conversation.sdk.feature.chatbox.ChatboxConfiguration
import org.junit.Assert.assertEquals
import org.junit.Test

/** S7: the chatbox's configuration themes the toolbar of a chatbox opened later, and re-themes an open one. */
class ChatboxConfigurationTest : ScreenTest() {

    /**
     * The title is the toolbar's only TextView child; single() fails if there are none or several.
     */
    private fun Toolbar.titleView() = (0 until childCount).map(::getChildAt).filterIsInstance<TextView>().single()

    @Test
    fun theToolbarTakesTheConfiguredTitleAndColours() {
        chatbox.setupChatbox(ChatboxConfiguration(toolbarTitle = "Support", toolbarBackgroundColor = Color.BLUE))
        val activity = open()
        val toolbar = activity.findViewById<Toolbar>(R.id.quavitro_sdk_chatbox_toolbar)
        assertEquals("Support", toolbar.title)
        assertEquals(Color.BLUE, (toolbar.background as ColorDrawable).color)

        chatbox.setupChatbox(ChatboxConfiguration(toolbarTitle = "Help", toolbarBackgroundColor = Color.RED, toolbarMainColor = Color.YELLOW))
        // Re-theming an open chatbox is not immediate, so the test waits for the title before
        // checking colours.
        until("the new title") { toolbar.title == "Help" }
        assertEquals(Color.RED, (toolbar.background as ColorDrawable).color)
        // toolbarMainColor colours the title text.
        assertEquals(Color.YELLOW, toolbar.titleView().currentTextColor)
    }
}
