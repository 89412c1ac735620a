/*
 * Releases the wrapped ExoPlayer when the owning Compose DisposableEffect is disposed.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.DisposableEffectResult
import com.google.android.exoplayer2.ExoPlayer

class PlayerDisposable(private val exoPlayer: ExoPlayer) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.release()
    }
}
