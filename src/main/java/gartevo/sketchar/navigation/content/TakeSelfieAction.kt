/*
 * Closes the source sheet and then launches the selfie contract with no input; the launcher's
 * registered callback, not this class, receives the resulting Uri, which may be null.
 */
package gartevo.sketchar.navigation.content

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

internal class TakeSelfieAction(
    private val showSourceSheet: MutableState<Boolean>,
    private val takeSelfie: ManagedActivityResultLauncher<Unit, @JvmSuppressWildcards Uri?>
) : () -> Unit {
    override fun invoke() = run {
        showSourceSheet.value = false
        takeSelfie.launch(Unit)
    }
}
