/*
 * Wraps tapToDrawHint as a composable function object, passing on the two draw-mode click
 * callbacks and the modifier unchanged.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class DrawOptionsContentLambda(
    private val onDrawScreenClick: () -> Unit,
    private val onDrawARClick: () -> Unit,
    private val modifier: Modifier
) : @Composable () -> Unit {
    
    @Composable
    override fun invoke() {
        tapToDrawHint(onDrawScreenClick, onDrawARClick, modifier)
    }
}
