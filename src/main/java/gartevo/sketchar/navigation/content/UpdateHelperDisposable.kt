/*
 * Disposable effect result whose dispose unregisters the update helper's listener when the owning
 * effect leaves composition or restarts.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.DisposableEffectResult
import gartevo.sketchar.services.InAppUpdateHelper

class UpdateHelperDisposable(
    private val updateHelper: InAppUpdateHelper
) : DisposableEffectResult {
    override fun dispose() = run {
        updateHelper.unregisterUpdateListener()
    }
}
