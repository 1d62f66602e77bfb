/*
 * Checks how registerUserNavigation picks the targeting rule the SDK asks the chat service about,
 * and that each outcome reaches a TargetingListener: a Boolean when availability updates, the
 * error when the update fails. A listener is added before each test and removed after it, and it
 * appends every outcome to availability. navigate clears that list, navigates and compares the
 * newest entry. The service's visitor records the triggers it receives, which the tests count and
 * inspect for rule id, screen identifier and language.
 */
package com.quavitro.conversation.sdk

import com.quavitro.conversation.sdk.feature.authentication.AuthenticationOption
import com.quavitro.conversation.sdk.feature.conversation.ConversationChannel
import com.quavitro.conversation.sdk.feature.targeting.LanguageOption
import com.quavitro.conversation.sdk.feature.targeting.NavigationOption
import com.quavitro.conversation.sdk.feature.targeting.TargetingListener
import com.quavitro.conversation.sdk.feature.targeting.TargetingRule
import com.quavitro.conversation.sdk.type.Language
import java.util.Locale
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** S4, S5: the visitor's navigation decides which targeting rule is tried; its availability reaches the listeners. */
class TargetingTest : ServiceTest() {
    private val targeting = QuaviTroSDK.targetingController
    /**
     * Holds Booleans and errors alike, which is why it is typed Any.
     */
    private val availability = mutableListOf<Any>()
    private val listener = object : TargetingListener {
        override fun onActiveTargetingRuleAvailabilityUpdated(isAvailable: Boolean) { availability += isAvailable }
        override fun onActiveTargetingRuleAvailabilityUpdateFailed(error: QuaviTroSDK.Error) { availability += error }
    }

    @Before
    fun listen() { targeting.listeners.add(listener) }

    @After
    fun stopListening() { targeting.listeners.remove(listener) }

    /**
     * Clearing first matters: await returns the first non-null last entry, so an entry left by an
     * earlier navigation would be taken as this one's answer.
     */
    private fun navigate(option: NavigationOption, expected: Any) {
        availability.clear()
        targeting.registerUserNavigation(option)
        assertEquals(expected, await("the availability") { availability.lastOrNull() })
    }

    @Test
    fun newKeepAndClearActiveRule() {
        val rule = TargetingRule(project.addTargetingRule(), ConversationChannel.CHAT)
        availability.clear()
        targeting.registerUserNavigation(NavigationOption.ActivateNewRule(rule))
        // Before activation the navigation fails with NotActivatedException, and the service has
        // no visitor yet.
        assertTrue(await("the failure") { availability.lastOrNull() } is QuaviTroSDK.Error.NotActivatedException)

        activate(AuthenticationOption.Anonymous)
        // single() also proves that activation made exactly one visitor.
        val visitor = service.visitors.single()
        navigate(NavigationOption.ActivateNewRule(rule), true)
        assertTrue(targeting.isActiveTargetingRuleAvailable)
        navigate(NavigationOption.KeepActiveRule, true)
        // KeepActiveRule asks about the same rule again, so both triggers carry its id but come
        // from different screens.
        assertEquals(listOf(rule.id, rule.id), visitor.triggers.map { it["targetingRuleId"] })
        assertNotEquals(visitor.triggers[0]["screenIdentifier"], visitor.triggers[1]["screenIdentifier"])

        navigate(NavigationOption.ClearActiveRule, false)
        assertNull(targeting.activeTargetingRule())
        navigate(NavigationOption.ActivateNewRule(TargetingRule(UUID.randomUUID(), ConversationChannel.CHAT)), false)
        // Both navigations answered false, yet there are only three triggers, so only one of the
        // two reached the service.
        assertEquals(3, visitor.triggers.size)
    }

    @Test
    fun theChosenLanguageDecidesWhetherARuleServesTheVisitor() {
        // The rule serves only French chat, so with the default language, sent as en, it is
        // unavailable until language is set to fr.
        val rule = TargetingRule(project.addTargetingRule("CHAT", "fr"), ConversationChannel.CHAT)
        activate(AuthenticationOption.Anonymous)
        val visitor = service.visitors.single()
        navigate(NavigationOption.ActivateNewRule(rule), false)
        targeting.language = LanguageOption.Custom(Language.fr)
        navigate(NavigationOption.KeepActiveRule, true)

        // a device language that the SDK doesn't list is sent as unknown, which the rule doesn't serve
        val locale = Locale.getDefault()
        Locale.setDefault(Locale("id"))
        // The default Locale is JVM-wide, so it is restored at once. The trigger below still says
        // UNKNOWN__, so the device language is read when language is set, not when navigating.
        try {
            targeting.language = LanguageOption.Default
        } finally {
            Locale.setDefault(locale)
        }
        navigate(NavigationOption.KeepActiveRule, false)
        // One trigger per navigation, in order: default en, custom fr, then the unlisted device
        // language.
        assertEquals(listOf("en", "fr", "UNKNOWN__"), visitor.triggers.map { it["language"] })
    }
}
