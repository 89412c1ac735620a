/*
 * Shows TitleBarContent over a full-screen surface tinted black at 20% alpha, giving a modal-style
 * layer. The caller's modifier goes to the card's outer Box rather than the surface, which always
 * fills the whole screen.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import gartevo.sketchar.shared.ui.throttledClickable

internal class TitleBarSurface(
    private val modifier: Modifier,
    private val titleText: String?,
    private val title: Int?,
    private val subtitleText: String?,
    private val subtitle: Int?,
    private val leftButton: Int?,
    private val leftLambda: () -> Unit,
    private val rightButton: Int?,
    private val rightLambda: () -> Unit
): @Composable () -> Unit {

    @Composable
    override fun invoke() {

        // The empty throttledClickable gives the whole backdrop a click handler that runs no
        // action, so tapping outside the card triggers nothing here.
        Surface(
            modifier = Modifier.fillMaxSize().throttledClickable(
                onClick = {}
            ),
            color = Color.Black.copy(0.2f)
        ) {

            // A new TitleBarContent is built on each recomposition and invoked directly. Its
            // content is therefore composed inline as this Surface's child.
            TitleBarContent(
                modifier,
                titleText,
                title,
                subtitleText,
                subtitle,
                leftButton,
                leftLambda,
                rightButton,
                rightLambda
            ).invoke()
        }
    }

}
