/*
 * Used as a DisposableEffect result, it releases the ExoPlayer when the effect is disposed.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.DisposableEffectResult
import com.google.android.exoplayer2.ExoPlayer

/** Releases the player on dispose. */
class ReleasePlayerDisposable(private val player: ExoPlayer) : DisposableEffectResult {
    override fun dispose() {
        player.release()
    }
}
