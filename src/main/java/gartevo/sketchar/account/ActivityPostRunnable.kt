/*
 * Runnable that calls BaseApplication.syncAll with the helper's context and the NoOpUnitActionB
 * action, skipping it if the context is null.
 */
package gartevo.sketchar.account

import gartevo.sketchar.application.BaseApplication

class ActivityPostRunnable(private val owner: AuthorisationHelper) : Runnable {
    override fun run() {
        val activity = owner.context
        if (activity != null) BaseApplication.syncAll(activity, NoOpUnitActionB)
    }
}
