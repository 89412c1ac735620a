/*
 * Runnable that asks the input method manager to show the soft keyboard for the tellUs note field.
 * Both reason-chip listeners post it 300 ms after they request focus on that field.
 */
package gartevo.sketchar.feedback

import android.content.Context
import android.view.inputmethod.InputMethodManager

import androidx.activity.ComponentActivity

import gartevo.sketchar.databinding.DialogRatingScreenBinding

class KeyboardShowRunnable(private val activity: ComponentActivity, private val binding: DialogRatingScreenBinding): Runnable {
    override fun run() {
        val imm =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.tellUs, InputMethodManager.SHOW_IMPLICIT)
    }
}
