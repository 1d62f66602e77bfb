// Stand-in for React Native's com.facebook.react.bridge.BaseActivityEventListener (react-android): an
// ActivityEventListener that ignores every event; subclasses override the ones they need.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;
import androidx.annotation.Nullable;

public class BaseActivityEventListener implements ActivityEventListener {
  @Override
  public void onActivityResult(
      Activity activity, int requestCode, int resultCode, @Nullable Intent data) {}

  @Override
  public void onNewIntent(Intent intent) {}
}
