package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * LabeledSwitch takes these values in a different order than this constructor.
 */
class SwitchStateLambda(
    private val checked: Boolean,
    private val setChecked: (Boolean) -> Unit,
    private val modifier: Modifier,
    private val testAnchor: String?
) {
    @Composable
    operator fun invoke() {
        LabeledSwitch(modifier, testAnchor, setChecked, checked)
    }
}
