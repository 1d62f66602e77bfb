/*
 * Inflates the attachment fragment layout, whose root is itself a zoomable TouchImageView, and
 * holds it. No child lookup takes place: rootView, image and the value of getRootImage are all
 * that one view.
 */
package com.quavitro.conversation.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quavitro.conversation.sdk.R;
import com.ortiz.touchview.TouchImageView;

public final class QuavitroSdkAttachmentFragmentBinding implements ViewBinding {
  private final TouchImageView rootView;

  @NonNull public final TouchImageView image;

  private QuavitroSdkAttachmentFragmentBinding(@NonNull TouchImageView rootView,
      @NonNull TouchImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @NonNull
  public TouchImageView getRootImage() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuavitroSdkAttachmentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null check on the inflated view comes before the cast, so a failure is reported as a
    // NullPointerException naming rootView.
    @SuppressWarnings("ResourceType")
    View rootView = inflater.inflate(R.layout.quavitro_sdk_attachment_fragment, /* root= */ null, /* attachToRoot= */ false);
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Class.cast throws ClassCastException if the layout root is not a TouchImageView.
    TouchImageView image = TouchImageView.class.cast(rootView);

    return new QuavitroSdkAttachmentFragmentBinding((TouchImageView) rootView, image);
  }
}
