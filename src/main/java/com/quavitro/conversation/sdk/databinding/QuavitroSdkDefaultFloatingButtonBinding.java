/*
 * Inflates the default floating button layout into a DefaultFloatingButton and binds its
 * background, badge and icon. inflate adds the inflated root to the parent, and bind then checks
 * the ids in order background, badge, icon. It throws a NullPointerException naming the first one
 * missing.
 */
package com.quavitro.conversation.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavitro.conversation.sdk.R;
import com.quavitro.conversation.sdk.feature.defaultfloatingbutton.DefaultFloatingButton;

/**
 * Only the badge has a second field name, quavitroSdkConversationButtonBadge. background and icon
 * are each exposed once.
 */
public final class QuavitroSdkDefaultFloatingButtonBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull public final View background;

  @NonNull public final View badge;

  @NonNull public final AppCompatImageView icon;

  @NonNull public final View quavitroSdkConversationButtonBadge;

  private QuavitroSdkDefaultFloatingButtonBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull View background,
      @NonNull View badge,
      @NonNull AppCompatImageView icon,
      @NonNull View quavitroSdkConversationButtonBadge) {
    this.rootView = rootView;
    this.background = background;
    this.badge = badge;
    this.icon = icon;
    this.quavitroSdkConversationButtonBadge = quavitroSdkConversationButtonBadge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuavitroSdkDefaultFloatingButtonBinding inflate(
      @NonNull LayoutInflater inflater, DefaultFloatingButton parent) {
    // The parent supplies layout params while attaching is left to the explicit addView. The view
    // is therefore already in the parent even if bind throws.
    @SuppressWarnings("ResourceType")
    View view = inflater.inflate(R.layout.quavitro_sdk_default_floating_button, parent, /* attachToParent= */  false);
    parent.addView(view);
    return bind(view);
  }

  @NonNull
  private static QuavitroSdkDefaultFloatingButtonBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.quavitro_sdk_conversation_button_background;
      View background = ViewBindings.findChildViewById(view, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_conversation_button_badge;
      View badge = ViewBindings.findChildViewById(view, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_conversation_button_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }

      // badge is passed twice so that both of its field names hold the same view.
      return new QuavitroSdkDefaultFloatingButtonBinding((ConstraintLayout) view, background, badge,
          icon,
          badge);
    }
    // Reached only through a break, with id set to the lookup that failed.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
