/*
 * Frame callback that ignores the frame time, so withFrameNanos just waits one frame.
 */
package gartevo.sketchar.brush.editor.ui

internal object LongNoOpCallback : Function1<Long, Unit> {
    override fun invoke(it: Long) = Unit
}
