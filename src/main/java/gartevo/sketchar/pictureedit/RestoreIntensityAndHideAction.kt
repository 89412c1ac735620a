/*
 * Reverts the fill level, line level and filter flag to their saved copies and mirrors each one
 * into its control, then redraws once before hiding the sheet.
 */
package gartevo.sketchar.pictureedit

import android.view.View
import gartevo.sketchar.databinding.ActivityPictureeditBinding

// Restore the saved sliders/filter, apply them, then hide the
// intensity sheet.
internal class RestoreIntensityAndHideAction(
    private val activity: PictureEditActivityV2,
    private val binding: ActivityPictureeditBinding,
) : (View) -> Unit {

    override fun invoke(v: View) {
        activity.fillProgress = activity.savedfillProgress
        activity.binding.pictureeditIntensity.fillSeekbar.progress = activity.fillProgress
        activity.linesProgress = activity.savedlinesProgress
        activity.binding.pictureeditIntensity.linesSeekbar.progress = activity.linesProgress
        activity.fill = activity.savedfill
        activity.binding.pictureeditIntensity.filterCheckbox.isChecked = activity.fill
        // The redraw comes after all three restores, so it uses the reverted values together.
        activity.refreshSketch(false)
        binding.pictureeditIntensity.bottomSheetIntensity.visibility = View.INVISIBLE
    }
}
