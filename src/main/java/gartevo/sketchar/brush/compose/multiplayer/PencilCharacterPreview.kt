/*
 * Chooses which pencil characters to show in a single row. It sorts them by most recent stroke
 * time and keeps only as many as fit the screen width. The row fades in when it has characters and
 * fades out when none remain.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration

/**
 * Shows the most recently active [characters] that fit the screen width,
 * rendering [AnimatedCharacterRowContent] with [AnimatedVisibility] for show/hide transitions.
 */
@Composable
fun CharacterGrid(
    characters: List<PencilCharacter>,
    modifier: Modifier = Modifier
) {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // Each slot is 36 dp after a 28 dp allowance. For example, a 360 dp screen gives (360 − 28) /
    // 36 = 9 columns, and very narrow screens still get one.
    val columns = ((screenWidthDp - 28) / 36).coerceAtLeast(1)
    val visibleCharacters = characters.sortedByDescending { it.lastStrokeTimestamp }.take(columns)
    val hasContent = visibleCharacters.isNotEmpty()

    AnimatedVisibility(
        visible = hasContent,
        enter = fadeIn(),
        exit = fadeOut(),
        modifier = modifier
    ) {
        AnimatedCharacterRowContent(visible = visibleCharacters)
    }
}

private const val DEBUG_TEST_CHARACTERS = false
private val testColors = listOf(
    Color(0xFFFF6B6B), Color(0xFF4ECDC4)
)
private val testNames = listOf(
    "AliceWonder", "BobTheBuilder"
)
