package gartevo.sketchar.brush.compose.add

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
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
) : (Composer, Int) -> Unit {
    /**
     * Calls AddMenuTile again with the captured arguments. OR-ing 1 into changed sets the lowest
     * flag bit before updateChangedFlags adjusts the flags.
     */
    override fun invoke(composer: Composer, i: Int) {
        AddMenuTile(
            text,
            icon,
            textColor,
            backgroundColor,
            modifier,
            onElementClick,
            composer,
            updateChangedFlags(changed or 1),
            default
        )
    }
}
