/*
 * Calls the package-level SelfieCameraContent composable, not a member of the activity, whenever
 * Compose restarts this scope.
 */
package gartevo.sketchar.pictureedit.style

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Restarts SelfieCameraActivity.SelfieCameraContent when its scope is recomposed.
internal class SelfieCameraContentRefresher(private val activity: SelfieCameraActivity, private val changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Bit 0 is set on the captured flags; the incoming changed value is ignored.
        gartevo.sketchar.pictureedit.style.SelfieCameraContent(composer, updateChangedFlags(this.changed or 1))
    }
}
