/*
 * Inflates a three-dot waiting indicator into a WaitingDotsView and exposes the three dot images
 * and the root LinearLayout. inflate adds the inflated root to the parent, then requires the dot
 * ids in order 1, 2, 3 and throws a NullPointerException naming the first one missing. Each dot
 * and the root is reachable under two field names.
 */
package com.quavitro.conversation.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavitro.conversation.sdk.R;
import com.quavitro.conversation.ui.views.WaitingDotsView;

/**
 * rootView and container hold the same LinearLayout, and each dotN field holds the same ImageView
 * as its quavitroConvuiWaitingDotN counterpart.
 */
public final class QuavitroConvuiWaitingDotsViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  @NonNull public final ImageView dot1;

  @NonNull public final ImageView dot2;

  @NonNull public final ImageView dot3;

  @NonNull public final LinearLayout container;

  @NonNull public final ImageView quavitroConvuiWaitingDot1;

  @NonNull public final ImageView quavitroConvuiWaitingDot2;

  @NonNull public final ImageView quavitroConvuiWaitingDot3;

  private QuavitroConvuiWaitingDotsViewBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageView dot1,
      @NonNull ImageView dot2,
      @NonNull ImageView dot3,
      @NonNull LinearLayout container,
      @NonNull ImageView quavitroConvuiWaitingDot1,
      @NonNull ImageView quavitroConvuiWaitingDot2,
      @NonNull ImageView quavitroConvuiWaitingDot3) {
    this.rootView = rootView;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.container = container;
    this.quavitroConvuiWaitingDot1 = quavitroConvuiWaitingDot1;
    this.quavitroConvuiWaitingDot2 = quavitroConvuiWaitingDot2;
    this.quavitroConvuiWaitingDot3 = quavitroConvuiWaitingDot3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuavitroConvuiWaitingDotsViewBinding inflate(
      @NonNull LayoutInflater inflater, WaitingDotsView parent) {
    // The parent supplies layout params during inflation, but attaching is done only by the
    // following addView. The binding therefore roots at the inflated layout, not at the parent.
    @SuppressWarnings("ResourceType")
    View view = inflater.inflate(R.layout.quavitro_convui_waiting_dots_view, parent, /* attachToParent= */  false);
    parent.addView(view);
    int id;
    missingId: {
      id = R.id.quavitro_convui_waiting_dot1;
      ImageView dot1 = ViewBindings.findChildViewById(view, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.quavitro_convui_waiting_dot2;
      ImageView dot2 = ViewBindings.findChildViewById(view, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.quavitro_convui_waiting_dot3;
      ImageView dot3 = ViewBindings.findChildViewById(view, id);
      if (dot3 == null) {
        break missingId;
      }

      // The cast runs only after all three dots are found, so a missing dot is reported before any
      // ClassCastException for a root that is not a LinearLayout.
      LinearLayout container = (LinearLayout) view;
      return new QuavitroConvuiWaitingDotsViewBinding(container, dot1, dot2, dot3, container,
          dot1, dot2, dot3);
    }
    // Reached only through a break, with id still set to the dot that was not found.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
