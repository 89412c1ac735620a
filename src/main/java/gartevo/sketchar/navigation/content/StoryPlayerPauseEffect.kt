/*
 * Plays the player when not paused and holds playback while paused.
 */
package gartevo.sketchar.navigation.content

import com.google.android.exoplayer2.ExoPlayer

fun StoryPlayerPauseEffect(
    player: ExoPlayer,
    isPaused: Boolean
) {
    player.playWhenReady = !isPaused
}
