/*
 * Text watcher on the tellUs note field that decides again, after each edit, whether the send
 * button is shown.
 */
package gartevo.sketchar.feedback

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import gartevo.sketchar.databinding.DialogRatingScreenBinding

class TellUsTextWatcher(private val binding: DialogRatingScreenBinding) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // The button shows when other is unchecked, or when other is checked and the note is
        // non-empty. No toggled reason is required here, unlike in WhatsWrongClickListener.
        binding.sendButton.visibility =
            if(!binding.other.isChecked || binding.tellUs.text.isNotEmpty() && binding.other.isChecked){
            View.VISIBLE
        } else View.GONE
    }
}
