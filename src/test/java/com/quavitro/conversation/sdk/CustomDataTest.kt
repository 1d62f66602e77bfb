package com.quavitro.conversation.sdk

import com.quavitro.conversation.sdk.feature.authentication.AuthenticationOption
import com.quavitro.conversation.sdk.feature.visitor.CustomData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** S21: custom data waits for a conversation and is then attached to it. */
class CustomDataTest : ServiceTest() {
    @Test
    fun attachesCustomDataToTheOngoingConversation() {
        val visitors = QuaviTroSDK.visitorController
        val conversation = service.openConversation(service.user(PROJECT_ID, "ivy"))
        assertEquals(SUCCESS, call { visitors.registerCustomData(listOf(CustomData.fromString("plan", "gold")), it) })

        activate(AuthenticationOption.Simple("ivy"))
        until("the pending data, sent once the conversation is known") { conversation.customData.isNotEmpty() }
        settle() // data registered while pending data is being sent would be cleared with it
        val more = listOf(CustomData.fromInt("age", 41), CustomData.fromDouble("score", 4.5), CustomData.fromBoolean("vip", true))
        assertEquals(SUCCESS, call { visitors.registerCustomData(more, it) })
        assertEquals(mapOf("plan" to "gold", "age" to "41", "score" to "4.5", "vip" to "true"), conversation.customData)

        assertTrue(call { visitors.registerCustomData(emptyList(), it) } is QuaviTroSDK.Error.EmptyCustomDataException)
    }
}
