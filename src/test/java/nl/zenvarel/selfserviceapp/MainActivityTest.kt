package nl.zenvarel.selfserviceapp

import android.os.Looper
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.facebook.react.ReactRootView
import org.devio.rn.splashscreen.SplashScreenReactPackage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A2: the main screen shows the splash over the React host of "Zenvarel" with the app's packages. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  @Test
  fun showsTheSplashOverTheReactHostOfTheMainComponent() {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    val splash = ShadowDialog.getLatestDialog()
    assertTrue(splash.isShowing)
    // Lottie parses raw/loading on a background thread and hands the composition over on the main looper.
    val lottie = splash.findViewById<LottieAnimationView>(R.id.lottie)
    for (i in 1..50) {
      if (lottie.composition != null) break
      Thread.sleep(100)
      shadowOf(Looper.getMainLooper()).idle()
    }
    assertNotNull(lottie.composition)

    val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ReactRootView
    assertEquals("Zenvarel", root.jsModuleName)
    val packages = root.reactInstanceManager!!.packages
    assertTrue(packages.any { it is SplashScreenReactPackage } && packages.any { it is LinkUIPackage })
  }
}
