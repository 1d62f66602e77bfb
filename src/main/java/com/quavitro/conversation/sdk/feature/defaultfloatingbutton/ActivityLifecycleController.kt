/*
 * Tracks which activity is currently resumed, for the default floating button. Registered as
 * Application.ActivityLifecycleCallbacks, it stores a weak reference when an activity resumes and
 * clears it when a matching activity pauses. It notifies every listener after each change. The
 * list starts with the controller passed to the constructor, and more can be added to the public
 * list. Every other callback only logs.
 */
package com.quavitro.conversation.sdk.feature.defaultfloatingbutton

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import java.lang.ref.WeakReference

internal class ActivityLifecycleController(
  listener: DefaultFloatingButtonControllerImpl
) : Application.ActivityLifecycleCallbacks {

  interface CurrentActivityUpdatedListener {
    fun onCurrentActivityUpdated()
  }

  val listeners = ArrayList<CurrentActivityUpdatedListener>()

  /**
   * Weak so a tracked activity can still be garbage collected; null when none is resumed, and
   * get() can also return null after collection.
   */
  var currentActivity: WeakReference<Activity?>? = null
    private set

  init {
    listeners.add(listener)
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    logToSdk(Logger.Level.VERBOSE, "onActivityCreated $activity", null)
  }

  override fun onActivityStarted(activity: Activity) {
    logToSdk(Logger.Level.VERBOSE, "onActivityStarted $activity", null)
  }

  override fun onActivityResumed(activity: Activity) {
    logToSdk(Logger.Level.VERBOSE, "onActivityResumed $activity", null)
    currentActivity = WeakReference(activity)
    listeners.forEach { it.onCurrentActivityUpdated() }
  }

  override fun onActivityPaused(activity: Activity) {
    logToSdk(Logger.Level.VERBOSE, "onActivityPaused $activity", null)
    // Only forget the current activity when the paused one is of the same class
    val prevActivityClassName = currentActivity?.get()?.javaClass?.name
    // Matching is by class name, not instance: if the reference was already collected the name is
    // null and nothing is cleared, and pausing any instance of the same class clears it.
    if (prevActivityClassName == activity.javaClass.name) {
      currentActivity = null
      listeners.forEach { it.onCurrentActivityUpdated() }
    }
  }

  override fun onActivityStopped(activity: Activity) {
    logToSdk(Logger.Level.VERBOSE, "onActivityStopped $activity", null)
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

  override fun onActivityDestroyed(activity: Activity) {
    logToSdk(Logger.Level.VERBOSE, "onActivityDestroyed $activity", null)
  }
}
