/*
 * Inflates the attachment activity layout with no parent and binds its fragment container and
 * toolbar. inflate only inflates; bind then checks the two ids in order and either builds the
 * holder or throws a NullPointerException naming the missing id. The returned root has no parent
 * until the caller attaches it.
 */
package com.quavitro.conversation.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavitro.conversation.sdk.R;

/**
 * Each child is held under a short and a long field name that point at the same view.
 */
public final class QuavitroSdkAttachmentActivityBinding implements ViewBinding {
  private final LinearLayout rootView;

  @NonNull public final FrameLayout fragmentContainer;

  @NonNull public final Toolbar toolbar;

  @NonNull public final FrameLayout quavitroSdkAttachmentFragmentContainer;

  @NonNull public final Toolbar quavitroSdkAttachmentToolbar;

  private QuavitroSdkAttachmentActivityBinding(
      @NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer,
      @NonNull Toolbar toolbar,
      @NonNull FrameLayout quavitroSdkAttachmentFragmentContainer,
      @NonNull Toolbar quavitroSdkAttachmentToolbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
    this.quavitroSdkAttachmentFragmentContainer = quavitroSdkAttachmentFragmentContainer;
    this.quavitroSdkAttachmentToolbar = quavitroSdkAttachmentToolbar;
  }

  /**
   * Returns the same object as getRoot, typed as LinearLayout for callers that need
   * layout-specific methods.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuavitroSdkAttachmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null root, no parent layout params exist, so the root's own layout_ attributes are
    // not applied until it is attached somewhere.
    @SuppressWarnings("ResourceType")
    View view = inflater.inflate(R.layout.quavitro_sdk_attachment_activity, /* root= */  null, /* attachToRoot= */  false);
    return bind(view);
  }

  @NonNull
  private static QuavitroSdkAttachmentActivityBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.quavitro_sdk_attachment_fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(view, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_attachment_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after both lookups succeed. fragmentContainer and
      // toolbar are each passed twice, once for each field name.
      return new QuavitroSdkAttachmentActivityBinding((LinearLayout) view, fragmentContainer,
          toolbar,
          fragmentContainer, toolbar);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
