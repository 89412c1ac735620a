/*
 * Click handler that opens the intensity sheet only for non-original sketch types, after hiding
 * the action buttons. For the original type it shows a short error toast and changes nothing else.
 */
package gartevo.sketchar.pictureedit

import android.view.View
import android.widget.Toast
import gartevo.sketchar.R
import gartevo.sketchar.databinding.ActivityPictureeditBinding

class ShowIntensityListener(private val activity: PictureEditActivity, private val binding: ActivityPictureeditBinding) : (View) -> Unit {
    override fun invoke(v: View) {
        if (activity.getSketchType() == PictureEditActivity.SketchType.ORIGINAL) {
            Toast.makeText(activity.applicationContext, R.string.error, Toast.LENGTH_SHORT).show()
        } else {
            activity.setButtonsVisibility(PictureEditActivity.ButtonsVisibility.GONE)
            activity.updateButtonsVisibility()
            binding.pictureeditIntensity.bottomSheetIntensity.visibility = View.VISIBLE
        }
    }
}
