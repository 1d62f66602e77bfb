/*
 * Inflates the product offer layout, attaches it to the given ProductOfferView, and gathers its
 * required child views into one immutable holder. inflate is the only way to get an instance. It
 * inflates the layout, adds the root to the parent by hand, then looks up eight ids in a fixed
 * order and throws on the first one that is absent. Several views are exposed under two field
 * names: image and quavitroConvuiProductOfferImage, for example, are the same object, so callers
 * may use either.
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
import com.quavitro.conversation.ui.views.ProductOfferView;

/**
 * The root is private and reached through getRoot. container and quavitroConvuiProductOffer hold
 * that same ConstraintLayout.
 */
public final class QuavitroConvuiProductOfferBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout container;

  @NonNull public final TextView availabilityText;

  @NonNull public final TextView descriptionText;

  @NonNull public final ShapeableImageView image;

  @NonNull public final View imageDivider;

  @NonNull public final LinearLayout linkLayout;

  @NonNull public final TextView nameText;

  @NonNull public final TextView originPriceText;

  @NonNull public final TextView priceText;

  @NonNull public final ConstraintLayout quavitroConvuiProductOffer;

  @NonNull public final ShapeableImageView quavitroConvuiProductOfferImage;

  @NonNull public final View quavitroConvuiProductOfferImageDivider;

  @NonNull public final TextView quavitroConvuiProductOfferOriginPrice;

  /**
   * Private, so instances come only from inflate, which passes some found views twice to fill both
   * of their field names.
   */
  private QuavitroConvuiProductOfferBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container,
      @NonNull TextView availabilityText,
      @NonNull TextView descriptionText,
      @NonNull ShapeableImageView image,
      @NonNull View imageDivider,
      @NonNull LinearLayout linkLayout,
      @NonNull TextView nameText,
      @NonNull TextView originPriceText,
      @NonNull TextView priceText,
      @NonNull ConstraintLayout quavitroConvuiProductOffer,
      @NonNull ShapeableImageView quavitroConvuiProductOfferImage,
      @NonNull View quavitroConvuiProductOfferImageDivider,
      @NonNull TextView quavitroConvuiProductOfferOriginPrice) {
    this.rootView = rootView;
    this.container = container;
    this.availabilityText = availabilityText;
    this.descriptionText = descriptionText;
    this.image = image;
    this.imageDivider = imageDivider;
    this.linkLayout = linkLayout;
    this.nameText = nameText;
    this.originPriceText = originPriceText;
    this.priceText = priceText;
    this.quavitroConvuiProductOffer = quavitroConvuiProductOffer;
    this.quavitroConvuiProductOfferImage = quavitroConvuiProductOfferImage;
    this.quavitroConvuiProductOfferImageDivider = quavitroConvuiProductOfferImageDivider;
    this.quavitroConvuiProductOfferOriginPrice = quavitroConvuiProductOfferOriginPrice;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuavitroConvuiProductOfferBinding inflate(
      @NonNull LayoutInflater inflater, ProductOfferView parent) {
    // Passing the parent lets the root's layout_ attributes resolve against it, while
    // attachToParent false leaves attaching to the explicit addView. Because addView runs before
    // any lookup, the view is already in the parent if a later lookup throws.
    @SuppressWarnings("ResourceType")
    View view = inflater.inflate(R.layout.quavitro_convui_product_offer, parent, /* attachToParent= */  false);
    parent.addView(view);
    // The cast assumes the layout root is a ConstraintLayout. It runs before any id is checked, so
    // a root of another type fails here with a ClassCastException.
    ConstraintLayout container = (ConstraintLayout) view;
    // Holds the id being looked up at each step, so the code after the labeled block can name the
    // one that was missing.
    int id;
    // Each failed lookup breaks out of this block. The return inside is reached only when all
    // eight views were found.
    missingId: {
      id = R.id.quavitro_convui_product_offer_availability;
      TextView availabilityText = ViewBindings.findChildViewById(view, id);
      if (availabilityText == null) {
        break missingId;
      }

      id = R.id.quavitro_convui_product_offer_description;
      TextView descriptionText = ViewBindings.findChildViewById(view, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.quavitro_convui_product_offer_image;
      ShapeableImageView image = ViewBindings.findChildViewById(view, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.quavitro_convui_product_offer_image_divider;
      View imageDivider = ViewBindings.findChildViewById(view, id);
      if (imageDivider == null) {
        break missingId;
      }

      id = R.id.quavitro_convui_product_offer_link_layout;
      LinearLayout linkLayout = ViewBindings.findChildViewById(view, id);
      if (linkLayout == null) {
        break missingId;
      }

      id = R.id.quavitro_convui_product_offer_name;
      TextView nameText = ViewBindings.findChildViewById(view, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.quavitro_convui_product_offer_origin_price;
      TextView originPriceText = ViewBindings.findChildViewById(view, id);
      if (originPriceText == null) {
        break missingId;
      }

      id = R.id.quavitro_convui_product_offer_price;
      TextView priceText = ViewBindings.findChildViewById(view, id);
      if (priceText == null) {
        break missingId;
      }

      // container fills the root and both layout-root fields. image, imageDivider and
      // originPriceText also fill their longer-named duplicates, so argument order must match the
      // constructor exactly.
      return new QuavitroConvuiProductOfferBinding(container, container, availabilityText,
          descriptionText, image, imageDivider, linkLayout, nameText, originPriceText, priceText,
          container, image, imageDivider, originPriceText);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/name
    // form for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
