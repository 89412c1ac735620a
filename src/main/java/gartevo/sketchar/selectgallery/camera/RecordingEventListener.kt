/*
 * Tracks video recording events for the helper; on Finalize, the error code decides whether the
 * recording ends normally or its file is deleted.
 */
package gartevo.sketchar.selectgallery.camera

import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer

import java.io.File

import gartevo.sketchar.base.logDebug

class RecordingEventListener(    private val helper: Camera3Helper,
                            private val onEnd: () -> Unit,
                            private val file: File,
) : Consumer<VideoRecordEvent> {
    override fun accept(value: VideoRecordEvent) {
        // Storing every event lets isRecording turn false once a Finalize arrives.
        helper.setLastEvent(value)
        logDebug("videoCapture", "event:$value")
        if (value is VideoRecordEvent.Finalize) {
            if (value.error != VideoRecordEvent.Finalize.ERROR_NONE) {
                helper.recording?.close()
                helper.clearRecording()

                // A source going inactive still ends the recording normally; any other error
                // deletes the file and calls neither onEnd nor onEndd.
                if (value.error == VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE) {
                    onEnd()
                    helper.onEndd?.invoke()
                } else {
                    // Handle other errors
                    if (file.exists()) {
                        file.delete()
                    }
                }
            } else {
                onEnd()
                helper.onEndd?.invoke()
            }
        }

    }

}
