/*
 * Holds MenuItemRow's icon, title, anchor and click action so Compose can call it again with the
 * same values on recomposition.
 */
package gartevo.sketchar.pictureedit.style

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Restarts MenuItemRow when its scope is recomposed.
internal class MenuItemContent(private val icon: Int, private val title: Int, private val anchor: String, private val onClick: () -> kotlin.Unit, private val changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Uses the captured flags with bit 0 set, not the incoming changed value.
        MenuItemRow(icon, title, anchor, onClick, composer, updateChangedFlags(this.changed or 1))
    }
}
