/*
 * Full-screen activity that shows one image attachment inside ImageAttachmentViewerFragment.
 * onCreate styles the toolbar from the SDK chatbox configuration. On first creation it hands the
 * MessageAttachment.Image from the launch intent to a newly added fragment. It also subscribes to
 * the SDK event bus so that a ChatboxActivity.DismissChatboxEvent closes the viewer, and it pads
 * the views for system bars and the keyboard. The subscription job is stored in
 * EventBus.subscribers under the class name, and onDestroy calls unsubscribe.
 */
package com.quavitro.conversation.sdk.feature.chatbox.attachment

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.quavitro.conversation.proguarded.EventBusLocator
import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.R
import com.quavitro.conversation.sdk.databinding.QuavitroSdkAttachmentActivityBinding
import com.quavitro.conversation.sdk.feature.chatbox.ChatboxActivity
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.utility.EventBus
import com.quavitro.conversation.sdk.utility.applyFont
import com.quavitro.conversation.sdk.utility.unsubscribe
import com.quavitro.conversation.ui.models.MessageAttachment
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterIsInstance

internal class ImageAttachmentViewerActivity : AppCompatActivity() {

  /**
   * Assigned first thing in onCreate; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var binding: QuavitroSdkAttachmentActivityBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    logToSdk(this, Logger.Level.VERBOSE, "onCreate", null)
    binding = QuavitroSdkAttachmentActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)

    val configuration = QuaviTroSDK.chatboxControllerImpl.configuration

    setSupportActionBar(binding.quavitroSdkAttachmentToolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    // An empty title keeps the activity label off the toolbar.
    supportActionBar?.title = ""

    // Applies the configured font to the toolbar texts, on a transparent background
    val toolbar = binding.quavitroSdkAttachmentToolbar
    val fontPath = configuration.fontPath
    // Without a configured font path, the toolbar keeps its default typeface and backgrounds.
    if (fontPath != null) {
      for (i in 0 until toolbar.childCount) {
        val child = toolbar.getChildAt(i)
        if (child is TextView) {
          child.setBackgroundColor(Color.TRANSPARENT)
          child.applyFont(child.context.assets, fontPath)
        }
      }
    }

    // Sets the icons tint, the title and subtitle color to white.
    with(binding.quavitroSdkAttachmentToolbar) {
      for (i in 0 until childCount) {
        val child = getChildAt(i)
        if (child is ImageButton) {
          // SRC_ATOP paints each ImageButton, such as the Up arrow, white while keeping its shape.
          child.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        }
      }
      setTitleTextColor(Color.WHITE)
      setSubtitleTextColor(Color.WHITE)
    }

    // This runs only on first creation, because after a configuration change the fragment manager
    // restores the existing fragment and adding another would stack a duplicate. An intent without
    // extras adds no fragment.
    if (savedInstanceState == null) intent.extras?.run {
      // A missing extra yields null, which is passed into the fragment arguments unchanged.
      val attachment = getParcelable<MessageAttachment.Image>(ATTACHMENT_EXTRA)
      val arguments = Bundle().apply {
        putParcelable(ImageAttachmentViewerFragment.attachmentExtraKey, attachment)
      }
      supportFragmentManager
          .beginTransaction()
          .add(
              R.id.quavitro_sdk_attachment_fragment_container,
              ImageAttachmentViewerFragment().apply {
                this.arguments = arguments
              })
          .commit()
    }

    // Closes the viewer when the chatbox is dismissed
    val javaClass = javaClass.name
    // The collector runs in the SDK's event-bus scope rather than this activity's, so its job is
    // recorded per class name.
    val job = QuaviTroSDK.eventBusScope {
      EventBus.events.filterIsInstance<ChatboxActivity.DismissChatboxEvent>()
          .collect { closeActivity(this@ImageAttachmentViewerActivity) }
    }
    // The first job for this class name creates a new list, and later ones, for example from a
    // recreated activity, are appended to the list fetched through EventBusLocator.
    EventBus.subscribers.run { if (this[javaClass] == null) put(javaClass, mutableListOf(job)) else (EventBusLocator.getRequired(javaClass) as MutableList<Job>).add(job) }

    // The status-bar inset becomes top padding on the toolbar, and navigation-bar and keyboard
    // insets become bottom padding on the container.
    binding.quavitroSdkAttachmentToolbar.applyInsetter {
      type(statusBars = true) {
        padding(top = true)
      }
    }
    binding.quavitroSdkAttachmentFragmentContainer.applyInsetter {
      type(navigationBars = true, ime = true) {
        padding(bottom = true)
      }
    }

  }

  override fun onDestroy() {
    super.onDestroy()
    logToSdk(this, Logger.Level.VERBOSE, "onDestroy", null)
    unsubscribe()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      // The Up arrow enabled in onCreate arrives as android.R.id.home.
      android.R.id.home -> {
        logToSdk(this, Logger.Level.VERBOSE, "close", null)
        finish()
        // Passing NONE (0) for both animations closes the viewer without a transition.
        overridePendingTransition(NONE, NONE)
        true
      }

      else -> super.onOptionsItemSelected(item)
    }
  }

  companion object {

    private const val NONE = 0

    private const val ATTACHMENT_EXTRA = "ImageAttachmentViewerActivity.ATTACHMENT_EXTRA"

    /**
     * Exposes the private key so that callers launching this activity store the attachment under
     * the name it reads.
     */
    fun getAttachmentExtra(): String = ATTACHMENT_EXTRA

    /**
     * Same close path as the Up button, used by the event-bus collector when the chatbox is
     * dismissed.
     */
    fun closeActivity(activity: ImageAttachmentViewerActivity) {
      logToSdk(activity, Logger.Level.VERBOSE, "close", null)
      activity.finish()
      activity.overridePendingTransition(NONE, NONE)
    }
  }
}
