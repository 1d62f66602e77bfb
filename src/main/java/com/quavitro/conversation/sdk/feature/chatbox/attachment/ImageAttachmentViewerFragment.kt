/*
 * Displays one image attachment. The caller puts a MessageAttachment.Image in the fragment's
 * arguments under attachmentExtraKey, and onCreateView passes its url to Glide to load into the
 * layout's image view.
 */
package com.quavitro.conversation.sdk.feature.chatbox.attachment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.quavitro.conversation.sdk.databinding.QuavitroSdkAttachmentFragmentBinding
import com.quavitro.conversation.ui.models.MessageAttachment

/**
 * Shows the image attachment passed in its arguments under attachmentExtraKey, zoomable with a
 * pinch.
 */
internal class ImageAttachmentViewerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = QuavitroSdkAttachmentFragmentBinding.inflate(inflater)
        // With no arguments, or no image under the key, nothing is loaded and the empty layout is
        // still returned.
        arguments?.getParcelable<MessageAttachment.Image>(attachmentExtraKey)?.let {
            Glide.with(this).load(it.url).into(binding.image)
        }
        return binding.root
    }

    companion object {
        val attachmentExtraKey = "ImageAttachmentViewerFragment.ATTACHMENT_EXTRA"
    }
}
