/*
 * Checks Message.isFirstMessageOfGroup at a day boundary, using messages from one operator that
 * differ only in their time.
 */
package com.quavitro.conversation.ui.models

import java.util.Calendar
import java.util.Date
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** S10: the chatbox groups one side's messages sent close together, never across midnight. */
class MessageTest {
    private val operator = Sender("operator", "", null, SenderAlignment.LEFT)

    private fun message(time: Long) = Message(time.toString(), operator, Date(time), MessageKind.Text("Hi"), MessageState.RECEIVED)

    @Test
    fun aMessageJustAfterMidnightStartsANewGroup() {
        // 23:59:59.900 local time: 200 ms earlier is the same day and stays grouped, while 200 ms
        // later is 00:00:00.100 of the next day.
        val evening = Calendar.getInstance().apply {
            set(2026, Calendar.MARCH, 3, 23, 59, 59)
            set(Calendar.MILLISECOND, 900)
        }.timeInMillis
        val lastOfTheDay = message(evening)
        assertFalse(lastOfTheDay.isFirstMessageOfGroup(message(evening - 200)))
        assertTrue(message(evening + 200).isFirstMessageOfGroup(lastOfTheDay))
    }
}
