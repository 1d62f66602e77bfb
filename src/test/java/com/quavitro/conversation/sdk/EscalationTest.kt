/*
 * Drives a video escalation from the operator's side and checks which events the visitor's SDK
 * sends back. invited() starts a conversation, pushes an escalation_invitation_sent event carrying
 * this instance's correlation id, and waits for the accept choice to appear. Each test then clicks
 * one choice and reads the visitor's reply out of the operator's received stanzas through sent().
 * Accepting goes on through the lobby, then the call's service, then the call screen, in that
 * order. Along the way the test checks that the correlation id and the conversation's video token
 * travel through their intents.
 */
package com.quavitro.conversation.sdk

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import com.quavitro.conversation.sdk.feature.video.VideoActivity
import com.quavitro.conversation.sdk.feature.video.VideoCredentials
import com.quavitro.conversation.sdk.feature.video.VideoLobbyActivity
import com.quavitro.conversation.sdk.feature.video.VideoService
import com.quavitro.conversation.sdk.feature.video.VideoState
import host.Operator
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** S17: the operator invites the visitor to video; the visitor declines, or accepts, joins the call and hangs up. */
class EscalationTest : XmppTest() {
    /**
     * Each test instance gets its own id, and both the invitation and the expected replies carry
     * it, so a matched reply answers this invitation.
     */
    private val correlationId = UUID.randomUUID().toString()
    private val application get() = RuntimeEnvironment.getApplication()

    /** The chatbox of a started conversation, showing the operator's invitation. */
    private fun invited(): Activity {
        val activity = open()
        val operator = activity.start("Hello")
        until("the operator reads it") { "Hello" in operator.texts() }
        operator.event("<event xmlns='http://quavitro.com/protocol/events#escalation_invitation_sent' type='video' correlationId='$correlationId'/>")
        await("the invitation") { choice(activity, R.string.quavitro_video_escalation_invitation_accept) }
        return activity
    }

    /** The attributes of the visitor's event [name] that reached the operator's room, but its namespace. */
    private fun Operator.sent(name: String): Map<String, String>? = synchronized(received) {
        // The single-quoted name='value' pattern runs over the whole event's XML, so attributes of
        // child elements land in the map too; the xmlns key is then dropped.
        received.flatMap { it.extensions }.firstOrNull { it.namespace == "http://quavitro.com/protocol/events#$name" }?.let { event ->
            Regex("(\\w+)='([^']*)'").findAll(event.toXML().toString()).associate { it.groupValues[1] to it.groupValues[2] } - "xmlns"
        }
    }

    /**
     * Takes the next activity intent Robolectric recorded for the application and asserts its
     * target class, so the start of any other screen fails here.
     */
    private fun started(activity: Class<*>): Intent =
        await("${activity.simpleName}'s intent") { shadowOf(application).nextStartedActivity }.also { assertEquals(activity.name, it.component?.className) }

    @Test
    fun acceptingOpensTheLobbyWhoseJoinConnectsTheCallUntilHangUp() {
        val activity = invited()
        choice(activity, R.string.quavitro_video_escalation_invitation_accept)!!.performClick()
        val accepted = await("the acceptance") { operator!!.sent("escalation_accepted") }
        assertEquals(mapOf("type" to "video", "correlationId" to correlationId), accepted)

        val lobbyIntent = started(VideoLobbyActivity::class.java)
        // The lobby must receive the invitation's correlation id under its own extra key.
        assertEquals(correlationId, lobbyIntent.getStringExtra(VideoLobbyActivity.EVENT_ESCALATION_ID))
        // The permissions are granted before the lobby is built, so it starts with camera and
        // microphone already held.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val lobby = Robolectric.buildActivity(VideoLobbyActivity::class.java, lobbyIntent).setup()
        lobby.get().findViewById<View>(R.id.quavitro_sdk_video_lobby_join_accept_button).performClick()

        // The join starts the call's service and then its screen. The credentials in the service's
        // intent must carry the video token the service side stored for the conversation.
        val serviceIntent = await("the call's service") { shadowOf(application).nextStartedService }
        val callIntent = started(VideoActivity::class.java)
        val conversation = service.visitors.single().ongoingConversation!!
        assertEquals(conversation.videoToken, serviceIntent.getParcelableExtra<VideoCredentials>(VideoService.getCredentialsExtra())!!.token)
        // Robolectric only records started services, so the test builds VideoService from the
        // recorded intent and delivers its start command by hand.
        val videoService = Robolectric.buildService(VideoService::class.java, serviceIntent).create().startCommand(0, 0)
        settle() // the service's controller listens to the events of the call's screen
        val call = Robolectric.buildActivity(VideoActivity::class.java, callIntent).setup()
        // The call counts as connected once the state saved under the conversation's id reports
        // local video on.
        until("the call connects") { VideoState.restore(conversation.id.toString()).localVideoEnabled }

        call.get().findViewById<View>(R.id.quavitro_sdk_hang_up).performClick()
        await("the hang-up") { operator!!.sent("hung_up") }
        // After the hang-up event reaches the operator, the service has to stop itself. The lobby,
        // the call screen and the service are then destroyed so nothing outlives the test.
        until("the service stops") { shadowOf(videoService.get()).isStoppedBySelf }
        listOf(lobby, call, videoService).forEach { it.destroy() }
    }

    @Test
    fun decliningEndsTheEscalation() {
        val activity = invited()
        choice(activity, R.string.quavitro_video_escalation_invitation_decline)!!.performClick()
        val ended = await("the refusal") { operator!!.sent("escalation_ended") }
        // The refusal goes out as escalation_ended with reason declined, plus the same type and
        // correlation id as the invitation.
        assertEquals(mapOf("type" to "video", "correlationId" to correlationId, "reason" to "declined"), ended)
    }
}
