/*
 * Opens the background image picker behind a shared pending flag, so taps arriving while it is
 * true do nothing.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

/** Launches background picker if not pending; sets pending true, launches intent, resets on exception. */
internal class BackgroundPickerLauncher(
    private val backgroundPicker: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val pickerPending: MutableState<Boolean>,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        if (!pickerPending.value) {
            // Raised before launch; after a successful launch it stays true until other code
            // resets it.
            pickerPending.value = true
            try {
                backgroundPicker.launch(PickerPendingHelper.createPickImageIntent(context))
            } catch (e: Exception) {
                // Lowering the flag after a thrown launch lets the user try again.
                pickerPending.value = false
            }
        }
    }
}
