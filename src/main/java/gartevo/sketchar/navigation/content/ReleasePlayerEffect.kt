/*
 * A disposable effect for an ExoPlayer. Entering composition does nothing by itself. The returned
 * ReleasePlayerDisposable receives the disposal when the effect leaves composition.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

private class ReleasePlayerEffect(
    private val player: com.google.android.exoplayer2.ExoPlayer,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult =
        ReleasePlayerDisposable(player)
}
