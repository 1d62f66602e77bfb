/*
 * Inflates the chatbox error layout straight into a ChatboxErrorView and binds its title and
 * subtitle text views. Unlike the other bindings here, the root of this holder is the parent
 * itself rather than a separately inflated view. bind checks the subtitle first, then the title,
 * and throws naming the first one missing.
 */
package com.quavitro.conversation.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavitro.conversation.sdk.R;
import com.quavitro.conversation.sdk.feature.chatbox.ChatboxErrorView;

/**
 * rootView is the ChatboxErrorView passed to inflate. Each TextView is held under a short and an
 * iadivze-prefixed name.
 */
public final class QuavitroSdkChatboxErrorViewBinding implements ViewBinding {
  private final ViewGroup rootView;

  @NonNull public final TextView subtitleText;

  @NonNull public final TextView titleText;

  @NonNull public final TextView iadivzeChatboxErrorViewSubtitle;

  @NonNull public final TextView iadivzeChatboxErrorViewTitle;

  private QuavitroSdkChatboxErrorViewBinding(
      @NonNull ViewGroup rootView,
      @NonNull TextView subtitleText,
      @NonNull TextView titleText,
      @NonNull TextView iadivzeChatboxErrorViewSubtitle,
      @NonNull TextView iadivzeChatboxErrorViewTitle) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.iadivzeChatboxErrorViewSubtitle = iadivzeChatboxErrorViewSubtitle;
    this.iadivzeChatboxErrorViewTitle = iadivzeChatboxErrorViewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuavitroSdkChatboxErrorViewBinding inflate(
      @NonNull LayoutInflater inflater, ChatboxErrorView parent) {
    // The layout is attached straight to the parent, so its children are looked up there.
    inflater.inflate(R.layout.quavitro_sdk_chatbox_error_view, parent);
    // The inflate return value is dropped. With a non-null root and attachment, LayoutInflater
    // returns that root, so binding the parent is the same thing.
    return bind(parent);
  }

  @NonNull
  private static QuavitroSdkChatboxErrorViewBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.iadivze_chatbox_error_view_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.iadivze_chatbox_error_view_title;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast to ViewGroup holds because bind is only ever given the ChatboxErrorView parent.
      return new QuavitroSdkChatboxErrorViewBinding((ViewGroup) view, subtitleText, titleText,
          subtitleText, titleText);
    }
    // Reached only through a break, naming the title or subtitle id that was not found.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
