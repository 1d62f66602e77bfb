/*
 * Inflates the chatbox activity layout with no parent and binds six required children: the compose
 * view, error view, loader, recycler view, sheet and toolbar. inflate hands the view to bind,
 * which casts the root first and then looks up the ids in a fixed order. It throws a
 * NullPointerException naming the first id it cannot find. The root and each child are stored
 * under two field names.
 */
package com.quavitro.conversation.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavitro.conversation.sdk.R;
import com.quavitro.conversation.sdk.feature.chatbox.ChatboxErrorView;
import com.quavitro.conversation.ui.views.ComposeView;

/**
 * rootView and container are the same RelativeLayout, and each quavitroSdkChatbox field repeats
 * its short-named counterpart.
 */
public final class QuavitroSdkChatboxActivityBinding implements ViewBinding {
  private final RelativeLayout rootView;

  @NonNull public final RelativeLayout container;

  @NonNull public final ComposeView composeView;

  @NonNull public final ChatboxErrorView errorView;

  @NonNull public final ProgressBar loader;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final RelativeLayout sheet;

  @NonNull public final Toolbar toolbar;

  @NonNull public final ComposeView quavitroSdkChatboxComposeview;

  @NonNull public final ChatboxErrorView quavitroSdkChatboxErrorView;

  @NonNull public final ProgressBar quavitroSdkChatboxLoader;

  @NonNull public final RecyclerView quavitroSdkChatboxRecyclerView;

  @NonNull public final RelativeLayout quavitroSdkChatboxSheet;

  @NonNull public final Toolbar quavitroSdkChatboxToolbar;

  private QuavitroSdkChatboxActivityBinding(
      @NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container,
      @NonNull ComposeView composeView,
      @NonNull ChatboxErrorView errorView,
      @NonNull ProgressBar loader,
      @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout sheet,
      @NonNull Toolbar toolbar,
      @NonNull ComposeView quavitroSdkChatboxComposeview,
      @NonNull ChatboxErrorView quavitroSdkChatboxErrorView,
      @NonNull ProgressBar quavitroSdkChatboxLoader,
      @NonNull RecyclerView quavitroSdkChatboxRecyclerView,
      @NonNull RelativeLayout quavitroSdkChatboxSheet,
      @NonNull Toolbar quavitroSdkChatboxToolbar) {
    this.rootView = rootView;
    this.container = container;
    this.composeView = composeView;
    this.errorView = errorView;
    this.loader = loader;
    this.recyclerView = recyclerView;
    this.sheet = sheet;
    this.toolbar = toolbar;
    this.quavitroSdkChatboxComposeview = quavitroSdkChatboxComposeview;
    this.quavitroSdkChatboxErrorView = quavitroSdkChatboxErrorView;
    this.quavitroSdkChatboxLoader = quavitroSdkChatboxLoader;
    this.quavitroSdkChatboxRecyclerView = quavitroSdkChatboxRecyclerView;
    this.quavitroSdkChatboxSheet = quavitroSdkChatboxSheet;
    this.quavitroSdkChatboxToolbar = quavitroSdkChatboxToolbar;
  }

  /**
   * Same object as getRoot, typed as RelativeLayout.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuavitroSdkChatboxActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null root means the layout's root layout_ attributes are not applied until the caller
    // attaches the returned view.
    @SuppressWarnings("ResourceType")
    View view = inflater.inflate(R.layout.quavitro_sdk_chatbox_activity, /* root= */  null, /* attachToRoot= */  false);
    return bind(view);
  }

  @NonNull
  private static QuavitroSdkChatboxActivityBinding bind(@NonNull View view) {
    // Unlike the other bindings here, the root is cast before any lookup. A root of another type
    // therefore throws ClassCastException before a missing id could be reported.
    RelativeLayout container = RelativeLayout.class.cast(view);
    int id;
    // Each failed lookup breaks out of this block. The return is reached only when all six views
    // were found, in order composeview, error view, loader, recycler view, sheet, toolbar.
    missingId: {
      id = R.id.quavitro_sdk_chatbox_composeview;
      ComposeView composeView = ViewBindings.findChildViewById(view, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_chatbox_error_view;
      ChatboxErrorView errorView = ViewBindings.findChildViewById(view, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_chatbox_loader;
      ProgressBar loader = ViewBindings.findChildViewById(view, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_chatbox_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_chatbox_sheet;
      RelativeLayout sheet = ViewBindings.findChildViewById(view, id);
      if (sheet == null) {
        break missingId;
      }

      id = R.id.quavitro_sdk_chatbox_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments follow the constructor order: the root, container, the six short-named views,
      // then the same six again for the long names.
      return new QuavitroSdkChatboxActivityBinding((RelativeLayout) view, container, composeView,
          errorView, loader, recyclerView, sheet, toolbar,
          composeView, errorView, loader, recyclerView, sheet, toolbar);
    }
    // Reached only through a break. id still holds the lookup that failed.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
