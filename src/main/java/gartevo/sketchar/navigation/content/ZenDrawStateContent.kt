/*
 * Chooses between the prestart content and the ZenDraw list based on the flag passed in, feeding
 * the list from the current state and the view model.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.zendraws.ZenDrawViewModel
import gartevo.sketchar.zendraws.ui.PrestartContent
import gartevo.sketchar.zendraws.ui.ZenDrawList

/** Stable content callback for rendering the ZenDraw screen from current state. */
internal class ZenDrawStateContent(
    private val state: androidx.compose.runtime.State<gartevo.sketchar.zendraws.ZenDrawState>,
    private val viewModel: ZenDrawViewModel
) : @androidx.compose.runtime.Composable (Boolean) -> Unit {
    @androidx.compose.runtime.Composable
    override fun invoke(isPrestart: Boolean) {
        if (isPrestart) {
            PrestartContent()
        } else {
            // Created once, then overwritten with the current unlocked value on each
            // recomposition, so ZenDrawList keeps one holder yet still sees updates.
            val unlockedState = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(state.value.unlocked) }
            unlockedState.value = state.value.unlocked

            ZenDrawList(unlockedState, ZenDrawEventDispatcher(viewModel), state.value.startPage)
        }
    }
}
