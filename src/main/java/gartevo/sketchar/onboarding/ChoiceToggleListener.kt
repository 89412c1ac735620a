/*
 * Click handler for a single-choice group of checkable text views, which shows the Next button
 * only while one of them is checked.
 */
package gartevo.sketchar.onboarding

import android.view.View
import android.widget.Checkable

import androidx.core.view.isVisible

import gartevo.sketchar.databinding.IOnboarding22whyBinding
import gartevo.sketchar.view.CheckableTextView

class ChoiceToggleListener(
    private val views: Array<CheckableTextView>,
    private val binding: IOnboarding22whyBinding
) : (View) -> Unit {
    override fun invoke(view: View) {
        onChoiceClicked(view)
    }

    fun onChoiceClicked(v: View) {
        // Clicking the option that is already checked unchecks it, so the group can end up with
        // nothing selected and Next hidden.
        if ((v as Checkable).isChecked) {
            (v as Checkable).toggle()
        } else {
            // Otherwise the clicked view becomes the only checked one and every other view is
            // cleared.
            views.forEach { it.isChecked = it == v }
        }
        binding.onboardingNext.isVisible = views.any { it.isChecked }
    }
}
