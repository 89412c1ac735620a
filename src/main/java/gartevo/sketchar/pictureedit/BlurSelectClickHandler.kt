/*
 * Checks the blur selector and clears the original, contrast and brightness selectors, so only one
 * of the four stays checked; the clicked view is ignored.
 */
package gartevo.sketchar.pictureedit

import android.view.View
import gartevo.sketchar.databinding.ActivityPictureeditBinding

internal class BlurSelectClickHandler(
    private val binding: ActivityPictureeditBinding
) : ((View)->Unit) {
    override fun invoke(view: View) {
        binding.imageBlurSel.isChecked = true
        binding.imageOrigSel.isChecked = false
        binding.imageContrastSel.isChecked = false
        binding.imageBrightSel.isChecked = false
    }
}
