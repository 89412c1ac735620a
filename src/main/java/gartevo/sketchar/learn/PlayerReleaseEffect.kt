/*
 * Releases the given ExoPlayer when the owning DisposableEffect leaves composition or its keys
 * change.
 */
package gartevo.sketchar.learn

import androidx.compose.runtime.DisposableEffectResult
import com.google.android.exoplayer2.ExoPlayer

class PlayerReleaseEffect(private val player: ExoPlayer) : DisposableEffectResult {
    override fun dispose() {
        player.release()
    }
}
