package gartevo.sketchar.navigation.content

import com.google.android.exoplayer2.o

/**
 * Passes the negation of isPaused to the player.
 */
fun StoryPlayerPauseEffect(
    player: o,
    isPaused: Boolean
) {
    player.q(!isPaused)
}
