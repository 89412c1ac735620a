/*
 * A Compose effect result that, when disposed, clears ChooseArtworkActivity.hostedInHub, but only
 * if it was created with inHub set to true.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.DisposableEffectResult
import gartevo.sketchar.choose.ChooseArtworkActivity

class ChooseArtworkHubDisposable(private val inHub: Boolean) : DisposableEffectResult {

    /**
     * Disposes the effect and performs cleanup.
     */
    override fun dispose() {
        if (inHub) {
            ChooseArtworkActivity.hostedInHub = false
        }
    }
}
