/*
 * Binds the generic card layout to typed fields. inflate creates the layout, adds it to the given
 * GenericCardView, then looks up five children by id, each required, and returns the binding only
 * if all are present. The lookup order differs from the constructor's argument order, so a new
 * field must be added to both in the right place. The top element is cast to ConstraintLayout.
 */
package com.quavitro.conversation.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.quavitro.conversation.sdk.R;
import com.quavitro.conversation.ui.views.GenericCardView;

/**
 * Holds the views of the generic card layout. The root layout is exposed twice, as rootView and
 * as quavitroConvuiGenericCard, which are the same object.
 */
public final class QuavitroConvuiGenericCardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull public final TextView descriptionText;

  @NonNull public final LinearLayout linkLayout;

  @NonNull public final ConstraintLayout quavitroConvuiGenericCard;

  @NonNull public final ShapeableImageView quavitroConvuiGenericCardImage;

  @NonNull public final LinearLayout quavitroConvuiGenericCardTitleContentLayout;

  @NonNull public final TextView titleText;

  private QuavitroConvuiGenericCardBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionText,
      @NonNull LinearLayout linkLayout,
      @NonNull ConstraintLayout quavitroConvuiGenericCard,
      @NonNull ShapeableImageView quavitroConvuiGenericCardImage,
      @NonNull LinearLayout quavitroConvuiGenericCardTitleContentLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.linkLayout = linkLayout;
    this.quavitroConvuiGenericCard = quavitroConvuiGenericCard;
    this.quavitroConvuiGenericCardImage = quavitroConvuiGenericCardImage;
    this.quavitroConvuiGenericCardTitleContentLayout = quavitroConvuiGenericCardTitleContentLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the generic card layout into parent, attaches it, then binds its children. Throws
   * NullPointerException naming the first required child id that cannot be found.
   */
  @NonNull
  public static QuavitroConvuiGenericCardBinding inflate(
      @NonNull LayoutInflater inflater, GenericCardView parent) {
    @SuppressWarnings("ResourceType")
    View view = inflater.inflate(R.layout.quavitro_convui_generic_card, parent, /* attachToParent= */  false);
    parent.addView(view);
    // A top element that is not a ConstraintLayout makes this cast throw after the view is already
    // in parent.
    ConstraintLayout quavitroConvuiGenericCard = (ConstraintLayout) view;
    // Updated before each lookup, so it still names the failing id when control leaves the block
    // below.
    int id;
    // Every lookup leaves this labeled block on null and falls through to the error below.
    missingId: {
      id = R.id.quavitro_convui_generic_card_description;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      TextView descriptionText = ViewBindings.findChildViewById(view, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.quavitro_convui_generic_card_image;
      // The image view is typed ShapeableImageView; a plain ImageView in the layout would fail
      // here with ClassCastException.
      ShapeableImageView quavitroConvuiGenericCardImage = ViewBindings.findChildViewById(view, id);
      if (quavitroConvuiGenericCardImage == null) {
        break missingId;
      }

      id = R.id.quavitro_convui_generic_card_link_layout;
      LinearLayout linkLayout = ViewBindings.findChildViewById(view, id);
      if (linkLayout == null) {
        break missingId;
      }

      id = R.id.quavitro_convui_generic_card_title;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.quavitro_convui_generic_card_title_content_layout;
      LinearLayout quavitroConvuiGenericCardTitleContentLayout = ViewBindings.findChildViewById(view, id);
      if (quavitroConvuiGenericCardTitleContentLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor order, not the lookup order: description, link layout,
      // the root again, image, title content layout, title.
      return new QuavitroConvuiGenericCardBinding(quavitroConvuiGenericCard, descriptionText,
          linkLayout, quavitroConvuiGenericCard, quavitroConvuiGenericCardImage,
          quavitroConvuiGenericCardTitleContentLayout, titleText);
    }
    // getResourceName gives the full package:type/entry name, so the message says which child is
    // missing; the view is left attached to parent.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
