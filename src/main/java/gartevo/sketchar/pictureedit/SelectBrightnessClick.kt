/*
 * Makes brightness the only checked preview selector by checking its selector and unchecking the
 * original, contrast and blur selectors, so exactly one stays checked.
 */
package gartevo.sketchar.pictureedit

import android.view.View
import gartevo.sketchar.databinding.ActivityPictureeditBinding

internal class SelectBrightnessClick(private val binding: ActivityPictureeditBinding) : (View) -> Unit {
	override fun invoke(v: View) {
		binding.imageBrightSel.isChecked = true
		binding.imageOrigSel.isChecked = false
		binding.imageContrastSel.isChecked = false
		binding.imageBlurSel.isChecked = false
	}
}
