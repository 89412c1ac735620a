/*
 * Holds a fixed set of switch arguments, so its composable invoke can replay one LabeledSwitch
 * call; a new checked value needs a new instance.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Shows a LabeledSwitch; testAnchor is passed as its label.
 */
class SwitchStateLambda(
    private val checked: Boolean,
    private val setChecked: (Boolean) -> Unit,
    private val modifier: Modifier,
    private val testAnchor: String?
) {
    @Composable
    operator fun invoke() {
        LabeledSwitch(checked, setChecked, modifier, testAnchor)
    }
}
