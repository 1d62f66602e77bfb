// Stand-in for React Native's com.facebook.react.uimanager.ViewManager (react-android): the native side of a view
// type that JS renders. Only the members the project's packages need are here.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C> {
  public abstract String getName();
}
