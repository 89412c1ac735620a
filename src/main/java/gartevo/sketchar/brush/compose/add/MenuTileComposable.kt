/*
 * Stores the arguments of one AddMenuTile call so that invoking this object inside a composition
 * draws that same tile again.
 */
package gartevo.sketchar.brush.compose.add

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal class MenuTileComposable(
    private val text: Int,
    private val icon: Int,
    private val textColor: Color,
    private val backgroundColor: Color,
    private val modifier: Modifier,
    private val onElementClick: () -> Unit,
    private val changed: Int,
    private val default: Int
) : @Composable () -> Unit {
    /**
     * Calls AddMenuTile again with the captured arguments.
     */
    @Composable
    override fun invoke() {
        // The arguments are passed by position, so their order must stay in step with
        // AddMenuTile's parameter list.
        AddMenuTile(
            text,
            icon,
            textColor,
            backgroundColor,
            modifier,
            onElementClick,
        )
    }
}
