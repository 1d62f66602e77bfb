/*
 * Inflates the thumbnail video layout into a ThumbnailVideoView and exposes its local and remote
 * VideoTextureView. bind requires three ids (local, remote and a LinearLayout root child) but
 * keeps only the two video views. If any of the three is absent, it throws a NullPointerException
 * naming it.
 */
package com.quavitro.conversation.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavitro.conversation.sdk.R;
import com.quavitro.conversation.sdk.feature.video.ThumbnailVideoView;
import com.twilio.video.VideoTextureView;

/**
 * Unlike the other bindings here, each view has only one field name.
 */
public final class QuavitroSdkThumbnailVideoViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull public final VideoTextureView localView;

  @NonNull public final VideoTextureView remoteView;

  private QuavitroSdkThumbnailVideoViewBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull VideoTextureView localView,
      @NonNull VideoTextureView remoteView) {
    this.rootView = rootView;
    this.localView = localView;
    this.remoteView = remoteView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuavitroSdkThumbnailVideoViewBinding inflate(
      @NonNull LayoutInflater inflater, ThumbnailVideoView parent) {
    // The parent supplies layout params, and addView attaches the result before bind runs its
    // lookups.
    @SuppressWarnings("ResourceType")
    View view = inflater.inflate(R.layout.quavitro_sdk_thumbnail_video_view, parent, /* attachToParent= */  false);
    parent.addView(view);
    return bind(view);
  }

  @NonNull
  private static QuavitroSdkThumbnailVideoViewBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.quavitro_sdk_thumbnail_video_local;
      VideoTextureView localView = ViewBindings.findChildViewById(view, id);
      if (localView == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_thumbnail_video_remote;
      VideoTextureView remoteView = ViewBindings.findChildViewById(view, id);
      if (remoteView == null) {
        break missingId;
      }

      // Only checked for presence; not kept in the binding.
      id = R.id.quavitro_sdk_thumbnail_video_root;
      LinearLayout root = ViewBindings.findChildViewById(view, id);
      if (root == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all three ids were found.
      return new QuavitroSdkThumbnailVideoViewBinding((ConstraintLayout) view, localView, remoteView);
    }
    // Reached only through a break, naming whichever of local, remote or root was missing.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
