/*
 * Wraps one style option as a composable lambda whose fields are fixed at construction, so each
 * call renders that same option through toggleOption.
 */
package gartevo.sketchar.onboarding.ui.style

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Re-invokes [toggleOption] with the captured arguments of one style option. */
internal class StyleItemComposable internal constructor(
    private val isChecked: Boolean,
    private val textId: Int,
    private val imageId: Int,
    private val onCheckedListener: (Int, String) -> Unit,
    private val analyticsName: String,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The arguments are passed by position, so their order must match toggleOption's parameter
        // order.
        toggleOption(
            isChecked, textId, imageId, onCheckedListener,
            analyticsName, modifier,
        )
    }
}
