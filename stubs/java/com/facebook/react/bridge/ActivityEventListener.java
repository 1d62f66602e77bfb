// Stand-in for React Native's com.facebook.react.bridge.ActivityEventListener (react-android): how native modules
// get the results of the activities they start.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;
import androidx.annotation.Nullable;

public interface ActivityEventListener {
  void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data);

  void onNewIntent(Intent intent);
}
