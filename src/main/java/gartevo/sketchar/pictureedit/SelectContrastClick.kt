/*
 * Makes contrast the only checked preview selector by checking its selector and unchecking the
 * original, blur and brightness selectors, so exactly one stays checked.
 */
package gartevo.sketchar.pictureedit

import android.view.View
import gartevo.sketchar.databinding.ActivityPictureeditBinding

internal class SelectContrastClick(private val binding: ActivityPictureeditBinding) : (View) -> Unit {
	override fun invoke(v: View) {
		binding.imageContrastSel.isChecked = true
		binding.imageOrigSel.isChecked = false
		binding.imageBlurSel.isChecked = false
		binding.imageBrightSel.isChecked = false
	}
}
