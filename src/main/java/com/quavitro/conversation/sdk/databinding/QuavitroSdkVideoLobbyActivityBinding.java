/*
 * Inflates the video lobby layout and exposes its controls, camera preview and permission area as
 * typed final fields. inflate checks thirteen IDs in a fixed order inside a labeled block. It
 * builds the binding only when all of them exist, and otherwise throws, naming the first missing
 * ID. Five of the checked views get no field, and two fields repeat earlier ones, so the object
 * holds fewer distinct views than the layout requires.
 */
package com.quavitro.conversation.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavitro.conversation.sdk.R;
import com.quavitro.conversation.sdk.feature.video.AlphaBackgroundOnPressedImageButton;
import com.twilio.video.VideoView;

/**
 * These are typed view references for the quavitro_sdk_video_lobby_activity layout. Instances come
 * only from inflate, so every public field is non-null.
 */
public final class QuavitroSdkVideoLobbyActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlphaBackgroundOnPressedImageButton cameraSwitchButton;

  @NonNull
  public final AlphaBackgroundOnPressedImageButton cameraToggleButton;

  @NonNull
  public final VideoView captureView;

  @NonNull
  public final AlphaBackgroundOnPressedImageButton joinAcceptButton;

  @NonNull
  public final AlphaBackgroundOnPressedImageButton joinRefuseButton;

  @NonNull
  public final AlphaBackgroundOnPressedImageButton microToggleButton;

  @NonNull
  public final AppCompatTextView permissionActionText;

  @NonNull
  public final LinearLayout permissionRoot;

  /**
   * Same object as cameraSwitchButton, because inflate passes that one view for both parameters.
   */
  @NonNull
  public final AlphaBackgroundOnPressedImageButton quavitroSdkVideoLobbyCameraSwitch;

  /**
   * Same object as joinAcceptButton, which inflate also passes twice.
   */
  @NonNull
  public final AlphaBackgroundOnPressedImageButton quavitroSdkVideoLobbyJoinAcceptButton;

  /**
   * Only stores its arguments. Being private, it is reached through inflate, which guarantees each
   * argument is non-null.
   */
  private QuavitroSdkVideoLobbyActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlphaBackgroundOnPressedImageButton cameraSwitchButton,
      @NonNull AlphaBackgroundOnPressedImageButton cameraToggleButton,
      @NonNull VideoView captureView, @NonNull AlphaBackgroundOnPressedImageButton joinAcceptButton,
      @NonNull AlphaBackgroundOnPressedImageButton joinRefuseButton,
      @NonNull AlphaBackgroundOnPressedImageButton microToggleButton,
      @NonNull AppCompatTextView permissionActionText, @NonNull LinearLayout permissionRoot,
      @NonNull AlphaBackgroundOnPressedImageButton quavitroSdkVideoLobbyCameraSwitch,
      @NonNull AlphaBackgroundOnPressedImageButton quavitroSdkVideoLobbyJoinAcceptButton) {
    this.rootView = rootView;
    this.cameraSwitchButton = cameraSwitchButton;
    this.cameraToggleButton = cameraToggleButton;
    this.captureView = captureView;
    this.joinAcceptButton = joinAcceptButton;
    this.joinRefuseButton = joinRefuseButton;
    this.microToggleButton = microToggleButton;
    this.permissionActionText = permissionActionText;
    this.permissionRoot = permissionRoot;
    this.quavitroSdkVideoLobbyCameraSwitch = quavitroSdkVideoLobbyCameraSwitch;
    this.quavitroSdkVideoLobbyJoinAcceptButton = quavitroSdkVideoLobbyJoinAcceptButton;
  }

  /**
   * Returns the inflated root as a ConstraintLayout, the same view produced by the cast in
   * inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuavitroSdkVideoLobbyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the layout's own root, unattached, so the
    // caller must add getRoot() to its window or parent.
    View rootView = inflater.inflate(R.layout.quavitro_sdk_video_lobby_activity, null, false);
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves id set to the ID being searched, and the code after the block turns it into a
    // resource name. For example, if both the capture view and the title text are absent, only the
    // capture view's ID is reported, because it is checked first.
    missingId: {
      id = R.id.quavitro_sdk_video_lobby_camera_switch;
      AlphaBackgroundOnPressedImageButton cameraSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitchButton == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_video_lobby_camera_toggle;
      AlphaBackgroundOnPressedImageButton cameraToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraToggleButton == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_video_lobby_capture_view;
      VideoView captureView = ViewBindings.findChildViewById(rootView, id);
      if (captureView == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_video_lobby_join_accept_button;
      AlphaBackgroundOnPressedImageButton joinAcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (joinAcceptButton == null) {
        break missingId;
      }

      // This join text, like the refuse text, permission text and title views checked below, is
      // kept in a local only. These views must exist for inflate to succeed, but the binding
      // exposes no field for them.
      id = R.id.quavitro_sdk_video_lobby_join_accept_text;
      AppCompatTextView joinAcceptText = ViewBindings.findChildViewById(rootView, id);
      if (joinAcceptText == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_video_lobby_join_refuse_button;
      AlphaBackgroundOnPressedImageButton joinRefuseButton = ViewBindings.findChildViewById(rootView, id);
      if (joinRefuseButton == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_video_lobby_join_refuse_text;
      AppCompatTextView joinRefuseText = ViewBindings.findChildViewById(rootView, id);
      if (joinRefuseText == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_video_lobby_micro_toggle;
      AlphaBackgroundOnPressedImageButton microToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (microToggleButton == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_video_lobby_permission_action;
      AppCompatTextView permissionActionText = ViewBindings.findChildViewById(rootView, id);
      if (permissionActionText == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_video_lobby_permission_root;
      LinearLayout permissionRoot = ViewBindings.findChildViewById(rootView, id);
      if (permissionRoot == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_video_lobby_permission_text;
      AppCompatTextView permissionText = ViewBindings.findChildViewById(rootView, id);
      if (permissionText == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_video_lobby_title_root;
      ConstraintLayout titleRoot = ViewBindings.findChildViewById(rootView, id);
      if (titleRoot == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_video_lobby_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast happens here, after every lookup, so a missing view is reported before a
      // root of the wrong type could raise ClassCastException. The last two arguments repeat
      // earlier views to fill the alias fields.
      return new QuavitroSdkVideoLobbyActivityBinding((ConstraintLayout) rootView, cameraSwitchButton,
          cameraToggleButton, captureView, joinAcceptButton, joinRefuseButton, microToggleButton,
          permissionActionText, permissionRoot,
          cameraSwitchButton, joinAcceptButton);
    }
    // getResourceName gives the package:type/entry form, e.g. a message ending in
    // id/quavitro_sdk_video_lobby_title_text when that view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
