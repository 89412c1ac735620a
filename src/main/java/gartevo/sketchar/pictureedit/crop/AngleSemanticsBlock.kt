/*
 * Builds the semantics block for a rotation control, reporting the current angle and passing
 * accessibility set-progress requests on to the caller.
 */
package gartevo.sketchar.pictureedit.crop

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.semantics.stateDescription
import kotlin.math.roundToInt

// Exposes the angle control to accessibility services as a
// -45°..45° slider with its label and rounded value.
internal class AngleSemanticsBlock(
    private val label: String,
    private val angle: Float,
    private val onSet: (Float) -> Unit,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = label
        // Rounded for speech only, e.g. 12.6 becomes "13°"; the exact angle still goes into the
        // range info.
        receiver.stateDescription = "${angle.roundToInt()}°"
        // 89 steps inside the 90° span put the adjustable positions one degree apart.
        receiver.progressBarRangeInfo =
            ProgressBarRangeInfo(angle, -45f..45f, 89)
        // Returning true reports the request as handled; the target is passed on as given.
        receiver.setProgress { target ->
            onSet(target)
            true
        }
    }
}
