/*
 * Keeps an undo history of edit actions indexed by step number, and writes layer snapshots as PNG
 * files into cacheDir. addUndoStep stores an action at the current step and advances the counter,
 * and undo() moves the counter back and applies the action stored at the new step. saveLayerImages
 * names its files with the current step, so it must run before the matching addUndoStep for the
 * file names and the key to agree.
 */
package gartevo.sketchar.engine.brush.helper

import java.io.File
import kotlin.math.max
import kotlinx.coroutines.launch
import gartevo.sketchar.base.TimberLogger
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc
import gartevo.sketchar.brush.helper.StepLayerFileFilter

class DrawUndoHelper(private val cacheDir: String) : UndoManager() {
    private var stepList: HashMap<Int, EditAction<*>> = HashMap()

    fun addUndoStep(old: String, new: String, actionType: EditActionType, apply: (String) -> Unit) {
        val stepMoment = this.undoCurrentStep
        TimberLogger.logDebug("undobug","DrawUndoHelper.add type=$actionType undoCurrentStep=$stepMoment")

        // Remove the previous steps when they had undone, but a new editing comes
        for (key in stepList.keys.filter { it > stepMoment })
        {
            // Example: with steps 0 to 4 recorded and two undos done, undoCurrentStep is 3, so key
            // 4 and the files matched by StepLayerFileFilter for it are discarded here, while key
            // 3 is overwritten below.
            stepList.remove(key)
            (File(cacheDir).listFiles(StepLayerFileFilter(1, key)))?.let { lfList ->
                lfList.forEach { file ->
                    file.delete()
                }
            }
        }
        stepList[stepMoment] = EditAction(old, new, apply, actionType)

        // Increment the current step
        this.undoCurrentStep += 1
        this.undoStepTotal = this.undoCurrentStep

        // Remove the oldest step, because the maximum number of states has been reached
        if (this.undoCurrentStep - this.undoStepOldest >= 51) {
            this.undoStepOldest += 1
        }
    }

    // Clear steps
    fun clear() {
        this.stepList.clear()
        // Deletes every .png file in cacheDir, whatever wrote it.
        File(cacheDir).list { _, name -> name.endsWith(".png") }?.forEach { undoFilePath: String ->
            File(cacheDir, undoFilePath).delete()
        }
        this.undoCurrentStep = 0
        this.undoStepOldest = 0
        this.undoStepTotal = 0
    }

    fun saveLayerImages(undo: Mat, redo: Mat, layer: Int): Pair<String,String> {
        val undoLayerSaved = "$cacheDir/Undo${undoCurrentStep}_layer$layer.png"
        val redoLayerSaved = "$cacheDir/Redo${undoCurrentStep}_layer$layer.png"
        // Both Mats are flipped around the x axis and color-converted in place, so the caller's
        // undo and redo Mats are changed by this call.
        Core.flip(undo, undo, 0)
        Imgproc.cvtColor(undo, undo, 5)
        Imgcodecs.imwrite(undoLayerSaved, undo)
        Core.flip(redo, redo, 0)
        Imgproc.cvtColor(redo, redo, 5)
        Imgcodecs.imwrite(redoLayerSaved, redo)
        // The returned names are relative to cacheDir and have no extension
        return Pair("Undo${undoCurrentStep}_layer$layer", "Redo${undoCurrentStep}_layer$layer")
    }

    fun undo() {
        synchronized(this) {
            scope.launch {
                var k = stepList[undoCurrentStep]?.actionType
                if (k != null) {
                    TimberLogger.logDebug("undotest", "sendUndoMessage actionType="+k.toString())
                }
            }
            val stepmom1 = undoCurrentStep
            // The counter never drops below undoStepOldest: from 5 it goes to 4 and the action at
            // key 4 is applied, but at the floor it stays put and that step's action, if any, runs
            // again.
            this.undoCurrentStep = max(this.undoCurrentStep - 1, this.undoStepOldest)

            val step = this.stepList[this.undoCurrentStep]

            val stepmom2 = undoCurrentStep
            val stepListKeys = stepList.keys.toList()
            val stepNotNull = step != null

            TimberLogger.logDebug("undobug","DrawUndoHelper.undo() undoCurrentStep $stepmom1 -> $stepmom2 stepListKeys=$stepListKeys stepNotNull=$stepNotNull")

            step?.apply()
        }
    }
}
