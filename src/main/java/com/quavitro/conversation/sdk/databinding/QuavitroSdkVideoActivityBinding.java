/*
 * Inflates the video call screen layout and gathers its views into one object of typed, final
 * references. The static inflate method builds the view tree with no parent, then looks up each
 * required ID in a fixed order inside a labeled block. If every lookup succeeds it calls the
 * private constructor; otherwise it leaves the block and throws, naming the first missing ID.
 * Several public fields are second names for the same view, so a change made through one name
 * shows through the other.
 */
package com.quavitro.conversation.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavitro.conversation.sdk.R;
import com.quavitro.conversation.sdk.feature.video.AlphaBackgroundOnPressedImageButton;
import com.twilio.video.VideoTextureView;

/**
 * These are typed view references for the quavitro_sdk_video_activity layout. Instances come only
 * from inflate, which throws unless every required view exists, so each public field is non-null
 * once built.
 */
public final class QuavitroSdkVideoActivityBinding implements ViewBinding {
  /**
   * The layout's top-level view. getRoot returns it, and rootContainer holds the very same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space anchor;

  @NonNull
  public final Group buttonGroup;

  @NonNull
  public final AlphaBackgroundOnPressedImageButton cameraButton;

  @NonNull
  public final AlphaBackgroundOnPressedImageButton hangUpButton;

  @NonNull
  public final AlphaBackgroundOnPressedImageButton micButton;

  @NonNull
  public final VideoTextureView primaryVideoView;

  @NonNull
  public final AppCompatImageButton remoteMicButton;

  @NonNull
  public final AlphaBackgroundOnPressedImageButton switchCameraButton;

  @NonNull
  public final FrameLayout thumbnailVideoFrame;

  @NonNull
  public final ConstraintLayout thumbnailVideoRoot;

  @NonNull
  public final VideoTextureView thumbnailVideoView;

  /**
   * Same object as rootView, obtained by casting the inflated root rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final AlphaBackgroundOnPressedImageButton backButton;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ProgressBar emptyProgress;

  @NonNull
  public final AppCompatTextView emptyText;

  @NonNull
  public final LinearLayout operatorWillJoinLayout;

  @NonNull
  public final LinearLayout participantDisconnectedLayout;

  /**
   * From here down, each field gets the same view object as an earlier field: quavitroSdkAnchor is
   * anchor, quavitroSdkCamera is cameraButton, quavitroSdkMic is micButton, and so on through
   * quavitroSdkVideoEmptyProgress, which is emptyProgress. Changing a view's state through either
   * name affects the one view.
   */
  @NonNull
  public final Space quavitroSdkAnchor;

  @NonNull
  public final AlphaBackgroundOnPressedImageButton quavitroSdkCamera;

  @NonNull
  public final AlphaBackgroundOnPressedImageButton quavitroSdkMic;

  @NonNull
  public final VideoTextureView quavitroSdkPrimaryVideoView;

  @NonNull
  public final VideoTextureView quavitroSdkThumbnailVideoView;

  @NonNull
  public final AlphaBackgroundOnPressedImageButton quavitroSdkVideoBack;

  @NonNull
  public final ConstraintLayout quavitroSdkVideoEmptyLayout;

  @NonNull
  public final ProgressBar quavitroSdkVideoEmptyProgress;

