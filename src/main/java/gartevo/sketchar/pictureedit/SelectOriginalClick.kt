/*
 * Makes the original image the only checked preview selector by checking its selector and
 * unchecking the blur, contrast and brightness selectors.
 */
package gartevo.sketchar.pictureedit

import android.view.View
import gartevo.sketchar.databinding.ActivityPictureeditBinding

internal class SelectOriginalClick(private val binding: ActivityPictureeditBinding) : (View) -> Unit {
	override fun invoke(v: View) {
		binding.imageOrigSel.isChecked = true
		binding.imageBlurSel.isChecked = false
		binding.imageContrastSel.isChecked = false
		binding.imageBrightSel.isChecked = false
	}
}
