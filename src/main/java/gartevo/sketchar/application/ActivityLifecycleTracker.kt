/*
 * Forwards activity lifecycle callbacks to MemoryDiagnostics as session-state markers and memory
 * snapshots. A started counter detects when the last started activity stops, and that moment is
 * saved as going to background.
 */
package gartevo.sketchar.application

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Records lifecycle markers as session state, with a memory snapshot on resume and destroy. */
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Activities started but not yet stopped; reaching zero means none remain in the started
     * state.
     */
    private var started = 0
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Matched by simple class name, so only a class with exactly this name marks AR as opened.
        if (activity.javaClass.simpleName == "DrawBaseActivity") MemoryDiagnostics.markArOpened()
    }
    override fun onActivityStarted(activity: Activity) { started++ }
    override fun onActivityResumed(activity: Activity) {
        MemoryDiagnostics.saveSessionState("resume ${activity.javaClass.simpleName}")
        MemoryDiagnostics.logSnapshot("resume ${activity.javaClass.simpleName}")
    }
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {
        // Clamped back to zero so a stop without a matching start cannot leave the count negative;
        // for example, -1 becomes 0.
        if (--started <= 0) {
            started = 0
            MemoryDiagnostics.saveSessionState("background after ${activity.javaClass.simpleName}")
        }
    }
    override fun onActivityDestroyed(activity: Activity) =
        MemoryDiagnostics.logSnapshot("destroy ${activity.javaClass.simpleName}")
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
