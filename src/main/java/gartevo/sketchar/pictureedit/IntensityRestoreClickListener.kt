/*
 * Cancels intensity editing by copying the saved fill progress, lines progress and fill flag back
 * onto the activity and its seekbars and checkbox, re-running showSketchify(false), then hiding
 * the intensity sheet and restoring the DRAW buttons.
 */
package gartevo.sketchar.pictureedit

import android.view.View
import gartevo.sketchar.databinding.ActivityPictureeditBinding

class IntensityRestoreClickListener(
    private val activity: PictureEditActivity,
    private val binding: ActivityPictureeditBinding
) : (View) -> Unit {
    override fun invoke(view: View) {
        // The saved values are the snapshot IntensityTabClickListener takes on open.
        activity.fillProgress = activity.savedfillProgress
        activity.binding.pictureeditIntensity.fillSeekbar.progress = activity.fillProgress
        activity.linesProgress = activity.savedlinesProgress
        activity.binding.pictureeditIntensity.linesSeekbar.progress = activity.linesProgress
        activity.fill = activity.savedfill
        activity.binding.pictureeditIntensity.filterCheckbox.isChecked = activity.fill
        activity.showSketchify(false);

        binding.pictureeditIntensity.bottomSheetIntensity.visibility = View.INVISIBLE
        activity.setButtonsVisibility(PictureEditActivity.ButtonsVisibility.DRAW)
        activity.updateButtonsVisibility()
    }
}
