/*
 * Works as a DisposableEffect body that sets nothing up and returns a PlayerDisposable, so the
 * player is released when the effect ends.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.google.android.exoplayer2.ExoPlayer

internal class PlayerDisposableFactory(private val exoPlayer: ExoPlayer) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        return PlayerDisposable(exoPlayer)
    }
}
