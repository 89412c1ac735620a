/*
 * Relogin completion that ignores its success flag, logs, resets the shared refresh flag and then
 * calls onEnd.
 */
package gartevo.sketchar.account

import gartevo.sketchar.base.TimberLogger

class ReloginCallback(private val onEnd: () -> Unit) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        TimberLogger.logDebug("expire check", "reloginned")
        AuthorisationHelper.resetRefreshFlag()
        onEnd()
    }
}
