// Stand-in for React Native's com.facebook.react.views.text.ReactFontManager (react-android): React Native's
// runtime is native code that can't load on this JVM, so only the members the project calls are here, plus
// getTypeface, through which React Native's text views take the font of a fontFamily.
package com.facebook.react.views.text;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import java.util.HashMap;
import java.util.Map;

public class ReactFontManager {
  private static @Nullable ReactFontManager sReactFontManagerInstance;

  private final Map<String, Typeface> mCustomTypefaceCache = new HashMap<>();

  private ReactFontManager() {}

  public static synchronized ReactFontManager getInstance() {
    if (sReactFontManagerInstance == null) {
      sReactFontManagerInstance = new ReactFontManager();
    }
    return sReactFontManagerInstance;
  }

  /** Makes the font resource fontId the font of the JS styles' fontFamily. */
  public synchronized void addCustomFont(Context context, String fontFamily, int fontId) {
    Typeface font = ResourcesCompat.getFont(context, fontId);
    if (font != null) {
      mCustomTypefaceCache.put(fontFamily, font);
    }
  }

  public synchronized Typeface getTypeface(
      String fontFamilyName, int style, @Nullable AssetManager assetManager) {
    Typeface custom = mCustomTypefaceCache.get(fontFamilyName);
    if (custom != null) {
      return Typeface.create(custom, style);
    }
    return Typeface.create(fontFamilyName, style);
  }
}
