/*
 * Empty frame callback that SyncedRenderer.stop() installs after removing the pending one.
 */
package gartevo.sketchar.contests.videowatermark

internal class ResetFrameCallback : (Long) -> Unit {
    override fun invoke(p1: Long) {
    }

    companion object {
        val INSTANCE = ResetFrameCallback()
    }
}
