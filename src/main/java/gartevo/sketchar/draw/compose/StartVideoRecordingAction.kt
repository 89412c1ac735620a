/*
 * Callback that calls setVideoRecording(true); StopVideoRecordingAction passes false to the same
 * method.
 */
package gartevo.sketchar.draw.compose

import gartevo.sketchar.draw.DrawCallbacks

internal class StartVideoRecordingAction(private val uiInterface: DrawCallbacks?) : () -> Unit {
    override fun invoke() {
        uiInterface?.setVideoRecording(true)
    }
}
