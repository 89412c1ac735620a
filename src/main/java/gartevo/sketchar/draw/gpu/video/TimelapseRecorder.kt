/*
 * Records drawing video in one of two ways: as the next clip file of a project timelapse, or
 * through the inherited VideoRecorder path when the projectTimelapse lambda yields null.
 * writingProjectClip remembers which path started the recording, so stopRecording takes the same
 * one. The lambda is called again on stop, so the manager used there can differ from the one seen
 * at start.
 */
package gartevo.sketchar.draw.gpu.video

import java.io.File
import gartevo.sketchar.base.L
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.projects.projects.TimelapseManager

class TimelapseRecorder(
    private val renderThread: BaseRenderThread?,
    filesDir: File,
    databaseHelper: DatabaseHelper?,
    private val projectTimelapse: () -> TimelapseManager?,
) : VideoRecorder(renderThread, 0, filesDir, databaseHelper) {

    private var writingProjectClip = false

    override fun startRecording() {
        // A second start while recording is already on is ignored.
        if (mRecordingEnabled) return
        val project = projectTimelapse()
        if (project == null) {
            writingProjectClip = false
            L.log("таймлапса проекта нет — запись прежним путём")
            super.startRecording()
            return
        }
        val renderThread = renderThread
        // Returning here leaves mRecordingEnabled false, so a later stopRecording does nothing.
        if (renderThread == null) {
            L.log("кусок не начат: нет потока рисования")
            return
        }
        val renderHandler = renderThread.handler
        if (renderHandler == null) {
            L.log("кусок не начат: у потока рисования нет обработчика")
            return
        }
        // The clip file is handed to the render thread before its handler switches recording on.
        val clip: File = project.createNextClipFile()
        renderThread.setOutputFile(clip)
        renderHandler.changeRecordingState(true)
        mRecordingEnabled = true
        writingProjectClip = true
        L.log("кусок пишется в " + clip.path)
    }

    override fun stopRecording() {
        if (!mRecordingEnabled) return
        if (!writingProjectClip) {
            super.stopRecording()
            return
        }
        // Both flags are cleared first, so a repeated stop returns at the guard above.
        mRecordingEnabled = false
        writingProjectClip = false
        // If the lambda now yields null, no finishing is started, but recording is still switched
        // off below.
        projectTimelapse()?.beginFinishing()
        val renderHandler = renderThread?.handler
        renderHandler?.changeRecordingState(false)
        L.log("кусок дописывается")
    }

    private companion object {
        const val TAG = "timelapse_clips"
    }
}
