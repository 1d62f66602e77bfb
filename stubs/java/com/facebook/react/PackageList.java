// Stand-in for com.facebook.react.PackageList, which React Native's autolinking generates at build time from the
// npm packages that have Android code. It lists the autolinked packages present here: the splash screen package
// (react-native-lottie-splash-screen).
package com.facebook.react;

import android.app.Application;
import java.util.ArrayList;
import java.util.Arrays;
import org.devio.rn.splashscreen.SplashScreenReactPackage;

public class PackageList {
  public PackageList(ReactNativeHost reactNativeHost) {}

  public PackageList(Application application) {}

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.<ReactPackage>asList(new SplashScreenReactPackage()));
  }
}
