/*
 * Binds the link preview layout to typed fields. inflate creates the layout, adds it to the given
 * PreviewLinkView, then looks up six required children by id: a ConstraintLayout Group, two text
 * views, an image, a divider and a progress bar. It returns the binding only when every lookup
 * succeeds and otherwise throws naming the first missing id. The top element is cast to
 * ConstraintLayout and returned by getRoot.
 */
package com.quavitro.conversation.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.quavitro.conversation.sdk.R;
import com.quavitro.conversation.ui.views.previewlink.PreviewLinkView;

/**
 * Holds the views of the link preview layout. rootView and quavitroConvuiPreviewLink are the same
 * ConstraintLayout.
 */
public final class QuavitroConvuiPreviewLinkBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout quavitroConvuiPreviewLink;

  /**
   * A ConstraintLayout Group, which sets the visibility of the views it references together.
   */
  @NonNull public final Group quavitroConvuiPreviewLinkContentGroup;

  @NonNull public final TextView quavitroConvuiPreviewLinkDescription;

  @NonNull public final ShapeableImageView quavitroConvuiPreviewLinkImage;

  /**
   * Typed as a plain View, so the divider can be any view type in the layout.
   */
  @NonNull public final View quavitroConvuiPreviewLinkImageDivider;

  @NonNull public final ProgressBar quavitroConvuiPreviewLinkLoader;

  @NonNull public final TextView quavitroConvuiPreviewLinkTitle;

  private QuavitroConvuiPreviewLinkBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout quavitroConvuiPreviewLink,
      @NonNull Group quavitroConvuiPreviewLinkContentGroup,
      @NonNull TextView quavitroConvuiPreviewLinkDescription,
      @NonNull ShapeableImageView quavitroConvuiPreviewLinkImage,
      @NonNull View quavitroConvuiPreviewLinkImageDivider,
      @NonNull ProgressBar quavitroConvuiPreviewLinkLoader,
      @NonNull TextView quavitroConvuiPreviewLinkTitle) {
    this.rootView = rootView;
    this.quavitroConvuiPreviewLink = quavitroConvuiPreviewLink;
    this.quavitroConvuiPreviewLinkContentGroup = quavitroConvuiPreviewLinkContentGroup;
    this.quavitroConvuiPreviewLinkDescription = quavitroConvuiPreviewLinkDescription;
    this.quavitroConvuiPreviewLinkImage = quavitroConvuiPreviewLinkImage;
    this.quavitroConvuiPreviewLinkImageDivider = quavitroConvuiPreviewLinkImageDivider;
    this.quavitroConvuiPreviewLinkLoader = quavitroConvuiPreviewLinkLoader;
    this.quavitroConvuiPreviewLinkTitle = quavitroConvuiPreviewLinkTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the link preview layout into parent, attaches it, then binds its children. Throws
   * NullPointerException naming the first required child id that cannot be found.
   */
  @NonNull
  public static QuavitroConvuiPreviewLinkBinding inflate(
      @NonNull LayoutInflater inflater, PreviewLinkView parent) {
    @SuppressWarnings("ResourceType")
    View view = inflater.inflate(R.layout.quavitro_convui_preview_link, parent, /* attachToParent= */  false);
    parent.addView(view);
    // A top element of another type makes this cast throw, after the view has already been added
    // to parent.
    ConstraintLayout quavitroConvuiPreviewLink = (ConstraintLayout) view;
    // Set before each lookup so that, after a break, it names the child that was not found.
    int id;
    // Any null lookup breaks out of this block to the exception below; reaching the return needs
    // all six.
    missingId: {
      id = R.id.quavitro_convui_preview_link_content_group;
      // findChildViewById looks through the root's children and their descendants, but never
      // matches the root itself.
      Group quavitroConvuiPreviewLinkContentGroup = ViewBindings.findChildViewById(view, id);
      if (quavitroConvuiPreviewLinkContentGroup == null) {
        break missingId;
      }

      id = R.id.quavitro_convui_preview_link_description;
      TextView quavitroConvuiPreviewLinkDescription = ViewBindings.findChildViewById(view, id);
      if (quavitroConvuiPreviewLinkDescription == null) {
        break missingId;
      }

      id = R.id.quavitro_convui_preview_link_image;
      ShapeableImageView quavitroConvuiPreviewLinkImage = ViewBindings.findChildViewById(view, id);
      if (quavitroConvuiPreviewLinkImage == null) {
        break missingId;
      }

      id = R.id.quavitro_convui_preview_link_image_divider;
      // Only presence is checked for the divider, since any View type matches.
      View quavitroConvuiPreviewLinkImageDivider = ViewBindings.findChildViewById(view, id);
      if (quavitroConvuiPreviewLinkImageDivider == null) {
        break missingId;
      }

      id = R.id.quavitro_convui_preview_link_loader;
      // The loader must be a ProgressBar or a subclass, or the assignment throws
      // ClassCastException.
      ProgressBar quavitroConvuiPreviewLinkLoader = ViewBindings.findChildViewById(view, id);
      if (quavitroConvuiPreviewLinkLoader == null) {
        break missingId;
      }

      id = R.id.quavitro_convui_preview_link_title;
      TextView quavitroConvuiPreviewLinkTitle = ViewBindings.findChildViewById(view, id);
      if (quavitroConvuiPreviewLinkTitle == null) {
        break missingId;
      }

      // The ConstraintLayout is passed twice, first as rootView, then as
      // quavitroConvuiPreviewLink.
      return new QuavitroConvuiPreviewLinkBinding(quavitroConvuiPreviewLink,
          quavitroConvuiPreviewLink, quavitroConvuiPreviewLinkContentGroup,
          quavitroConvuiPreviewLinkDescription, quavitroConvuiPreviewLinkImage,
          quavitroConvuiPreviewLinkImageDivider, quavitroConvuiPreviewLinkLoader,
          quavitroConvuiPreviewLinkTitle);
    }
    // getResourceName resolves the numeric id to its full package:type/entry name for the message.
    String missingId = view.getResources().getResourceName(id);
    // The inflated view stays attached to parent when this is thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
