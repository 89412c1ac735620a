/*
 * Handles the result of the passkey prompt: the effect must be AccountEvent.RegisterPasskey or the
 * cast throws, and the success flag is not read. A non-null email confirms the passkey, finishes
 * the activity and shows a long toast; otherwise the activity only finishes.
 */
package gartevo.sketchar.account

import android.widget.Toast
import gartevo.sketchar.R

class PasskeyPromptHandler(
    private val effect: AccountEvent,
    private val activity: AccountActivity
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if ((effect as AccountEvent.RegisterPasskey).email != null) {
            activity.viewModel.confirmPasskey()
            activity.finishWithResult()
            Toast.makeText(
                activity,
                R.string.auth_popup_passkey,
                Toast.LENGTH_LONG
            ).show()
        } else {
            activity.finishWithResult()
        }
    }
}
