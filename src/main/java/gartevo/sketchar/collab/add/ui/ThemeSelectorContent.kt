/*
 * Captures the themes, modifier, click callback and both flag ints of one CategoryButtons call, so
 * that invoking it with a Composer runs CategoryButtons again with them.
 */
package gartevo.sketchar.collab.add.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

// Restarts the category buttons composition with the captured arguments.
internal class ThemeSelectorContent(
    val themes: ArrayList<String>,
    val modifier: Modifier,
    val onClick: Function0<Unit>,
    val changed: Int,
    val default: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        // Only changed gets its low bit set and goes through updateChangedFlags; default is passed
        // as stored, so changed 8 and default 2 arrive as 9 and 2.
        CategoryButtons(themes, modifier, onClick, composer, updateChangedFlags(changed or 1), default)
    }
}