  /**
   * Only stores its arguments. Being private, it is reached through inflate, which passes several
   * views twice so that pairs of fields alias one another.
   */
  private QuavitroSdkVideoActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Space anchor,
      @NonNull Group buttonGroup, @NonNull AlphaBackgroundOnPressedImageButton cameraButton,
      @NonNull AlphaBackgroundOnPressedImageButton hangUpButton,
      @NonNull AlphaBackgroundOnPressedImageButton micButton,
      @NonNull VideoTextureView primaryVideoView, @NonNull AppCompatImageButton remoteMicButton,
      @NonNull AlphaBackgroundOnPressedImageButton switchCameraButton,
      @NonNull FrameLayout thumbnailVideoFrame, @NonNull ConstraintLayout thumbnailVideoRoot,
      @NonNull VideoTextureView thumbnailVideoView, @NonNull ConstraintLayout rootContainer,
      @NonNull AlphaBackgroundOnPressedImageButton backButton,
      @NonNull ConstraintLayout emptyLayout, @NonNull ProgressBar emptyProgress,
      @NonNull AppCompatTextView emptyText,
      @NonNull LinearLayout operatorWillJoinLayout,
      @NonNull LinearLayout participantDisconnectedLayout,
      @NonNull Space quavitroSdkAnchor,
      @NonNull AlphaBackgroundOnPressedImageButton quavitroSdkCamera,
      @NonNull AlphaBackgroundOnPressedImageButton quavitroSdkMic,
      @NonNull VideoTextureView quavitroSdkPrimaryVideoView,
      @NonNull VideoTextureView quavitroSdkThumbnailVideoView,
      @NonNull AlphaBackgroundOnPressedImageButton quavitroSdkVideoBack,
      @NonNull ConstraintLayout quavitroSdkVideoEmptyLayout,
      @NonNull ProgressBar quavitroSdkVideoEmptyProgress) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.buttonGroup = buttonGroup;
    this.cameraButton = cameraButton;
    this.hangUpButton = hangUpButton;
    this.micButton = micButton;
    this.primaryVideoView = primaryVideoView;
    this.remoteMicButton = remoteMicButton;
    this.switchCameraButton = switchCameraButton;
    this.thumbnailVideoFrame = thumbnailVideoFrame;
    this.thumbnailVideoRoot = thumbnailVideoRoot;
    this.thumbnailVideoView = thumbnailVideoView;
    this.rootContainer = rootContainer;
    this.backButton = backButton;
    this.emptyLayout = emptyLayout;
    this.emptyProgress = emptyProgress;
    this.emptyText = emptyText;
    this.operatorWillJoinLayout = operatorWillJoinLayout;
    this.participantDisconnectedLayout = participantDisconnectedLayout;
    this.quavitroSdkAnchor = quavitroSdkAnchor;
    this.quavitroSdkCamera = quavitroSdkCamera;
    this.quavitroSdkMic = quavitroSdkMic;
    this.quavitroSdkPrimaryVideoView = quavitroSdkPrimaryVideoView;
    this.quavitroSdkThumbnailVideoView = quavitroSdkThumbnailVideoView;
    this.quavitroSdkVideoBack = quavitroSdkVideoBack;
    this.quavitroSdkVideoEmptyLayout = quavitroSdkVideoEmptyLayout;
    this.quavitroSdkVideoEmptyProgress = quavitroSdkVideoEmptyProgress;
  }

  /**
   * Satisfies ViewBinding by returning the ConstraintLayout that inflate created, typed more
   * narrowly than View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuavitroSdkVideoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the returned view is the layout's own root,
    // detached and without parent-derived layout params, so the caller must attach getRoot()
    // itself.
    View rootView = inflater.inflate(R.layout.quavitro_sdk_video_activity, null, false);
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block holds the success path. Any break skips the constructor call and falls
    // through to the throw below, with id still holding the ID that was being looked up. Lookup
    // order therefore decides which ID is reported when several are missing: if both
    // quavitro_sdk_mic and quavitro_sdk_video_back are absent, the mic's ID is named.
    missingId: {
      id = R.id.quavitro_sdk_anchor;
      // A lookup returns null rather than throwing when the ID is absent, which is why every
      // result is checked before use.
      Space anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_button_group;
      Group buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_camera;
      AlphaBackgroundOnPressedImageButton cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_hang_up;
      AlphaBackgroundOnPressedImageButton hangUpButton = ViewBindings.findChildViewById(rootView, id);
      if (hangUpButton == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_mic;
      AlphaBackgroundOnPressedImageButton micButton = ViewBindings.findChildViewById(rootView, id);
      if (micButton == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_primary_video_view;
      VideoTextureView primaryVideoView = ViewBindings.findChildViewById(rootView, id);
      if (primaryVideoView == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_remote_mic;
      AppCompatImageButton remoteMicButton = ViewBindings.findChildViewById(rootView, id);
      if (remoteMicButton == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_switch_camera;
      AlphaBackgroundOnPressedImageButton switchCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraButton == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_thumbnail_video_frame;
      FrameLayout thumbnailVideoFrame = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailVideoFrame == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_thumbnail_video_root;
      ConstraintLayout thumbnailVideoRoot = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailVideoRoot == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_thumbnail_video_view;
      VideoTextureView thumbnailVideoView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailVideoView == null) {
        break missingId;
      }

      // The root is cast, not looked up. A layout whose root is not a ConstraintLayout fails here
      // with ClassCastException instead of the missing-view message, and only after every earlier
      // lookup has passed.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.quavitro_sdk_video_back;
      AlphaBackgroundOnPressedImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_video_empty_layout;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_video_empty_progress;
      ProgressBar emptyProgress = ViewBindings.findChildViewById(rootView, id);
      if (emptyProgress == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_video_empty_text;
      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // No field keeps this view, yet it is still required: if the layout lacks it, inflate throws
      // just as it does for a view that is kept.
      id = R.id.quavitro_sdk_video_gradient;
      View quavitroSdkVideoGradient = ViewBindings.findChildViewById(rootView, id);
      if (quavitroSdkVideoGradient == null) {
        break missingId;
      }

      id = R.id.operator_will_join_layout;
      LinearLayout operatorWillJoinLayout = ViewBindings.findChildViewById(rootView, id);
      if (operatorWillJoinLayout == null) {
        break missingId;
      }

      id = R.id.participant_disconnected_layout;
      LinearLayout participantDisconnectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (participantDisconnectedLayout == null) {
        break missingId;
      }

      // Argument order must match the constructor parameters. rootContainer fills both rootView
      // and rootContainer, and the last eight arguments repeat views already passed, so the
      // quavitroSdk-prefixed fields alias them.
      return new QuavitroSdkVideoActivityBinding(rootContainer, anchor, buttonGroup,
          cameraButton, hangUpButton, micButton, primaryVideoView, remoteMicButton,
          switchCameraButton, thumbnailVideoFrame, thumbnailVideoRoot, thumbnailVideoView,
          rootContainer, backButton, emptyLayout, emptyProgress, emptyText,
          operatorWillJoinLayout, participantDisconnectedLayout, anchor, cameraButton, micButton,
          primaryVideoView, thumbnailVideoView, backButton, emptyLayout, emptyProgress);
    }
    // getResourceName yields the full package:type/entry form, so a missing quavitro_sdk_mic gives
    // a message ending in id/quavitro_sdk_mic.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces during inflate as a NullPointerException carrying that name, so no
    // binding with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
