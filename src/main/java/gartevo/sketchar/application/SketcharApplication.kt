/*
 * Collects drawing navigation events on the main thread, maps each event's mode to a target
 * activity, builds an intent from its bundle and emits that intent back through DrawingNavigation.
 * It also watches activity resumes and starts one low-priority brush warm-up thread when the hub
 * screen appears and shared brushes are not ready.
 */
package gartevo.sketchar.application

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import gartevo.sketchar.base.DrawingStartBuilder.DrawingMode
import gartevo.sketchar.base.DrawingNavigation
import gartevo.sketchar.base.DrawingNavigationEvent
import gartevo.sketchar.base.logDebug
import gartevo.sketchar.base.logException
import gartevo.sketchar.brush.BrushComposeActivity
import gartevo.sketchar.brush.BrushGrowthPlanActivity
import gartevo.sketchar.brush.helper.BrushWarmUpTask
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.canvas.CanvasSizeSelectActivity
import gartevo.sketchar.canvas.ComposeStability
import gartevo.sketchar.draw.DrawBaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

open class SketcharApplication : Hilt_SketcharApplication() {
    /**
     * SupervisorJob keeps a failed child coroutine from cancelling the scope, so the collector and
     * each emit launch run independently on the main thread.
     */
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    companion object {
        private fun handleDrawingNavigationEvent(app: SketcharApplication, event: DrawingNavigationEvent) {
            try {
                ComposeStability()
                // The when over DrawingMode has no else branch, so a new mode value must be mapped
                // here before it compiles.
                val targetActivity = when (event.activityType) {
                    DrawingMode.AR -> DrawBaseActivity::class.java
                    DrawingMode.CANVAS -> CanvasSizeSelectActivity::class.java
                    DrawingMode.GROWTHPLAN -> BrushGrowthPlanActivity::class.java
                    DrawingMode.BRUSH -> BrushComposeActivity::class.java
                }
                // A bundle without the key yields 0, which is written into the intent after the
                // bundle's extras, so the extra is always present.
                val initiatorId = event.bundle.getInt(
                    "drawing_nav_initiator_id",
                    0
                )
                logDebug(
                    "DrawingNavigation",
                    "SketcharApp: creating intent, initiatorId=$initiatorId, activityType=${event.activityType}, targetClass=${targetActivity.simpleName}"
                )
                val intent = Intent(app, targetActivity)
                intent.putExtras(event.bundle)
                intent.putExtra("drawing_nav_initiator_id", initiatorId)
                // NEW_TASK is needed for an intent started from the application context;
                // SINGLE_TOP reuses the target when it already sits on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                // Emit on main thread using the application scope.
                app.applicationScope.launch {
                    logDebug("DrawingNavigation", "SketcharApp: emitting intent with initiatorId=$initiatorId")
                    DrawingNavigation.emitIntentEvent(intent)
                }
            } catch (ex: Exception) {
                // A failure while building the intent is only logged, so the collector keeps
                // handling later events.
                logException("SketcharApp: Error handling drawing navigation event", ex)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // listen for navigation events and create intent here
        applicationScope.launch {
            // A single collector handles events one at a time in arrival order.
            DrawingNavigation.events.collect { event ->
                handleDrawingNavigationEvent(this@SketcharApplication, event)
            }
        }

        // Start the brushes warm-up when the home activity (HubActivityV2) is resumed,
        // unless the shared brushes are already loaded or the warm-up has already started.
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                // The hub is matched by its simple class name, so renaming that class stops the
                // warm-up.
                if (activity.javaClass.simpleName == "HubActivityV2") {
                    val assets = this@SketcharApplication.assets
                    val files  = this@SketcharApplication.filesDir
                    // compareAndSet switches warmUpStarted from false to true atomically, so only
                    // the first qualifying resume starts a thread.
                    if ((BrushesHelper.getSharedBrushes() == null || !BrushesHelper.isSharedPreloaded()) &&
                        BrushesHelper.warmUpStarted.compareAndSet(false, true)) {
                        // Minimum priority keeps the warm-up from competing with the UI thread.
                        Thread(BrushWarmUpTask(assets, files, 0),
                            "BrushesWarmUp").apply { priority = Thread.MIN_PRIORITY }.start()
                    }
                }
            }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
