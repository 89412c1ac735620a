/*
 * Runs the exam photo check in the view model scope. It writes examPhoto to a cached PNG, replaces
 * examPhoto with the sketcher's output, then polls a scorer that compares it with examPhotoCopy.
 * growthPlanState first gets a check state of 0 and at the end gets the percentage score, which
 * appears no sooner than five seconds after the start. The result is logged as a success at 80
 * percent or more.
 */
package gartevo.sketchar.draw

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import gartevo.sketchar.growthplan.exam.ExamScorer
import gartevo.sketchar.growthplan.ui.exam.ExamCheckState

fun DrawViewModel.examPhotoContinueScorer() = viewModelScope.launch {
        shouldHideWait.emit(true)
        val startTime = System.currentTimeMillis()

        growthPlanState.value = growthPlanState.value.copy(
            examCheckState = ExamCheckState(0, true)
        )

        logExamEvent("checking_results_popup_shown")
        // Creating file
        val f = File(getApplication<Application>().cacheDir.toString() + "/sketchify_tmp.png")
        try {
            // If examPhoto is null, nothing is written and the file is left empty.
            FileOutputStream(f.path).use { out ->
                examPhoto?.apply { this.compress(Bitmap.CompressFormat.PNG, 100, out) }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        // examPhoto is replaced by its sketch, so scoring compares the sketched image. When the
        // sketcher cannot start, the check ends here and the popup stays until it is closed.
        examPhoto = sketcher.sketchToBitmap(
            getApplication<Application>().cacheDir,
            getApplication<Application>().assets,
            f.path
        ) ?: return@launch

        suspend fun getComparison(): Double? {
            val photoCopy = examPhotoCopy() ?: return null
            return ExamScorer(10).score(photoCopy, examPhoto!!)
        }
        var comparisonResult: Double? = null
        // The delay also runs after a successful call, so this loop always takes at least 300 ms.
        do {
            // Poll until a comparison result is available
            comparisonResult = getComparison()
            delay(300)
        } while (comparisonResult == null)

        // A score of 0.0 becomes 0.01, so the final state shows 1 rather than the 0 set at the
        // start.
        val finalComparisonResult = if (comparisonResult == 0.0) 0.01 else comparisonResult

        // This pads the whole check to five seconds. Started 1200 ms ago, it waits 3800 ms; a
        // negative value returns at once.
        delay(5000L - (System.currentTimeMillis() - startTime))

        growthPlanState.value = growthPlanState.value.copy(
            examCheckState = ExamCheckState(
                (finalComparisonResult * 100).toInt(),
                true
            )
        )


        // The threshold uses the untruncated value, so 0.7999 gives 79.99 and fails.
        if (finalComparisonResult * 100 >= 80) {
            logExamEvent("sketching_part_success")
        } else {
            logExamEvent("sketching_part_failed")
        }
    }
