/*
 * Variant of the reason-chip listener that maps four chips to tags. It toggles the clicked chip,
 * updates the shared reason list, shows the note field and keyboard for other, and sets the send
 * button's visibility. It has no handler of its own and borrows the activity's mainHandler.
 */
package gartevo.sketchar.feedback

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.activity.ComponentActivity

import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.databinding.DialogRatingScreenBinding
import gartevo.sketchar.view.CheckableTextView

class WhatsWrongLegacyClickListener(
    private val binding: DialogRatingScreenBinding,
    private val whatsWrongToggles: ArrayList<String>,
    private val activity: ComponentActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        binding.run {
            val binding = binding
            val whatsWrongToggles = whatsWrongToggles
            val activity = activity
            (view as? CheckableTextView)?.toggle()
            // tooExpensive and preferAnotherApp are not matched here, so clicks on them record the
            // other tag.
            val whatsWrongTag = when (view) {
                other -> "other"
                notAFan -> "dont_like"
                technicalIssues -> "technical_issues"
                tooHard -> "too_hard_to_use"
                else -> "other"
            }
            whatsWrongTag.let {
                if ((view as? CheckableTextView)?.isChecked == true) {
                    whatsWrongToggles.add(it)
                } else whatsWrongToggles.remove(it)
            }
            tellUs.visibility = if (other.isChecked) View.VISIBLE else View.GONE

            // The keyboard is scheduled only when the activity is a BaseBaseActivity with a
            // non-null mainHandler. Otherwise focus still moves to tellUs.
            if (other.isChecked && view == other) {
                (activity as? BaseBaseActivity)?.mainHandler?.postDelayed(
                    KeyboardShowRunnable(
                        activity,
                        binding
                    ), 300
                )
                tellUs.requestFocus()
            }
            if (!other.isChecked) {
                val imm =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(tellUs.windowToken, 0)
            }
            // Unlike WhatsWrongClickListener, this does not require a non-empty list, so send
            // shows while other is unchecked even with no reason selected.
            sendButton.visibility =
                if (!other.isChecked || other.isChecked && tellUs.text.isNotEmpty()) {
                    View.VISIBLE
                } else View.GONE
        }
    }
}
