/*
 * Builds a click callback that passes onCheckClick the opposite of the current checked value.
 */
package gartevo.sketchar.onboarding.ui.shared

import androidx.compose.runtime.MutableState

internal fun CheckToggleClickAction(
    onCheckClick: (Boolean) -> Unit,
    isChecked: MutableState<Boolean>
): () -> Unit {
    return { onCheckClick(!isChecked.value) }
}
