/*
 * Wraps the four arguments of one BackButton call in an object whose composable invoke replays
 * that call with them unchanged.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class BackButtonLambda(
    private val modifier: Modifier,
    private val contentColor: Color,
    private val contentDescription: String,
    private val onBackClicked: () -> Unit
) {
    @Composable
    operator fun invoke() {
        BackButton(modifier, contentColor, contentDescription, onBackClicked)
    }
}
