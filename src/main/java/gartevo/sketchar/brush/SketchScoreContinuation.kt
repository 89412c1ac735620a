/*
 * Scores a drawn sketch against the lesson's reference bitmap and reports the result through the
 * exam check state. It first shows the checking popup at 0 percent and releases the loading count
 * for examLoadId. It then flips the caller's Mat vertically in place and copies it into a bitmap.
 * After a five-second wait it publishes the percent and the pass or fail event.
 */
package gartevo.sketchar.brush

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlin.math.max
import kotlinx.coroutines.delay
import gartevo.sketchar.growthplan.exam.ExamScorer
import gartevo.sketchar.growthplan.ui.exam.ExamCheckState
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.Mat

internal suspend fun LessonBrushViewModel.sketchScore(examLoadId: Int, sketch: Mat) {
    sendExamEvent("checking_results_popup_shown")
    mutableCheckExamState.emit(
        ExamCheckState(percent = 0, visibility = true)
    )
    decrementLoading(examLoadId)
    val borderedSketchBitmap = Bitmap.createBitmap(sketch.cols(), sketch.rows(), Bitmap.Config.ARGB_8888)
    Core.flip(sketch, sketch, 0)
    Utils.matToBitmap(
        sketch,
        borderedSketchBitmap,
        false
    )
    val options = BitmapFactory.Options()
    options.inMutable = true
    options.inPremultiplied = false
    val bitmapColor = decodeItemBitmap(schoolState.value, options)
    val score = bitmapColor?.let {
        ExamScorer().score(it, borderedSketchBitmap)
    } ?: 0.0
    delay(5000L)
    // The percent has a floor of 1, so a score of 0, including the case where the reference bitmap
    // is missing, shows as 1. A score of 0.8 or more counts as a pass.
    mutableCheckExamState.emit(
        mutableCheckExamState.value.copy(
            percent = max(1, (score * 100).toInt())
        )
    )
    if (score * 100 >= 80) {
        sendExamEvent("sketching_part_success")
    } else {
        sendExamEvent("sketching_part_failed")
    }
}
