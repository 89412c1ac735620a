/*
 * Keeps every argument of an option card and, when invoked inside a composition, passes them
 * unchanged to OptionCard, so the whole card can be handed around as one composable object.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ButtonCardLambda(
    private val modifier: Modifier,
    private val title: String,
    private val buttonText: String,
    private val imageRes: Int,
    private val backgroundColor: Long,
    private val onClick: () -> Unit,
    private val buttonColor: Long
) {
    @Composable
    operator fun invoke() {
        OptionCard(
            modifier = modifier,
            title = title,
            buttonText = buttonText,
            imageRes = imageRes,
            backgroundColor = backgroundColor,
            onClick = onClick,
            buttonColor = buttonColor
        )
    }
}
