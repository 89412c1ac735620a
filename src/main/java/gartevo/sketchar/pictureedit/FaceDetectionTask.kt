/*
 * Runs a bitmap job selected by mode and completes the TaskCompleter once with its outcome. Only
 * mode 2 does detection. It runs Android's FaceDetector, trimming an odd width first, and returns
 * the most confident face if that face reaches the confidence threshold, otherwise null. Modes 0
 * and 1 complete with null whether or not a bitmap is given, and any other mode also ends with
 * null.
 */
package gartevo.sketchar.pictureedit

import android.graphics.Bitmap
import android.media.FaceDetector
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.services.TaskCompleter

class FaceDetectionTask(
    private val bitmap: Bitmap?,
    private val task: TaskCompleter<Any?>,
    private val mode: Int
) : Runnable {
    override fun run() {
        var selectedBitmap: Bitmap? = bitmap
        when (mode) {
            0 -> {
                if (selectedBitmap != null) {
                    task.setResult(null)
                } else {
                    task.setResult(null)
                }
            }
            1 -> {
                if (selectedBitmap != null) {
                    task.setResult(null)
                } else {
                    task.setResult(null)
                }
            }
            2 -> {
                if (selectedBitmap != null) {
                    // FaceDetector needs an even bitmap width
                    val answerTemp = selectedBitmap!!.width % 2 == 1
                    if (answerTemp) {
                        selectedBitmap = Bitmap.createBitmap(
                            selectedBitmap!!,
                            0,
                            0,
                            selectedBitmap!!.width - 1,
                            selectedBitmap!!.height
                        )
                    }
                    // At most three faces are collected; unused slots stay null.
                    val rawFaces = arrayOfNulls<FaceDetector.Face>(3)

                    val detector = FaceDetector((selectedBitmap?.width) ?: 0, (selectedBitmap?.height) ?: 0, 3)
                    detector.findFaces(selectedBitmap, rawFaces)
                    // The search starts from slot 0 and uses a strict greater-than, so a tie keeps
                    // the earlier face; null slots count as confidence 0.
                    var bestFace: FaceDetector.Face? = rawFaces[0]

                    // keep the most confident of the detected faces
                    rawFaces.indices.forEach {
                        val face = rawFaces[it]
                        val confidence = if(face!=null) face.confidence() else null
                        val size = if(face!=null) face.eyesDistance() else null
                        TimberLogger.logDebug("FOUNDFACE","conf:$confidence size:$size")
                        if ((if(face!=null) face.confidence() else 0f) > (bestFace?.confidence() ?: 0f)) {
                            bestFace = face
                        }
                    }

                    // With no face found, bestFace is null and counts as 0, which is below the
                    // threshold, so the result is null.
                    if ((bestFace?.confidence() ?: 0f) < 0.509f) {
                        task.setResult(null)
                    }else{
                        task.setResult(bestFace)

                    }
                } else {
                    task.setResult(null)
                }
            }
            else -> {
                if (selectedBitmap != null) {
                    task.setResult(null)
                } else {
                    task.setResult(selectedBitmap)
                }
            }
        }
    }

}
