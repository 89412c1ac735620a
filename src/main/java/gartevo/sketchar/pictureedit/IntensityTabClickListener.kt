/*
 * Snapshots fill progress, lines progress and the fill flag into the activity's saved fields, so
 * IntensityRestoreClickListener can roll them back, then hides the intensity sheet and restores
 * the DRAW buttons.
 */
package gartevo.sketchar.pictureedit

import android.view.View
import gartevo.sketchar.databinding.ActivityPictureeditBinding

class IntensityTabClickListener(
    private val activity: PictureEditActivity,
    private val binding: ActivityPictureeditBinding
) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.savedfillProgress = activity.fillProgress
        activity.savedlinesProgress = activity.linesProgress
        activity.savedfill = activity.fill
        binding.pictureeditIntensity.bottomSheetIntensity.visibility = View.INVISIBLE
        activity.setButtonsVisibility(PictureEditActivity.ButtonsVisibility.DRAW)
        activity.updateButtonsVisibility()
    }

}
