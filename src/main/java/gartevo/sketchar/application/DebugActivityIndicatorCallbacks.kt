/*
 * Marks each resumed activity with a small colored square in the top-end corner of its window
 * while BaseApplication.DEBUG is set, and removes the square once the flag is off. The square is
 * found again by its view tag, so this code adds at most one per window. Only onActivityResumed
 * does work; the other lifecycle callbacks are empty.
 */
package gartevo.sketchar.application

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import gartevo.sketchar.navigation.HubActivityV2

object DebugActivityIndicatorCallbacks : Application.ActivityLifecycleCallbacks {
    private const val TAG = "debug_activity_indicator"

    override fun onActivityResumed(activity: Activity) {
        val decorView = activity.window?.decorView as? ViewGroup ?: return
        val existing = decorView.findViewWithTag<View>(TAG)
        // The flag is read on every resume, so clearing it removes an already added square the
        // next time that activity resumes.
        if (!BaseApplication.DEBUG) {
            if (existing != null) decorView.removeView(existing)
            return
        }
        if (existing != null) {
            // The existing square is reused rather than added again, and bringToFront keeps it
            // above any views added since.
            existing.bringToFront()
            return
        }
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, activity.resources.displayMetrics).toInt()
        val indicator = View(activity).apply {
            tag = TAG
            // Green marks HubActivityV2 and red marks any other activity.
            setBackgroundColor(
                if (activity is HubActivityV2) Color.GREEN else Color.RED
            )
            // The square is not clickable, focusable or announced, so it takes no touches and no
            // accessibility focus.
            isClickable = false
            isFocusable = false
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        val lp = FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.END).apply {
            topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f, activity.resources.displayMetrics).toInt()
            marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, activity.resources.displayMetrics).toInt()
        }
        decorView.addView(indicator, lp)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
