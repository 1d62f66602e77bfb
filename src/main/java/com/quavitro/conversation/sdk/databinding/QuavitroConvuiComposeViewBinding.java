/*
 * Binds the compose bar layout to typed fields. inflate creates the layout, adds it to the given
 * ComposeView, then looks up five children by id in a fixed order and builds the binding only when
 * all of them are found. The layout's top element is cast to ConstraintLayout, so it must be one.
 * getRoot hands back that element for the caller to place or measure.
 */
package com.quavitro.conversation.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavitro.conversation.sdk.R;
import com.quavitro.conversation.ui.views.ComposeView;

/**
 * Holds the compose bar's text field and buttons. rootView and quavitroConvuiComposeRoot are the
 * same ConstraintLayout.
 */
public final class QuavitroConvuiComposeViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull public final EditText quavitroConvuiComposeEdit;

  @NonNull public final ConstraintLayout quavitroConvuiComposeRoot;

  @NonNull public final AppCompatButton quavitroConvuiFileButton;

  @NonNull public final AppCompatButton quavitroConvuiImageButton;

  @NonNull public final AppCompatImageButton quavitroConvuiSendButton;

  @NonNull public final AppCompatButton quavitroConvuiTranslateButton;

  private QuavitroConvuiComposeViewBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull EditText quavitroConvuiComposeEdit,
      @NonNull ConstraintLayout quavitroConvuiComposeRoot,
      @NonNull AppCompatButton quavitroConvuiFileButton,
      @NonNull AppCompatButton quavitroConvuiImageButton,
      @NonNull AppCompatImageButton quavitroConvuiSendButton,
      @NonNull AppCompatButton quavitroConvuiTranslateButton) {
    this.rootView = rootView;
    this.quavitroConvuiComposeEdit = quavitroConvuiComposeEdit;
    this.quavitroConvuiComposeRoot = quavitroConvuiComposeRoot;
    this.quavitroConvuiFileButton = quavitroConvuiFileButton;
    this.quavitroConvuiImageButton = quavitroConvuiImageButton;
    this.quavitroConvuiSendButton = quavitroConvuiSendButton;
    this.quavitroConvuiTranslateButton = quavitroConvuiTranslateButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the compose layout into parent, attaches it, then binds its children. Throws
   * NullPointerException naming the first required child id that cannot be found.
   */
  @NonNull
  public static QuavitroConvuiComposeViewBinding inflate(
      @NonNull LayoutInflater inflater, ComposeView parent) {
    @SuppressWarnings("ResourceType")
    View view = inflater.inflate(R.layout.quavitro_convui_compose_view, parent, /* attachToParent= */  false);
    parent.addView(view);
    // This cast throws ClassCastException if the layout's top element is not a ConstraintLayout,
    // and by then the view has already been added to parent.
    ConstraintLayout quavitroConvuiComposeRoot = (ConstraintLayout) view;
    // id always holds the last id looked up, so after a break it names the child that was missing.
    int id;
    // A null lookup breaks out of this labeled block to the error path below; only the path where
    // all five are found returns from inside it.
    missingId: {
      id = R.id.quavitro_convui_compose_edit;
      EditText quavitroConvuiComposeEdit = ViewBindings.findChildViewById(view, id);
      if (quavitroConvuiComposeEdit == null) {
        break missingId;
      }

      id = R.id.quavitro_convui_file_button;
      AppCompatButton quavitroConvuiFileButton = ViewBindings.findChildViewById(view, id);
      if (quavitroConvuiFileButton == null) {
        break missingId;
      }

      id = R.id.quavitro_convui_image_button;
      AppCompatButton quavitroConvuiImageButton = ViewBindings.findChildViewById(view, id);
      if (quavitroConvuiImageButton == null) {
        break missingId;
      }

      id = R.id.quavitro_convui_send_button;
      // The send button is looked up as an AppCompatImageButton, unlike the three AppCompatButton
      // lookups, so the layout must declare a matching type or the assignment throws
      // ClassCastException.
      AppCompatImageButton quavitroConvuiSendButton = ViewBindings.findChildViewById(view, id);
      if (quavitroConvuiSendButton == null) {
        break missingId;
      }

      id = R.id.quavitro_convui_translate_button;
      AppCompatButton quavitroConvuiTranslateButton = ViewBindings.findChildViewById(view, id);
      if (quavitroConvuiTranslateButton == null) {
        break missingId;
      }

      return new QuavitroConvuiComposeViewBinding(quavitroConvuiComposeRoot,
          quavitroConvuiComposeEdit, quavitroConvuiComposeRoot, quavitroConvuiFileButton,
          quavitroConvuiImageButton, quavitroConvuiSendButton, quavitroConvuiTranslateButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; the
    // inflated view stays attached to parent when this throws.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
