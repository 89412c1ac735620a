/*
 * Composable function object that calls mediaGrid with the stored picked list, the string-keyed
 * selection check and the toggle callback.
 */
package gartevo.sketchar.choose.compose

import androidx.compose.runtime.Composable
import android.net.Uri

private class PickTabContentLambda(
    private val picked: List<PickedMedia>,
    private val isSelected: (String) -> Boolean,
    private val onToggle: (Uri) -> Unit
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() = mediaGrid(picked, isSelected, onToggle)
}
