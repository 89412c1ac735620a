package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.delay

/**
 * Sets characters that are not drawing to IDLE or SLEEPING based on the time since their last stroke.
 * Runs at ~1 Hz.
 */
internal suspend fun fadeIdleCharacters(characters: SnapshotStateMap<Long, PencilCharacter>) {
    // The first check runs one second after start.
    delay(1000L) // Check every second
    while (true) {
        val now = System.currentTimeMillis()

        for ((id, character) in characters.toMap()) {
            // DRAWING characters and those without a timestamp are skipped, so this loop never
            // takes a character out of DRAWING.
            if (character.state == CharacterState.DRAWING || character.lastStrokeTimestamp <= 0L) continue

            // Under 30 s since the last stroke gives IDLE; 30 s or more gives SLEEPING.
            val newState = if (now - character.lastStrokeTimestamp < 30000L) {
                CharacterState.IDLE
            } else {
                CharacterState.SLEEPING
            }

            if (newState != character.state) {
                characters[id] = character.copy(
                    state = newState
                )
            }
        }

        delay(1000L)
    }
}
