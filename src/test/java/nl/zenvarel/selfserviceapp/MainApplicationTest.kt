/*
 * Checks the state MainApplication's startup left behind, since the runner creates the application
 * before the test runs. That state covers SoLoader, the QuaviTro SDK's activation, MobileCore's
 * application, its eight extensions and app id, and the two font families. The test then starts
 * and pauses a plain Activity and sees MobileCore's lifecycle calls follow. Because the activity
 * is not MainActivity, those calls cannot come from MainActivity's own code.
 */
package nl.zenvarel.selfserviceapp

import android.app.Activity
import android.graphics.Typeface
import com.adobe.marketing.mobile.Assurance
import com.adobe.marketing.mobile.Edge
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.Target
import com.adobe.marketing.mobile.UserProfile
import com.adobe.marketing.mobile.edge.consent.Consent
import com.adobe.marketing.mobile.edge.identity.Identity
import com.facebook.react.views.text.ReactFontManager
import com.facebook.soloader.SoLoader
import com.quavitro.conversation.sdk.QuaviTroSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** A1: the app's start, and a lifecycle session for each time an activity is in the foreground. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real typefaces, so that a loaded font differs from the default
class MainApplicationTest {
  @Test
  fun startsItsServicesAndFollowsTheForeground() {
    val app = RuntimeEnvironment.getApplication() as MainApplication

    assertTrue(SoLoader.isInitialized())
    assertEquals(QuaviTroSDK.ActivationStatus.INITIALIZED, QuaviTroSDK.activationStatus)
    assertSame(app, MobileCore.getApplication())
    // The comparison is between lists, so the extensions must be registered in this order as well.
    assertEquals(
        listOf(
            Assurance.EXTENSION, Consent.EXTENSION, Edge.EXTENSION, Identity.EXTENSION,
            Lifecycle.EXTENSION, Signal.EXTENSION, Target.EXTENSION, UserProfile.EXTENSION),
        MobileCore.getRegisteredExtensions())
    assertEquals("YOUR_ADOBE_LAUNCH_APP_ID", MobileCore.getConfiguredAppId())
    for (family in listOf("Open Sans", "Filson Soft")) {
      assertNotEquals(
          Typeface.DEFAULT, ReactFontManager.getInstance().getTypeface(family, Typeface.NORMAL, null))
    }

    val activity = Robolectric.buildActivity(Activity::class.java).setup()
    // last() looks only at the newest call, so lifecycle calls made earlier during startup do not
    // affect the check.
    assertEquals("start", MobileCore.getLifecycleCalls().last())
    activity.pause()
    assertEquals("pause", MobileCore.getLifecycleCalls().last())
  }
}
