/*
 * Shows live cursors for the other users in a shared room. Strokes come from the view model as
 * collected state and users come from the room connection, and both feed a remembered state map of
 * PencilCharacter keyed by user id, which launched effects keep updated. The map's values fill a
 * grid at the top end. Each remote user with an active stroke gets a name tag and a pencil drawn
 * at that stroke's screen position, and DRAWING characters whose stroke has ended are set back to
 * IDLE during composition.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlin.math.roundToInt

import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.helper.RoomConnection

@Composable
fun showPlayerCursors(
    viewModel: BrushViewModel,
    webSocketHelper: RoomConnection,
    localUserId: Long
) {
    // Collecting as state makes every new stroke list recompose this function and restart the
    // effects keyed on it.
    val activeStrokes by viewModel.getActiveStrokes().collectAsState()
    val activeUsers = webSocketHelper.users

    // The map outlives recompositions, and because it is a snapshot state map, each write
    // schedules another recomposition of the readers.
    val characters = remember {
        mutableStateMapOf<Long, PencilCharacter>()
    }

    // Keyed on the users themselves, so this reruns whenever a user joins, leaves or replaces
    // another.
    LaunchedEffect(activeUsers.toList()) {
        updateCharactersFromUsers(activeUsers, characters, localUserId)
    }

    LaunchedEffect(activeStrokes) {
        updateCharacterStrokes(activeStrokes, characters, localUserId, viewModel)
    }

    // Keyed on Unit, this starts once when the cursors enter composition and is cancelled when
    // they leave.
    LaunchedEffect(Unit) {
        fadeIdleCharacters(characters)
    }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // A snapshot of every character, passed to the grid in the map's iteration order.
        val screenWidthDp = characters.values.toList()
        CharacterGrid(
            characters = screenWidthDp,
            modifier = Modifier.align(Alignment.TopEnd)
        )
        // The set drops duplicates, so a user with several active strokes gets only one cursor,
        // and the local user never sees their own.
        val activeStrokeUserIds = activeStrokes.filter { it.userId != localUserId }.map { it.userId }.toSet()
        activeStrokeUserIds.forEach { userId ->
            val character = characters[userId] ?: return@forEach
            // find returns the first matching stroke, so with two strokes from one user the cursor
            // follows whichever comes first in the list.
            val stroke = activeStrokes.find { it.userId == userId } ?: return@forEach
            val strokePosition = Offset(stroke.screenX, stroke.screenY)

            // Keying by user id keeps each cursor's composition attached to its user when others
            // join or leave.
            key(userId) {
                Column(
                    modifier = Modifier.offset {
                        IntOffset(strokePosition.x.roundToInt(), strokePosition.y.roundToInt())
                    },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = character.username,
                        modifier = Modifier
                            .background(character.color.copy(alpha = 0.8f), RoundedCornerShape(4.dp))
                            .padding(horizontal = 4.dp, vertical = 1.dp),
                        color = Color.Black,
                        fontSize = 8.sp,
                        maxLines = 1,
                    )

                    Spacer(modifier = Modifier.height(2.dp))

                    PencilIcon(
                        color = character.color,
                        modifier = Modifier
                            .size(20.dp)
                    )
                }
            }

        }

        // The position and timestamp are refreshed whenever the active strokes change. The state
        // flips to DRAWING only for a user who is not already drawing.
        LaunchedEffect(activeStrokes) {
        activeStrokeUserIds.forEach { userId ->
            val character = characters[userId] ?: return@forEach
            val stroke = activeStrokes.find { it.userId == userId } ?: return@forEach
            if (character.state != CharacterState.DRAWING) {
                characters[userId] = character.copy(
                    state = CharacterState.DRAWING,
                    lastStrokeTimestamp = System.currentTimeMillis(),
                    lastPencilScreenPos = Pair(stroke.screenX, stroke.screenY)
                )
            } else {
                characters[userId] = character.copy(
                    lastStrokeTimestamp = System.currentTimeMillis(),
                    lastPencilScreenPos = Pair(stroke.screenX, stroke.screenY)
                )
            }
        }
        }

        // Characters without an active stroke fall back to idle
        val usersToUpdate = characters.keys.filter { it !in activeStrokeUserIds }
        usersToUpdate.forEach { userId ->
            val character = characters[userId] ?: return@forEach
            // Only DRAWING characters are changed, so later recompositions leave an idle
            // character's timestamp alone instead of refreshing it each time.
            if (character.state != CharacterState.DRAWING) return@forEach
            characters[userId] = character.copy(
                state = CharacterState.IDLE,
                lastStrokeTimestamp = System.currentTimeMillis()
            )
        }
    }
}
