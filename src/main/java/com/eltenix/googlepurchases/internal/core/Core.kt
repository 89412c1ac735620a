/*
 * Holds process-wide purchase module state and runs initialization once. The lock-guarded
 * initialized flag lets only the first initialize call proceed. That call tells EventsRouter not
 * to restore the user and queues an InitializeTask with the context on QueueManager.
 * startAutoTracking queues the shared AutoTrackingTask instance.
 */
package com.eltenix.googlepurchases.internal.core

import android.content.Context

import com.eltenix.analytics.external.DTDLogLevel
import com.eltenix.analytics.internal.bridge.EventsRouter
import com.eltenix.googlepurchases.internal.logic.IPurchaseLogic
import com.eltenix.googlepurchases.internal.logic.IPurchaseRestoreLogic
import com.eltenix.googlepurchases.internal.queue.QueueManager

object Core {
    internal val lock = Any()

    private var initialized = false

    var restoreEnabled = false
    var purchaseLogic: IPurchaseLogic? = null
    var purchaseRestoreLogic: IPurchaseRestoreLogic? = null

    fun initialize(context: Context) {
        /*
        * ////////////////////////////////////////////////////////////////
        * Don't make changes to the code below over by you own!
        * ////////////////////////////////////////////////////////////////
        */
        synchronized(lock) {
            if (initialized) return
            // Set before the work below, so if queuing throws the module still counts as
            // initialized and later calls return without retrying.
            initialized = true
        }

        try {
            EventsRouter.doNotRestoreUser()
            QueueManager.runIncoming(InitializeTask(context))
        } catch (e: Throwable) {
            // A NoSuchMethodError gets a fixed version-requirement message instead of the raw
            // error; anything else is logged with the throwable.
            when (e) {
                is NoSuchMethodError -> EventsRouter.sendLog(
                    DTDLogLevel.Error, "[Purchase Module] In the initialize method an error has occurred: Requires DTDAnalytics version 2.5.0 or higher!", null
                )
                else -> EventsRouter.sendLog(
                    DTDLogLevel.Error, "[Purchase Module] initialize:", e
                )
            }
        }
        /*
        * ////////////////////////////////////////////////////////////////
        * Don't make changes to the code above over by you own!
        * ////////////////////////////////////////////////////////////////
        */
    }

    fun startAutoTracking() {
        // Does not check initialized, so it can be queued before initialize.
        QueueManager.runIncoming(AutoTrackingTask.instance)
    }
}
