package gartevo.sketchar.account

import gartevo.sketchar.base.Logger2

class ReloginCallback(private val onEnd: () -> Unit) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        Logger2.logDebug("expire check", "reloginned")
        // The refresh flag is cleared before onEnd, whatever the Boolean result.
        AuthorisationHelper.resetRefreshFlag()
        onEnd()
    }
}
