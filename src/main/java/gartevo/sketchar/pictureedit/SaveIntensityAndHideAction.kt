package gartevo.sketchar.pictureedit

import android.view.View
import gartevo.sketchar.databinding.ActivityPictureeditBinding

// Keep the current slider and filter values so a later cancel can
// restore them, then hide the intensity sheet.
internal class SaveIntensityAndHideAction(
    private val activity: PictureEditActivityV2,
    private val binding: ActivityPictureeditBinding,
) : (View) -> Unit {

    /**
     * Taken only on confirm; the restore action copies these back, so cancelling returns to this
     * snapshot.
     */
    override fun invoke(v: View) {
        activity.savedfillProgress = activity.fillProgress
        activity.savedlinesProgress = activity.linesProgress
        activity.savedfill = activity.fill
        // INVISIBLE, not GONE, so the sheet keeps its layout space and nothing around it shifts.
        binding.pictureeditIntensity.bottomSheetIntensity.visibility = View.INVISIBLE
    }
}
