/*
 * Checks that ComposeView.getText returns the entered text trimmed, with card numbers inside it
 * masked. The view is built in a plain Application under the SDK's theme.
 */
package com.quavitro.conversation.ui.views

import android.app.Application
import android.view.ContextThemeWrapper
import com.quavitro.conversation.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComposeViewTest {

    @Test
    fun getTextMasksCardNumbersAndTrims() {
        val composeView = ComposeView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Quavitro_Sdk_Theme))

        // The four groups of four digits become xxxx-xxxx-xxxx-xxxx, the comma after them stays,
        // and the surrounding spaces go.
        composeView.setText("  my card is 4539 5789 2356 7890, thanks  ")
        assertEquals("my card is xxxx-xxxx-xxxx-xxxx, thanks", composeView.getText())

        // A run of one repeated digit is not taken for a card number
        composeView.setText("4111 1111 1111 1111")
        assertEquals("4111 1111 1111 1111", composeView.getText())
    }
}
