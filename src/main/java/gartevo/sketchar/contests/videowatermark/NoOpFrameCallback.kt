/*
 * Frame callback that ignores its timestamp; SyncedRenderer holds it until start().
 */
package gartevo.sketchar.contests.videowatermark

internal class NoOpFrameCallback private constructor() : (Long) -> Unit {
    override fun invoke(p1: Long) {
    }

    companion object {
        val INSTANCE = NoOpFrameCallback()
    }
}
