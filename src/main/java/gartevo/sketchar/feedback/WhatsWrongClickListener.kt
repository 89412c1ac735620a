/*
 * Click listener for the reason chips. It toggles the clicked chip, adds or removes that chip's
 * tag in the shared reason list, and keeps the note field, the soft keyboard and the send button
 * in step with the state of the other chip. The handler passed in delays showing the keyboard.
 */
package gartevo.sketchar.feedback

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.activity.ComponentActivity

import gartevo.sketchar.databinding.DialogRatingScreenBinding
import gartevo.sketchar.view.CheckableTextView

class WhatsWrongClickListener(
    private val binding: DialogRatingScreenBinding,
    private val whatsWrongToggles: ArrayList<String>,
    private val handler: Handler,
    private val activity: ComponentActivity
) : View.OnClickListener {


    override fun onClick(view: View) {
        binding.run {
            val binding = binding
            val whatsWrongToggles = whatsWrongToggles
            val handler = handler
            val activity = activity
            (view as? CheckableTextView)?.toggle()
            // Each chip view maps to the tag stored in the list, and any unmatched view falls back
            // to other.
            val whatsWrongTag = when (view) {
                other -> "other"
                notAFan -> "dont_like"
                technicalIssues -> "technical_issues"
                tooExpensive -> "expensive"
                tooHard -> "too_hard_to_use"
                preferAnotherApp -> "prefer_another_app"
                else -> "other"
            }
            whatsWrongTag.let {
                // A checked chip adds its tag and an unchecked one removes it. A view that is not
                // a CheckableTextView counts as unchecked, so it removes its tag.
                if ((view as? CheckableTextView)?.isChecked == true) {
                    whatsWrongToggles.add(it)
                } else whatsWrongToggles.remove(it)
            }

            tellUs.visibility = if (other.isChecked) View.VISIBLE else View.GONE

            // The keyboard is scheduled only when other itself was just checked. It opens 300 ms
            // later, after focus has moved to tellUs.
            if (other.isChecked && view == other) {
                handler.postDelayed(KeyboardShowRunnable(activity, binding), 300)
                tellUs.requestFocus()
            }
            // The keyboard is hidden whenever other is unchecked, even if a different chip was
            // clicked.
            if (!other.isChecked) {
                val imm =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(tellUs.windowToken, 0)
            }
            sendButton.visibility =
                if (whatsWrongToggles.size > 0 && (!other.isChecked || other.isChecked && tellUs.text.isNotEmpty())) {
                    View.VISIBLE
                } else View.GONE
        }
    }

}
