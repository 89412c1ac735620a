/*
 * Effect body for DisposableEffect: if inHub is true it sets the static
 * ChooseArtworkActivity.hostedInHub flag, otherwise it leaves that flag as it is, and in both
 * cases it returns a ChooseArtworkHubDisposable built with the same inHub value.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import gartevo.sketchar.choose.ChooseArtworkActivity

internal class HubDisposableEffect(private val inHub: Boolean) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult = run {
        if (inHub) {
            ChooseArtworkActivity.hostedInHub = true
        }
        ChooseArtworkHubDisposable(inHub)
    }
}
