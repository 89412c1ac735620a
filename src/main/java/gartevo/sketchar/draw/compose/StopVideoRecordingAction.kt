/*
 * Callback that calls setVideoRecording(false), ending what StartVideoRecordingAction began.
 */
package gartevo.sketchar.draw.compose

import gartevo.sketchar.draw.DrawCallbacks

internal class StopVideoRecordingAction(private val uiInterface: DrawCallbacks?) : () -> Unit {
    override fun invoke() {
        uiInterface?.setVideoRecording(false)
    }
}
